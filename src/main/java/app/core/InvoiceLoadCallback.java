/*
 * Completion callback for an interstitial request made for InvoiceActivity. On success the ad is
 * stored in the activity's interstitialAd field, shown at once over that activity and given an
 * InvoiceActivityCallback. On failure the error message is logged at info level and the field is
 * reset to null.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;


import com.ixlevik.businessmanager.InvoiceActivity;

public class InvoiceLoadCallback extends InterstitialAdLoadCallback {
    public final InvoiceActivity activity;

    public InvoiceLoadCallback(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // keep the loaded ad; its callback clears the field again
        activity.interstitialAd = ad;
        activity.interstitialAd.show(activity);
        // The content callback is attached right after show, on the same stored ad.
        activity.interstitialAd.setFullScreenContentCallback(new InvoiceActivityCallback(activity));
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
