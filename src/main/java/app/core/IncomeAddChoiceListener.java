/*
 * Routes a choice from an IncomeAddActivity dialog. Index 0 runs the static pickImage, and every
 * other value of which, including negative button codes, runs captureImage.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.IncomeAddActivity;

public class IncomeAddChoiceListener implements DialogInterface.OnClickListener {
    public final IncomeAddActivity activity;

    public IncomeAddChoiceListener(IncomeAddActivity incomeAddActivity) {
        this.activity = incomeAddActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Exactly 0 is tested, so a second list item and any button press both reach the else
        // branch.
        if (which == 0) {
            IncomeAddActivity.pickImage(activity);

        } else {
            IncomeAddActivity.captureImage(activity);

        }
    }
}
