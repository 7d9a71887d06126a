package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.CategoryExpenseListActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class CategoryExpenseShowAction extends c_2 {
    public final CategoryExpenseListActivity activity;

    public CategoryExpenseShowAction(CategoryExpenseListActivity categoryExpenseListActivity) {
        this.activity = categoryExpenseListActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
