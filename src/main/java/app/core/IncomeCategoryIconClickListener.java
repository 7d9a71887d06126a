/*
 * Click listener for the income category screen's icon control. It ignores the clicked view and
 * opens the picker through the static showIconDialog for the held activity.
 */
package app.core;

import android.view.View;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;

/**
 * Sends every click to the static CategorySelectActivityIncome.showIconDialog with the stored
 * activity.
 */
public class IncomeCategoryIconClickListener implements View.OnClickListener {
    public final CategorySelectActivityIncome activity;

    public IncomeCategoryIconClickListener(CategorySelectActivityIncome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CategorySelectActivityIncome.showIconDialog(activity);
    }
}
