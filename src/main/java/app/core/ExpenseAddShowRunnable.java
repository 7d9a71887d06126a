package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ExpenseAddActivity;

/**
 * Makes ExpenseAddActivity.adView visible whenever e is called.
 */
public class ExpenseAddShowRunnable extends AdListener {
    public final ExpenseAddActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseAddShowRunnable(ExpenseAddActivity activity) {
        this.activity = activity;
    }
}
