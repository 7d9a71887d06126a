/*
 * The edit-screen counterpart of ExpenseAddPayTypePicker: the chosen label goes into payTypeView,
 * its index into payType, and then the dialog closes.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevik.businessmanager.ExpenseEditActivity;

public class ExpenseEditPayTypePicker implements AdapterView.OnItemClickListener {
    public final ExpenseEditActivity activity;
    public final Dialog dialog;

    public ExpenseEditPayTypePicker(ExpenseEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into payTypes.
        String selectedPaymentType = activity.payTypes.get(position);
        activity.payTypeView.setText(selectedPaymentType);
        // payType keeps the index as a string, not the label set on payTypeView.
        activity.payType = String.valueOf(position);
        dialog.dismiss();
    }
}
