package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.InvoiceActivity;

/**
 * When e() runs, makes the activity's adView visible.
 */
public class InvoiceShowAction extends c_2 {
    public final InvoiceActivity activity;

    public InvoiceShowAction(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
