package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.MainActivity;

/**
 * Only c acts, nulling MainActivity.interstitialAd; a and b are empty.
 */
public class MainAdCallback extends FullScreenContentCallback {
    public final MainActivity mainActivity;

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError errorCode) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        mainActivity.interstitialAd = null;
    }

    public MainAdCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
