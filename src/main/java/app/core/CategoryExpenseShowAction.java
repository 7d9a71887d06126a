/*
 * Banner listener for CategoryExpenseListActivity: when the ad library reports a load, onAdLoaded
 * sets the activity's adView field to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.CategoryExpenseListActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class CategoryExpenseShowAction extends AdListener {
    public final CategoryExpenseListActivity activity;

    public CategoryExpenseShowAction(CategoryExpenseListActivity categoryExpenseListActivity) {
        this.activity = categoryExpenseListActivity;
    }

    @Override
    public void onAdLoaded() {
        // If adView has not been assigned before the load completes, this line throws
        // NullPointerException.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
