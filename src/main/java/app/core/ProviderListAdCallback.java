package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * Only c acts, nulling ProviderListActivity.interstitialAd; a and b are empty.
 */
public class ProviderListAdCallback extends FullScreenContentCallback {
    public final ProviderListActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError errorCode) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.activity.interstitialAd = null;
    }

    public ProviderListAdCallback(ProviderListActivity activity) {
        this.activity = activity;
    }
}
