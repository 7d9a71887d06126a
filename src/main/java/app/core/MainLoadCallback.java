package app.core;

import android.util.Log;

import com.ixlevik.businessmanager.MainActivity;

/**
 * Sets MainActivity.interstitialAd in b and passes it a new MainAdCallback; a nulls the field.
 */
public class MainLoadCallback extends c.g.b.a.a.b0.b_2 {
    public final MainActivity activity;

    @Override
    public void a(c.g.b.a.a.l error) {
        Log.i("TAG", error.b);
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        c.g.b.a.a.b0.a_2 ad = (c.g.b.a.a.b0.a_2) o;
        activity.interstitialAd = ad;
        ad.c(activity);
        activity.interstitialAd.b(new MainAdCallback(activity));
    }

    public MainLoadCallback(MainActivity activity) {
        this.activity = activity;
    }
}
