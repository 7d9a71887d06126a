package app.core;

import android.view.View;

import com.ixlevik.businessmanager.ExpenseListActivity;

/**
 * Makes ExpenseListActivity.adView visible whenever e is called.
 */
public class ExpenseListShowRunnable extends c.g.b.a.a.c_2 {
    public final ExpenseListActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseListShowRunnable(ExpenseListActivity activity) {
        this.activity = activity;
    }
}
