package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;

/**
 * Makes CategorySelectActivityIncome.adView visible when e is called; nothing hides it.
 */
public class IncomeCategoryShowRunnable extends AdListener {
    public final CategorySelectActivityIncome activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public IncomeCategoryShowRunnable(CategorySelectActivityIncome activity) {
        this.activity = activity;
    }
}
