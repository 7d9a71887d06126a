/*
 * Completion callback for an interstitial request made for IncomeListActivity. A loaded ad goes
 * into the activity's interstitialAd field, is shown at once over that activity and receives an
 * IncomeListAdCallback, which clears the field again once the ad is on screen. A failed load sets
 * the field to null and logs the error message at info level.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;


import com.ixlevik.businessmanager.IncomeListActivity;

public class IncomeListLoadCallback extends InterstitialAdLoadCallback {
    public final IncomeListActivity activity;

    public IncomeListLoadCallback(IncomeListActivity incomeListActivity) {
        this.activity = incomeListActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // keep the loaded ad; its callback clears the field again
        activity.interstitialAd = ad;
        activity.interstitialAd.show(activity);
        activity.interstitialAd.setFullScreenContentCallback(new IncomeListAdCallback(activity));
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
