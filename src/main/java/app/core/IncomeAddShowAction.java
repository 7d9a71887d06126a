/*
 * Ad listener for the add-income screen. Only a successful load changes the banner, since no
 * failure callback is overridden.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.IncomeAddActivity;

/**
 * Makes IncomeAddActivity.adView visible whenever onAdLoaded() runs.
 */
public class IncomeAddShowAction extends AdListener {
    public final IncomeAddActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public IncomeAddShowAction(IncomeAddActivity activity) {
        this.activity = activity;
    }
}
