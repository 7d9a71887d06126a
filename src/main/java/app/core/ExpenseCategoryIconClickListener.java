/*
 * Click listener for the expense category screen's icon control. The clicked view is ignored; the
 * held activity decides which screen the icon picker opens for.
 */
package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategorySelectActivityExpense;

/**
 * Sends every click to the static CategorySelectActivityExpense.showIconDialog with the stored
 * activity.
 */
public class ExpenseCategoryIconClickListener implements View.OnClickListener {
    public final CategorySelectActivityExpense activity;

    public ExpenseCategoryIconClickListener(CategorySelectActivityExpense activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategorySelectActivityExpense.showIconDialog(activity);
    }
}
