package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.CompanyAddNewActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class CompanyAddNewShowAction extends c_2 {
    public final CompanyAddNewActivity activity;

    public CompanyAddNewShowAction(CompanyAddNewActivity context) {
        this.activity = context;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
