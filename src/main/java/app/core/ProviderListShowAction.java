/*
 * Ad listener for the provider list screen. It reveals the banner on a successful load and ignores
 * every other ad event.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * Makes ProviderListActivity.adView visible once an ad has loaded.
 */
public class ProviderListShowAction extends AdListener {
    public final ProviderListActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderListShowAction(ProviderListActivity activity) {
        this.activity = activity;
    }
}
