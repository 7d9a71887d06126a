/*
 * Banner listener for SchedulerActivity: onAdLoaded sets the activity's adView field to VISIBLE
 * once the ad library reports a loaded ad.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.SchedulerActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class SchedulerShowAction extends AdListener {
    public final SchedulerActivity activity;

    public SchedulerShowAction(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
    }

    @Override
    public void onAdLoaded() {
        // A null adView here throws NullPointerException.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
