/*
 * SchedulerLoadCallback attaches this full-screen callback to SchedulerActivity's interstitial.
 * Setting the field to null when the ad appears stops the activity from holding an ad already
 * shown; dismissal and show failures are no-ops.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ixlevik.businessmanager.SchedulerActivity;

/**
 * Only onAdShowedFullScreenContent() has an effect: it sets interstitialAd to null.
 */
public class SchedulerAdCallback extends FullScreenContentCallback {
    public final SchedulerActivity activity;

    public SchedulerAdCallback(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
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
