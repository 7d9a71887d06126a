/*
 * Receives the result of an interstitial request made for ChartsActivity. On success it stores the
 * ad in the activity's interstitialAd field, shows it at once over that activity and attaches a
 * ChartsAdCallback. On failure the field is reset to null, so a failed load leaves no ad behind.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;


import com.ixlevik.businessmanager.ChartsActivity;

public class ChartsLoadCallback extends InterstitialAdLoadCallback {
    public final ChartsActivity activity;

    public ChartsLoadCallback(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // keep the loaded ad; its callback clears the field again
        activity.interstitialAd = ad;
        activity.interstitialAd.show(activity);
        // ChartsAdCallback nulls interstitialAd once the ad is displayed, ending the window in
        // which the field holds this ad.
        activity.interstitialAd.setFullScreenContentCallback(new ChartsAdCallback(activity));
    }

    /**
     * On failure, logs adError.getMessage() and sets interstitialAd to null.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i("TAG", adError.getMessage());
        activity.interstitialAd = null;
    }
}
