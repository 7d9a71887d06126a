/*
 * Lets the user pick an expense category for one company and hands the choice back to the calling
 * activity. onCreate reads COMPANY_ID, wires the list, the search box and the add button, then
 * calls loadCategories, which fills allCategories and filteredCategories from the database and
 * binds categoryAdapter. Typing in the search box rebuilds filteredCategories from allCategories,
 * and tapping a row returns that filtered entry's name and id. The add-category dialog and the
 * static showIconDialog share selectedIconName, categoryIconView and iconNames with listener
 * classes that receive this activity, while iconAdapter draws the icon grid from iconNames.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.AdRequest;

import app.core.DismissOnClickListener;
import app.core.ExpenseCategoryIconClickListener;
import app.core.ExpenseCategoryIconPickListener;
import app.core.ExpenseCategorySaveListener;
import app.core.ExpenseCategoryShowAction;
import app.database.DbHelper;
import app.model.Category;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategorySelectActivityExpense  extends AppCompatActivity{
	
	/**
	 * Both the adapter and the row-click handler index this list by position. It is a full copy of
	 * allCategories after loadCategories and a subset after a search.
	 */
	public ArrayList<Category> filteredCategories = new ArrayList<Category>();
	/**
	 * Holds every category loaded for companyId. The search filter reads it but never changes it,
	 * and its size alone decides whether the no-records text shows.
	 */
	public ArrayList<Category> allCategories = new ArrayList<Category>();
	/**
	 * Stays "" when the intent carries no extras. If extras exist without COMPANY_ID, getString
	 * gives null, and that null is what reaches the database query.
	 */
	public String companyId = "";
	public ListView listView;

    public ArrayList<String> iconNames = new ArrayList<String>();
    /**
     * Reset to "" each time the add dialog opens, and shared with the listener classes that hold
     * this activity.
     */
    public String selectedIconName = "";
    public DbHelper categoryDatabase;
    public AdView adView;
    /**
     * Points at the icon view of the most recently opened add dialog; each press of the add button
     * replaces it.
     */
    public ImageView categoryIconView;

    /**
     * Builds a fresh untitled dialog on every call, stretched to the parent's width. It installs a
     * new iconNames list before binding, so iconAdapter, which reads that field on each getCount
     * and getView, sees exactly these 57 names.
     */
    public static void showIconDialog(CategorySelectActivityExpense activity){

        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_activity_category_manage_category_icon);
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        GridView gridView = dialog.findViewById(R.id.gridView1);

        // Grid position n shows iconNames.get(n), so this order is what a clicked position refers
        // to. Appending keeps existing positions; inserting shifts every later one.
        activity.iconNames = new ArrayList<String>();
        activity.iconNames.add("icn_category_baseball");
        activity.iconNames.add("icn_category_basketball");
        activity.iconNames.add("icn_category_bed");
        activity.iconNames.add("icn_category_beer");
        activity.iconNames.add("icn_category_bicycle");
        activity.iconNames.add("icn_category_book");
        activity.iconNames.add("icn_category_bus");
        activity.iconNames.add("icn_category_cake1");
        activity.iconNames.add("icn_category_cake2");
        activity.iconNames.add("icn_category_call_center");
        activity.iconNames.add("icn_category_car");
        activity.iconNames.add("icn_category_cloths");
        activity.iconNames.add("icn_category_cricket");
        activity.iconNames.add("icn_category_dress");
        activity.iconNames.add("icn_category_drinks");
        activity.iconNames.add("icn_category_dumbell");
        activity.iconNames.add("icn_category_education");
        activity.iconNames.add("icn_category_factory");
        activity.iconNames.add("icn_category_flight");
        activity.iconNames.add("icn_category_food");
        activity.iconNames.add("icn_category_football");
        activity.iconNames.add("icn_category_fuel");
        activity.iconNames.add("icn_category_fun");
        activity.iconNames.add("icn_category_gift");
        activity.iconNames.add("icn_category_glass");
        activity.iconNames.add("icn_category_health");
        activity.iconNames.add("icn_category_home");
        activity.iconNames.add("icn_category_hotel");
        activity.iconNames.add("icn_category_label");
        activity.iconNames.add("icn_category_merchandise");
        activity.iconNames.add("icn_category_personal");
        activity.iconNames.add("icn_category_pets");
        activity.iconNames.add("icn_category_pizza");
        activity.iconNames.add("icn_category_plumber");
        activity.iconNames.add("icn_category_question");
        activity.iconNames.add("icn_category_restaurent");
        activity.iconNames.add("icn_category_restaurent2");
        activity.iconNames.add("icn_category_bank");
        activity.iconNames.add("icn_category_road");
        activity.iconNames.add("icn_category_rugby");
        activity.iconNames.add("icn_category_sandle");
        activity.iconNames.add("icn_category_school");
        activity.iconNames.add("icn_category_computer");
        activity.iconNames.add("icn_category_scooter");
        activity.iconNames.add("icn_category_shoes");
        activity.iconNames.add("icn_category_taxi");
        activity.iconNames.add("icn_category_telephone");
        activity.iconNames.add("icn_category_tickets");
        activity.iconNames.add("icn_category_tip");
        activity.iconNames.add("icn_category_train");
        activity.iconNames.add("icn_category_transport");
        activity.iconNames.add("icn_category_tshirt");
        activity.iconNames.add("icn_category_boat");
        activity.iconNames.add("icn_category_headphone");
        activity.iconNames.add("icn_category_mechanic");
        activity.iconNames.add("icn_category_mechanic_tools");
        activity.iconNames.add("icn_category_laptop");

        gridView.setAdapter(activity.iconAdapter);
        // The pick listener gets both the activity, whose iconNames back this grid, and the dialog
        // the grid sits in.
        gridView.setOnItemClickListener(new ExpenseCategoryIconPickListener(activity, dialog));

        dialog.show();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
		setContentView(R.layout.activity_category_select);
		
		// The Up arrow is shown only when an action bar exists; its press is handled in
		// onOptionsItemSelected.
		if (getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.strSelectCategory));
        categoryDatabase = new DbHelper(this);
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
            companyId = extras.getString("COMPANY_ID");
        }
		
		listView = findViewById(R.id.listView1);
		// position indexes filteredCategories, so after a search a tap maps to the filtered entry.
		// For example, with Food, Fuel and Rent and the search "fu", the list is Food, Fuel and
		// position 1 returns Fuel.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("CAT_NAME",filteredCategories.get(position).name);
                resultIntent.putExtra("CAT_ID",filteredCategories.get(position).id);
                // The caller gets RESULT_OK with CAT_NAME and CAT_ID, and finish closes this
                // screen right after.
                setResult(RESULT_OK,resultIntent);
                finish();
            }
        });
		
		FloatingActionButton fabNewCategory = findViewById(R.id.addNewCategory);
        fabNewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before the dialog is built so that an icon picked in an earlier dialog
                // does not carry into this one.
                selectedIconName = "";

                final Dialog dialog = new Dialog(CategorySelectActivityExpense.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_category);
                final Window window = dialog.getWindow();
                if (window!=null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
                TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
                TextView textViewSave = dialog.findViewById(R.id.textViewSave);
                EditText editCategoryName  = dialog.findViewById(R.id.editTextCatName);

                textViewCancel.setOnClickListener(new DismissOnClickListener(CategorySelectActivityExpense.this, dialog));
                textViewSave.setOnClickListener(new ExpenseCategorySaveListener(CategorySelectActivityExpense.this, editCategoryName, dialog));

                // Stored on the activity rather than in a local, so code holding only the activity
                // can reach this dialog's icon view.
                categoryIconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                categoryIconView.setOnClickListener(new ExpenseCategoryIconClickListener(CategorySelectActivityExpense.this));

                dialog.show();
            }
        });


        EditText editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                filteredCategories = new ArrayList<Category>();
                // Matching is a case-insensitive substring test, so an empty box keeps every
                // category. For example, "Fuel" matches "UE" because "fuel" contains "ue".
                String searchStr = s.toString();
                for(Category category : allCategories) {
                    if (category.name.toLowerCase().contains(searchStr.toLowerCase())) {
                        filteredCategories.add(category);
                    }
                }
                // filteredCategories is now a new list object, so the adapter is set again to
                // redraw from it. The no-records text is not touched here, so a search with no
                // hits just shows an empty list.
                listView.setAdapter(categoryAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Runs after listView is found and categoryDatabase is created, since loadCategories uses
        // both.
        loadCategories();

        // Ads Code
        SharedPreferences sharedPref = getSharedPreferences( "sharedpreferences" , 0);
        // A missing preference reads as "". Ads are requested only when AppUtils.isNetworkConnected(this) is true and the
        // stored value is empty; any non-empty value turns them off.
        String isPro=sharedPref.getString("pref_pro_app_purchased", "");
        if (AppUtils.isNetworkConnected(this) && isPro.equals("")) {
            AdRequest adRequest=new AdRequest.Builder().build();
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            // adView is assigned only inside this branch and stays null when ads are skipped.
            adView.setAdListener(new ExpenseCategoryShowAction(this));
        }
    }

    /**
     * Rebuilds both lists from the cursor for companyId, closes the cursor, rebinds
     * categoryAdapter and sets the no-records text. Both lists are reset, so text still in the
     * search box is not applied again until it changes.
     */
    public final void loadCategories() {

        filteredCategories = new ArrayList<Category>();
        allCategories = new ArrayList<Category>();
        Cursor cursor = categoryDatabase.getExpenseCategoriesByCompany(companyId);
        // A null cursor leaves both lists empty, which makes the no-records text visible.
        if (cursor!=null) {
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 for a name the cursor lacks, so these names must
                    // match the query's column names.
                    String id = cursor.getString(cursor.getColumnIndex("Expense_Category_Column_ID"));
                    String name = cursor.getString(cursor.getColumnIndex("Expense_Category_Name"));
                    String iconName = cursor.getString(cursor.getColumnIndex("Expense_Category_Icon_Name"));
                    // Each row yields two separate Category objects, one for each list, with the
                    // same id, name and iconName.
                    filteredCategories.add(new Category(id, name, iconName));
                    allCategories.add(new Category(id, name, iconName));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        listView.setAdapter(categoryAdapter);

        TextView textViewNoRecords = findViewById(R.id.textViewNoRecFound);
        // Depends on allCategories, not the filtered list, so the text shows only when the company
        // has no expense categories at all.
        textViewNoRecords.setVisibility((allCategories.size()==0)?View.VISIBLE:View.GONE);
    }

    /**
     * Rows are read straight from filteredCategories by position. getItem and getItemId return
     * placeholders, so no caller can get data from them.
     */
    public BaseAdapter categoryAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return filteredCategories.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, which is what
            // the ViewHolder lint suppression covers.
            LayoutInflater inflater = LayoutInflater.from(CategorySelectActivityExpense.this);
            View row = inflater.inflate(R.layout.activity_category_select_list_items, parent, false);

            ImageView imageView = row.findViewById(R.id.imageViewCatIcon);
            // Tints the icon white, while the circle behind it carries the category's color.
            imageView.setColorFilter(ContextCompat.getColor(CategorySelectActivityExpense.this, R.color.colorWhite));

            TextView textViewName= row.findViewById(R.id.textViewCatName);
            textViewName.setText(filteredCategories.get(position).name);

            imageView.setImageResource(AppUtils.getDrawableId(CategorySelectActivityExpense.this, filteredCategories.get(position).iconName));

            CircleImageView circle = row.findViewById(R.id.imageViewCircle);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Every
            // icon name shown here must therefore give a parseable color through getCategoryColor.
            circle.setCircleBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(filteredCategories.get(position).iconName)));

            return row;
        }
    };

    /**
     * Backs the grid in showIconDialog. It reads this activity's iconNames field on each call, so
     * it follows whatever list showIconDialog last installed.
     */
    public BaseAdapter iconAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return iconNames.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(CategorySelectActivityExpense.this);
            View row = inflater.inflate(R.layout.dialog_activity_category_manage_category_icon_list_items, parent, false);

            ImageView imageView = row.findViewById(R.id.imageViewCatIcon);
            imageView.setColorFilter(ContextCompat.getColor(CategorySelectActivityExpense.this, R.color.colorWhite));
            // Uses the same color lookup as the category rows, set as the view background, so
            // every entry in iconNames must give a string Color.parseColor accepts.
            imageView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(iconNames.get(position))));

            imageView.setImageResource(AppUtils.getDrawableId(CategorySelectActivityExpense.this, iconNames.get(position)));
            return row;
        }
    };

    /**
     * Up finishes without setResult, so the caller receives RESULT_CANCELED and no category
     * extras. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
