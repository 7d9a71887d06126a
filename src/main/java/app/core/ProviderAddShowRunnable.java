package app.core;

import android.view.View;

import com.ixlevik.businessmanager.ProviderAddNewActivity;

/**
 * Makes ProviderAddNewActivity.adView visible whenever e is called.
 */
public class ProviderAddShowRunnable extends c.g.b.a.a.c_2 {
    public final ProviderAddNewActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderAddShowRunnable(ProviderAddNewActivity activity) {
        this.activity = activity;
    }
}
