/*
 * Handles a pick in ExpenseAddActivity's payment-type dialog. It shows the chosen label in
 * payTypeText, records its index in payType, then closes the dialog.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevik.businessmanager.ExpenseAddActivity;

public class ExpenseAddPayTypePicker implements AdapterView.OnItemClickListener {
    /**
     * The screen whose payTypes list, payTypeText view and payType field this listener reads and
     * writes.
     */
    public final ExpenseAddActivity activity;
    public final Dialog dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into payTypes, or get throws.
        String selectedPaymentType = activity.payTypes.get(position);
        activity.payTypeText.setText(selectedPaymentType);
        // payType holds the list index as a string, not the label shown in payTypeText.
        activity.payType = String.valueOf(position);
        dialog.dismiss();
    }

    public ExpenseAddPayTypePicker(ExpenseAddActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
