/*
 * Closes its Dialog on click without reading the activity or touching the database, so it behaves
 * the same as CategoryExpenseCancelListener.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.CategoryExpenseListActivity;

public class CategoryExpenseDismissListener implements View.OnClickListener {
    public final CategoryExpenseListActivity activity;
    public final Dialog dialog;

    public CategoryExpenseDismissListener(CategoryExpenseListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
