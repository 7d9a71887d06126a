package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CompanyEditActivity;

public class CompanyEditVisibilityCallback extends c.g.b.a.a.c_2 {

    public final CompanyEditActivity companyEditActivity;

    /**
     * Shows the company-edit screen's ad view once this callback fires.
     */
    @Override
    public void e() {
        companyEditActivity.adView.setVisibility(View.VISIBLE);
    }

    public CompanyEditVisibilityCallback(final CompanyEditActivity companyEditActivity) {
        super();
        this.companyEditActivity = companyEditActivity;
    }
}
