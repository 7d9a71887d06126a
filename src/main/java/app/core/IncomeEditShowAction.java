package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.IncomeEditActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class IncomeEditShowAction extends c_2 {
    public final IncomeEditActivity activity;

    public IncomeEditShowAction(IncomeEditActivity incomeEditActivity) {
        this.activity = incomeEditActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
