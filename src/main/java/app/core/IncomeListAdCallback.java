/*
 * IncomeListLoadCallback attaches this full-screen callback to IncomeListActivity's interstitial.
 * Setting the field to null when the ad appears releases the activity's reference to a used ad;
 * dismissal or a failure to show leaves everything as it was.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ixlevik.businessmanager.IncomeListActivity;

/**
 * Only onAdShowedFullScreenContent() has an effect: it sets interstitialAd to null.
 */
public class IncomeListAdCallback extends FullScreenContentCallback {
    public final IncomeListActivity activity;

    public IncomeListAdCallback(IncomeListActivity incomeListActivity) {
        this.activity = incomeListActivity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
