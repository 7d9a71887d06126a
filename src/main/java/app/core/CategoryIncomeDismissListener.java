/*
 * Cancel button for the category dialog. A click dismisses the dialog and nothing else, so the
 * activity's selected icon and its list are left as they were.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;

public class CategoryIncomeDismissListener implements View.OnClickListener {

    public final CategoryIncomeListActivity categoryActivity;
    public final Dialog dialog;

    /**
     * Closes the dialog without saving anything; categoryActivity is stored but never used here.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }

    public CategoryIncomeDismissListener(final CategoryIncomeListActivity categoryActivity, final Dialog dialog) {
        this.categoryActivity = categoryActivity;
        this.dialog = dialog;
    }
}
