package app.core;

import android.util.Log;

import com.ixlevik.businessmanager.ProviderListActivity;

/**
 * b stores the ad in ProviderListActivity.interstitialAd and passes it a new
 * ProviderListAdCallback; a nulls the field.
 */
public class ProviderListLoadCallback extends c.g.b.a.a.b0.b_2 {
    public final ProviderListActivity activity;

    @Override
    public void a(c.g.b.a.a.l error) {
        Log.i("TAG", error.b);
        this.activity.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        c.g.b.a.a.b0.a_2 ad = (c.g.b.a.a.b0.a_2) o;
        this.activity.interstitialAd = ad;
        ad.c(this.activity);
        this.activity.interstitialAd.b(new ProviderListAdCallback(this.activity));
    }

    public ProviderListLoadCallback(ProviderListActivity activity) {
        this.activity = activity;
    }
}
