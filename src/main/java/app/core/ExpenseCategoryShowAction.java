/*
 * Ad listener for the expense category screen. Because it overrides only onAdLoaded, failed or
 * closed ads leave the banner's visibility as it was.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.CategorySelectActivityExpense;

/**
 * Makes CategorySelectActivityExpense.adView visible when onAdLoaded() runs; nothing here hides it again.
 */
public class ExpenseCategoryShowAction extends AdListener {
    public final CategorySelectActivityExpense expenseActivity;

    @Override
    public void onAdLoaded() {
        expenseActivity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseCategoryShowAction(CategorySelectActivityExpense activity) {
        this.expenseActivity = activity;
    }
}
