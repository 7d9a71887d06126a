package app.core;

import android.view.View;

import com.ixlevik.businessmanager.IncomeAddActivity;

/**
 * Makes IncomeAddActivity.adView visible whenever e is called.
 */
public class IncomeAddShowRunnable extends c.g.b.a.a.c_2 {
    public final IncomeAddActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public IncomeAddShowRunnable(IncomeAddActivity activity) {
        this.activity = activity;
    }
}
