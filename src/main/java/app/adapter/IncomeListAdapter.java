/*
 * Binds ExpenseRecord entries to income rows. It uses the same row layout and the same fills as
 * ExpenseListAdapter, but draws the amount and currency symbol in the income colour. getView
 * inflates only when no recycled view is passed, stores an IncomeViewHolder in the view tag and
 * reads it back on reuse. iconName drives both the white-tinted icon drawable and the circle
 * colour through AppUtils. The constructor's context is kept for those lookups and for the
 * currency preference.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.model.ExpenseRecord;

import app.util.AppUtils;

import com.ixlevik.businessmanager.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class IncomeListAdapter extends BaseAdapter {

    public ArrayList<ExpenseRecord> transactions;


    public LayoutInflater inflater;
    public Context context;

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, leaving position as the only row identity.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        IncomeViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_income_list_list_items, parent, false);
            holder = new IncomeViewHolder();
            view.setTag(holder);
        } else {
            holder = (IncomeViewHolder) view.getTag();
        }

        holder.iconView = view.findViewById(R.id.imageViewIcon);
        // The icon is tinted white and drawn over the circle, whose colour is set next from the
        // same iconName.
        holder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite));
        holder.circleView = view.findViewById(R.id.imageViewCircle);
        holder.circleView.setCircleBackgroundColor(Color.parseColor(
                AppUtils.getCategoryColor(transactions.get(position).iconName)));
        holder.dateView = view.findViewById(R.id.textViewDate);
        holder.categoryView = view.findViewById(R.id.textViewCatName);
        holder.notesView = view.findViewById(R.id.textViewNotes);
        holder.amountView = view.findViewById(R.id.textViewAmount);
        holder.currencySymbolView = view.findViewById(R.id.textViewRupee);
        // The currency symbol comes from the "pref_currency_symbol" string preference, or "$" when
        // unset, and is read afresh for every row.
        holder.currencySymbolView.setText(AppUtils.getStringPref(context,
                "pref_currency_symbol", "$"));
        holder.dateView.setText(transactions.get(position).date);
        holder.categoryView.setText(transactions.get(position).categoryName);
        holder.notesView.setText(transactions.get(position).details);
        // The stored text amount is parsed to a double before AppUtils.formatTwoDecimals formats
        // it; text that is not a number makes parseDouble throw NumberFormatException.
        holder.amountView.setText(AppUtils.formatTwoDecimals(
                Double.parseDouble(transactions.get(position).amount)));
        holder.iconView.setImageResource(AppUtils.getDrawableId(context,
                transactions.get(position).iconName));
        // Using colorIncome for both the amount and the symbol is the only visible difference from
        // the expense list.
        holder.currencySymbolView.setTextColor(ContextCompat.getColor(context, R.color.colorIncome));
        holder.amountView.setTextColor(ContextCompat.getColor(context, R.color.colorIncome));

        return view;
    }

    public IncomeListAdapter(Context context, ArrayList<ExpenseRecord> transactions) {

        this.transactions = transactions;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class IncomeViewHolder {
        public CircleImageView circleView;
        public ImageView iconView;
        public TextView dateView;
        public TextView categoryView;
        public TextView notesView;
        public TextView amountView;
        public TextView currencySymbolView;
    }

}
