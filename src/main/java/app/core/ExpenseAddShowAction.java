/*
 * Ad listener for the add-expense screen. onAdLoaded is its only override, so a failed load leaves
 * the banner's visibility unchanged.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ExpenseAddActivity;

/**
 * Makes ExpenseAddActivity.adView visible whenever onAdLoaded() runs.
 */
public class ExpenseAddShowAction extends AdListener {
    public final ExpenseAddActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseAddShowAction(ExpenseAddActivity activity) {
        this.activity = activity;
    }
}
