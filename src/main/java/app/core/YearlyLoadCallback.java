/*
 * Handles an interstitial load for SpreadsheetActivityYearly and shows a loaded ad at once.
 * Together with YearlyAdCallback, the activity's interstitialAd refers to the ad only between a
 * successful load and its appearance on screen.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

/**
 * Same pattern for SpreadsheetActivityYearly: onAdLoaded stores the ad in interstitialAd and
 * passes it a new YearlyAdCallback; onAdFailedToLoad nulls it.
 */
public class YearlyLoadCallback extends InterstitialAdLoadCallback {
    public final SpreadsheetActivityYearly yearlyActivity;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load is logged at info level under tag TAG and the field is cleared; nothing
        // retries the load.
        Log.i("TAG", error.getMessage());
        yearlyActivity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        yearlyActivity.interstitialAd = ad;
        ad.show(yearlyActivity);
        // Reaches the ad through the field set above, so the callback is attached to the same ad
        // object that show received.
        yearlyActivity.interstitialAd.setFullScreenContentCallback(new YearlyAdCallback(yearlyActivity));
    }

    public YearlyLoadCallback(SpreadsheetActivityYearly activity) {
        yearlyActivity = activity;
    }
}
