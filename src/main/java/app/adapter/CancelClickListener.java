/*
 * A negative-button handler that does nothing; an AlertDialog closes itself after a button click.
 */
package app.adapter;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener
{
    public CancelClickListener(BackupListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Dismiss
    }
}
