/*
 * Completion callback for an interstitial request made for ClientListActivity. A loaded ad is
 * stored in the activity's interstitialAd field, shown at once over that activity and given a
 * ClientListAdCallback, which nulls the field again once the ad is on screen. A failed load also
 * leaves the field null and logs the error message at info level.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;


import com.ixlevik.businessmanager.ClientListActivity;

public class ClientListLoadCallback extends InterstitialAdLoadCallback {
    public final ClientListActivity activity;

    public ClientListLoadCallback(ClientListActivity clientListActivity) {
        this.activity = clientListActivity;

    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // keep the loaded ad; its callback clears the field again
        activity.interstitialAd = ad;
        activity.interstitialAd.show(activity);
        activity.interstitialAd.setFullScreenContentCallback(new ClientListAdCallback(activity));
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
