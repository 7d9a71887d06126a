/*
 * ChartsLoadCallback attaches this full-screen callback to ChartsActivity's interstitial. Clearing
 * the field once the ad is on screen drops the activity's hold on an ad that has been used;
 * dismissal and show failures change nothing.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ixlevik.businessmanager.ChartsActivity;

/**
 * Only onAdShowedFullScreenContent() has an effect: it sets interstitialAd to null.
 */
public class ChartsAdCallback extends FullScreenContentCallback {
    public final ChartsActivity activity;

    public ChartsAdCallback(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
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
