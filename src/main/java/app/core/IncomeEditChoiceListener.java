/*
 * Routes a choice from an IncomeEditActivity dialog. which equal to 0 calls the static pickImage,
 * and any other value, such as 1 or a negative button code, calls captureImage.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.IncomeEditActivity;

public class IncomeEditChoiceListener implements DialogInterface.OnClickListener {
    public final IncomeEditActivity activity;

    public IncomeEditChoiceListener(IncomeEditActivity incomeEditActivity) {
        this.activity = incomeEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 picks an existing image; everything else captures a new one.
        if (which == 0) {
            IncomeEditActivity.pickImage(activity);

        } else {
            IncomeEditActivity.captureImage(activity);
        }
    }
}
