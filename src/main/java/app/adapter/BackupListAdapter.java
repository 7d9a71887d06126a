/*
 * Lists backup archives held as Dropbox Metadata entries, titling each row with the timestamp
 * taken from its file name and offering restore and delete. Both buttons first check for an active
 * connection, then ask for confirmation; the positive button passes the FileMetadata or row
 * position to RestoreClickListener or DeleteClickListener, which start RestoreTask or DeleteTask.
 * RestoreTask downloads the chosen revision into a zip beside the local database, unpacks its file
 * entries onto the database and reopens the company list. DeleteTask removes the remote file and
 * then its row. The tasks share the adapter's context, list, client and backupFile.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;

import app.util.AppUtils;

import com.ixlevik.businessmanager.CompanyListActivity;
import com.ixlevik.businessmanager.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BackupListAdapter extends BaseAdapter
{
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied; DeleteTask removes entries from it, so the caller's list
     * shrinks as well.
     */
    private List<Metadata> backupItems;
    private DbxClientV2 dataStore;
    /**
     * Download target for RestoreTask, placed in the database directory so unzipBackup can locate
     * the database beside it.
     */
    private final File backupFile;

    /**
     * Its fields are reassigned by findViewById on each getView call, so it carries views only
     * within that call.
     */
    class BackupViewHolder{
        TextView titleView;
        Button restoreButton;
        ImageView deleteIcon;
    }

    @Override
    public int getCount() {
        return backupItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the remote file name, not the Metadata; the click handlers read backupItems
        // directly for path and revision.
        return backupItems.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public BackupListAdapter(Context context, List<Metadata> list,DbxClientV2 dataStore)
    {
        this.dataStore = dataStore;
        this.backupItems = list;
        // Swaps only the file name, so .../databases/business_manager.sqlite becomes
        // .../databases/BusinessManager.zip in the same directory.
        final String backupFilePath = context.getDatabasePath("business_manager.sqlite").getPath().replace("business_manager.sqlite","BusinessManager.zip");
        backupFile = new File(backupFilePath);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final  BackupViewHolder holder;
        View v = view;

        if (view == null) {

            v = inflater.inflate(R.layout.backup_and_restore_activity_list_items, parent, false);
            holder = new BackupViewHolder();
            v.setTag(holder);
        }else{
            holder = (BackupViewHolder) v.getTag();
        }

        holder.titleView = v.findViewById(R.id.textView1);
        holder.restoreButton = v.findViewById(R.id.buttonRestore);
        holder.deleteIcon = v.findViewById(R.id.imageViewDelete);
        // Positions travel in view tags and are reset on each call, because a recycled row view
        // may now show a different position.
        holder.deleteIcon.setTag(position);
        holder.restoreButton.setTag(position);
        // A new listener replaces the previous one each time the row is bound.
        holder.restoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline, only a message dialog appears and no task starts.
                if(isNetworkAvailable(BackupListAdapter.this)) {
                    final int pos = (int) v.getTag();
                    // The cast requires the element to be a FileMetadata as well as a Metadata.
                    // Restore reads its path and revision.
                    final FileMetadata entry = (FileMetadata) backupItems.get(pos);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(context.getString(R.string.ReplaceExpenseRecoed));
                    // Yes hands this entry to RestoreTask; cancel runs a no-op listener and the
                    // dialog closes.
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, new RestoreClickListener(BackupListAdapter.this,entry));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(BackupListAdapter.this));
                    alertDialogBuilder.show();
                }
                else{
                    AppUtils.showMessageDialog(context,context.getResources().getString(R.string.InterconnOffline));
                }
            }

        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if(isNetworkAvailable(BackupListAdapter.this)) {
                    // Read at tap time, then carried through DeleteClickListener into DeleteTask,
                    // which removes that index.
                    int pos = (int) v.getTag();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setMessage(context.getString(R.string.DeleteExpenseRecoed));
                    alertDialogBuilder.setPositiveButton(context.getString(R.string.delete), new DeleteClickListener(BackupListAdapter.this, pos));
                    alertDialogBuilder.setNegativeButton(android.R.string.no, new DismissClickListener(BackupListAdapter.this));
                    alertDialogBuilder.show();
                }
                else{
                    AppUtils.showMessageDialog(context,context.getResources().getString(R.string.InterconnOffline));
                }
            }
        });

        // Names are expected as an optional slash, app_name2 plus an underscore, a prefix ending
        // in an underscore, then yyyy_MM_dd_HHmmss and .zip. The steps strip the slashes, the app
        // prefix, everything through the first remaining underscore, and the extension; with no
        // underscore left, indexOf gives -1 and substring keeps the whole string.
        String dateString = backupItems.get(position).getName();

        // Extracting the date part from the zip name
        dateString = dateString.replace("/", "");
        dateString = dateString.replace(context.getString(R.string.app_name2) + "_", "");
        dateString = dateString.substring(dateString.indexOf("_") + 1, dateString.length());
        dateString = dateString.replace(".zip", "");

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss",Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.ENGLISH);
        String formattedDateString = "";
        try {
            // On a ParseException the date stays empty, so the title becomes the app name, a colon
            // and nothing after.
            formattedDateString = outputFormat.format(inputFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.titleView.setText(context.getString(R.string.app_name) + ": " + formattedDateString);

        return (v);
    }

    /**
     * Reads only the adapter's context; returns true just when an active network exists and
     * reports itself connected.
     */
    private static boolean isNetworkAvailable(BackupListAdapter backupListAdapter) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) backupListAdapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Inner so it reaches context, dataStore and backupFile; the lint warning about a task holding
     * the adapter is suppressed. RestoreClickListener starts a new instance for each confirmation.
     */
    @SuppressLint("StaticFieldLeak")
    public class RestoreTask extends AsyncTask<FileMetadata, Void, File> {
        private ProgressDialog progressDialog;
        /**
         * Set by doInBackground or unzipBackup; any non-null value makes onPostExecute report
         * failure.
         */
        private Exception error;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.downloading_file_please_wait));
            // Cannot be cancelled by the user; onPostExecute closes it on both outcomes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(FileMetadata... params){
            FileMetadata entry = params[0];
            try {
                // Clears an archive left from an earlier attempt before the new download is
                // written.
                backupFile.delete();
                FileOutputStream outputStream = new FileOutputStream(backupFile);
                // Fetches the exact revision in the listing rather than whatever is newest at that
                // path.
                dataStore.files().download(entry.getPathLower(), entry.getRev()).download(outputStream);
                outputStream.close();
                if(backupFile.exists()) {
                    // The zip is deleted only after a full unpack; on failure it stays and
                    // unzipBackup has already set error.
                    boolean isUnzipped = unzipBackup(this,backupFile.getAbsolutePath());
                    if(isUnzipped){
                        boolean isDeleted = backupFile.delete();
                        Log.d("ZIP DELETED",String.valueOf(isDeleted));
                    }
                    Log.d("UNZIPPED", isUnzipped + "");
                }

                // Returned even when unpacking failed; onPostExecute decides by error, not by this
                // value.
                return backupFile;

            } catch (DbxException e) {
                error = e;
            } catch (IOException e) {
                error = e;
            }

            // Reached only after a caught download or write error.
            return null;
        }

        /**
         * Every non-directory entry is written to business_manager.sqlite in the archive's own
         * folder, found by cutting the path after its last slash:
         * .../databases/BusinessManager.zip gives .../databases/business_manager.sqlite. Returns
         * true only when every entry was read and moved without an IOException.
         */
        private boolean unzipBackup(BackupListAdapter.RestoreTask restoreTask, String archivePath) {
            boolean isUnzipped = false;
            try {
                FileInputStream fileInputStream = new FileInputStream(archivePath);
                ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
                ZipEntry zipEntry;
                int readLen;
                // Copies each entry in chunks of up to 1024 bytes.
                byte[] readBuffer = new byte[1024];

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    if(zipEntry.isDirectory()){
                        File dir = new File(archivePath+"business_manager.sqlite");
                        boolean isDirCreated = dir.mkdirs();
                        Log.d("RESPONSE",String.valueOf(isDirCreated));
                    }else {
                        final String databasePath
                                = archivePath.substring(0,archivePath.lastIndexOf("/")+1)+"business_manager.sqlite";
                        // Written beside the database and moved onto it only when complete, so a
                        // broken archive leaves the database as it was.
                        final File partFile = new File(databasePath + ".part");
                        FileOutputStream fileOutputStream = new FileOutputStream(partFile);
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((readLen = zipInputStream.read(readBuffer)) != -1) {
                            fileOutputStream.write(readBuffer, 0, readLen);
                        }
                        fileOutputStream.close();
                        // A failed move becomes an IOException so it is recorded as a restore
                        // failure.
                        if (!partFile.renameTo(new File(databasePath))) throw new IOException("not moved: " + partFile);
                        zipInputStream.closeEntry();
                    }
                }
                zipInputStream.close();
                // Reached only after the last entry, so a failure midway leaves this false.
                isUnzipped = true;

            } catch (IOException e) {
                e.printStackTrace();
                // Reported by onPostExecute as a failed restore.
                restoreTask.error = e;
            }
            return isUnzipped;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (error == null) {
                Toast.makeText(context, context.getResources().getString(R.string.Backuprestoredsuccess), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, CompanyListActivity.class);
                // If CompanyListActivity is already in the task, the activities above it are
                // closed and it receives the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                AppUtils.showMessageDialog(context, context.getResources().getString(R.string.Backuprestorationfailed));
            }
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Deletes the backup remotely, then drops its row from the list. A DbxException keeps the row.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteTask extends AsyncTask<Integer, Void, File> {
        private ProgressDialog progressDialog;
        private Exception error;
        /**
         * Saved from the parameter in doInBackground for onPostExecute, which removes that index.
         */
        private int pos;

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.deleting_file_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected File doInBackground(Integer... params){
            pos = params[0];
            try {
                // Only DbxException is caught; the index must still be valid in backupItems when
                // this runs.
                dataStore.files().delete(backupItems.get(pos).getPathLower());
                // backupFile serves only as a non-null result; onPostExecute reads error instead.
                return backupFile;

            } catch (DbxException e) {
                error = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(File file)
        {
            super.onPostExecute(file);
            // Removes by index on the main thread, where the list reads it. pos must still be the
            // row that was confirmed in the dialog.
            if(error == null) backupItems.remove(pos);
            // Refreshes the list on both outcomes, after any removal above.
            notifyDataSetChanged();
            if(error == null ){
                AppUtils.showMessageDialog(context, context.getResources().getString(R.string.Backupdeletesuccess));
            }
            else{
                AppUtils.showMessageDialog(context,context.getResources().getString(R.string.Backupdeletionfailed));
            }
            // Dismissed last, after the result dialog has been shown.
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }
}
