/*
 * Forwards every click to the static showIconDialog with the held activity, so it can be attached
 * to any view that should open the icon picker.
 */
package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;

/**
 * Opens the icon picker, the same action as CategoryIncomeIconClickListener.
 */
public class CategoryIncomeIconTapListener implements View.OnClickListener {

    public final CategoryIncomeListActivity categoryActivity;

    @Override
    public void onClick(final View view) {
        CategoryIncomeListActivity.showIconDialog(categoryActivity);
    }

    public CategoryIncomeIconTapListener(final CategoryIncomeListActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }
}
