package app.core;

import android.view.View;

import com.ixlevik.businessmanager.ExpenseEditActivity;

/**
 * Makes ExpenseEditActivity.adView visible whenever e is called.
 */
public class ExpenseEditShowRunnable extends c.g.b.a.a.c_2 {
    public final ExpenseEditActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseEditShowRunnable(ExpenseEditActivity activity) {
        this.activity = activity;
    }
}
