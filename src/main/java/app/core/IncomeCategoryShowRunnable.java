package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;

/**
 * Makes CategorySelectActivityIncome.adView visible when e is called; nothing hides it.
 */
public class IncomeCategoryShowRunnable extends c.g.b.a.a.c_2 {
    public final CategorySelectActivityIncome activity;

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    public IncomeCategoryShowRunnable(CategorySelectActivityIncome activity) {
        this.activity = activity;
    }
}
