package app.core;

import android.view.View;

import com.ixlevik.businessmanager.ProviderEditActivity;

/**
 * Makes ProviderEditActivity.adView visible whenever e is called.
 */
public class ProviderEditShowRunnable extends c.g.b.a.a.c_2 {
    public final ProviderEditActivity activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ProviderEditShowRunnable(ProviderEditActivity activity) {
        this.activity = activity;
    }
}
