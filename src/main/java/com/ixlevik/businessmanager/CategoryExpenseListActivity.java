/*
 * Shows the expense categories of one company in a list and lets the user add or edit them through
 * dialogs built in code. onResume reloads the list from the database through loadCategories, so it
 * is rebuilt each time the screen comes back to the front. The floating button opens an empty add
 * dialog, and a row tap opens the same layout filled with that row's name and icon. Both dialogs
 * pass this activity to helper listeners, which can reach its public fields: selectedIcon, the
 * iconView preview, and iconNames, which backs iconAdapter in the grid that showIconDialog builds.
 * A banner ad is requested only when a network check passes and no purchase flag is stored.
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
import app.core.CategoryExpenseAddClickListener;
import app.core.CategoryExpenseCancelListener;
import app.core.CategoryExpenseDismissListener;
import app.core.CategoryExpenseIconClickListener;
import app.core.CategoryExpenseIconItemClickListener;
import app.core.CategoryExpenseIconTapListener;
import app.core.CategoryExpenseShowAction;
import app.core.CategoryExpenseUpdateClickListener;
import app.adapter.CategoryListAdapter;
import app.model.Category;
import app.database.DbHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the floating add button can send its clicks to onClick, which
 * picks the action by view id.
 */
public class CategoryExpenseListActivity extends AppCompatActivity implements View.OnClickListener {

    public ListView listView;
    public DbHelper dbHelper;
    /**
     * Read from the "COMPANY_ID" intent extra. It stays null when the intent has no extras, and
     * loadCategories passes it to the query unchanged.
     */
    public String companyId;

    /**
     * Replaced by a new list on every loadCategories call, and row clicks index into whichever
     * list is current.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    /**
     * Stays null unless the ad branch in onCreate runs.
     */
    public AdView adView; //Ads

    //Add Dialog

    public ImageView iconView;

    /**
     * Empty until showIconDialog fills it. The adapter reads this field on every call rather than
     * keeping its own copy, so it sees the list that showIconDialog assigns.
     */
    public ArrayList<String> iconNames = new ArrayList<>();
    /**
     * Set to "" whenever a dialog opens. The edit dialog then sets it to the category's current
     * icon, while the add dialog leaves it empty.
     */
    public String selectedIcon = "";

    /**
     * Backs the icon grid. getItem returns null and getItemId returns 0, so a tapped cell can be
     * identified only by its position, which indexes iconNames.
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
            // A new view is inflated on every call and the recycled view argument is ignored,
            // which is why the ViewHolder lint warning is suppressed.
            View v = LayoutInflater.from(CategoryExpenseListActivity.this).inflate(R.layout.dialog_activity_category_manage_category_icon_list_items, viewGroup, false);
            ImageView imageView = v.findViewById(R.id.imageViewCatIcon);
            // Tints the glyph white so it shows against the colored background set next.
            imageView.setColorFilter(ContextCompat.getColor(CategoryExpenseListActivity.this, R.color.colorWhite));
            // Color.parseColor throws IllegalArgumentException on input it cannot parse, so getCategoryColor
            // must yield a valid color string for every listed icon name.
            imageView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(iconNames.get(position))));
            // getDrawableId turns the icon name into a drawable resource id.
            imageView.setImageResource(AppUtils.getDrawableId(CategoryExpenseListActivity.this, iconNames.get(position)));
            return v;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView and setTitle, so any locale it applies is in place before
        // the layout and title strings are loaded.
        AppUtils.applySavedLocale(this);
        // Reuses the company list layout, which is why the list and button ids below carry company
        // names.
        setContentView(R.layout.activity_company_list);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Enable back arrow
        setTitle(getString(R.string.srManageExpenseCategory));

        dbHelper = new DbHelper(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }

        listView = findViewById(R.id.listViewCompanyList);
        // The add button has no listener of its own; its clicks go to onClick through this.
        FloatingActionButton addButton = findViewById(R.id.fabAddCompany);
        addButton.setOnClickListener(this);

        //Item Click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the adapter position. It matches categories only because loadCategories
                // hands the adapter this same list.
                final Category category = categories.get(position);
                //Edit Dialog
                selectedIcon = "";
                // Edit dialog. It uses the same layout as the add dialog and differs in its title,
                // its prefilled fields and its listeners.
                final Dialog dialog = new Dialog(CategoryExpenseListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_category);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                //Colorize Dialog
                TextView textTitle = dialog.findViewById(R.id.textViewTitle);
                // Only the edit dialog sets its title text; the add dialog keeps whatever text the
                // layout defines.
                textTitle.setText(getString(R.string.strEditCategory));
                int defaultColor = ContextCompat.getColor(CategoryExpenseListActivity.this, R.color.colorPrimary);
                SharedPreferences sharedPrefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                // Falls back to the theme's primary color when no app color has been saved.
                int color = sharedPrefs.getInt("pref_selected_app_color", defaultColor);
                textTitle.setBackgroundColor(color);
                TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
                TextView textViewSave = dialog.findViewById(R.id.textViewSave);
                textViewCancel.setTextColor(color);
                textViewSave.setTextColor(color);

                //Setup Content
                final EditText nameInput = dialog.findViewById(R.id.editTextCatName);
                nameInput.setText(category.name);
                // Places the cursor after the existing name. For a name "Fuel" the selection index
                // is 4.
                nameInput.setSelection(nameInput.getText().toString().length());
                // Seeds the shared selection with the category's current icon, so the value is not
                // empty even if the user never opens the picker.
                selectedIcon = category.iconName;

                // The edit dialog's cancel uses CategoryExpenseCancelListener, while the add
                // dialog uses CategoryExpenseDismissListener.
                textViewCancel.setOnClickListener(new CategoryExpenseCancelListener(CategoryExpenseListActivity.this, dialog));

                //Save Click
                textViewSave.setOnClickListener(new CategoryExpenseUpdateClickListener(CategoryExpenseListActivity.this, nameInput, category, dialog));

                iconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                iconView.setColorFilter(ContextCompat.getColor(CategoryExpenseListActivity.this, R.color.colorWhite));
                // The preview uses the same name-to-color lookup as the grid, so the stored icon
                // name must also map to a parseable color.
                iconView.setBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(category.iconName)));
                iconView.setImageResource(AppUtils.getDrawableId(CategoryExpenseListActivity.this, category.iconName));
                // Tapping the preview is handed to a separate tap listener that receives only the
                // activity.
                iconView.setOnClickListener(new CategoryExpenseIconTapListener(CategoryExpenseListActivity.this));

                dialog.show();
            }
        });

        //Request & Load Ad If Necessary
        if (AppUtils.isNetworkConnected(CategoryExpenseListActivity.this)) {
            // Ads are requested only when isNetworkConnected passes and the purchase flag is absent or empty. Any
            // other stored value skips the request and leaves adView null.
            SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // An empty string is the default when no purchase value is stored.
            String productPurchased = sharedPreferences.getString("pref_pro_app_purchased", "");
            if (productPurchased.equals("")) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();

                // The AdView is looked up only inside this branch, so adView is assigned only when
                // an ad is requested.
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                // The listener is attached after loadAd is called.
                adView.setAdListener(new CategoryExpenseShowAction(CategoryExpenseListActivity.this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list after a dialog or another screen
        // changes the data, and also on the first start.
        loadCategories();
    }

    public final void loadCategories() {
        // A new list is used rather than clearing the old one, so the adapter built earlier keeps
        // the list it was given until it is replaced below.
        categories = new ArrayList<>();

        Cursor cursor = dbHelper.getExpenseCategoriesByCompany(companyId);
        // moveToFirst returns false for an empty result. In that case no rows are added, but an
        // adapter over the empty list is still set.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("Expense_Category_Column_ID"));
                String name = cursor.getString(cursor.getColumnIndex("Expense_Category_Name"));
                String iconName = cursor.getString(cursor.getColumnIndex("Expense_Category_Icon_Name"));

                Category category = new Category(id, name, iconName);
                categories.add(category);

            } while (cursor.moveToNext());
        }
        // The cursor is closed only after all rows have been copied into Category objects.
        if (cursor != null)
            cursor.close();
        // A new adapter is built on each load and bound to the newly built list, which keeps
        // adapter positions in step with categories.
        CategoryListAdapter adapter = new CategoryListAdapter(this, categories);
        listView.setAdapter(adapter);
    }

    //Add Category
    @Override
    public void onClick(View view) {
        // Only the add button's id is handled. Any other view id falls through the switch and
        // nothing happens.
        switch (view.getId()) {
            case R.id.fabAddCompany:

                //Add Dialog
                selectedIcon = "";
                final Dialog dialog = new Dialog(CategoryExpenseListActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_category);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                //Colorize Dialog
                TextView textTitle = dialog.findViewById(R.id.textViewTitle);
                int defaultColor = ContextCompat.getColor(CategoryExpenseListActivity.this, R.color.colorPrimary);
                SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
                // Uses the same saved color and fallback as the edit dialog.
                int color = sharedPreferences.getInt("pref_selected_app_color", defaultColor);
                textTitle.setBackgroundColor(color);
                TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);
                TextView textViewSave = dialog.findViewById(R.id.textViewSave);
                textViewCancel.setTextColor(color);
                textViewSave.setTextColor(color);

                //Setup Content
                final EditText nameInput = dialog.findViewById(R.id.editTextCatName);

                // In the add dialog, cancel is handled by CategoryExpenseDismissListener.
                textViewCancel.setOnClickListener(new CategoryExpenseDismissListener(CategoryExpenseListActivity.this, dialog));

                //Save Click
                textViewSave.setOnClickListener(new CategoryExpenseAddClickListener(CategoryExpenseListActivity.this, nameInput, dialog));

                // No color or image is set here, so the preview shows what the layout defines.
                iconView = dialog.findViewById(R.id.imageViewCategoryIcon);
                iconView.setOnClickListener(new CategoryExpenseIconClickListener(CategoryExpenseListActivity.this));

                dialog.show();
                break;
        }
    }

    //Pick Category Icon
    public static void showIconDialog(final CategoryExpenseListActivity activity) {
        // Static, and given the activity explicitly. It writes the activity's iconNames field and
        // binds that activity's iconAdapter.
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
        // The list is rebuilt from scratch on each call, so opening the picker repeatedly still
        // shows exactly 57 icons rather than adding duplicates.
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
        // The adapter is bound only after the list is filled, so its first getCount call returns
        // 57.
        gridView.setAdapter(activity.iconAdapter);

        // The item listener receives the activity and this dialog; the tapped position indexes
        // iconNames.
        gridView.setOnItemClickListener(new CategoryExpenseIconItemClickListener(activity, dialog));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            // Any other menu item is left to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }
}
