/*
 * Routes a tap in an item-list dialog for ExpenseAddActivity to one of two image sources through
 * the activity's static helpers.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.ExpenseAddActivity;

public class ExpenseAddChoiceListener implements DialogInterface.OnClickListener {
    public final ExpenseAddActivity activity;

    public ExpenseAddChoiceListener(ExpenseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index: 0 opens the gallery, and every other value, including
        // 1, goes to the camera.
        if (which == 0) {
            ExpenseAddActivity.pickImageFromGallery(activity);
            return;
        }
        ExpenseAddActivity.captureImageFromCamera(activity);
    }
}
