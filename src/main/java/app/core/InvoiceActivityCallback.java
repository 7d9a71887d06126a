package app.core;

import com.ixlevik.businessmanager.InvoiceActivity;

/**
 * Ad callback for the invoice screen; only c() acts, while a() and b() are left empty.
 */
public class InvoiceActivityCallback extends c.g.b.a.a.k {

    public final InvoiceActivity invoiceActivity;

    @Override
    public void a() {
    }

    @Override
    public void b(final c.g.b.a.a.a_2 adError) {
    }

    // Drops the activity's reference to its interstitial ad
    @Override
    public void c() {
        invoiceActivity.interstitialAd = null;
    }

    public InvoiceActivityCallback(final InvoiceActivity invoiceActivity) {
        super();
        this.invoiceActivity = invoiceActivity;
    }
}
