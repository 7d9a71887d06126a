/*
 * Ad listener for the income category screen. It has a single override, so failed loads leave the
 * banner's visibility untouched.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;

/**
 * Makes CategorySelectActivityIncome.adView visible when onAdLoaded() runs; nothing hides it.
 */
public class IncomeCategoryShowAction extends AdListener {
    public final CategorySelectActivityIncome activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public IncomeCategoryShowAction(CategorySelectActivityIncome activity) {
        this.activity = activity;
    }
}
