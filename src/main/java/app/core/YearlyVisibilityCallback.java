/*
 * Shows the yearly spreadsheet screen's adView once the ad it listens to reports loading;
 * onAdLoaded is the only ad event this listener overrides.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

public class YearlyVisibilityCallback extends AdListener {

    public final SpreadsheetActivityYearly yearlySpreadsheetActivity;

    @Override
    public void onAdLoaded() {
        yearlySpreadsheetActivity.adView.setVisibility(View.VISIBLE);
    }

    public YearlyVisibilityCallback(final SpreadsheetActivityYearly yearlySpreadsheetActivity) {
        super();
        this.yearlySpreadsheetActivity = yearlySpreadsheetActivity;
    }
}
