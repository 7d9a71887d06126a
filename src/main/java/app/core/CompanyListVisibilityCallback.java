/*
 * Makes the company list screen's adView visible when the ad it listens to reports loading; no
 * other ad event is overridden here.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.CompanyListActivity;

public class CompanyListVisibilityCallback extends AdListener {

    public final CompanyListActivity companyListActivity;

    @Override
    public void onAdLoaded() {
        companyListActivity.adView.setVisibility(View.VISIBLE);
    }

    public CompanyListVisibilityCallback(final CompanyListActivity companyListActivity) {
        super();
        this.companyListActivity = companyListActivity;
    }
}
