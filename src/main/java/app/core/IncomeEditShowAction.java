/*
 * Banner listener for IncomeEditActivity: onAdLoaded, invoked by the ad library, makes the
 * activity's adView field VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.IncomeEditActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class IncomeEditShowAction extends AdListener {
    public final IncomeEditActivity activity;

    public IncomeEditShowAction(IncomeEditActivity incomeEditActivity) {
        this.activity = incomeEditActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView must be assigned before this callback fires.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
