/*
 * Continues billing for the main screen: when the returned result's field a equals 0 it calls
 * MainActivity.querySkuDetails, and any other value does nothing.
 */
package app.core;

import com.ixlevik.businessmanager.MainActivity;

public class MainBillingResponseListener implements c.a.a.a.e_2 {

    public final MainActivity mainActivity;

    @Override
    public void a(final c.a.a.a.g_2 billingResult) {
        if (billingResult.a == 0)
            MainActivity.querySkuDetails(mainActivity);
    }

    public MainBillingResponseListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
