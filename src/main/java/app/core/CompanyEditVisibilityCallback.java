/*
 * Makes the company edit screen's adView visible once the listened-to ad reports it has loaded;
 * onAdLoaded is the only callback it overrides.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.CompanyEditActivity;

public class CompanyEditVisibilityCallback extends AdListener {

    public final CompanyEditActivity companyEditActivity;

    @Override
    public void onAdLoaded() {
        companyEditActivity.adView.setVisibility(View.VISIBLE);
    }

    public CompanyEditVisibilityCallback(final CompanyEditActivity companyEditActivity) {
        super();
        this.companyEditActivity = companyEditActivity;
    }
}
