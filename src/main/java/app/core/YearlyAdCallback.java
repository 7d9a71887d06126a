package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

/**
 * Only c acts, nulling SpreadsheetActivityYearly.interstitialAd; a and b do nothing.
 */
public class YearlyAdCallback extends FullScreenContentCallback {
    public final SpreadsheetActivityYearly yearlyActivity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError errorCode) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        yearlyActivity.interstitialAd = null;
    }

    public YearlyAdCallback(SpreadsheetActivityYearly activity) {
        this.yearlyActivity = activity;
    }
}
