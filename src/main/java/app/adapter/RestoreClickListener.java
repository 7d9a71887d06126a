package app.adapter;

import android.content.DialogInterface;

import c.b.a.z.e.k;

/**
 * Confirming the dialog starts RestoreTask for the entry captured when the dialog was built.
 */
public class RestoreClickListener implements DialogInterface.OnClickListener
{
    private final BackupListAdapter adapter;
    private final k entry;

    public RestoreClickListener(BackupListAdapter backupListAdapter,k b)
    {
        this.adapter = backupListAdapter;
        this.entry = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.new RestoreTask().execute(entry);
    }
}
