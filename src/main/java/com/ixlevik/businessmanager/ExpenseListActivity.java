/*
 * Shows one company's expenses for a single month of a single year and lets the user step through
 * months and years. The year and month header views hold the current selection as text. shiftYear
 * and shiftMonth compute the next header text, and loadExpenses filters every expense of the
 * company against both headers, then rebinds the list. loadExpenses runs from onResume and after
 * each arrow tap, so returning from the edit or add screens shows fresh rows. Tapping a row opens
 * ExpenseEditActivity for that row's id, and the add button opens ExpenseAddActivity.
 */
package com.ixlevik.businessmanager;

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

import app.core.ExpenseListLoadCallback;
import app.core.ExpenseListShowAction;
import app.adapter.ExpenseListAdapter;
import app.database.DbHelper;
import app.model.ExpenseRecord;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpenseListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the COMPANY_ID extra; it is used for the query and handed to every screen opened
     * from here.
     */
    public String companyId;
    public TextView yearView, monthView, emptyView;
    public ListView listView;
    /**
     * Rows matching the selected month and year. loadExpenses replaces this list on every run, and
     * click positions index into it.
     */
    public ArrayList<ExpenseRecord> expenses = new ArrayList<>();
    public DbHelper dbHelper;
    public InterstitialAd interstitialAd;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_income_list);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strExpense));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            companyId = extras.getString("COMPANY_ID");
        }

        dbHelper = new DbHelper(this);

        yearView = findViewById(R.id.textViewYearText);
        monthView = findViewById(R.id.textViewMonthText);
        listView = findViewById(R.id.listViewCompanyList);
        emptyView = findViewById(R.id.textViewNoTransactionsFound);
        FloatingActionButton addExpenseButton = findViewById(R.id.fabAddCompany);
        addExpenseButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpenseListActivity.this, ExpenseEditActivity.class);
                intent.putExtra("COMPANY_ID", companyId);
                // The position indexes expenses, which lines up with the adapter because
                // loadExpenses builds both from the same list.
                intent.putExtra("TRANSACTION_ID", expenses.get(position).id);
                startActivity(intent);
            }
        });

        ImageView nextMonthView = findViewById(R.id.imageViewNextMonth);
        ImageView previousMonthView = findViewById(R.id.imageViewPreviousMonth);
        ImageView nextYearView = findViewById(R.id.imageViewNextYear);
        ImageView previousYearView = findViewById(R.id.imageViewPreviousYear);
        nextMonthView.setOnClickListener(this);
        previousMonthView.setOnClickListener(this);
        nextYearView.setOnClickListener(this);
        previousYearView.setOnClickListener(this);

        nextMonthView.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        previousMonthView.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        nextYearView.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        previousYearView.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        // The year header starts at the current year, formatted in English so shiftYear can parse
        // it with the same pattern.
        yearView.setText(sdf.format(Calendar.getInstance().getTime()));

        // The month name uses the locale from getSelectedLocale, the same one shiftMonth and loadExpenses use to
        // parse and compare it. The year above uses Locale.ENGLISH.
        sdf = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
        monthView.setText(sdf.format(Calendar.getInstance().getTime()));

        //Load banner ad
        boolean connected = AppUtils.isNetworkConnected(this);
        if (connected) {
            String prefProAppPurchased = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                    .getString("pref_pro_app_purchased", "");
            // Banner and interstitial ads load only with a network connection and an empty
            // pref_pro_app_purchased value.
            if (prefProAppPurchased.equals("")) {
                AdRequest.Builder builder = new AdRequest.Builder();
                final AdRequest adRequest = builder.build();
                adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
                adView.setAdListener(new ExpenseListShowAction(this));

                // pref_ads_main_activity works as a visit counter: below 3 it goes up by one, and
                // at 3 or more it resets to 0 and an interstitial loads. Starting from 0 this
                // loads an interstitial on every fourth onCreate that has a connection.
                if (getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt(
                        "pref_ads_main_activity", 0) >= 3) {
                    AppUtils.putIntPref(this, "pref_ads_main_activity", 0);
                    //Load interstitial ad
                    builder = new AdRequest.Builder();
                    final AdRequest adRequest1 = builder.build();
                    InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest1,
                            new ExpenseListLoadCallback(this));
                } else {
                    AppUtils.putIntPref(this, "pref_ads_main_activity",
                            getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt(
                                    "pref_ads_main_activity", 0) + 1);
                }
            }
        }
    }

    /**
     * Walks every expense of the company, keeps those whose stored ISO date falls in the header
     * month and year, and builds one ExpenseRecord per kept row with its category and provider
     * names looked up. The result replaces the list and its adapter.
     */
    public final void loadExpenses() {
        expenses = new ArrayList<>();
        Cursor cursor = dbHelper.getExpensesByCompany(companyId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String categoryId, providerId, amount, date, payType, details, photoPath;
                    String storedDate = cursor.getString(cursor.getColumnIndex("Expense_Date"));
                    //Parse the month
                    SimpleDateFormat dateFormat;
                    String month = "";
                    try {
                        // A stored date that fails to parse leaves month empty, and an empty
                        // string is contained in any text, so the month test then passes for that
                        // row.
                        Date parsedDate = AppUtils.isoDateFormat().parse(storedDate);
                        dateFormat = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
                        month = dateFormat.format(parsedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The year comes from a second parse of the same date; if that fails, the
                    // calendar keeps the current time and the current year is used.
                    Calendar calendar = Calendar.getInstance();
                    try {
                        String dateStr = cursor.getString(cursor.getColumnIndex("Expense_Date"));
                        calendar.setTimeInMillis(AppUtils.isoDateFormat().parse(dateStr).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String year = String.valueOf(calendar.get(Calendar.YEAR));

                    // Both tests use contains on text, so the month name formatted with getSelectedLocale's
                    // locale must match the header text as shown.
                    if (monthView.getText().toString().contains(month) && year.contains(yearView.getText().toString())) {
                        String id = cursor.getString(cursor.getColumnIndex("Expense_Column_ID"));
                        categoryId = cursor.getString(cursor.getColumnIndex("Expense_Category_ID"));
                        providerId = cursor.getString(cursor.getColumnIndex("Expense_Provider_ID"));
                        amount = cursor.getString(cursor.getColumnIndex("Expense_Amount"));
                        date = cursor.getString(cursor.getColumnIndex("Expense_Date"));
                        payType = cursor.getString(cursor.getColumnIndex("Expense_Payment_Type"));
                        details = cursor.getString(cursor.getColumnIndex("Expense_Details"));
                        photoPath = cursor.getString(cursor.getColumnIndex("Expense_Image_Path"));

                        String iconName, catName;
                        // Category name and icon fall back to empty strings when there is no
                        // cursor or no row; with several rows the last row's values are kept.
                        Cursor catCursor = dbHelper.getExpenseCategoryById(categoryId);
                        if (catCursor != null) {
                            if (catCursor.moveToFirst()) {
                                do {
                                    catName = catCursor.getString(catCursor.getColumnIndex("Expense_Category_Name"));
                                    iconName = catCursor.getString(catCursor.getColumnIndex(
                                            "Expense_Category_Icon_Name"));
                                } while (catCursor.moveToNext());
                            } else {
                                catName = "";
                                iconName = "";
                            }
                            catCursor.close();
                        } else {
                            catName = "";
                            iconName = "";
                        }
                        String providerName = dbHelper.getProviderName(providerId);
                        expenses.add(new ExpenseRecord(id, categoryId, catName, iconName, providerId, providerName, amount,
                                date, payType, details, photoPath));

                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        }

        // A new adapter is set on every load; the empty text shows only when no row matched.
        ExpenseListAdapter adapter = new ExpenseListAdapter(this, expenses);
        listView.setAdapter(adapter);

        emptyView.setVisibility((expenses.size() == 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * Parses the month name on its own, so the date lands in that month, then adds increment with
     * rollover: December plus 1 gives January, and January minus 1 gives December. A name that
     * fails to parse returns an empty string.
     */
    public final String shiftMonth(String month, int increment) {
        SimpleDateFormat dateFormat;
        String shiftedMonth = "";
        Date monthDate;
        try {
            dateFormat = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
            monthDate = dateFormat.parse(month);
            Calendar cal = Calendar.getInstance();
            cal.setTime(monthDate);
            cal.add(Calendar.MONTH, increment);
            shiftedMonth = dateFormat.format(cal.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return shiftedMonth;
    }

    /**
     * Parses the four-digit year text in English, adds increment and formats it again, so a shown
     * year plus 1 gives the following year. Text that fails to parse returns an empty string.
     */
    public final String shiftYear(String year, int increment) {
        String shiftedYear = "";
        SimpleDateFormat dateFormat;
        Date date;
        try {
            dateFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            date = dateFormat.parse(year);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.YEAR, increment);
            shiftedYear = dateFormat.format(cal.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return shiftedYear;
    }

    /**
     * Each arrow sets its header text before reloading, because loadExpenses reads the selection
     * from the headers.
     */
    @Override
    public void onClick(View v) {
        String month, year;

        switch (v.getId()) {
            case R.id.imageViewNextYear:
                year = shiftYear(yearView.getText().toString(), 1);
                yearView.setText(year);
                loadExpenses();
                break;
            case R.id.imageViewPreviousYear:
                year = shiftYear(yearView.getText().toString(), -1);
                yearView.setText(year);
                loadExpenses();
                break;
            case R.id.imageViewNextMonth:
                month = shiftMonth(monthView.getText().toString(), 1);
                monthView.setText(month);
                loadExpenses();
                break;
            case R.id.imageViewPreviousMonth:
                month = shiftMonth(monthView.getText().toString(), -1);
                monthView.setText(month);
                loadExpenses();
                break;
            case R.id.fabAddCompany:
                // The add screen gets the company id; a new row shows up when onResume reloads
                // after returning.
                Intent intent = new Intent(this, ExpenseAddActivity.class);
                intent.putExtra("COMPANY_ID", companyId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadExpenses();
    }
}
