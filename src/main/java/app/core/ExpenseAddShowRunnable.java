package app.core;

import android.view.View;

import com.ixlevik.businessmanager.ExpenseAddActivity;

/**
 * Makes ExpenseAddActivity.adView visible whenever e is called.
 */
public class ExpenseAddShowRunnable extends c.g.b.a.a.c_2 {
    public final ExpenseAddActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseAddShowRunnable(ExpenseAddActivity activity) {
        this.activity = activity;
    }
}
