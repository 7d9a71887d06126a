/*
 * Ad listener for the add-provider screen. onAdLoaded is its only override, so a failed load never
 * changes the banner.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ProviderAddNewActivity;

/**
 * Makes ProviderAddNewActivity.adView visible once an ad has loaded.
 */
public class ProviderAddShowAction extends AdListener {
    public final ProviderAddNewActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderAddShowAction(ProviderAddNewActivity activity) {
        this.activity = activity;
    }
}
