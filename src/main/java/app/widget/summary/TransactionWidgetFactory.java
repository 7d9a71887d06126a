/*
 * Supplies the rows of a home-screen list widget that shows a company's incomes and expenses.
 * loadTransactions reads the company id and time period saved for this widget, then queries
 * incomes and then expenses. It joins each row with its category and its client or provider name,
 * keeps the rows inside the period, and stores them in a TreeMap in reverse key order. It then
 * copies the keys into transactionKeys, which getCount and getViewAt index by position. onCreate
 * and onDataSetChanged both reload everything, so the list changes only after one of them runs.
 */
package app.widget.summary;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import app.common.SqlUtils;
import app.database.DbHelper;
import app.model.ExpenseEntry;
import app.util.AppUtils;

import com.ixlevik.businessmanager.R;
import com.ixlevik.businessmanager.widget.ActionReceiver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;

public class TransactionWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public Context context;
    /**
     * Snapshot of the keys of sortedEntries in map order; a row's position is its index here, and
     * the list is replaced only at the end of loadTransactions.
     */
    public ArrayList<String> transactionKeys = new ArrayList<>();
    /**
     * Uses the reverse of natural String order, so the greatest key comes first in the list.
     */
    public TreeMap<String, ExpenseEntry> sortedEntries = new TreeMap<>(Collections.reverseOrder());
    public int appWidgetId;
    public DbHelper dbHelper;
    public String companyId;
    // 0 = all, 1 = today, 2 = current month, 3 = current year
    public int timePeriod;

    public final void loadTransactions() {
        // Preference keys are prefixed with the widget id, so each placed widget keeps its own
        // company and period; without saved values the company is "1" and the period is 0, which
        // means all.
        companyId = AppUtils.getStringPref(context, appWidgetId + "pref_widget_company_id", "1");
        timePeriod = AppUtils.getIntPref(context, appWidgetId + "pref_widget_time_period", 0);

        // Each load starts a new map, so entries deleted from the database or outside a newly
        // chosen period do not stay.
        sortedEntries = new TreeMap<>(Collections.reverseOrder());

        Cursor incomeCursor = dbHelper.getIncomesByCompany(companyId);
        if(incomeCursor!=null && incomeCursor.moveToFirst()){
            do{
                String dbDate = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Date"));
                // If the stored date does not parse, entryDate stays at the current time, so the
                // row passes the today, month and year filters.
                Date entryDate = new Date();
                try {
                    entryDate = AppUtils.isoDateFormat().parse(dbDate);
                    System.out.println(dbDate);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                String id = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Column_ID"));
                String categoryId = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Category_ID"));
                String clientId = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Client_ID"));
                String amount = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Amount"));
                String date = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Date"));
                String paymentType = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Payment_Type"));
                String notes = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Details"));
                String imagePath = incomeCursor.getString(incomeCursor.getColumnIndex("Income_Image_Path"));

                // If the category query returns several rows, the last row's name and icon are
                // kept; if it returns none, both stay empty strings.
                Cursor cursorCategory = dbHelper.getIncomeCategoryById(categoryId);
                String catName = "", catIconName = "";
                if(cursorCategory!=null && cursorCategory.moveToFirst()){
                    do{
                        catName = cursorCategory.getString(cursorCategory.getColumnIndex("Income_Category_Name"));
                        catIconName = cursorCategory.getString(cursorCategory.getColumnIndex("Income_Category_Icon_Name"));
                    } while(cursorCategory.moveToNext());
                }
                if(cursorCategory!=null) cursorCategory.close();

                String clientName = dbHelper.getClientName(clientId);
                // The entry is built before the period check, so rows that are filtered out still
                // get all their lookups.
                ExpenseEntry incomeEntry = new ExpenseEntry(id, categoryId, catName, catIconName, clientId, clientName, amount, date, paymentType, notes, "INCOME", imagePath);

                Calendar calEntry = Calendar.getInstance();
                Calendar calNow = Calendar.getInstance();
                calEntry.setTime(entryDate);

                calNow.setTime(new Date());

                // Period filter: 0 keeps every row, 1 keeps rows dated today, 2 keeps rows in the
                // current month of the current year, and 3 keeps rows in the current year; any
                // other value keeps none. Example: with period 2, a row from this month last year
                // fails the YEAR check.
                if(timePeriod==0){
                    // The key is built from the row's date, its id and "I"; an entry whose key
                    // equals an earlier one replaces it in the map.
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "I"), incomeEntry);
                } else if(timePeriod==1 && DateUtils.isToday(entryDate.getTime())){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "I"), incomeEntry);
                } else if(timePeriod==2 && calEntry.get(Calendar.YEAR)==calNow.get(Calendar.YEAR) && calEntry.get(Calendar.MONTH)==calNow.get(Calendar.MONTH)){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "I"), incomeEntry);
                } else if(timePeriod==3 && calEntry.get(Calendar.YEAR)==calNow.get(Calendar.YEAR)){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "I"), incomeEntry);
                }
            } while(incomeCursor.moveToNext());
        }
        if(incomeCursor!=null) incomeCursor.close();

        // Expenses go through the same steps as incomes, keyed with "E" and typed "EXPENSE", so
        // both kinds share one sorted map.
        Cursor expenseCursor = dbHelper.getExpensesByCompany(companyId);
        if(expenseCursor!=null && expenseCursor.moveToFirst()){
            do{
                String dbDate = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Date"));
                Date entryDate = new Date();
                try {
                    entryDate = AppUtils.isoDateFormat().parse(dbDate);
                    System.out.println(dbDate);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                String id = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Column_ID"));
                String categoryId = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Category_ID"));
                String providerId = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Provider_ID"));
                String amount = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Amount"));
                String date = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Date"));
                String paymentType = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Payment_Type"));
                String notes = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Details"));
                String imagePath = expenseCursor.getString(expenseCursor.getColumnIndex("Expense_Image_Path"));

                // Same per-row lookups as for incomes; the provider's name comes from the provider
                // table.
                Cursor cursorCategory = dbHelper.getExpenseCategoryById(categoryId);
                String catName = "", catIconName = "";
                if(cursorCategory!=null && cursorCategory.moveToFirst()){
                    do{
                        catName = cursorCategory.getString(cursorCategory.getColumnIndex("Expense_Category_Name"));
                        catIconName = cursorCategory.getString(cursorCategory.getColumnIndex("Expense_Category_Icon_Name"));
                    } while(cursorCategory.moveToNext());
                }
                if(cursorCategory!=null) cursorCategory.close();

                String providerName = dbHelper.getProviderName(providerId);
                ExpenseEntry expenseEntry = new ExpenseEntry(id, categoryId, catName, catIconName, providerId, providerName, amount, date, paymentType, notes, "EXPENSE", imagePath);

                Calendar calEntry = Calendar.getInstance();
                Calendar calNow = Calendar.getInstance();
                calEntry.setTime(entryDate);

                calNow.setTime(new Date());

                if(timePeriod==0){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "E"), expenseEntry);
                } else if(timePeriod==1 && DateUtils.isToday(entryDate.getTime())){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "E"), expenseEntry);
                } else if(timePeriod==2 && calEntry.get(Calendar.YEAR)==calNow.get(Calendar.YEAR) && calEntry.get(Calendar.MONTH)==calNow.get(Calendar.MONTH)){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "E"), expenseEntry);
                } else if(timePeriod==3 && calEntry.get(Calendar.YEAR)==calNow.get(Calendar.YEAR)){
                    sortedEntries.put(SqlUtils.buildKey(new StringBuilder(), dbDate, id, "E"), expenseEntry);
                }
            } while(expenseCursor.moveToNext());
        }
        if(expenseCursor!=null) expenseCursor.close();
        // Built after both cursors are read, so the positions cover incomes and expenses merged in
        // key order.
        transactionKeys = new ArrayList<>(sortedEntries.keySet());
    }

    /**
     * Only records the widget id and opens the database helper; data is first loaded in onCreate.
     * A missing id extra gives INVALID_APPWIDGET_ID, which is then used as the preference key
     * prefix.
     */
    public TransactionWidgetFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        Log.d("AppWidgetId", String.valueOf(appWidgetId));
        dbHelper = new DbHelper(context);
    }

    @Override
    public int getCount() {
        return transactionKeys.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which matches hasStableIds returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // getItemId gives the position, which a row keeps only until the data changes.
        return false;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout, widget_layout_new_list_items.
        return 1;
    }

    @Override
    public void onCreate() {
        loadTransactions();
    }

    @Override
    public void onDataSetChanged() {
        loadTransactions();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Builds the row for a position from the key snapshot. The currency symbol is set first,
        // so a key with no entry still returns a row that shows only the symbol.
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_layout_new_list_items);
        row.setTextViewText(R.id.textViewRupee, AppUtils.getStringPref(context, "pref_currency_symbol", "$"));

        String key = transactionKeys.get(position);
        ExpenseEntry entry = sortedEntries.get(key);
        if(entry!=null){
            row.setInt(R.id.imageViewIcon, "setColorFilter", ContextCompat.getColor(context, R.color.colorWhite));
            // The circle's tint comes from the category icon name through
            // AppUtils.getCategoryColor.
            row.setInt(R.id.imageViewCircle, "setColorFilter", Color.parseColor(AppUtils.getCategoryColor(entry.iconName)));
            row.setTextViewText(R.id.textViewDate, AppUtils.fromIsoDate(entry.date));
            row.setTextViewText(R.id.textViewCatName, entry.categoryName);
            row.setTextViewText(R.id.textViewNotes, entry.notes);
            // The amount is stored as a string; it is parsed to a double and shown with two
            // decimals.
            row.setTextViewText(R.id.textViewAmount, AppUtils.formatTwoDecimals(Double.parseDouble(entry.amount)));
            row.setInt(R.id.imageViewIcon, "setImageResource", AppUtils.getDrawableId(context, entry.iconName));
            int color;
            // Any type other than "INCOME" gets the expense color, for both the currency symbol
            // and the amount.
            if(entry.type.equals("INCOME"))
                color = ContextCompat.getColor(context, R.color.colorIncome);
            else
                color = ContextCompat.getColor(context, R.color.colorExpense);
            row.setTextColor(R.id.textViewRupee, color);
            row.setTextColor(R.id.textViewAmount, color);

            // These extras are merged into the list's pending intent template, so a tap sends the
            // type, company and transaction id to ActionReceiver with the action open_task.
            Intent eventIntent = new Intent(context, ActionReceiver.class);
            eventIntent.putExtra("TRANSACTION_TYPE", entry.type);
            eventIntent.putExtra("COMPANY_ID", companyId);
            eventIntent.putExtra("TRANSACTION_ID", entry.id);
            eventIntent.setAction("open_task");

            row.setOnClickFillInIntent(R.id.layMain, eventIntent);
        }

        return row;
    }
}
