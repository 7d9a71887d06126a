/*
 * Switches the currency screen's adView to visible once its ad has loaded; onAdLoaded is the only
 * ad event this listener overrides.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.CurrencyActivity;

public class CurrencyVisibilityCallback extends AdListener {

    public final CurrencyActivity currencyActivity;

    @Override
    public void onAdLoaded() {
        currencyActivity.adView.setVisibility(View.VISIBLE);
    }

    public CurrencyVisibilityCallback(final CurrencyActivity currencyActivity) {
        super();
        this.currencyActivity = currencyActivity;
    }
}
