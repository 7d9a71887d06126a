/*
 * Banner listener for ClientAddNewActivity: the ad library invokes onAdLoaded, which sets that
 * activity's adView field to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.ClientAddNewActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class ClientAddNewShowAction extends AdListener {
    public final ClientAddNewActivity activity;

    public ClientAddNewShowAction(ClientAddNewActivity clientAddNewActivity) {
        this.activity = clientAddNewActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView is read at callback time and must already be assigned.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
