/*
 * Builds an expandable list of transactions grouped by category name, with income and expense
 * totals per group. The constructor does all the work once: a first pass creates or updates one
 * CategoryTotals per distinct name, keeping sums as strings, and a second pass gathers each
 * group's records into a LinkedHashMap keyed by those objects. getGroupView and getChildView then
 * read groups by position and look up children through the map, formatting amounts with the
 * currency symbol read at construction. Nothing rebuilds these structures, so changed data needs a
 * new adapter.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.model.CategoryTotals;
import app.model.TransactionRecord;
import app.util.AppUtils;


import com.ixlevik.businessmanager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Groups transactions by category name into an expandable list. Each header shows income and
 * expense totals for that name. Its children are that name's records in input order.
 */
public class ChartListAdapter extends BaseExpandableListAdapter
{

    private Context context;
    /**
     * Read once from shared preferences; empty when no symbol was saved, so amounts then show
     * bare.
     */
    private String currencySymbol;
    private ArrayList<CategoryTotals> groups;
    /**
     * Keys are the exact CategoryTotals objects held in groups; insertion order follows groups.
     */
    private LinkedHashMap<CategoryTotals, ArrayList<TransactionRecord>> childrenByGroup;

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Equals the number of records sharing the group's name, as collected in the second
        // constructor pass.
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, and hasStableIds reports false since they are not tied to the
        // data.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Each group CategoryTotals is used as an accumulator of the income and expense totals that
     * getGroupView reads back, with the icon name that gives the header its icon and colour.
     */
    public ChartListAdapter(Context context,ArrayList<TransactionRecord> transactions)
    {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        currencySymbol = sharedPreferences.getString("pref_currency_symbol", "");
        childrenByGroup = new LinkedHashMap<>();
        // Kept parallel to groups: index i names groups.get(i), so indexOf finds the group to
        // update. Lookups are linear, making the pass quadratic in the number of distinct names.
        ArrayList<String> groupNames = new ArrayList<>();
        groups = new ArrayList<>();

        for (int i = 0; i < transactions.size(); i++) {

            TransactionRecord record = transactions.get(i);
            if (!groupNames.contains(record.categoryName)) {
                groupNames.add(record.categoryName);
                // The first record for a name fills one total with its amount string and the other
                // with "0".
                if (record.isIncome)
                    groups.add(new CategoryTotals(record.categoryName, record.iconName, record.amount, "0", record.iconName));
                else
                    groups.add(new CategoryTotals(record.categoryName, record.iconName, "0", record.amount, record.iconName));
            } else {
                int grpPos = groupNames.indexOf(record.categoryName);
                if (record.isIncome) {
                    // Sums are kept as strings: an income total "10" plus an amount "2.5" becomes
                    // "12.5". An amount Double.parseDouble cannot read throws
                    // NumberFormatException out of the constructor.
                    double existingAmt = Double.parseDouble(groups.get(grpPos).incomeTotal);
                    String amt = String.valueOf(existingAmt + Double.parseDouble(record.amount));
                    // Each update replaces the object with a new CategoryTotals whose icon name
                    // comes from this record, so the header shows the icon of the last record for
                    // that name.
                    groups.set(grpPos, new CategoryTotals(record.categoryName, record.iconName, amt, groups.get(grpPos).expenseTotal, record.iconName));
                } else {
                    double existingAmt = Double.parseDouble(groups.get(grpPos).expenseTotal);
                    String amt = String.valueOf(existingAmt + Double.parseDouble(record.amount));
                    groups.set(grpPos, new CategoryTotals(record.categoryName, record.iconName, groups.get(grpPos).incomeTotal, amt, record.iconName));
                }
            }
        }

        // Collects children in input order; this scans all transactions once per group.
        for (CategoryTotals group:groups) {

            ArrayList<TransactionRecord> childList = new ArrayList<>();
            for (int j = 0; j < transactions.size(); j++) {

                TransactionRecord childRecord = transactions.get(j);
                if (group.categoryName.equals(childRecord.categoryName))
                    childList.add(childRecord);
            }

            // The map is filled only after summing has finished, because groups.set replaces
            // CategoryTotals objects. Lookups pass the instances held in groups.
            childrenByGroup.put(group, childList);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        View v;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.charts_child_list_items, parent, false);
        } else {
            v = view;
        }

        TextView txtViewDt = v.findViewById(R.id.textViewDay);
        TextView txtViewMonth = v.findViewById(R.id.textViewMonth);
        TextView txtViewDescription = v.findViewById(R.id.textViewDescription);
        TextView txtViewAmt = v.findViewById(R.id.textViewAmount);
        TextView txtViewPayType = v.findViewById(R.id.textViewPayType);

        // Resolves the group object by position, then the record by child position in its list.
        TransactionRecord transactionRecord = childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
        String dateTime = transactionRecord.date;
        Calendar calendar = Calendar.getInstance();
        try
        {
            // If parsing fails, calendar keeps the current time, so the day shows today's and the
            // month below stays empty.
            calendar.setTimeInMillis(AppUtils.isoDateFormat().parse(dateTime).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String month = "";

        try {
            DateFormat simpleDateFormat = AppUtils.isoDateFormat();
            Date d = simpleDateFormat.parse(dateTime);
            // Abbreviated month name in the locale the app has selected.
            SimpleDateFormat monthName = new SimpleDateFormat("MMM", AppUtils.getSelectedLocale(context));
            month = monthName.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        txtViewDt.setText(date);
        txtViewMonth.setText(month);
        txtViewDescription.setText(transactionRecord.description);
        // paymentTypeId must hold an integer; otherwise parseInt throws NumberFormatException
        // while binding.
        txtViewPayType.setText(AppUtils.getPaymentMethodName(context, Integer.parseInt(transactionRecord.paymentTypeId)));
        // The amount string is parsed and shown through formatTwoDecimals after the currency
        // symbol.
        txtViewAmt.setText(currencySymbol + AppUtils.formatTwoDecimals(Double.parseDouble(transactionRecord.amount)));
        // Colour resource chosen by isIncome.
        txtViewAmt.setTextColor(ContextCompat.getColor(context, transactionRecord.isIncome ? R.color.colorIncome : R.color.colorExpense));

        return v;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
    {
        View v;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.charts_header_list_items, parent, false);
        } else {
            v = view;
        }

        TextView txtViewTitle = v.findViewById(R.id.textViewCatName);
        TextView txtViewIncome = v.findViewById(R.id.textViewIncome);
        TextView txtViewExpense = v.findViewById(R.id.textViewExpense);
        TextView txtViewTransCount = v.findViewById(R.id.textViewTransactionCount);
        txtViewTitle.setText(groups.get(groupPosition).categoryName);
        // Totals are parsed back from their strings; the "In " and "Ex " labels are literal text,
        // not resources.
        String amt = "In " + currencySymbol + AppUtils.formatTwoDecimals(Double.parseDouble(groups.get(groupPosition).incomeTotal));
        txtViewIncome.setText(amt);
        String exp = "Ex " + currencySymbol + AppUtils.formatTwoDecimals(Double.parseDouble(groups.get(groupPosition).expenseTotal));
        txtViewExpense.setText(exp);
        // The count is the size of the group's child list.
        String transCount = (childrenByGroup.get(groups.get(groupPosition)).size()) + " " + context.getString(R.string.lblTransactions);
        txtViewTransCount.setText(transCount);
        ImageView catIcon = v.findViewById(R.id.imageViewCatIcon);
        CircleImageView circleImageView = v.findViewById(R.id.imageViewCircle);
        // Header colour and icon come from the group's iconName, the last one stored for that
        // name.
        circleImageView.setCircleBackgroundColor(Color.parseColor(AppUtils.getCategoryColor(groups.get(groupPosition).iconName)));

        catIcon.setColorFilter(ContextCompat.getColor(context,R.color.colorWhite));
        catIcon.setImageResource(AppUtils.getDrawableId(context, groups.get(groupPosition).iconName));

        return v;
    }

}
