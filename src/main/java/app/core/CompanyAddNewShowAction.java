/*
 * Banner listener for CompanyAddNewActivity: the ad library calls onAdLoaded, which switches the
 * activity's adView field to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.CompanyAddNewActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class CompanyAddNewShowAction extends AdListener {
    public final CompanyAddNewActivity activity;

    public CompanyAddNewShowAction(CompanyAddNewActivity companyAddNewActivity) {
        this.activity = companyAddNewActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView must already be assigned when the load completes.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
