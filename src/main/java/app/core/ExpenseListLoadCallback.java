/*
 * Handles the outcome of an interstitial load for ExpenseListActivity and shows the ad as soon as
 * it arrives. Together with ExpenseListAdCallback, it keeps the activity's interstitialAd set only
 * from a successful load until the ad appears.
 */
package app.core;

import android.util.Log;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;

import com.ixlevik.businessmanager.ExpenseListActivity;

/**
 * onAdLoaded stores the ad in ExpenseListActivity.interstitialAd and passes it a new
 * ExpenseListAdCallback; onAdFailedToLoad nulls the field.
 */
public class ExpenseListLoadCallback extends InterstitialAdLoadCallback {
    public final ExpenseListActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load is only logged at info level under the tag TAG; nothing retries it.
        Log.i("TAG", error.getMessage());
        this.activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        this.activity.interstitialAd = ad;
        ad.show(this.activity);
        // Goes through the field assigned above, so the callback lands on the same ad object that
        // was just shown.
        this.activity.interstitialAd.setFullScreenContentCallback(new ExpenseListAdCallback(this.activity));
    }

    public ExpenseListLoadCallback(ExpenseListActivity activity) {
        this.activity = activity;
    }
}
