package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ProviderEditActivity;

/**
 * Makes ProviderEditActivity.adView visible whenever e is called.
 */
public class ProviderEditShowRunnable extends AdListener {
    public final ProviderEditActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderEditShowRunnable(ProviderEditActivity activity) {
        this.activity = activity;
    }
}
