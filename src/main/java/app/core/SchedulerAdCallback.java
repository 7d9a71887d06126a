package app.core;

import app.util.a_2;
import app.util.k;

import com.ixlevik.businessmanager.SchedulerActivity;

/**
 * Only c() has an effect: it sets interstitialAd to null. a() and b() do nothing.
 */
public class SchedulerAdCallback extends k {
    public final SchedulerActivity activity;

    public SchedulerAdCallback(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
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
