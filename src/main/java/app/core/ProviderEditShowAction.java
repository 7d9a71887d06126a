/*
 * Ad listener for the edit-provider screen. Since only onAdLoaded is overridden, loading errors
 * leave the banner's visibility unchanged.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ProviderEditActivity;

/**
 * Makes ProviderEditActivity.adView visible once an ad has loaded.
 */
public class ProviderEditShowAction extends AdListener {
    public final ProviderEditActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderEditShowAction(ProviderEditActivity activity) {
        this.activity = activity;
    }
}
