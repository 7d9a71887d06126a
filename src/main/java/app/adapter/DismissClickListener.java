/*
 * No-op negative-button handler; the click alone closes the dialog.
 */
package app.adapter;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener
{
    public DismissClickListener(BackupListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Dismiss
    }
}
