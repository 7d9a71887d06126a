package app.core;

import android.util.Log;

import c.g.b.a.a.b0.a_2;
import c.g.b.a.a.b0.b_2;
import app.util.l;

import com.ixlevik.businessmanager.SchedulerActivity;

/**
 * Fills or clears the interstitialAd field of the SchedulerActivity it holds.
 */
public class SchedulerLoadCallback extends b_2 {
    public final SchedulerActivity activity;

    public SchedulerLoadCallback(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
    }

    /**
     * o must be an a_2; otherwise the cast throws ClassCastException.
     */
    @Override
    public void b(Object o) {
        // keep the loaded ad; its callback clears the field again
        activity.interstitialAd = (a_2) o;
        activity.interstitialAd.c(activity);
        activity.interstitialAd.b(new SchedulerAdCallback(activity));
    }

    /**
     * On failure, logs adError.b and sets interstitialAd to null.
     */
    @Override
    public void a(l adError) {
        Log.i("TAG", adError.b);
        activity.interstitialAd = null;
    }
}
