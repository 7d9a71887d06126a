/*
 * Full-screen content callback for interstitials in ProviderListActivity, attached by
 * ProviderListLoadCallback after it shows a loaded ad.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * Only onAdShowedFullScreenContent acts, nulling ProviderListActivity.interstitialAd; the other
 * two are empty.
 */
public class ProviderListAdCallback extends FullScreenContentCallback {
    public final ProviderListActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing on show rather than on dismissal leaves the field null for as long as the ad
        // covers the screen and afterwards.
        this.activity.interstitialAd = null;
    }

    public ProviderListAdCallback(ProviderListActivity activity) {
        this.activity = activity;
    }
}
