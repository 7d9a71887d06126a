package app.core;

import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * Only c acts, nulling ProviderListActivity.interstitialAd; a and b are empty.
 */
public class ProviderListAdCallback extends c.g.b.a.a.k {
    public final ProviderListActivity activity;

    @Override
    public void a() {

    }

    @Override
    public void b(c.g.b.a.a.a_2 errorCode) {

    }

    @Override
    public void c() {
        this.activity.interstitialAd = null;
    }

    public ProviderListAdCallback(ProviderListActivity activity) {
        this.activity = activity;
    }
}
