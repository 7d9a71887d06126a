/*
 * Opens the icon chooser: each click calls the static CategoryExpenseListActivity.showIconDialog
 * with the stored activity, and the listener holds no other state.
 */
package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategoryExpenseListActivity;

public class CategoryExpenseIconClickListener implements View.OnClickListener {
    public final CategoryExpenseListActivity activity;

    public CategoryExpenseIconClickListener(CategoryExpenseListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CategoryExpenseListActivity.showIconDialog(activity);
    }
}
