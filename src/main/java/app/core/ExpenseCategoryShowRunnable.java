package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategorySelectActivityExpense;

/**
 * Makes CategorySelectActivityExpense.adView visible when e runs; nothing here hides it again.
 */
public class ExpenseCategoryShowRunnable extends c.g.b.a.a.c_2 {
    public final CategorySelectActivityExpense expenseActivity;

    @Override
    public void e() {
        expenseActivity.adView.setVisibility(View.VISIBLE);
    }

    public ExpenseCategoryShowRunnable(CategorySelectActivityExpense activity) {
        this.expenseActivity = activity;
    }
}
