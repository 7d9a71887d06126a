package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CompanyListActivity;

/**
 * Shows the company list's ad view once this callback fires.
 */
public class CompanyListVisibilityCallback extends c.g.b.a.a.c_2 {

    public final CompanyListActivity companyListActivity;

    @Override
    public void e() {
        companyListActivity.adView.setVisibility(View.VISIBLE);
    }

    public CompanyListVisibilityCallback(final CompanyListActivity companyListActivity) {
        super();
        this.companyListActivity = companyListActivity;
    }
}
