/*
 * Routes a tap in an item-list dialog for ExpenseEditActivity to its static picker launcher or its
 * static camera launcher.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.ExpenseEditActivity;

public class ExpenseEditChoiceListener implements DialogInterface.OnClickListener {
    public final ExpenseEditActivity activity;

    public ExpenseEditChoiceListener(ExpenseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 launches the picker; any other which value, such as 1, launches the camera.
        if (which == 0) {
            ExpenseEditActivity.launchPicker(activity);
            return;
        }
        ExpenseEditActivity.launchCamera(activity);
    }
}
