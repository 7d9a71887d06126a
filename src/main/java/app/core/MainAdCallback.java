/*
 * Full-screen content callback for interstitials shown in MainActivity, attached by
 * MainLoadCallback right after it shows a loaded ad.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.MainActivity;

/**
 * Only onAdShowedFullScreenContent acts, nulling MainActivity.interstitialAd; the other two are
 * empty.
 */
public class MainAdCallback extends FullScreenContentCallback {
    public final MainActivity mainActivity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing on show rather than on dismissal means the field is null for the whole time the
        // ad is on screen.
        mainActivity.interstitialAd = null;
    }

    public MainAdCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
