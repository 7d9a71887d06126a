/*
 * Click listener that ignores which view was tapped and calls the static
 * CategoryIncomeListActivity.showIconDialog with the activity it was given when constructed.
 */
package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;

/**
 * Opens the icon picker, the same action as CategoryIncomeIconTapListener.
 */
public class CategoryIncomeIconClickListener implements View.OnClickListener {

    public final CategoryIncomeListActivity categoryActivity;

    @Override
    public void onClick(final View v) {
        CategoryIncomeListActivity.showIconDialog(categoryActivity);
    }

    public CategoryIncomeIconClickListener(final CategoryIncomeListActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }
}
