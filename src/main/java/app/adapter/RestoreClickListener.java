/*
 * Positive-button handler that keeps the chosen FileMetadata and starts a new RestoreTask with it,
 * so each confirmation runs its own task instance.
 */
package app.adapter;

import android.content.DialogInterface;

import com.dropbox.core.v2.files.FileMetadata;

public class RestoreClickListener implements DialogInterface.OnClickListener
{
    private final BackupListAdapter adapter;
    private final FileMetadata entry;

    public RestoreClickListener(BackupListAdapter backupListAdapter,FileMetadata entry)
    {
        this.adapter = backupListAdapter;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.new RestoreTask().execute(entry);
    }
}
