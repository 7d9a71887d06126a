/*
 * Receives the outcome of an interstitial load for ProviderListActivity and displays a loaded ad
 * at once. Together with ProviderListAdCallback, it keeps the activity's interstitialAd set only
 * between a successful load and the ad appearing.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * onAdLoaded stores the ad in ProviderListActivity.interstitialAd and passes it a new
 * ProviderListAdCallback; onAdFailedToLoad nulls the field.
 */
public class ProviderListLoadCallback extends InterstitialAdLoadCallback {
    public final ProviderListActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The error message is logged at info level under tag TAG; no further load is attempted.
        Log.i("TAG", error.getMessage());
        this.activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        this.activity.interstitialAd = ad;
        ad.show(this.activity);
        // Uses the field assigned above, so the callback goes to the same ad object just passed to
        // show.
        this.activity.interstitialAd.setFullScreenContentCallback(new ProviderListAdCallback(this.activity));
    }

    public ProviderListLoadCallback(ProviderListActivity activity) {
        this.activity = activity;
    }
}
