/*
 * Full-screen content callback for interstitials in SpreadsheetActivityYearly, attached by
 * YearlyLoadCallback when it shows a loaded ad.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

/**
 * Only onAdShowedFullScreenContent acts, nulling SpreadsheetActivityYearly.interstitialAd; the
 * other two do nothing.
 */
public class YearlyAdCallback extends FullScreenContentCallback {
    public final SpreadsheetActivityYearly yearlyActivity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing once the ad appears, rather than when it is closed, keeps the field null from
        // display onward.
        yearlyActivity.interstitialAd = null;
    }

    public YearlyAdCallback(SpreadsheetActivityYearly activity) {
        this.yearlyActivity = activity;
    }
}
