package app.core;

import android.util.Log;

import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

/**
 * Same pattern for SpreadsheetActivityYearly: b stores the ad in interstitialAd and passes it a
 * new YearlyAdCallback; a nulls it.
 */
public class YearlyLoadCallback extends c.g.b.a.a.b0.b_2 {
    public final SpreadsheetActivityYearly yearlyActivity;

    @Override
    public void a(c.g.b.a.a.l error) {
        Log.i("TAG", error.b);
        yearlyActivity.interstitialAd = null;
    }

    @Override
    public void b(Object o) {
        c.g.b.a.a.b0.a_2 ad = (c.g.b.a.a.b0.a_2) o;
        yearlyActivity.interstitialAd = ad;
        ad.c(yearlyActivity);
        yearlyActivity.interstitialAd.b(new YearlyAdCallback(yearlyActivity));
    }

    public YearlyLoadCallback(SpreadsheetActivityYearly activity) {
        yearlyActivity = activity;
    }
}
