/*
 * Banner listener for ClientEditActivity: onAdLoaded, called by the ad library, turns the
 * activity's adView field VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.ClientEditActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class ClientEditShowAction extends AdListener {
    public final ClientEditActivity activity;

    public ClientEditShowAction(ClientEditActivity clientEditActivity) {
        this.activity = clientEditActivity;
    }

    @Override
    public void onAdLoaded() {
        // A null adView at this point throws NullPointerException.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
