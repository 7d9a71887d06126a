package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.ExpenseEditActivity;

/**
 * Makes ExpenseEditActivity.adView visible whenever e is called.
 */
public class ExpenseEditShowRunnable extends AdListener {
    public final ExpenseEditActivity activity;

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseEditShowRunnable(ExpenseEditActivity activity) {
        this.activity = activity;
    }
}
