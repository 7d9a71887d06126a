/*
 * Shows a spreadsheet of one company's incomes and expenses for a chosen year, with one column per
 * month plus a total column and a column of row names. onCreate reads the company id, binds the
 * views, sets the year text to the current year, calls loadReport, and then handles ads.
 * loadReport rebuilds totalsByMonth from the database and then redraws every column from it. The
 * January column and the name column are drawn inline, and the other columns are drawn through
 * addRows. The two arrow images call onClick, which moves the year text by one and calls
 * loadReport again, so the year text is the state that selects which year is shown.
 */
package com.ixlevik.businessmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.AdRequest;

import app.core.YearlyLoadCallback;
import app.core.YearlyVisibilityCallback;
import app.database.DbHelper;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Acts as the click listener for its own two year arrows. Every field below is filled in onCreate
 * or loadReport, and loadReport needs the layouts and yearText to be bound before it runs.
 */
public class SpreadsheetActivityYearly extends AppCompatActivity implements View.OnClickListener {


    // app variables
    @Nullable
    public DbHelper database;

    /**
     * Holds the "COMPANY_ID" intent extra. It stays null when the activity starts without extras,
     * and it is passed unchanged to the expense and income queries in loadReport.
     */
    @Nullable
    public String companyId;

    /**
     * Starts empty and is replaced on each loadReport by the "pref_currency_symbol" preference,
     * with "$" as the default. It is then put in front of every value cell.
     */
    @Nullable
    public String currencySymbol = "";
    /**
     * Outer keys are the twelve month names from getMonthName plus the total label. Inner keys are
     * row labels with a two-letter prefix, "IN" for income rows and "ZX" for expense rows, so the
     * sorted order puts incomes before expenses. Values are sums, or a negative marker for the
     * expense header row. loadReport replaces the whole map on each call.
     */
    @Nullable
    public HashMap<String, HashMap<String, Double>> totalsByMonth = new HashMap<String, HashMap<String, Double>>();

    // TextView
    @Nullable
    public TextView yearText;

    // LinearLayouts
    @Nullable
    public LinearLayout categoryNameLayout;

    /**
     * January's column is drawn by inline code in loadReport, and that code also fills
     * categoryNameLayout. The other month columns go through addRows.
     */
    @Nullable
    public LinearLayout januaryLayout;

    /**
     * This layout and each of the eleven that follow map to getMonthName(n) in calendar order.
     * loadReport pairs each one by hand with the map entry of the same month, so the pairing must
     * stay in step if columns are reordered.
     */
    @Nullable
    public LinearLayout februaryLayout;

    @Nullable
    public LinearLayout marchLayout;

    @Nullable
    public LinearLayout aprilLayout;

    @Nullable
    public LinearLayout mayLayout;

    @Nullable
    public LinearLayout juneLayout;

    @Nullable
    public LinearLayout julyLayout;

    @Nullable
    public LinearLayout augustLayout;

    @Nullable
    public LinearLayout septemberLayout;

    @Nullable
    public LinearLayout octoberLayout;

    @Nullable
    public LinearLayout novemberLayout;

    @Nullable
    public LinearLayout decemberLayout;

    @Nullable
    public LinearLayout averageLayout;

    /**
     * Receives the total column. addRows is given the total label for it, which makes every cell
     * in the column bold on grey.
     */
    @Nullable
    public LinearLayout totalLayout;

    // ad variables
    @Nullable
    public AdView adView;

    @Nullable
    public InterstitialAd interstitialAd;

    // creator
    // region overridden functions
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved locale is applied before the layout is inflated and before loadReport formats
        // any month name with AppUtils.getSelectedLocale.
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_spreadsheet_yearly);

        // The action bar can be absent, depending on the theme. When it is present, the up arrow
        // leads to onOptionsItemSelected, which closes the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strSpreadSheet));

        // initialize
        Bundle extras = getIntent().getExtras();
        // Without extras, companyId keeps its null initial value.
        if (extras != null) {
            this.companyId = extras.getString("COMPANY_ID");
        }

        this.yearText = findViewById(R.id.textViewYearText);

        // This helper is the only data source for loadReport, which queries it for expenses,
        // incomes and category names.
        this.database = new DbHelper(SpreadsheetActivityYearly.this);

        ImageView imageViewNextYear = findViewById(R.id.imageViewNextYear);
        ImageView imageViewPreviousYear = findViewById(R.id.imageViewPreviousYear);
        // Both arrows share this activity as their listener, and onClick tells them apart by view
        // id.
        imageViewNextYear.setOnClickListener(this);
        imageViewPreviousYear.setOnClickListener(this);
        imageViewNextYear.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        imageViewPreviousYear.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));

        // The year text is formatted with the English locale so it holds plain digits. shiftYear
        // parses it with the same "yyyy" pattern, and loadReport compares it with the
        // String.valueOf year from getYearFromDate. For example, running during 2024 sets "2024".
        this.yearText.setText(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()));

        // All the column layouts must be bound before loadReport runs, because it calls
        // removeAllViews and addView on each of them without null checks.
        this.categoryNameLayout = findViewById(R.id.layCategoryName);
        this.januaryLayout = findViewById(R.id.layJanuary);
        this.februaryLayout = findViewById(R.id.layFebruary);
        this.marchLayout = findViewById(R.id.layMarch);
        this.aprilLayout = findViewById(R.id.layApril);
        this.mayLayout = findViewById(R.id.layMay);
        this.juneLayout = findViewById(R.id.layJune);
        this.julyLayout = findViewById(R.id.layJuly);
        this.augustLayout = findViewById(R.id.layAugust);
        this.septemberLayout = findViewById(R.id.laySeptember);
        this.octoberLayout = findViewById(R.id.layOctober);
        this.novemberLayout = findViewById(R.id.layNovember);
        this.decemberLayout = findViewById(R.id.layDecember);
        this.averageLayout = findViewById(R.id.layAverage);
        this.totalLayout = findViewById(R.id.layTotal);

        //load main list
        loadReport();

        // ad code ahead
        if (AppUtils.isNetworkConnected(this)) {
            // Ads are set up only when AppUtils reports a network connection and the purchase
            // preference below is empty.
            SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // An empty default stands for "not purchased". Any non-empty stored value skips all
            // the ad code.
            if (sharedPreferences.getString("pref_pro_app_purchased", "").equals(""))

            {
                // Create adView.
                AdRequest adRequest = new AdRequest.Builder().build();
                // The banner request is started first and the listener is attached afterwards.
                // YearlyVisibilityCallback receives this activity, so it can reach the fields of
                // this activity.
                this.adView = findViewById(R.id.adView);
                this.adView.loadAd(adRequest);
                this.adView.setAdListener(new YearlyVisibilityCallback(SpreadsheetActivityYearly.this));


                // The counter is kept in the shared "pref_ads_main_activity" preference, and each
                // opening without an interstitial raises it by one. Starting from 0, three
                // openings store 1, 2 and 3. The fourth opening reads 3, resets the counter to 0
                // and requests an interstitial, so a request happens on every fourth qualifying
                // opening.
                int mainActivityAdsCounter = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_ads_main_activity", 0);
                if (mainActivityAdsCounter >= 3) {
                    // reset
                    AppUtils.putIntPref(SpreadsheetActivityYearly.this, "pref_ads_main_activity", 0);

                    AdRequest adRequestInterstitial = new AdRequest.Builder().build();
                    // The load runs asynchronously, and its result goes to YearlyLoadCallback,
                    // which is given this activity.
                    InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequestInterstitial, new YearlyLoadCallback(SpreadsheetActivityYearly.this));

                } else {
                    mainActivityAdsCounter += 1;
                    AppUtils.putIntPref(SpreadsheetActivityYearly.this, "pref_ads_main_activity", mainActivityAdsCounter);
                }
            }
        }
        // ad code ends here

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home/up item is handled here. Any other item falls through to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                // Closing the activity returns to the screen that started it, and true marks the
                // event as consumed.
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);

    }


    // endregion

    // region helper functions


    public final void addHeaderCell(String text, @NonNull LinearLayout layout) {
        // The cell is inflated with a null parent, so layout attributes on the root of the XML are
        // not applied. loadReport uses this cell for each month name and for the total label at
        // the top of a column.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.activity_spreadsheet_textview2, null);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(text);
        textView.setTypeface(null, Typeface.BOLD);
        // An empty label keeps the default background, so a blank header cell is not shaded grey.
        if (!text.equals("")) {
            textView.setBackgroundResource(R.color.backgroundColorGrey);
        }
        layout.addView(view);
    }

    @Nullable
    public final String shiftYear(String stringDate, int increment) {
        // Parses a four-digit year, moves it by increment years, and formats it back. For example,
        // "2024" with -1 gives "2023". On a ParseException the method returns the empty string,
        // which onClick then writes into the year text.
        String stringFinalDate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            Date date = simpleDateFormat.parse(stringDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add changes only the year field here. The month and day come from the parse
            // and do not affect the "yyyy" output.
            calendar.add(Calendar.YEAR, increment);
            stringFinalDate = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stringFinalDate;
    }

    @NonNull
    public final String getMonthName(int monthCount) {
        // Uses the same "MMMM" pattern and AppUtils.getSelectedLocale(this) locale as getMonthNameFromDate. totalsByMonth
        // is keyed by these names, so the two methods must stay in step or month lookups return
        // null.
        SimpleDateFormat df = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
        // The day is set to 1 before the month so that on a late day of the month the date cannot
        // roll over. For example, setting February on the 31st would otherwise become March.
        // monthCount 2 sets MONTH to 1, which is formatted as February. Only the month part of the
        // current year's date is used.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, monthCount - 1);
        return df.format(calendar.getTime());
    }

    @Nullable
    public final String getMonthNameFromDate(String date) {
        // Returns an empty string when the date does not parse. That name matches no month key, so
        // loadReport leaves the entry out.
        String monthName = "";
        try {
            // The date is parsed with the shared ISO format from AppUtils and then formatted with
            // "MMMM" in the selected locale, so the result matches the keys that getMonthName
            // produced.
            Date parsedDate = AppUtils.isoDateFormat().parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
            monthName = sdf.format(parsedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthName;
    }

    public final String getYearFromDate(String date) {
        // The calendar starts at the current time, so when the date fails to parse the method
        // returns the current year instead of failing. A parsed date in 2023 returns "2023".
        final Calendar cal = Calendar.getInstance();
        try {
            Date parsedDate = AppUtils.isoDateFormat().parse(date);
            cal.setTimeInMillis(parsedDate.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(cal.get(Calendar.YEAR));
    }

    public final void loadReport() {

        // A fresh map is made on every call, so sums from a previously shown year are not carried
        // over when the arrows change the year.
        this.totalsByMonth = new HashMap<>();

        //populate with indicators
        // a negative value marks the header row and holds the month number (-13 for the total column)
        this.totalsByMonth.put(getMonthName(1), new HashMap<String, Double>() {{
            // Each column is seeded with the same four rows: income total ("IN" prefix), expense
            // total ("ZX"), expense header ("ZX00" with a negative month marker), and profit,
            // which has no prefix. In string order "IN" sorts before "ZX". After "ZX", "00" sorts
            // below letters, so the expense header leads the expense block for category names that
            // start with a letter.
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -1.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        // Every month column is built the same way as January's. Only the header marker differs,
        // from -2.0 here to -12.0 for December, and addRows later turns the marker back into a
        // month name.
        this.totalsByMonth.put(getMonthName(2), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -2.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(3), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -3.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(4), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -4.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(5), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -5.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(6), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -6.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(7), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -7.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(8), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -8.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(9), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -9.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(10), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -10.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(11), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -11.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        this.totalsByMonth.put(getMonthName(12), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -12.0);
            put(getString(R.string.strProfit), 0.0);
        }});

        // The total column carries marker -13, which addRows shows as the strTotal label instead
        // of a month name.
        this.totalsByMonth.put(getString(R.string.total), new HashMap<String, Double>() {{
            put("IN" + getString(R.string.strTotalIncome), 0.0);
            put("ZX" + getString(R.string.strTotalExpense), 0.0);
            put("ZX" + "00" + getString(R.string.strExpense), -13.0);
            put(getString(R.string.strProfit), 0.0);
        }});


        // When the query returns null the expense pass is skipped. A cursor that is not null is
        // closed once all its rows have been read.
        Cursor cursorExpenses = this.database.getExpensesByCompany(companyId);
        if (cursorExpenses != null) {
            if (cursorExpenses.moveToFirst()) {
                do {
                    // The date is read as a string and goes through both helpers, which parse it
                    // separately.
                    String date = cursorExpenses.getString(cursorExpenses.getColumnIndex("Expense_Date"));

                    String year = getYearFromDate(date);
                    String month_name = getMonthNameFromDate(date);
                    // The entry is kept when its year string contains the year shown in yearText,
                    // and left out when its date does not parse, which gives no month column.
                    if (year.contains(this.yearText.getText().toString()) && this.totalsByMonth.get(month_name) != null) {
                        // The category and the amount are read only for rows that pass the year
                        // and month check.
                        String category = cursorExpenses.getString(cursorExpenses.getColumnIndex("Expense_Category_ID"));
                        String amount = cursorExpenses.getString(cursorExpenses.getColumnIndex("Expense_Amount"));

                        //retrieve category
                        String categoryName = "";
                        // A category name is looked up once per expense row. When several rows
                        // come back, the last name wins. When none come back, categoryName stays
                        // empty and the row key is just "ZX".
                        Cursor cursorExpenseCategories = this.database.getExpenseCategoryById(category);
                        if (cursorExpenseCategories != null && cursorExpenseCategories.moveToFirst()) {
                            do {
                                categoryName = cursorExpenseCategories.getString(cursorExpenseCategories.getColumnIndex("Expense_Category_Name"));
                            } while (cursorExpenseCategories.moveToNext());
                        }
                        // The category cursor is closed on every path, including when moveToFirst
                        // finds no row.
                        if (cursorExpenseCategories != null) {
                            cursorExpenseCategories.close();
                        }

                        //populate with expense category
                        final String key = "ZX".concat(categoryName);
                        // Entries without a month column were left out above, so this is not null.
                        HashMap<String, Double> monthValues = this.totalsByMonth.get(month_name);
                        // The next branch is the first time this category's key is seen in any
                        // column.
                        if (monthValues == null) {

                            // month not found: rebuild every column with this key only
                            this.totalsByMonth.put(getMonthName(1), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(2), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(3), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(4), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(5), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(6), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(7), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(8), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(9), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(10), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(11), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(12), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getString(R.string.total), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});

                        } else if (monthValues.get(key) == null) {

                            //add empty values
                            HashMap<String, Double> januaryEmpty = this.totalsByMonth.get(getMonthName(1));
                            // get returns the map that is already stored, so put(key, 0.0) changes
                            // it in place and the following put stores the same object again.
                            januaryEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(1), januaryEmpty);//insert
                            HashMap<String, Double> februaryEmpty = this.totalsByMonth.get(getMonthName(2));
                            februaryEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(2), februaryEmpty);//insert
                            HashMap<String, Double> marchEmpty = this.totalsByMonth.get(getMonthName(3));
                            marchEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(3), marchEmpty);//insert
                            HashMap<String, Double> aprilEmpty = this.totalsByMonth.get(getMonthName(4));
                            aprilEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(4), aprilEmpty);//insert
                            HashMap<String, Double> mayEmpty = this.totalsByMonth.get(getMonthName(5));
                            mayEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(5), mayEmpty);//insert
                            HashMap<String, Double> juneEmpty = this.totalsByMonth.get(getMonthName(6));
                            juneEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(6), juneEmpty);//insert
                            HashMap<String, Double> julyEmpty = this.totalsByMonth.get(getMonthName(7));
                            julyEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(7), julyEmpty);//insert
                            HashMap<String, Double> augustEmpty = this.totalsByMonth.get(getMonthName(8));
                            augustEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(8), augustEmpty);//insert
                            HashMap<String, Double> septemberEmpty = this.totalsByMonth.get(getMonthName(9));
                            septemberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(9), septemberEmpty);//insert
                            HashMap<String, Double> octoberEmpty = this.totalsByMonth.get(getMonthName(10));
                            octoberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(10), octoberEmpty);//insert
                            HashMap<String, Double> novemberEmpty = this.totalsByMonth.get(getMonthName(11));
                            novemberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(11), novemberEmpty);//insert
                            HashMap<String, Double> decemberEmpty = this.totalsByMonth.get(getMonthName(12));
                            decemberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(12), decemberEmpty);//insert
                            HashMap<String, Double> totalEmpty = this.totalsByMonth.get(getString(R.string.total));
                            totalEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getString(R.string.total), totalEmpty);//insert

                        }

                        //update values
                        HashMap<String, Double> monthlyReport = this.totalsByMonth.get(month_name);
                        // The key is present by now, so unboxing cannot meet a null. The amount
                        // string is parsed with Double.parseDouble, and a non-numeric amount
                        // throws NumberFormatException, which ends loadReport.
                        double value = monthlyReport.get(key);
                        double accValue = Double.parseDouble(amount);
                        monthlyReport.put(key, value + accValue);

                        // also
                        // expense
                        double expenseValue = monthlyReport.get("ZX" + getString(R.string.strTotalExpense));
                        double accExpenseValue = Double.parseDouble(amount);
                        double finalExpenseValue = expenseValue + accExpenseValue;
                        monthlyReport.put("ZX" + getString(R.string.strTotalExpense), finalExpenseValue);

                        // final all
                        HashMap<String, Double> finalReport = this.totalsByMonth.get(getString(R.string.total));
                        double finalValue = finalReport.get(key);
                        double finalValueAcc = Double.parseDouble(amount);
                        finalReport.put(key, finalValue + finalValueAcc);

                        // also
                        // expense
                        double finalExpenseReportValue = finalReport.get("ZX" + getString(R.string.strTotalExpense));
                        double finalExpenseValueAcc = Double.parseDouble(amount);
                        double finalExpenseFinValue = finalExpenseReportValue + finalExpenseValueAcc;
                        finalReport.put("ZX" + getString(R.string.strTotalExpense), finalExpenseFinValue);

                        // also
                        // profit
                        HashMap<String, Double> accumulateReport = this.totalsByMonth.get(month_name);
                        double incomeValueAcc = accumulateReport.get("IN" + getString(R.string.strTotalIncome));
                        double expenseValueAcc = accumulateReport.get("ZX" + getString(R.string.strTotalExpense));
                        double profit = incomeValueAcc - expenseValueAcc;
                        accumulateReport.put(getString(R.string.strProfit), profit);

                        // also
                        // final
                        HashMap<String, Double> finalReportAcc = this.totalsByMonth.get(getString(R.string.total));
                        // The yearly profit is kept step by step instead: each expense is
                        // subtracted here, and each income is added in the income pass. For
                        // example, expenses of 50 and an income of 80 leave 30, which equals total
                        // income minus total expense.
                        double totalProfitValueAcc = finalReportAcc.get(getString(R.string.strProfit));
                        double totalAccProfitValueAcc = Double.parseDouble(amount);
                        double finalAccProfit = totalProfitValueAcc - totalAccProfitValueAcc;
                        finalReportAcc.put(getString(R.string.strProfit), finalAccProfit);

                    }

                } while (cursorExpenses.moveToNext());
            }
            cursorExpenses.close();
        }

        // The income pass mirrors the expense pass. It uses the Income_* columns, the "IN" key
        // prefix and the income category lookup. A null cursor skips it.
        Cursor cursorIncomes = this.database.getIncomesByCompany(companyId);
        if (cursorIncomes != null) {
            if (cursorIncomes.moveToFirst()) {
                do {
                    String date = cursorIncomes.getString(cursorIncomes.getColumnIndex("Income_Date"));

                    String year = getYearFromDate(date);
                    String month_name = getMonthNameFromDate(date);
                    // Incomes use the same filter as expenses: the year string must contain the
                    // shown year, and the month name must be a column key.
                    if (year.contains(this.yearText.getText().toString()) && this.totalsByMonth.get(month_name) != null) {
                        String category = cursorIncomes.getString(cursorIncomes.getColumnIndex("Income_Category_ID"));
                        String amount = cursorIncomes.getString(cursorIncomes.getColumnIndex("Income_Amount"));

                        //retrieve category
                        String categoryName = "";
                        // The income category lookup follows the same rules as the expense one:
                        // the last row wins, and no row leaves the name empty, giving the key
                        // "IN".
                        Cursor cursorIncomeCategories = this.database.getIncomeCategoryById(category);
                        if (cursorIncomeCategories != null && cursorIncomeCategories.moveToFirst()) {
                            do {
                                categoryName = cursorIncomeCategories.getString(cursorIncomeCategories.getColumnIndex("Income_Category_Name"));
                            } while (cursorIncomeCategories.moveToNext());
                        }
                        if (cursorIncomeCategories != null) {
                            cursorIncomeCategories.close();
                        }

                        //populate with income category
                        final String key = "IN".concat(categoryName);
                        HashMap<String, Double> monthValues = this.totalsByMonth.get(month_name);
                        if (monthValues == null) {

                            // month not found: rebuild every column with this key only
                            this.totalsByMonth.put(getMonthName(1), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(2), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(3), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(4), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(5), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(6), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(7), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(8), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(9), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(10), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(11), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getMonthName(12), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});
                            this.totalsByMonth.put(getString(R.string.total), new HashMap<String, Double>() {{
                                put(key, 0.0);
                            }});

                        } else if (monthValues.get(key) == null) {

                            //add empty values
                            HashMap<String, Double> januaryEmpty = this.totalsByMonth.get(getMonthName(1));
                            januaryEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(1), januaryEmpty);//insert
                            HashMap<String, Double> februaryEmpty = this.totalsByMonth.get(getMonthName(2));
                            februaryEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(2), februaryEmpty);//insert
                            HashMap<String, Double> marchEmpty = this.totalsByMonth.get(getMonthName(3));
                            marchEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(3), marchEmpty);//insert
                            HashMap<String, Double> aprilEmpty = this.totalsByMonth.get(getMonthName(4));
                            aprilEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(4), aprilEmpty);//insert
                            HashMap<String, Double> mayEmpty = this.totalsByMonth.get(getMonthName(5));
                            mayEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(5), mayEmpty);//insert
                            HashMap<String, Double> juneEmpty = this.totalsByMonth.get(getMonthName(6));
                            juneEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(6), juneEmpty);//insert
                            HashMap<String, Double> julyEmpty = this.totalsByMonth.get(getMonthName(7));
                            julyEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(7), julyEmpty);//insert
                            HashMap<String, Double> augustEmpty = this.totalsByMonth.get(getMonthName(8));
                            augustEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(8), augustEmpty);//insert
                            HashMap<String, Double> septemberEmpty = this.totalsByMonth.get(getMonthName(9));
                            septemberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(9), septemberEmpty);//insert
                            HashMap<String, Double> octoberEmpty = this.totalsByMonth.get(getMonthName(10));
                            octoberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(10), octoberEmpty);//insert
                            HashMap<String, Double> novemberEmpty = this.totalsByMonth.get(getMonthName(11));
                            novemberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(11), novemberEmpty);//insert
                            HashMap<String, Double> decemberEmpty = this.totalsByMonth.get(getMonthName(12));
                            decemberEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getMonthName(12), decemberEmpty);//insert
                            HashMap<String, Double> totalEmpty = this.totalsByMonth.get(getString(R.string.total));
                            totalEmpty.put(key, 0.0);
                            this.totalsByMonth.put(getString(R.string.total), totalEmpty);//insert

                        }

                        //update values
                        HashMap<String, Double> monthlyReport = this.totalsByMonth.get(month_name);
                        // The amount is parsed again from the same string for each sum it feeds.
                        double value = monthlyReport.get(key);
                        double accValue = Double.parseDouble(amount);
                        monthlyReport.put(key, value + accValue);

                        // also
                        // income
                        double incomeValueMonth = monthlyReport.get("IN" + getString(R.string.strTotalIncome));
                        double accIncomeValueMonth = incomeValueMonth + Double.parseDouble(amount);
                        monthlyReport.put("IN" + getString(R.string.strTotalIncome), accIncomeValueMonth);

                        // final all
                        HashMap<String, Double> finalReport = this.totalsByMonth.get(getString(R.string.total));
                        double finalValue = finalReport.get(key);
                        double finalValueAcc = Double.parseDouble(amount);
                        finalReport.put(key, finalValue + finalValueAcc);

                        // also
                        // income
                        double finalIncomeReportValue = finalReport.get("IN" + getString(R.string.strTotalIncome));
                        double finalIncomeValueAcc = Double.parseDouble(amount);
                        double finalIncomeFinValue = finalIncomeReportValue + finalIncomeValueAcc;
                        finalReport.put("IN" + getString(R.string.strTotalIncome), finalIncomeFinValue);

                        // also
                        // profit
                        HashMap<String, Double> accumulateReport = this.totalsByMonth.get(month_name);
                        double incomeValueAcc = accumulateReport.get("IN" + getString(R.string.strTotalIncome));
                        double expenseValueAcc = accumulateReport.get("ZX" + getString(R.string.strTotalExpense));
                        double profit = incomeValueAcc - expenseValueAcc;
                        accumulateReport.put(getString(R.string.strProfit), profit);

                        // final
                        HashMap<String, Double> finalReportAcc = this.totalsByMonth.get(getString(R.string.total));
                        // The yearly profit gains each income amount, which offsets the expense
                        // subtractions made in the first pass.
                        double totalProfitValueAcc = finalReportAcc.get(getString(R.string.strProfit));
                        double totalAccProfitValueAcc = Double.parseDouble(amount);
                        double finalAccProfit = totalProfitValueAcc + totalAccProfitValueAcc;
                        finalReportAcc.put(getString(R.string.strProfit), finalAccProfit);

                    }

                } while (cursorIncomes.moveToNext());
            }
            cursorIncomes.close();
        }

        //retrieve currency symbol
        SharedPreferences sharedPreferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // The symbol is read again on every load, so a changed preference shows up at the next
        // year switch.
        this.currencySymbol = sharedPreferences.getString("pref_currency_symbol", "$");

        // clear views
        this.categoryNameLayout.removeAllViews();
        this.januaryLayout.removeAllViews();
        this.februaryLayout.removeAllViews();
        this.marchLayout.removeAllViews();
        this.aprilLayout.removeAllViews();
        this.mayLayout.removeAllViews();
        this.juneLayout.removeAllViews();
        this.julyLayout.removeAllViews();
        this.augustLayout.removeAllViews();
        this.septemberLayout.removeAllViews();
        this.octoberLayout.removeAllViews();
        this.novemberLayout.removeAllViews();
        this.decemberLayout.removeAllViews();
        this.totalLayout.removeAllViews();

        //add income row
        {
            // The "Income" label cell in the name column sits in line with the month header cells
            // added next.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(SpreadsheetActivityYearly.this).inflate(R.layout.activity_spreadsheet_textview1, null);
            TextView textView = view.findViewById(R.id.textView1);
            textView.setText(getString(R.string.strIncome));
            textView.setTypeface(null, Typeface.BOLD);
            textView.setBackgroundResource(R.color.backgroundColorGrey);
            this.categoryNameLayout.addView(view);
        }
        // Each column gets its header cell in the same order as the layouts, so the month names
        // sit in the first row above their values.
        addHeaderCell(getMonthName(1), this.januaryLayout);
        addHeaderCell(getMonthName(2), this.februaryLayout);
        addHeaderCell(getMonthName(3), this.marchLayout);
        addHeaderCell(getMonthName(4), this.aprilLayout);
        addHeaderCell(getMonthName(5), this.mayLayout);
        addHeaderCell(getMonthName(6), this.juneLayout);
        addHeaderCell(getMonthName(7), this.julyLayout);
        addHeaderCell(getMonthName(8), this.augustLayout);
        addHeaderCell(getMonthName(9), this.septemberLayout);
        addHeaderCell(getMonthName(10), this.octoberLayout);
        addHeaderCell(getMonthName(11), this.novemberLayout);
        addHeaderCell(getMonthName(12), this.decemberLayout);
        addHeaderCell(getString(R.string.total), this.totalLayout);

        {// sort keys and add into list views
            // The name column is built from January's keys only. Every new key is added to all
            // thirteen columns at once, so January's sorted keys give the row order of every
            // column.
            HashMap<String, Double> january = this.totalsByMonth.get(getMonthName(1));//Get Keys in sorted order
            //first income entries
            //then expense entries
            SortedSet<String> sortedKeys = new TreeSet<>(january.keySet());
            // For each key, a name cell goes into the name column and a value cell goes into
            // January, so the two stay paired row by row.
            for (String key : sortedKeys) {
                //Add category name
                {
                    // Inflating with a parent but without attaching lets the XML layout parameters
                    // apply, and addView attaches the cell afterwards.
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(SpreadsheetActivityYearly.this).inflate(R.layout.activity_spreadsheet_textview1, this.categoryNameLayout, false);
                    TextView textView = view.findViewById(R.id.textView1);
                    // The two-letter "IN" or "ZX" prefix is dropped before display.
                    String key_replaced = key.substring(2);
                    // A remaining "ZZ" at the start is also stripped, so a category name beginning
                    // with "ZZ" shows without those two letters.
                    if (key_replaced.startsWith("ZZ")) {
                        textView.setText(key_replaced.substring(2));
                    } else {
                        textView.setText(key_replaced);
                    }

                    // The expense header key ends up as "00" plus the expense label, and the cell
                    // shows the plain label without the "00".
                    if (key_replaced.equals("00" + getString(R.string.strExpense))) {
                        textView.setText(getString(R.string.strExpense));
                    }

                    // make all grey
                    if (key_replaced.equals(getString(R.string.strTotalIncome)) || key_replaced.equals(getString(R.string.strTotalExpense)) || key_replaced.equals(getString(R.string.strProfit).substring(2)) || key_replaced.equals("00" + getString(R.string.strExpense))) {
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setBackgroundResource(R.color.backgroundColorGrey);
                    } else {
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setBackgroundResource(R.color.colorWhite);
                    }

                    this.categoryNameLayout.addView(view);
                }

                //Add category entries
                {
                    // January's value cells use the textview2 layout, the same one addRows uses,
                    // so all month cells match.
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(SpreadsheetActivityYearly.this).inflate(R.layout.activity_spreadsheet_textview2, this.januaryLayout, false);
                    TextView textView = view.findViewById(R.id.textView1);
                    // Every cell first shows the symbol and the value to two decimals. The header
                    // marker and profit cells are then overwritten below.
                    textView.setText(this.currencySymbol + AppUtils.formatTwoDecimals(january.get(key)));

                    String key_replaced = key.substring(2);

                    // make all grey
                    if (key_replaced.equals(getString(R.string.strTotalIncome)) || key_replaced.equals(getString(R.string.strTotalExpense)) || key_replaced.equals("00" + getString(R.string.strExpense))) {
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setBackgroundResource(R.color.backgroundColorGrey);
                    } else {
                        textView.setTypeface(null, Typeface.NORMAL);
                        textView.setBackgroundResource(R.color.colorWhite);
                    }

                    // change profit entries color
                    if (key_replaced.equals(getString(R.string.strProfit).substring(2))) {
                        // The profit cell is always bold on grey, and its text colour depends on
                        // the sign.
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setBackgroundResource(R.color.backgroundColorGrey);
                        // A negative profit is shown in red with the minus sign placed before the
                        // currency symbol, using formatTwoDecimals of the absolute value.
                        if (january.get(key) < 0) {
                            //red
                            textView.setText("-" + this.currencySymbol + AppUtils.formatTwoDecimals(Math.abs(january.get(key))));
                            textView.setTextColor(ContextCompat.getColor(this, R.color.colorExpense));
                        } else {
                            //green
                            textView.setText(this.currencySymbol + AppUtils.formatTwoDecimals(january.get(key)));
                            textView.setTextColor(ContextCompat.getColor(this, R.color.colorIncome));
                        }
                    } else {
                        if (january.get(key) < 0) { //if no happened, lower than 0 negative value in screen representing month number
                            // A negative value marks the header row, and its magnitude is the
                            // month number. For example, -1.0 becomes getMonthName(1), the January
                            // name.
                            textView.setText(getMonthName((int) Math.abs(january.get(key))));
                        }
                    }
                    // The cell is attached in key order, which is the same row order as the name
                    // column.
                    this.januaryLayout.addView(view);
                }
            }
        }

        //february
        {
            // From February on, columns are drawn with addRows and an empty label, so only totals,
            // the header and profit rows are shaded.
            HashMap<String, Double> february = this.totalsByMonth.get(getMonthName(2));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(february.keySet());
            //first income entries
            //then expense entries
            addRows(february, sortedKeys, this.februaryLayout, "");
        }

        //march
        {
            HashMap<String, Double> march = this.totalsByMonth.get(getMonthName(3));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(march.keySet());
            //first income entries
            //then expense entries
            addRows(march, sortedKeys, this.marchLayout, "");
        }

        //april
        {
            HashMap<String, Double> april = this.totalsByMonth.get(getMonthName(4));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(april.keySet());
            //first income entries
            //then expense entries
            addRows(april, sortedKeys, this.aprilLayout, "");
        }

        //may
        {
            HashMap<String, Double> may = this.totalsByMonth.get(getMonthName(5));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(may.keySet());
            //first income entries
            //then expense entries
            addRows(may, sortedKeys, this.mayLayout, "");
        }

        //june
        {
            HashMap<String, Double> june = this.totalsByMonth.get(getMonthName(6));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(june.keySet());
            //first income entries
            //then expense entries
            addRows(june, sortedKeys, this.juneLayout, "");
        }

        //july
        {
            HashMap<String, Double> july = this.totalsByMonth.get(getMonthName(7));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(july.keySet());
            //first income entries
            //then expense entries
            addRows(july, sortedKeys, this.julyLayout, "");
        }

        //august
        {
            HashMap<String, Double> august = this.totalsByMonth.get(getMonthName(8));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(august.keySet());
            //first income entries
            //then expense entries
            addRows(august, sortedKeys, this.augustLayout, "");
        }

        //september
        {
            HashMap<String, Double> september = this.totalsByMonth.get(getMonthName(9));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(september.keySet());
            //first income entries
            //then expense entries
            addRows(september, sortedKeys, this.septemberLayout, "");
        }

        //october
        {
            HashMap<String, Double> october = this.totalsByMonth.get(getMonthName(10));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(october.keySet());
            //first income entries
            //then expense entries
            addRows(october, sortedKeys, this.octoberLayout, "");
        }

        //november
        {
            HashMap<String, Double> november = this.totalsByMonth.get(getMonthName(11));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(november.keySet());
            //first income entries
            //then expense entries
            addRows(november, sortedKeys, this.novemberLayout, "");
        }


        //december
        {
            HashMap<String, Double> december = this.totalsByMonth.get(getMonthName(12));//Get Keys in sorted order
            SortedSet<String> sortedKeys = new TreeSet<>(december.keySet());
            //first income entries
            //then expense entries
            addRows(december, sortedKeys, this.decemberLayout, "");
        }

        {
            // total
            HashMap<String, Double> total = this.totalsByMonth.get(getString(R.string.total));
            SortedSet<String> sortedKeys = new TreeSet<>(total.keySet());
            //first income entries
            //then expense entries
            addRows(total, sortedKeys, this.totalLayout, getString(R.string.total));
        }

    }

    /**
     * Draws one column's values, not names. Passing the total label as columnLabel makes every
     * cell in the column bold on grey.
     */
    public final void addRows(HashMap<String, Double> column, SortedSet<String> sortedKeys, LinearLayout layout, String columnLabel) {
        // Keys are visited in sorted order, which gives the same row order as January and the name
        // column.
        for (final String key : sortedKeys) {

            // The cell is inflated against the column layout for its layout parameters and is
            // attached at the end of the loop body.
            @SuppressLint("InflateParams") View view1 = LayoutInflater.from(SpreadsheetActivityYearly.this).inflate(R.layout.activity_spreadsheet_textview2, layout, false);
            TextView textView = view1.findViewById(R.id.textView1);

            // Stripping the two-character prefix gives the label that is compared with the total
            // and header labels.
            String key_replaced = key.substring(2);

            // This default text is replaced below for profit cells and for the negative header
            // marker.
            textView.setText(this.currencySymbol + AppUtils.formatTwoDecimals(column.get(key)));

            // make all grey
            if (key_replaced.equals(getString(R.string.strTotalIncome)) || key_replaced.equals(getString(R.string.strTotalExpense)) || key_replaced.equals("00" + getString(R.string.strExpense)) || columnLabel.equals(getString(R.string.total))) {
                textView.setTypeface(null, Typeface.BOLD);
                textView.setBackgroundResource(R.color.backgroundColorGrey);
            } else {
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setBackgroundResource(R.color.colorWhite);
            }


            // color profit cells
            if (key_replaced.equals(getString(R.string.strProfit).substring(2))) {
                textView.setTypeface(null, Typeface.BOLD);
                textView.setBackgroundResource(R.color.backgroundColorGrey);
                // A negative profit is shown in red as "-", then the currency symbol, then formatTwoDecimals of
                // its absolute value. Zero or more is shown in green without a sign.
                if (column.get(key) < 0) {
                    //red
                    textView.setText("-" + this.currencySymbol + AppUtils.formatTwoDecimals(Math.abs(column.get(key))));
                    textView.setTextColor(ContextCompat.getColor(this, R.color.colorExpense));
                } else {
                    //green
                    textView.setText(this.currencySymbol + AppUtils.formatTwoDecimals(column.get(key)));
                    textView.setTextColor(ContextCompat.getColor(this, R.color.colorIncome));
                }
            } else {
                if (column.get(key) < 0) { //if no happened, lower than 0 negative value in screen representing month number
                    // The magnitude of the marker selects the month. For example, -3.0 gives
                    // getMonthName(3), March.
                    textView.setText(getMonthName((int) Math.abs(column.get(key))));
                    // For the total column's marker, getMonthName(13) would roll into the next
                    // January, so the text is replaced with the strTotal label.
                    if (column.get(key) == -13) {
                        textView.setText(getString(R.string.strTotal));
                    }
                }
            }
            // Each cell is appended under the column's header cell, in key order.
            layout.addView(view1);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The year text is shifted before loadReport runs, because loadReport reads the shown
            // year from that text. For example, "2024" becomes "2025".
            case R.id.imageViewNextYear: {
                this.yearText.setText(shiftYear(this.yearText.getText().toString(), +1));
                loadReport();
                break;
            }
            // The previous-year arrow does the same with -1. For example, "2024" becomes "2023",
            // and all columns are rebuilt for that year.
            case R.id.imageViewPreviousYear: {
                this.yearText.setText(shiftYear(this.yearText.getText().toString(), -1));
                loadReport();
                break;
            }

        }

    }

    //endregion
}
