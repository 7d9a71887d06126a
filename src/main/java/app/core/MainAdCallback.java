package app.core;

import com.ixlevik.businessmanager.MainActivity;

/**
 * Only c acts, nulling MainActivity.interstitialAd; a and b are empty.
 */
public class MainAdCallback extends c.g.b.a.a.k {
    public final MainActivity mainActivity;

    @Override
    public void a() {

    }

    @Override
    public void b(c.g.b.a.a.a_2 errorCode) {

    }

    @Override
    public void c() {
        mainActivity.interstitialAd = null;
    }

    public MainAdCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
