/*
 * Banner listener for SchedulerEditActivity: the ad library calls onAdLoaded, which sets the
 * activity's adView field to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.SchedulerEditActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class SchedulerEditShowAction extends AdListener {
    public final SchedulerEditActivity activity;

    public SchedulerEditShowAction(SchedulerEditActivity schedulerEditActivity) {
        this.activity = schedulerEditActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView must be assigned before the load completes.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
