/*
 * Lists the income categories of one company and lets the user add or edit them through dialogs
 * built in code. Each onResume rebuilds the list from the database through loadCategories. The
 * floating button opens a blank add dialog, and a row tap opens the same layout filled with that
 * category's name and icon. The dialogs hand this activity to helper listeners, which can reach
 * its public fields: selectedIcon, the iconView preview, and iconNames, which backs iconAdapter in
 * the grid that showIconDialog opens. A banner ad is loaded only when the network check passes and
 * no purchase value is stored.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;


import app.util.AppUtils;
import app.core.CategoryIncomeAddClickListener;
import app.core.CategoryIncomeDismissListener;
import app.core.CategoryIncomeCancelListener;
import app.core.CategoryIncomeIconClickListener;
import app.core.CategoryIncomeIconTapListener;
import app.core.CategoryIncomeShowAction;
import app.core.CategoryIncomeUpdateClickListener;
import app.core.CategoryIncomeIconItemClickListener;
import app.adapter.CategoryListAdapter;
import app.model.Category;
import app.database.DbHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own add button; onClick tells clicks apart by view id.
 */
public class CategoryIncomeListActivity extends AppCompatActivity implements View.OnClickListener {

    public ListView listView;
    public DbHelper dbHelper;
    /**
     * Taken from the "COMPANY_ID" extra. Without extras it stays null and is passed to the income
     * category query as it is.
     */
    public String companyId;

    /**
     * Loading assigns a fresh list here each time, and row taps index into the current one.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    /**
     * Remains null when the ad branch is skipped.
     */
    public AdView adView; //Ads

    //Add Dialog

    public ImageView iconView;

    /**
     * Empty until showIconDialog assigns a filled list. iconAdapter goes through this field on
     * every call, so it sees the newly assigned list.
     */
    public ArrayList<String> iconNames = new ArrayList<>();
    /**
     * Emptied when either dialog opens. The edit dialog then sets it to the category's existing
     * icon.
     */
    public String selectedIcon = "";

    /**
     * Adapter for the icon picker grid. With getItem returning null and getItemId returning 0, a
     * tapped cell's position is its only usable identifier, and that position indexes iconNames.
     */
    public BaseAdapter iconAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return iconNames.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a new cell for every position without reusing the passed-in view, hence the
            // ViewHolder lint suppression.
            View v = LayoutInflater.from(CategoryIncomeListActivity.this).inflate(R.layout.dialog_activity_category_manage_category_icon_list_items, viewGroup, false);
            ImageView imageView = v.findViewById(R.id.imageViewCatIcon);
            // A white tint keeps the glyph visible on the colored cell background.
            imageView.setColorFilter(ContextCompat.getColor(CategoryIncomeListActivity.this, R.color.colorWhite));
            // Color.parseColor throws IllegalArgumentException on unparseable input, so getCategoryColor must
            // return a valid color string for each listed icon.
            imageView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(iconNames.get(position))));
            // The drawable is looked up by the icon's name.
            imageView.setImageResource(AppUtils.getDrawableId(CategoryIncomeListActivity.this, iconNames.get(position)));
            return v;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and the title string is read, so any locale it
        // applies affects both.
        AppUtils.applySavedLocale(this);
        // Shares the company list layout, so the list and button ids below are named after
        // companies.
        setContentView(R.layout.activity_company_list);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Enable back arrow
        setTitle(getString(R.string.srManageIncomeCategory));

        dbHelper = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }

        listView = findViewById(R.id.listViewCompanyList);
        FloatingActionButton addButton = findViewById(R.id.fabAddCompany);
        // Add button clicks are routed into onClick.
        addButton.setOnClickListener(this);

        //Item Click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid only because the adapter was built from this same categories list, so
                // adapter position is also a list index.
                final Category category = categories.get(position);
                //Edit Dialog
                selectedIcon = "";
                // Edit dialog, built on the same layout as the add dialog.
                final Dialog dialog = new Dialog(CategoryIncomeListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_category);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                //Colorize Dialog
                TextView textTitle = dialog.findViewById(R.id.textViewTitle);
                // The add dialog never sets its title, so only this dialog shows the edit title.
                textTitle.setText(getString(R.string.strEditCategory));
                int defaultColor = ContextCompat.getColor(CategoryIncomeListActivity.this, R.color.colorPrimary);
                SharedPreferences sharedPrefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                // Uses the saved app color, or the primary theme color when none is stored.
                int color = sharedPrefs.getInt("pref_selected_app_color", defaultColor);
                textTitle.setBackgroundColor(color);
                TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
                TextView textViewSave = dialog.findViewById(R.id.textViewSave);
                textViewCancel.setTextColor(color);
                textViewSave.setTextColor(color);

                //Setup Content
                final EditText nameInput = dialog.findViewById(R.id.editTextCatName);
                nameInput.setText(category.name);
                // Puts the cursor at the end of the name. For "Sales" that is index 5.
                nameInput.setSelection(nameInput.getText().toString().length());
                // Starts the shared selection at the category's current icon, so it is set even
                // when the picker is never opened.
                selectedIcon = category.iconName;

                // Editing cancels through CategoryIncomeCancelListener, while adding uses
                // CategoryIncomeDismissListener.
                textViewCancel.setOnClickListener(new CategoryIncomeCancelListener(CategoryIncomeListActivity.this, dialog));

                //Save Click
                textViewSave.setOnClickListener(new CategoryIncomeUpdateClickListener(CategoryIncomeListActivity.this, nameInput, category, dialog));

                iconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                iconView.setColorFilter(ContextCompat.getColor(CategoryIncomeListActivity.this, R.color.colorWhite));
                // Color.parseColor runs on the stored icon name's color here too, so every stored
                // name needs a valid color mapping.
                iconView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(category.iconName)));
                iconView.setImageResource(AppUtils.getDrawableId(CategoryIncomeListActivity.this, category.iconName));
                // Preview taps in edit mode go to CategoryIncomeIconTapListener; add mode uses
                // CategoryIncomeIconClickListener.
                iconView.setOnClickListener(new CategoryIncomeIconTapListener(CategoryIncomeListActivity.this));

                dialog.show();
            }
        });

        //Request & Load Ad If Necessary
        if (AppUtils.isNetworkConnected(CategoryIncomeListActivity.this)) {
            // Requested only when isNetworkConnected passes and no purchase value is stored. Any stored value
            // skips the ad and keeps adView null.
            SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // The "" default stands for no stored purchase.
            String productPurchased = sharedPreferences.getString("pref_pro_app_purchased", "");
            if (productPurchased.equals("")) {

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();

                // adView is found and assigned only on this path.
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                // The ad listener is attached after the load request.
                adView.setAdListener(new CategoryIncomeShowAction(CategoryIncomeListActivity.this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume covers the first start as well as returning from a dialog or
        // another screen.
        loadCategories();
    }

    public final void loadCategories() {
        // A fresh list is assigned so the previous adapter keeps its own list until it is swapped
        // below.
        categories = new ArrayList<>();

        // companyId may be null if the intent carried no extras.
        Cursor cursor = dbHelper.getIncomeCategoriesByCompany(companyId);
        // When the query has no rows, the loop body never runs and the list stays empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("Income_Category_Column_ID"));
                String name = cursor.getString(cursor.getColumnIndex("Income_Category_Name"));
                String iconName = cursor.getString(cursor.getColumnIndex("Income_Category_Icon_Name"));

                Category category = new Category(id, name, iconName);
                categories.add(category);

            } while (cursor.moveToNext());
        }
        // The cursor is closed after its rows are copied, and only if the query returned one.
        if (cursor != null)
            cursor.close();
        // Rebuilding the adapter from the same list that row taps read keeps positions and indexes
        // in step.
        CategoryListAdapter adapter = new CategoryListAdapter(this, categories);
        listView.setAdapter(adapter);
    }

    //Add Category
    @Override
    public void onClick(View view) {
        // Only fabAddCompany is handled; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.fabAddCompany:

                //Add Dialog
                selectedIcon = "";
                final Dialog dialog = new Dialog(CategoryIncomeListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_category);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                //Colorize Dialog
                TextView textTitle = dialog.findViewById(R.id.textViewTitle);
                int defaultColor = ContextCompat.getColor(CategoryIncomeListActivity.this, R.color.colorPrimary);
                SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                // Same color lookup and fallback as the edit dialog.
                int color = sharedPreferences.getInt("pref_selected_app_color", defaultColor);
                textTitle.setBackgroundColor(color);
                TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
                TextView textViewSave = dialog.findViewById(R.id.textViewSave);
                textViewCancel.setTextColor(color);
                textViewSave.setTextColor(color);

                //Setup Content
                final EditText nameInput = dialog.findViewById(R.id.editTextCatName);

                textViewCancel.setOnClickListener(new CategoryIncomeDismissListener(CategoryIncomeListActivity.this, dialog));

                //Save Click
                textViewSave.setOnClickListener(new CategoryIncomeAddClickListener(CategoryIncomeListActivity.this, nameInput, dialog));

                // The preview starts with whatever the layout defines, since nothing is set on it
                // here.
                iconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                iconView.setOnClickListener(new CategoryIncomeIconClickListener(CategoryIncomeListActivity.this));

                dialog.show();
                break;
        }
    }

    //Pick Category Icon
    public static void showIconDialog(final CategoryIncomeListActivity activity) {
        // Static, working through the passed activity. It assigns activity.iconNames and binds
        // activity.iconAdapter.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_activity_category_manage_category_icon);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //Colorize Dialog
        int defaultColor = ContextCompat.getColor(activity, R.color.colorPrimary);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        int color = sharedPreferences.getInt("pref_selected_app_color", defaultColor);
        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setBackgroundColor(color);

        GridView gridView = dialog.findViewById(R.id.gridView1);
        // A new list on each call, so repeated opens still give 57 icons instead of piling up
        // duplicates.
        activity.iconNames = new ArrayList<>();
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
        // Bound after filling, so getCount reports 57.
        gridView.setAdapter(activity.iconAdapter);

        // The item listener receives the activity and this dialog; the tapped position indexes
        // iconNames.
        gridView.setOnItemClickListener(new CategoryIncomeIconItemClickListener(activity, dialog));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow enabled in onCreate closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            // Every other menu item is left to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }
}
