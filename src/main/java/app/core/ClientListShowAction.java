/*
 * Banner listener for ClientListActivity: onAdLoaded makes the activity's adView field VISIBLE
 * once the ad library reports a loaded ad.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.ClientListActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class ClientListShowAction extends AdListener {
    public final ClientListActivity activity;

    public ClientListShowAction(ClientListActivity clientListActivity) {
        this.activity = clientListActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView must be assigned before the load finishes.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
