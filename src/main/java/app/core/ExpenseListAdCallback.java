package app.core;

import com.ixlevik.businessmanager.ExpenseListActivity;

/**
 * Only c acts, nulling ExpenseListActivity.interstitialAd; a and b are empty.
 */
public class ExpenseListAdCallback extends c.g.b.a.a.k {
    public final ExpenseListActivity activity;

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

    public ExpenseListAdCallback(ExpenseListActivity activity) {
        this.activity = activity;
    }
}
