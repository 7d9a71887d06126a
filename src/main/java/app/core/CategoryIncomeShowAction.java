/*
 * Banner listener for CategoryIncomeListActivity: the ad library calls onAdLoaded, which makes the
 * activity's adView field VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.CategoryIncomeListActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class CategoryIncomeShowAction extends AdListener {
    public final CategoryIncomeListActivity activity;

    public CategoryIncomeShowAction(CategoryIncomeListActivity categoryIncomeListActivity) {
        this.activity=categoryIncomeListActivity;
    }


    @Override
    public void onAdLoaded() {
        // The field is read when the callback fires, so it must be set before the ad finishes
        // loading.
        activity.adView.setVisibility(View.VISIBLE);

    }
}
