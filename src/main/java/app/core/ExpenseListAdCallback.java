/*
 * Full-screen content callback for interstitials shown in ExpenseListActivity, attached by
 * ExpenseListLoadCallback after it shows a loaded ad.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.ExpenseListActivity;

/**
 * Only onAdShowedFullScreenContent() acts, nulling ExpenseListActivity.interstitialAd; the other
 * two are empty.
 */
public class ExpenseListAdCallback extends FullScreenContentCallback {
    public final ExpenseListActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing here rather than on dismissal leaves the field null for the whole time the ad
        // is on screen and afterwards.
        this.activity.interstitialAd = null;
    }

    public ExpenseListAdCallback(ExpenseListActivity activity) {
        this.activity = activity;
    }
}
