/*
 * ClientListLoadCallback attaches this full-screen callback to ClientListActivity's interstitial.
 * Nulling the field when the ad appears drops the activity's reference to an ad that has now been
 * used; a dismissal or a failure to show changes nothing.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.ixlevik.businessmanager.ClientListActivity;

/**
 * Only onAdShowedFullScreenContent() has an effect: it sets interstitialAd to null.
 */
public class ClientListAdCallback extends FullScreenContentCallback{
    public final ClientListActivity activity;

    public ClientListAdCallback(ClientListActivity clientListActivity) {
        this.activity = clientListActivity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
       activity.interstitialAd = null;

    }

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }
}
