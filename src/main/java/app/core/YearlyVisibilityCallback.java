package app.core;

import android.view.View;

import com.ixlevik.businessmanager.SpreadsheetActivityYearly;

public class YearlyVisibilityCallback extends c.g.b.a.a.c_2 {

    public final SpreadsheetActivityYearly yearlySpreadsheetActivity;

    /**
     * Shows the yearly spreadsheet screen's ad view once this callback fires.
     */
    @Override
    public void e() {
        yearlySpreadsheetActivity.adView.setVisibility(View.VISIBLE);
    }

    public YearlyVisibilityCallback(final SpreadsheetActivityYearly yearlySpreadsheetActivity) {
        super();
        this.yearlySpreadsheetActivity = yearlySpreadsheetActivity;
    }
}
