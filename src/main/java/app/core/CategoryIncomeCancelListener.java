/*
 * Cancel button of a CategoryIncomeListActivity dialog: onClick dismisses the Dialog it was given
 * and does nothing else, so nothing typed in the dialog is saved.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;

public class CategoryIncomeCancelListener implements View.OnClickListener {
    public final CategoryIncomeListActivity activity;
    public final Dialog dialog;

    public CategoryIncomeCancelListener(CategoryIncomeListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
