/*
 * Banner listener for ProviderSelectActivityExpense: the ad library calls onAdLoaded, and this
 * sets that activity's adView field to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.ProviderSelectActivityExpense;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class ProviderShowAction extends AdListener {
    public final ProviderSelectActivityExpense activity;

    public ProviderShowAction(ProviderSelectActivityExpense providerSelectActivityExpense) {
        this.activity = providerSelectActivityExpense;
    }

    @Override
    public void onAdLoaded() {
        // The field is read at callback time and must not be null.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
