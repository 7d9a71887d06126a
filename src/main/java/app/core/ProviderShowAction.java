package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.ProviderSelectActivityExpense;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class ProviderShowAction extends c_2 {
    public final ProviderSelectActivityExpense activity;

    public ProviderShowAction(ProviderSelectActivityExpense providerSelectActivityExpense) {
        this.activity = providerSelectActivityExpense;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
