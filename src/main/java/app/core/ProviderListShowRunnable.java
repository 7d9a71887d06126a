package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * Makes ProviderListActivity.adView visible whenever e is called.
 */
public class ProviderListShowRunnable extends AdListener {
    public final ProviderListActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderListShowRunnable(ProviderListActivity activity) {
        this.activity = activity;
    }
}
