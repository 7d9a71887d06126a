package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;

/**
 * Opens the icon picker, the same action as CategoryIncomeListClickListener.
 */
public class CategoryIncomeListTapListener implements View.OnClickListener {

    public final CategoryIncomeListActivity categoryActivity;

    @Override
    public void onClick(final View view) {
        CategoryIncomeListActivity.showIconDialog(categoryActivity);
    }

    public CategoryIncomeListTapListener(final CategoryIncomeListActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }
}
