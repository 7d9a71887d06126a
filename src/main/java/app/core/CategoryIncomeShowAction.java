package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.CategoryIncomeListActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class CategoryIncomeShowAction extends c_2 {
    public final CategoryIncomeListActivity activity;

    public CategoryIncomeShowAction(CategoryIncomeListActivity categoryIncomeListActivity) {
        this.activity=categoryIncomeListActivity;
    }


    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);

    }
}
