/*
 * Dialog click listener that dismisses the AlertDialog given to its constructor, not the
 * DialogInterface passed to onClick.
 */
package app.database;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;


public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
