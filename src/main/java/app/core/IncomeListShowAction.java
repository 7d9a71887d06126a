package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.IncomeListActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class IncomeListShowAction extends c_2 {
    public final IncomeListActivity activity;

    public IncomeListShowAction(IncomeListActivity incomeListActivity) {
        this.activity = incomeListActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
