/*
 * Completion callback for an interstitial request made for SchedulerActivity. A loaded ad is
 * stored in the activity's interstitialAd field, shown at once over that activity and given a
 * SchedulerAdCallback, which nulls the field again as soon as the ad is displayed. A failed load
 * also leaves the field null and logs the error message at info level.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;


import com.ixlevik.businessmanager.SchedulerActivity;

public class SchedulerLoadCallback extends InterstitialAdLoadCallback {
    public final SchedulerActivity activity;

    public SchedulerLoadCallback(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // keep the loaded ad; its callback clears the field again
        activity.interstitialAd = interstitialAd;
        activity.interstitialAd.show(activity);
        activity.interstitialAd.setFullScreenContentCallback(new SchedulerAdCallback(activity));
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
