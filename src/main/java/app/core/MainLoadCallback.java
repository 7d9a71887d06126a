/*
 * Handles the result of loading an interstitial for MainActivity and shows the ad as soon as it
 * arrives. Together with MainAdCallback, the activity's interstitialAd holds the ad only from a
 * successful load until it appears.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import com.ixlevik.businessmanager.MainActivity;

/**
 * Sets MainActivity.interstitialAd in onAdLoaded and passes it a new MainAdCallback;
 * onAdFailedToLoad nulls the field.
 */
public class MainLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // The failure is only logged at info level with tag TAG and the field is cleared; no retry
        // follows.
        Log.i("TAG", error.getMessage());
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.show(activity);
        // Attaches the callback through the field just set, so it applies to the ad that was
        // shown.
        activity.interstitialAd.setFullScreenContentCallback(new MainAdCallback(activity));
    }

    public MainLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
