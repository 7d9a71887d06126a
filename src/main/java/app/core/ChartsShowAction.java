/*
 * Banner listener of ChartsActivity: onAdLoaded switches the activity's adView to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.ChartsActivity;

/**
 * When onAdLoaded() runs, makes the activity's adView visible.
 */
public class ChartsShowAction extends AdListener {
    public final ChartsActivity activity;

    public ChartsShowAction(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public void onAdLoaded() {
        // Needs adView assigned before the load completes, otherwise NullPointerException.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
