package app.core;

import app.util.a_2;
import app.util.k;

import com.ixlevik.businessmanager.ChartsActivity;

/**
 * Only c() has an effect: it sets interstitialAd to null. a() and b() do nothing.
 */
public class ChartsAdCallback extends k {
    public final ChartsActivity activity;

    public ChartsAdCallback(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public void c() {
        activity.interstitialAd = null;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(a_2 adError) {
    }
}
