/*
 * Shows one company's income records for a single month and year chosen by the user, with arrows
 * that step the month and year labels. The two labels also act as the filter. loadIncomes reads
 * every income row for the company, keeps those whose date matches the labels, looks up each
 * category and client name, and rebinds the list. onCreate fills the labels with the current month
 * and year, and onResume then runs loadIncomes, so the list is rebuilt each time the user returns
 * from the add or edit screens. Row taps and the add button pass the company id on. Banner and
 * occasional interstitial ads load only when the device is online and no pro purchase is stored.
 */
package com.ixlevik.businessmanager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.AdRequest;

import app.util.AppUtils;
import app.core.IncomeListShowAction;
import app.core.IncomeListLoadCallback;
import app.adapter.IncomeListAdapter;
import app.model.ExpenseRecord;
import app.database.DbHelper;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IncomeListActivity extends AppCompatActivity implements View.OnClickListener {
    public ListView listView;

    public TextView yearText, monthText, noTransactionsText;

    /**
     * Read from the COMPANY_ID extra and left null when the launching intent has no extras; it is
     * both the query key in loadIncomes and the value forwarded to the add and edit screens.
     */
    public String companyId;
    public DbHelper database;

    /**
     * Replaced by each loadIncomes call; the row click listener indexes this list by position, so
     * it must be the same list the current adapter was built from.
     */
    public ArrayList<ExpenseRecord> incomes = new ArrayList<>();

    public InterstitialAd interstitialAd;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_income_list);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.strIncome));

        Bundle extras = getIntent().getExtras();
        if (extras != null){

            companyId = extras.getString("COMPANY_ID");
        }

        database = new DbHelper(this);

        // Text View
        yearText = findViewById(R.id.textViewYearText);
        monthText = findViewById(R.id.textViewMonthText);

        // List View
        listView = findViewById(R.id.listViewCompanyList);

        // Text View
        noTransactionsText = findViewById(R.id.textViewNoTransactionsFound);

        // Floating Action Button
        FloatingActionButton fab = findViewById(R.id.fabAddCompany);
        fab.setOnClickListener(this);

        // List View
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Start Activity
                Intent intent = new Intent(IncomeListActivity.this, IncomeEditActivity.class);
                intent.putExtra("COMPANY_ID", companyId);
                // The tapped position indexes incomes directly because loadIncomes gives that same
                // list to the adapter.
                intent.putExtra("TRANSACTION_ID", incomes.get(position).id);
                startActivity(intent);
            }
        });

        // Image View
        ImageView imageViewNextMonth = findViewById(R.id.imageViewNextMonth);
        ImageView imageViewPreviousMonth = findViewById(R.id.imageViewPreviousMonth);
        ImageView imageViewNextYear = findViewById(R.id.imageViewNextYear);
        ImageView imageViewPreviousYear = findViewById(R.id.imageViewPreviousYear);

        // Image View
        imageViewNextMonth.setOnClickListener(this);
        imageViewPreviousMonth.setOnClickListener(this);
        imageViewNextYear.setOnClickListener(this);
        imageViewPreviousYear.setOnClickListener(this);

        imageViewNextMonth.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        imageViewPreviousMonth.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        imageViewNextYear.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        imageViewPreviousYear.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));

        // Text View
        yearText.setText(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
        monthText.setText(new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this)).format(Calendar.getInstance().getTime()));

        // Action for ADs
        // Check for internet connection and Pro app
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").equals("")){

            // Banner ADs
            // Create an ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            // Get Ads
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new IncomeListShowAction(this));

            // Interstitial ADs
            // Retrieve the counter
            int pref_ads = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_ads_main_activity", 0);
            if (pref_ads >= 3) {

                AppUtils.putIntPref(this, "pref_ads_main_activity", 0);

                // Load Interstitial ADs
                // Create an ad request
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), interstitialAdRequest, new IncomeListLoadCallback(this));
            }else{
                AppUtils.putIntPref(this, "pref_ads_main_activity", getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_ads_main_activity", 0) + 1);
            }
        }
    }

    /**
     * Parses the month label on its own, so the parsed date carries no real year, and adding
     * number months wraps around the year: December with 1 gives January, and January with -1
     * gives December. The year label is left unchanged. If the label cannot be parsed in the
     * selected locale, the method returns an empty string, and the caller sets that as the new
     * label.
     */
    public final String shiftMonth(String dateString, int number){

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
            Date date = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, number);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Works like shiftMonth but on the year label, so a label with number 1 becomes the following
     * year and with -1 the previous one. A label that fails to parse comes back as an empty
     * string.
     */
    public final String shiftYear(String dateString, int number){

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            Date date = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, number);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Rebuilds the list from scratch for the month and year currently shown. It must run after the
     * labels change, because the filter reads the labels' text rather than any stored month or
     * year.
     */
    public final void loadIncomes(){

        // A new list, not a cleared one, so the previous adapter keeps its own data until it is
        // replaced below.
        incomes = new ArrayList<>();

        // Perform query
        Cursor cursor = database.getIncomesByCompany(companyId);
        if (cursor != null && cursor.moveToFirst()) {

            do {

                // Get Income
                String incomeDate = cursor.getString(cursor.getColumnIndex("Income_Date"));

                // Get Month
                String incomeMonth = "";
                try {
                    Date date = AppUtils.isoDateFormat().parse(incomeDate);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
                    incomeMonth = monthFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Get Year
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTimeInMillis(AppUtils.isoDateFormat().parse(incomeDate).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String incomeYear = String.valueOf(calendar.get(Calendar.YEAR));

                // A row is kept when its month name appears in the month label and the label's
                // year appears in its year. Both sides come from the same formats as the labels,
                // so for a well-formed date this is an exact month and year match.
                if (monthText.getText().toString().contains(incomeMonth) && incomeYear.contains(yearText.getText().toString())) {

                    // Store Income
                    String id = cursor.getString(cursor.getColumnIndex("Income_Column_ID"));
                    String categoryId = cursor.getString(cursor.getColumnIndex("Income_Category_ID"));
                    String clientId = cursor.getString(cursor.getColumnIndex("Income_Client_ID"));
                    String incomeAmount = cursor.getString(cursor.getColumnIndex("Income_Amount"));
                    String incomeDateValue = cursor.getString(cursor.getColumnIndex("Income_Date"));
                    String incomePaymentType = cursor.getString(cursor.getColumnIndex("Income_Payment_Type"));
                    String incomeDetails = cursor.getString(cursor.getColumnIndex("Income_Details"));
                    String incomeImagePath = cursor.getString(cursor.getColumnIndex("Income_Image_Path"));

                    // Get Category
                    Cursor categoryCursor = database.getIncomeCategoryById(categoryId);
                    String categoryName = "";
                    String categoryIconName = "";
                    if (categoryCursor != null && categoryCursor.moveToFirst()) {

                        do {

                            // Store Category
                            categoryName = categoryCursor.getString(categoryCursor.getColumnIndex("Income_Category_Name"));
                            categoryIconName = categoryCursor.getString(categoryCursor.getColumnIndex("Income_Category_Icon_Name"));
                        }
                        while (categoryCursor.moveToNext());
                    }

                    // Close category cursor
                    if (categoryCursor != null)
                        categoryCursor.close();

                    // Get Client
                    String clientName = database.getClientName(clientId);

                    // Add Income to ArrayList
                    incomes.add(new ExpenseRecord(id, categoryId, categoryName, categoryIconName, clientId, clientName, incomeAmount, incomeDateValue, incomePaymentType, incomeDetails, incomeImagePath));
                }
            }
            while (cursor.moveToNext());
        }

        // Close cursor
        if (cursor != null)
            cursor.close();

        // Incomes adapter
        IncomeListAdapter adapter = new IncomeListAdapter(this, incomes);
        listView.setAdapter(adapter);

        // Text View
        if (incomes.size() == 0)
            noTransactionsText.setVisibility(View.VISIBLE);
        else
            noTransactionsText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Floating Action Button
            case R.id.fabAddCompany:

                // Start Activity
                Intent intent = new Intent(this, IncomeAddActivity.class);
                intent.putExtra("COMPANY_ID", companyId);
                startActivity(intent);
                break;

            // Image View
            case R.id.imageViewNextMonth:

                // Each arrow rewrites its label first and then reloads, because loadIncomes
                // filters on the labels' current text.
                monthText.setText(shiftMonth(monthText.getText().toString(),1));
                loadIncomes();
                break;

            // Image View
            case R.id.imageViewPreviousMonth:

                monthText.setText(shiftMonth(monthText.getText().toString(),-1));
                loadIncomes();
                break;

            // Image View
            case R.id.imageViewNextYear:

                yearText.setText(shiftYear(yearText.getText().toString(),1));
                loadIncomes();
                break;

            // Image View
            case R.id.imageViewPreviousYear:

                yearText.setText(shiftYear(yearText.getText().toString(),-1));
                loadIncomes();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Finish activity
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs after onCreate on first display, and again whenever the user returns, so records added
     * or edited elsewhere appear without any extra call.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadIncomes();
    }
}
