/*
 * Banner listener for IncomeListActivity: onAdLoaded sets the activity's adView field to VISIBLE
 * once the ad library reports a load.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.IncomeListActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class IncomeListShowAction extends AdListener {
    public final IncomeListActivity activity;

    public IncomeListShowAction(IncomeListActivity incomeListActivity) {
        this.activity = incomeListActivity;
    }

    @Override
    public void onAdLoaded() {
        // A null adView here throws NullPointerException.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
