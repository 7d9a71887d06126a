/*
 * Shows the income categories of one company so the user can choose one and return it to the
 * calling activity. onCreate takes COMPANY_ID from the intent, sets up the list, search field and
 * add button, then calls loadCategories to read the categories into allCategories and
 * filteredCategories and bind categoryAdapter. Search text narrows filteredCategories, and a row
 * tap returns that entry's CAT_NAME and CAT_ID with RESULT_OK. The add dialog and the static
 * showIconDialog expose selectedIconName, categoryIconView and iconNames to listener classes that
 * are handed this activity, and iconAdapter renders the icon grid from iconNames.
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

import app.core.IncomeCategoryIconClickListener;
import app.core.IncomeCategoryDismissListener;
import app.core.IncomeCategoryIconPickListener;
import app.core.IncomeCategorySaveListener;
import app.core.IncomeCategoryShowAction;
import app.database.DbHelper;
import app.model.Category;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategorySelectActivityIncome  extends AppCompatActivity{

	/**
	 * Indexed by position in both categoryAdapter and the row-click handler. loadCategories fills
	 * it with every category, and the search handler replaces it with the matching subset.
	 */
	public ArrayList<Category> filteredCategories = new ArrayList<Category>();
	/**
	 * The unfiltered source for each search. Its size alone decides whether the no-records text
	 * appears.
	 */
	public ArrayList<Category> allCategories = new ArrayList<Category>();
	/**
	 * Remains "" without intent extras. With extras but no COMPANY_ID key, getString returns null
	 * and that null goes to getIncomeCategoriesByCompany.
	 */
	public String companyId = "";
    public ArrayList<String> iconNames = new ArrayList<String>();
    /**
     * Set back to "" whenever the add dialog opens, and visible to the listener classes that
     * receive this activity.
     */
    public String selectedIconName = "";
    /**
     * Replaced on each press of the add button with the icon view of the dialog just opened.
     */
    public ImageView categoryIconView;
	public ListView listView;
    public DbHelper categoryDatabase;
    public AdView adView;

    /**
     * Each call builds a new untitled dialog at full parent width and swaps in a new iconNames
     * list before binding. iconAdapter reads that field on every getCount and getView, so the grid
     * shows exactly these 57 names.
     */
    public static void showIconDialog(CategorySelectActivityIncome activity){

        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_activity_category_manage_category_icon);
        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        GridView gridView = dialog.findViewById(R.id.gridView1);

        // The grid shows iconNames.get(n) at position n, so a clicked position is an index into
        // this order. Adding at the end keeps earlier positions; adding in the middle shifts every
        // later one.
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
        // The pick listener is given the activity that owns iconNames and the dialog holding the
        // grid.
        gridView.setOnItemClickListener(new IncomeCategoryIconPickListener(activity, dialog));

        dialog.show();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
		setContentView(R.layout.activity_category_select);
		// The Up arrow appears only when an action bar exists; onOptionsItemSelected handles its
		// press.
		if (getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.strSelectCategory));
        categoryDatabase = new DbHelper(this);

		Bundle extras = getIntent().getExtras();
		if (extras!=null)
			companyId = extras.getString("COMPANY_ID");

		listView = findViewById(R.id.listView1);
		// The tapped position is looked up in filteredCategories, not allCategories. With Salary,
		// Sales and Rent and the search "sal", the list holds Salary, Sales, and position 1
		// returns Sales.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("CAT_NAME",filteredCategories.get(position).name);
                resultIntent.putExtra("CAT_ID",filteredCategories.get(position).id);
                // RESULT_OK plus CAT_NAME and CAT_ID go back to the caller, and finish ends this
                // screen straight away.
                setResult(RESULT_OK,resultIntent);
                finish();
            }
        });

		FloatingActionButton fabNewCategory = findViewById(R.id.addNewCategory);
        fabNewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so an icon picked in an earlier dialog is not carried into this
                // new one.
                selectedIconName = "";

                final Dialog dialog = new Dialog(CategorySelectActivityIncome.this);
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

                // Cancel is wired to IncomeCategoryDismissListener, which receives both the
                // activity and this dialog.
                textViewCancel.setOnClickListener(new IncomeCategoryDismissListener(CategorySelectActivityIncome.this, dialog));
                textViewSave.setOnClickListener(new IncomeCategorySaveListener(CategorySelectActivityIncome.this, editCategoryName, dialog));

                // Kept as a field so code holding only the activity reference can reach the
                // current dialog's icon view.
                categoryIconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                categoryIconView.setOnClickListener(new IncomeCategoryIconClickListener(CategorySelectActivityIncome.this));

                dialog.show();
            }
        });

        EditText editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                filteredCategories = new ArrayList<Category>();
                // A case-insensitive contains check, so an empty search keeps all categories. For
                // example, "Sales" matches "LES" because "sales" contains "les".
                String searchStr = s.toString();
                for(Category category : allCategories) {
                    if (category.name.toLowerCase().contains(searchStr.toLowerCase())) {
                        filteredCategories.add(category);
                    }
                }
                // The adapter is set again because filteredCategories now refers to a new list.
                // The no-records text is not updated here, so no hits just leaves the list empty.
                listView.setAdapter(categoryAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Must follow the creation of listView and categoryDatabase, since loadCategories uses
        // both.
        loadCategories();

        // Ads Code
        SharedPreferences sharedPref = getSharedPreferences( "sharedpreferences" , 0);
        // An absent key yields "". Ads load only if AppUtils.isNetworkConnected(this) is true and this value is empty; any
        // non-empty value disables them.
        String isPro=sharedPref.getString("pref_pro_app_purchased", "");
        if (AppUtils.isNetworkConnected(this) && isPro.equals("")) {
            AdRequest adRequest=new AdRequest.Builder().build();
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            // adView is only assigned on this path and stays null whenever ads are not requested.
            adView.setAdListener(new IncomeCategoryShowAction(this));
        }
    }

    /**
     * Clears both lists, refills them from the income cursor, closes it, rebinds categoryAdapter
     * and sets the no-records text. Any search text left in the box stops filtering the list until
     * that text changes again.
     */
    public final void loadCategories() {

        filteredCategories = new ArrayList<Category>();
        allCategories = new ArrayList<Category>();

        Cursor cursor = categoryDatabase.getIncomeCategoriesByCompany(companyId);
        // With a null cursor both lists stay empty and the no-records text becomes visible.
        if (cursor!=null) {
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndex yields -1 when the cursor has no such column, so these names
                    // have to match the query's columns.
                    String id = cursor.getString(cursor.getColumnIndex("Income_Category_Column_ID"));
                    String name = cursor.getString(cursor.getColumnIndex("Income_Category_Name"));
                    String iconName = cursor.getString(cursor.getColumnIndex("Income_Category_Icon_Name"));
                    // Two distinct Category objects are created per row, one for each list,
                    // carrying identical id, name and iconName.
                    filteredCategories.add(new Category(id, name, iconName));
                    allCategories.add(new Category(id, name, iconName));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        listView.setAdapter(categoryAdapter);

        TextView textViewNoRecords = findViewById(R.id.textViewNoRecFound);
        // Driven by allCategories, so the text appears only when the company has no income
        // categories at all, never for an empty search result.
        textViewNoRecords.setVisibility((allCategories.size()==0)?View.VISIBLE:View.GONE);
	}
    /**
     * Reads rows from filteredCategories by position. getItem and getItemId return placeholders,
     * so callers cannot rely on them for data.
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
            // Every call inflates a fresh row and leaves convertView unused, which the ViewHolder
            // lint suppression covers.
            LayoutInflater inflater = LayoutInflater.from(CategorySelectActivityIncome.this);
            View row = inflater.inflate(R.layout.activity_category_select_list_items, parent, false);

            ImageView imageView = row.findViewById(R.id.imageViewCatIcon);
            // Makes the icon white so that it stands out on the colored circle.
            imageView.setColorFilter(ContextCompat.getColor(CategorySelectActivityIncome.this, R.color.colorWhite));

            TextView textViewName= row.findViewById(R.id.textViewCatName);
            textViewName.setText(filteredCategories.get(position).name);

            imageView.setImageResource(AppUtils.getDrawableId(CategorySelectActivityIncome.this, filteredCategories.get(position).iconName));

            CircleImageView circle = row.findViewById(R.id.imageViewCircle);
            // Color.parseColor throws IllegalArgumentException on an unparsable string. Every
            // stored icon name must therefore give a valid color through getCategoryColor.
            circle.setCircleBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(filteredCategories.get(position).iconName)));

            return row;
        }
    };

    /**
     * Feeds the grid built by showIconDialog, reading this activity's iconNames field on each call
     * so it reflects the list most recently installed.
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
            LayoutInflater inflater = LayoutInflater.from(CategorySelectActivityIncome.this);
            View row = inflater.inflate(R.layout.dialog_activity_category_manage_category_icon_list_items, parent, false);

            ImageView imageView = row.findViewById(R.id.imageViewCatIcon);
            imageView.setColorFilter(ContextCompat.getColor(CategorySelectActivityIncome.this, R.color.colorWhite));
            // The same color lookup as the category circles, used as a background here, so every
            // icon name listed must map to a string Color.parseColor accepts.
            imageView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(iconNames.get(position))));

            imageView.setImageResource(AppUtils.getDrawableId(CategorySelectActivityIncome.this, iconNames.get(position)));
            return row;
        }
    };

	/**
	 * Up finishes without calling setResult, so the caller sees RESULT_CANCELED with no extras.
	 * Any other item goes to the superclass.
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
