package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ProviderAddNewActivity;

/**
 * Makes ProviderAddNewActivity.adView visible whenever e is called.
 */
public class ProviderAddShowRunnable extends AdListener {
    public final ProviderAddNewActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderAddShowRunnable(ProviderAddNewActivity activity) {
        this.activity = activity;
    }
}
