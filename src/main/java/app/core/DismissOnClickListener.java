/*
 * Click handler that closes the dialog given to its constructor whenever the view it is set on is
 * clicked.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.CategorySelectActivityExpense;

public class DismissOnClickListener implements View.OnClickListener {
    public final CategorySelectActivityExpense activity;
    public final Dialog dialog;

    public DismissOnClickListener(CategorySelectActivityExpense activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; no category is written and the category list is not reloaded.
        dialog.dismiss();
    }
}
