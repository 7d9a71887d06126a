/*
 * Click handler that closes the dialog passed in for CategorySelectActivityIncome when its view is
 * clicked.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.CategorySelectActivityIncome;

public class IncomeCategoryDismissListener implements View.OnClickListener {
    public final CategorySelectActivityIncome activity;
    public final Dialog dialog;

    public IncomeCategoryDismissListener(CategorySelectActivityIncome activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; no income category is written and the list is not reloaded.
        dialog.dismiss();
    }
}
