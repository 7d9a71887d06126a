package com.ixlevik.businessmanager;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.core.ChartsLoadCallback;
import app.core.ChartsShowAction;
import app.adapter.ChartListAdapter;
import app.database.DbHelper;
import app.model.TransactionRecord;

import app.util.AppUtils;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Monthly income and expense summary for one company. It shows two pie graphs of category totals
 * and a list of the month's transactions, all rebuilt whenever the shown month or year changes or
 * the screen resumes.
 */
public class ChartsActivity extends AppCompatActivity implements View.OnClickListener {
    public PieGraph incomePieGraph, expensePieGraph;
    public ProgressBar progressBar;
    public ExpandableListView listView;
    public ArrayList<TransactionRecord> transactions = new ArrayList<>();
    public String companyId;
    public DbHelper database;
    public TextView yearText, monthText, incomeTransactionsText, expenseTransactionsText,
            incomeAmountText, expenseAmountText, balanceAmountText, noTransactionsText;
    /**
     * The names and amounts lists are parallel: index i of a names list belongs with index i of
     * its amounts list, so every change must keep both in step.
     */
    public ArrayList<String> incomeCategoryNames = new ArrayList<>(), expenseCategoryNames =
            new ArrayList<>();
    public ArrayList<Float> incomeCategoryAmounts = new ArrayList<>(),
            expenseCategoryAmounts = new ArrayList<>();
    /**
     * Counts of transactions in the selected month. They are zeroed at the start of each load and
     * raised only by addToCategoryTotals.
     */
    public int incomeCount = 0, expenseCount = 0;

    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_charts);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.strGraphs));

        //Get the values send by the previous activity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // companyId stays null when the intent carries no extras, and it is passed straight to
            // the database queries.
            companyId = extras.getString("COMPANY_ID");
        }

        //Initiate objects and layout views
        database = new DbHelper(this);
        noTransactionsText = findViewById(R.id.textViewNoTransactionsFound);
        noTransactionsText.setText(getString(R.string.lblNoTransFound));
        incomeAmountText = findViewById(R.id.textViewIncomeAmount);
        expenseAmountText = findViewById(R.id.textViewExpenseAmount);
        balanceAmountText = findViewById(R.id.textViewBalanceAmount);
        progressBar = findViewById(R.id.progressBar1);
        listView = findViewById(R.id.expandableListView1);
        incomePieGraph = findViewById(R.id.pieGraphIncome);
        expensePieGraph = findViewById(R.id.pieGraphExpense);
        yearText = findViewById(R.id.textViewYearText);
        monthText = findViewById(R.id.textViewMonthText);

        // Apply click listeners
        ImageView nextMonthImage = findViewById(R.id.imageViewNextMonth);
        ImageView previousMonthImage = findViewById(R.id.imageViewPreviousMonth);
        ImageView nextYearImage = findViewById(R.id.imageViewNextYear);
        ImageView previousYearImage = findViewById(R.id.imageViewPreviousYear);
        nextMonthImage.setOnClickListener(this);
        previousMonthImage.setOnClickListener(this);
        nextYearImage.setOnClickListener(this);
        previousYearImage.setOnClickListener(this);

        // Style images
        nextMonthImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        previousMonthImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        nextYearImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));
        previousYearImage.setColorFilter(ContextCompat.getColor(this, R.color.textColorSemiDark));

        // Display current year and month
        yearText.setText(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
        // shiftMonth parses this text back with the same pattern and the AppUtils.getSelectedLocale(this) locale, so both
        // places must agree or month navigation stops parsing.
        monthText.setText(new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this)).format(Calendar.getInstance().getTime()));

        //Set top header view inside the listView
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_charts_header, listView, false);
        // Passing false as isSelectable keeps the header from being selected like a list row.
        listView.addHeaderView(headerView, null, false);

        //Point pieGraph objects again after setting header
        incomePieGraph = headerView.findViewById(R.id.pieGraphIncome);
        expensePieGraph = headerView.findViewById(R.id.pieGraphExpense);

        // Convert 15 dp to pixels.
        float px = getResources().getDisplayMetrics().density * 15.0F;

        // Resize the pieGraphIncome and pieGraphExpense
        incomePieGraph.setThickness((int) px);
        expensePieGraph.setThickness((int) px);

        incomeTransactionsText = headerView.findViewById(R.id.textViewIncomeTransactions);
        expenseTransactionsText = headerView.findViewById(R.id.textViewExpenseTransactions);

        // Load ads only if they are enabled and the app is not pro version
        if (AppUtils.isNetworkConnected(this) && getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                .getString("pref_pro_app_purchased", "").equals("")) {
            // Show adview banner
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new ChartsShowAction(this));

            // Opens that read 0, 1 or 2 only count up. The open that reads 3 or more loads the
            // interstitial and starts the count over, so starting from 0 it loads on every fourth
            // open.
            if (getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt("pref_ads_main_activity", 0) >= 3) {
                // Reset counter
                AppUtils.putIntPref(this, "pref_ads_main_activity", 0);

                // Load interstitial ad
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), interstitialRequest, new ChartsLoadCallback(this));
            }
            else {
                // Increment counter
                AppUtils.putIntPref(this, "pref_ads_main_activity", getSharedPreferences("sharedpreferences", MODE_PRIVATE).getInt("pref_ads_main_activity", 0) + 1);
            }
        }
    }

    /**
     * Moves a month name by numberOfMonths and returns only the month, so it wraps without
     * touching the year: "December" plus 1 gives "January" while yearText stays as it was. Returns
     * an empty string when textMonth does not parse.
     */
    public final String shiftMonth(String textMonth, int numberOfMonths) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MMMM", AppUtils.getSelectedLocale(this));
            Date monthDate = format.parse(textMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(monthDate);
            calendar.add(Calendar.MONTH, numberOfMonths);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds numberOfYears to the year text and formats it back with the "yyyy" pattern. Returns an
     * empty string when the text does not parse.
     */
    public final String shiftYear(String textYear, int numberOfYears) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            Date yearDate = format.parse(textYear);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(yearDate);
            calendar.add(Calendar.YEAR, numberOfYears);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the month name of a stored date in the same locale as monthText, or an empty string
     * when AppUtils.isoDateFormat() cannot parse it.
     */
    public final String getMonthName(String date) {
        String monthName = "";
        try {
            Date parsedDate = AppUtils.isoDateFormat().parse(date);
            monthName = new SimpleDateFormat("MMMM",
                    AppUtils.getSelectedLocale(this)).format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthName;
    }

    /**
     * Returns the year of a stored date. When parsing fails the calendar keeps the current time,
     * so the current year comes back.
     */
    public final String getYearName(String date) {
        Calendar calendar = Calendar.getInstance();
        Date parsedDate;
        try {
            parsedDate = AppUtils.isoDateFormat().parse(date);
            calendar.setTimeInMillis(parsedDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(calendar.get(Calendar.YEAR));
    }


    //Add income/expense details to the transactions list
    public final void loadTransactions() {
        // Clear previous list
        transactions = new ArrayList<>();

        // Every call rebuilds from scratch: lists are replaced and counts zeroed, so repeated
        // calls from onResume and onClick never add onto the previous month's figures.
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);//Hide the listView
        noTransactionsText.setVisibility(View.GONE);

        // Clear previous category info
        incomeCategoryNames = new ArrayList<>();
        incomeCategoryAmounts = new ArrayList<>();

        expenseCategoryNames = new ArrayList<>();
        expenseCategoryAmounts = new ArrayList<>();

        // Clear count
        incomeCount = 0;
        expenseCount = 0;

        //Get income details from database
        Cursor incomeCursor = database.getIncomesByCompany(companyId);
        if (incomeCursor != null) {
            // moveToFirst returns false on an empty cursor, so with no rows the loop body never
            // runs.
            if (incomeCursor.moveToFirst()) {
                do {
                    // Keep only the transactions of the selected month and year
                    String incomeDate = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Date"));
                    String transactionMonth = getMonthName(incomeDate);
                    String transactionYear = getYearName(incomeDate);
                    if (monthText.getText().toString().contains(transactionMonth)
                            && transactionYear.contains(yearText.getText().toString())) {
                        String incomeID = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Column_ID"));
                        String incomeCategoryId = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Category_ID"));
                        String incomeClientId = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Client_ID"));
                        String incomeAmount = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Amount"));
                        String incomeCurrentDate = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Date"));
                        String incomePaymentType = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Payment_Type"));
                        String incomeDescription = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Details"));
                        String incomeImagePath = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Image_Path"));

                        // Get category details
                        String categoryName = "";
                        String categoryIconName = "";
                        // If several rows come back, the last one wins. With none, the name and
                        // icon stay blank, and all such transactions share one blank category in
                        // the totals.
                        Cursor categoryCursor = database.getIncomeCategoryById(incomeCategoryId);
                        if (categoryCursor != null) {
                            if (categoryCursor.moveToFirst()) {
                                do {
                                    categoryName = categoryCursor.getString(categoryCursor.getColumnIndex(
                                            "Income_Category_Name"));
                                    categoryIconName = categoryCursor.getString(categoryCursor.getColumnIndex(
                                            "Income_Category_Icon_Name"));
                                } while (categoryCursor.moveToNext());
                            }
                            categoryCursor.close();
                        }

                        // Get client details
                        String clientName = database.getClientName(incomeClientId);
                        transactions.add(new TransactionRecord(incomeID, incomeCategoryId, categoryName,
                                categoryIconName, incomeClientId, clientName, incomeAmount, incomeCurrentDate,
                                incomePaymentType, incomeDescription, incomeImagePath, true));


                        // A second record with the same values feeds the category sums, while the
                        // list keeps the first.
                        addToCategoryTotals(new TransactionRecord(incomeID, incomeCategoryId, categoryName,
                                categoryIconName, incomeClientId, clientName, incomeAmount, incomeCurrentDate,
                                incomePaymentType, incomeDescription, incomeImagePath, true));
                    }
                } while (incomeCursor.moveToNext());
            }
            incomeCursor.close();
        }

        //Get expense details from database
        Cursor expenseCursor = database.getExpensesByCompany(companyId);
        if (expenseCursor != null) {
            if (expenseCursor.moveToFirst()) {
                do {
                    // Keep only the transactions of the selected month and year
                    String expenseDate = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Date"));
                    String transactionMonth = getMonthName(expenseDate);
                    String transactionYear = getYearName(expenseDate);
                    if (monthText.getText().toString().contains(transactionMonth)
                            && transactionYear.contains(yearText.getText().toString())) {
                        String expenseID = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Column_ID"));
                        String expenseCategory = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Category_ID"));
                        String expenseProviderId = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Provider_ID"));
                        String expenseAmount = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Amount"));
                        String expenseCurrentDate = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Date"));
                        String expensePaymentType = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Payment_Type"));
                        String expenseDescription = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Details"));
                        String expenseImagePath = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Image_Path"));

                        // Get category details
                        String categoryName = "";
                        String categoryIconName = "";
                        Cursor categoryCursor = database.getExpenseCategoryById(expenseCategory);
                        if (categoryCursor != null) {
                            if (categoryCursor.moveToFirst()) {
                                do {
                                    categoryName = categoryCursor.getString(categoryCursor.getColumnIndex(
                                            "Expense_Category_Name"));
                                    categoryIconName = categoryCursor.getString(categoryCursor.getColumnIndex(
                                            "Expense_Category_Icon_Name"));
                                } while (categoryCursor.moveToNext());
                            }
                            categoryCursor.close();
                        }

                        // Get provider details
                        String providerName = database.getProviderName(expenseProviderId);
                        transactions.add(new TransactionRecord(expenseID, expenseCategory, categoryName, categoryIconName,
                                expenseProviderId, providerName, expenseAmount, expenseCurrentDate, expensePaymentType,
                                expenseDescription, expenseImagePath, false));

                        addToCategoryTotals(new TransactionRecord(expenseID, expenseCategory, categoryName, categoryIconName, expenseProviderId,
                                providerName, expenseAmount, expenseCurrentDate, expensePaymentType, expenseDescription,
                                expenseImagePath, false));


                    }
                } while (expenseCursor.moveToNext());
            }
            expenseCursor.close();
        }

        //Get total income and expense amount
        double totalIncomeAmount = 0;
        double totalExpenseAmount = 0;

        // Overall totals are summed in double from the amount strings. Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        for (TransactionRecord transaction : transactions) {
            String amount = transaction.amount;

            if (transaction.isIncome) {
                totalIncomeAmount += Double.parseDouble(amount);
            } else {
                totalExpenseAmount += Double.parseDouble(amount);
            }
        }
        //Extract all income and expense category names and amounts from income and expense list.
        //and populate them in the Pie Graph of income and expense.

        //An adapter which determine what data goes into every cell in the listView.
        ChartListAdapter adapter = new ChartListAdapter(this, transactions);

        //Attach the adapter to the list
        listView.setAdapter(adapter);

        //First delete all previous slices from the graphs and refresh then add one by one.
        incomePieGraph.removeSlices();
        expensePieGraph.removeSlices();

        //Cached the current lists
        ArrayList<String> cachedCategoryNames = new ArrayList<>(incomeCategoryNames),
                cachedCategoryNamesExpense = new ArrayList<>(expenseCategoryNames);
        // The sorted copies give the slice order. The original amounts list stays unsorted so each
        // amount can still be matched to its name by position.
        ArrayList<Float> cacheAmounts = new ArrayList<>(incomeCategoryAmounts), cacheAmountsExpense = new ArrayList<>(expenseCategoryAmounts);

        //Sort all the lists (ascending order)
        Collections.sort(cacheAmounts);
        Collections.sort(cacheAmountsExpense);

        //Re-initialize with empty category names
        incomeCategoryNames = new ArrayList<>();
        expenseCategoryNames = new ArrayList<>();

        //Reorder income category names and values.
        for (Float cachedAmount : cacheAmounts) {
            float amount = cachedAmount;
            // indexOf searches the remaining unsorted amounts. With equal amounts it picks the
            // first, which still pairs a name with that same value.
            int index = incomeCategoryAmounts.indexOf(amount);

            //Take the index of category name, remove from the arraylist and add it to the incomeCategoryNames
            incomeCategoryAmounts.remove(index);
            incomeCategoryNames.add(cachedCategoryNames.get(index));
            cachedCategoryNames.remove(index);
        }
        //Reorder expense category names and values.
        for (Float cachedAmount : cacheAmountsExpense) {
            float amount = cachedAmount;
            int index = expenseCategoryAmounts.indexOf(amount);

            //Take the index of category name, remove from the arraylist and add it to the expenseCategoryNames
            expenseCategoryAmounts.remove(index);
            expenseCategoryNames.add(cachedCategoryNamesExpense.get(index));
            cachedCategoryNamesExpense.remove(index);
        }
        //Now assign the sorted cache list to the income and expense amount.
        incomeCategoryAmounts = new ArrayList<>(cacheAmounts);
        expenseCategoryAmounts = new ArrayList<>(cacheAmountsExpense);
        // Set total number of transactions
        incomeTransactionsText.setText(incomeCount + " " + getString(R.string.lblTransFound));
        // These counts are replaced just below by the no-transactions label when a side has no
        // categories.
        expenseTransactionsText.setText(expenseCount + " " + getString(R.string.lblTransFound));
        //Check if the income and expense has no categories then set a placeholder slice in the pie graph.
        if (incomeCategoryNames.size() == 0) {
            // A single grey slice with weight 100 fills the ring, so an empty month still shows a
            // full circle.
            PieSlice slice = new PieSlice();
            slice.setColor(ContextCompat.getColor(this, R.color.backgroundColorGrey));
            slice.setValue(100.0F);
            incomePieGraph.addSlice(slice);
            incomePieGraph.postInvalidate();
            incomeTransactionsText.setText(getString(R.string.lblNoTransFound));
        }
        if (expenseCategoryNames.size() == 0) {
            PieSlice slice = new PieSlice();
            slice.setColor(ContextCompat.getColor(this, R.color.backgroundColorGrey));
            slice.setValue(100.0F);
            expensePieGraph.addSlice(slice);
            expensePieGraph.postInvalidate();
            expenseTransactionsText.setText(getString(R.string.lblNoTransFound));
        }

        //Populate income then expense pie graph one by one by increasing value.
        for (int i = 0; i < incomeCategoryNames.size(); i++) {
            PieSlice slice = new PieSlice();
            // Color.parseColor throws IllegalArgumentException unless getCategoryColor returns a color string
            // it accepts.
            slice.setColor(Color.parseColor(AppUtils.getCategoryColor(incomeCategoryNames.get(i))));
            // Slices go in ascending order of amount. These amounts are float sums, so they can
            // differ slightly from the double totals shown as text.
            slice.setValue(incomeCategoryAmounts.get(i));
            incomePieGraph.addSlice(slice);
            incomePieGraph.postInvalidate();
        }
        for (int i = 0; i < expenseCategoryNames.size(); i++) {
            PieSlice slice = new PieSlice();
            slice.setColor(Color.parseColor(AppUtils.getCategoryColor(expenseCategoryNames.get(i))));
            slice.setValue(expenseCategoryAmounts.get(i));
            expensePieGraph.addSlice(slice);
            expensePieGraph.postInvalidate();
        }
        //Now hide the progressBar and show the listView
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        //Hide the listView and display text if transactions is empty.
        //Otherwise listView will be shown.
        if (transactions.size() == 0) {
            listView.setVisibility(View.GONE);
            noTransactionsText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noTransactionsText.setVisibility(View.GONE);
        }

        //Show total income, expense and balance.
        SharedPreferences preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
        // Falls back to "$" when no currency symbol has been saved.
        String currencySymbol = preferences.getString("pref_currency_symbol", "$");

        incomeAmountText.setText(currencySymbol + "" + AppUtils.formatTwoDecimals(totalIncomeAmount));
        expenseAmountText.setText(currencySymbol + "" + AppUtils.formatTwoDecimals(totalExpenseAmount));

        double balanceAmount = totalIncomeAmount - totalExpenseAmount;
        // The minus sign goes before the symbol: income 50 and expense 62.5 give a balance of
        // -12.5, shown as "-$" followed by AppUtils.formatTwoDecimals(12.5).
        if (balanceAmount < 0) {
            balanceAmountText.setText("-" + currencySymbol + AppUtils.formatTwoDecimals(Math.abs(balanceAmount)));
        } else {
            balanceAmountText.setText(currencySymbol + "" + AppUtils.formatTwoDecimals(Math.abs(balanceAmount)));
        }

    }

    // Call this only to add a transaction to the category totals, not the overall totals
    public final void addToCategoryTotals(TransactionRecord transaction) {
        // Increment number
        if (transaction.isIncome) {
            // Every transaction passed in is counted, whether or not its category is new.
            incomeCount++;
        } else {
            expenseCount++;
        }

        //If the incomes has same category more than one time then sum the amounts.
        ArrayList<String> categoryList = transaction.isIncome ? incomeCategoryNames :
                expenseCategoryNames;
        ArrayList<Float> categoryTotals = transaction.isIncome ? incomeCategoryAmounts :
                expenseCategoryAmounts;
        // Categories are keyed by icon name, which also gives the slice its colour, so categories
        // sharing an icon are summed together. Example: 10 then 5 leaves one entry, 15.0.
        if (categoryList.contains(transaction.iconName)) {
            int index = categoryList.indexOf(transaction.iconName);
            Float amount = categoryTotals.get(index);
            // Float.parseFloat throws NumberFormatException when the amount text is not a number.
            amount += Float.parseFloat(transaction.amount);
            categoryTotals.set(index, amount);
        }
        //if category is new then add it to the list
        else {
            // Name and total are appended together so both lists keep the same index for this
            // category.
            categoryList.add(transaction.iconName);
            categoryTotals.add(Float.parseFloat(transaction.amount));
        }
    }

    //Handle the onClick of toolbar item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes this screen and returns to the previous one in the back stack.
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Month and year move independently, so stepping past December wraps the month without
        // changing the year.
        switch (v.getId()) {
            case R.id.imageViewNextYear:
                yearText.setText(shiftYear(yearText.getText().toString(), 1));
                break;

            case R.id.imageViewNextMonth:
                monthText.setText(shiftMonth(monthText.getText().toString(), 1));
                break;

            case R.id.imageViewPreviousYear:
                yearText.setText(shiftYear(yearText.getText().toString(), -1));
                break;

            case R.id.imageViewPreviousMonth:
                monthText.setText(shiftMonth(monthText.getText().toString(), -1));
                break;

            default:
                // Clicks from other views return early and skip the reload.
                return;
        }

        // Reload transactions
        loadTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up transactions added or changed while this screen was
        // hidden.
        loadTransactions();
    }
}
