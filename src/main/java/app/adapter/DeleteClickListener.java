/*
 * Positive-button handler that keeps the confirmed row position and starts a new DeleteTask on the
 * adapter with it.
 */
package app.adapter;

import android.content.DialogInterface;

public class DeleteClickListener implements DialogInterface.OnClickListener{

    private final BackupListAdapter adapter;
    private final int position;

    public DeleteClickListener(BackupListAdapter backupListAdapter,int position)
    {
        this.adapter = backupListAdapter;
        this.position =position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.new DeleteTask().execute(this.position);
    }
}
