/*
 * Banner listener for ClientSelectActivityIncome: when the ad library calls onAdLoaded, the
 * activity's adView field is set to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.ClientSelectActivityIncome;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class ClientSelectIncomeShowAction extends AdListener {
    public final ClientSelectActivityIncome activity;

    public ClientSelectIncomeShowAction(ClientSelectActivityIncome clientSelectActivityIncome) {
        this.activity = clientSelectActivityIncome;
    }


    @Override
    public void onAdLoaded() {
        // Reads the field at callback time, so a null adView throws NullPointerException here.
        activity.adView.setVisibility(View.VISIBLE);

    }
}
