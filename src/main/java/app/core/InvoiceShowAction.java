/*
 * Banner listener of InvoiceActivity: onAdLoaded switches the activity's adView to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.InvoiceActivity;

/**
 * When onAdLoaded() runs, makes the activity's adView visible.
 */
public class InvoiceShowAction extends AdListener {
    public final InvoiceActivity activity;

    public InvoiceShowAction(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView must be assigned before the load completes.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
