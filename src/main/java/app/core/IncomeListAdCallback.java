package app.core;

import app.util.a_2;
import app.util.k;

import com.ixlevik.businessmanager.IncomeListActivity;

/**
 * Only c() has an effect: it sets interstitialAd to null. a() and b() do nothing.
 */
public class IncomeListAdCallback extends k {
    public final IncomeListActivity activity;

    public IncomeListAdCallback(IncomeListActivity incomeListActivity) {
        this.activity = incomeListActivity;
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
