/*
 * Ad listener for the edit-expense screen. It overrides only onAdLoaded, so loading errors never
 * change the banner's visibility.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ExpenseEditActivity;

/**
 * Makes ExpenseEditActivity.adView visible whenever onAdLoaded() runs.
 */
public class ExpenseEditShowAction extends AdListener {
    public final ExpenseEditActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseEditShowAction(ExpenseEditActivity activity) {
        this.activity = activity;
    }
}
