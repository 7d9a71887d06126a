/*
 * Banner listener for SchedulerAddNewActivity: onAdLoaded, called by the ad library, makes the
 * activity's adView field VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.SchedulerAddNewActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class SchedulerAddNewShowAction extends AdListener {
    public final SchedulerAddNewActivity activity;

    public SchedulerAddNewShowAction(SchedulerAddNewActivity schedulerAddNewActivity) {
        this.activity = schedulerAddNewActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView must already be assigned when this fires, or a NullPointerException follows.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
