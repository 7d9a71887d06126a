package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlevik.businessmanager.InvoiceActivity;

/**
 * Ad callback for the invoice screen; only onAdShowedFullScreenContent() acts.
 */
public class InvoiceActivityCallback extends FullScreenContentCallback {

    public final InvoiceActivity invoiceActivity;

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
    }

    // Drops the activity's reference to its interstitial ad
    @Override
    public void onAdShowedFullScreenContent() {
        invoiceActivity.interstitialAd = null;
    }

    public InvoiceActivityCallback(final InvoiceActivity invoiceActivity) {
        super();
        this.invoiceActivity = invoiceActivity;
    }
}
