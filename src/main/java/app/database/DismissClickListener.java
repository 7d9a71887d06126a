package app.database;

import android.content.DialogInterface;

import b.b.k.i_2;

/**
 * Closes the dialog given at construction, not the one passed to onClick.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final i_2 dialog;

    public DismissClickListener(i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
