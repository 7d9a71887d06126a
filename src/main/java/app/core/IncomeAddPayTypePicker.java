/*
 * Copies the tapped payment type into IncomeAddActivity's payTypeView and its position into
 * paymentType, then closes the dialog. Label and index stay matched only while payTypes keeps its
 * order.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixlevik.businessmanager.IncomeAddActivity;

/**
 * Handles a pick from the activity's payTypes list.
 */
public class IncomeAddPayTypePicker implements AdapterView.OnItemClickListener {
    public final Dialog dialog;
    public final IncomeAddActivity activity;

    public IncomeAddPayTypePicker(IncomeAddActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Throws IndexOutOfBoundsException if position is outside payTypes.
        String payType = activity.payTypes.get(position);
        activity.payTypeView.setText(payType);
        // Stores the list index as text, e.g. the third entry gives "2", so the saved value
        // depends on payTypes' order.
        activity.paymentType = String.valueOf(position);
        dialog.dismiss();
    }
}
