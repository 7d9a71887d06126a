package app.core;

import android.util.Log;

import com.ixlevik.businessmanager.ExpenseListActivity;

/**
 * b stores the ad in ExpenseListActivity.interstitialAd and passes it a new ExpenseListAdCallback;
 * a nulls the field.
 */
public class ExpenseListLoadCallback extends c.g.b.a.a.b0.b_2 {
    public final ExpenseListActivity activity;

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
        this.activity.interstitialAd.b(new ExpenseListAdCallback(this.activity));
    }

    public ExpenseListLoadCallback(ExpenseListActivity activity) {
        this.activity = activity;
    }
}
