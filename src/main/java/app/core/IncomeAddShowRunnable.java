package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.IncomeAddActivity;

/**
 * Makes IncomeAddActivity.adView visible whenever e is called.
 */
public class IncomeAddShowRunnable extends AdListener {
    public final IncomeAddActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public IncomeAddShowRunnable(IncomeAddActivity activity) {
        this.activity = activity;
    }
}
