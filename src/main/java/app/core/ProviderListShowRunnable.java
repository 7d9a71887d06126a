package app.core;

import android.view.View;

import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * Makes ProviderListActivity.adView visible whenever e is called.
 */
public class ProviderListShowRunnable extends c.g.b.a.a.c_2 {
    public final ProviderListActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderListShowRunnable(ProviderListActivity activity) {
        this.activity = activity;
    }
}
