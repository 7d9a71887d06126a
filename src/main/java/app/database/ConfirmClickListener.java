/*
 * Dialog button listener whose click handler does nothing at all.
 */
package app.database;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
