/*
 * Ad listener for the expense list screen. Its single override reveals the banner; failed loads
 * are not handled, so the view keeps its prior visibility.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ExpenseListActivity;

/**
 * Makes ExpenseListActivity.adView visible whenever onAdLoaded() runs.
 */
public class ExpenseListShowAction extends AdListener {
    public final ExpenseListActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseListShowAction(ExpenseListActivity activity) {
        this.activity = activity;
    }
}
