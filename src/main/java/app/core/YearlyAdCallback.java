package app.core;

import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

/**
 * Only c acts, nulling SpreadsheetActivityYearly.interstitialAd; a and b do nothing.
 */
public class YearlyAdCallback extends c.g.b.a.a.k {
    public final SpreadsheetActivityYearly yearlyActivity;

    @Override
    public void a() {

    }

    @Override
    public void b(c.g.b.a.a.a_2 errorCode) {

    }

    @Override
    public void c() {
        yearlyActivity.interstitialAd = null;
    }

    public YearlyAdCallback(SpreadsheetActivityYearly activity) {
        this.yearlyActivity = activity;
    }
}
