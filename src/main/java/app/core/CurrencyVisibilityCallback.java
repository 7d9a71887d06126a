package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CurrencyActivity;

public class CurrencyVisibilityCallback extends c.g.b.a.a.c_2 {

    public final CurrencyActivity currencyActivity;

    /**
     * Shows the currency screen's ad view when this callback fires.
     */
    @Override
    public void e() {
        currencyActivity.adView.setVisibility(View.VISIBLE);
    }

    public CurrencyVisibilityCallback(final CurrencyActivity currencyActivity) {
        super();
        this.currencyActivity = currencyActivity;
    }
}
