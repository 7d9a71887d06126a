/*
 * Handles a dialog button press by emailing a generated report. It builds a plain-text ACTION_SEND
 * intent whose subject and body come from string resources naming the app and its store link. It
 * then attaches the file through a FileProvider content URI and opens a chooser. If the file is
 * missing or unreadable it shows a toast instead, and in both cases it dismisses the dialog it was
 * given.
 */
package app.database;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;


import com.ixlevik.businessmanager.R;

import java.io.File;

public final class EmailReportListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final File file;
    public final AlertDialog dialog;

    /**
     * The file is not checked here; it is checked for existence and readability only when the
     * button is pressed.
     */
    public EmailReportListener(Context context, File file, AlertDialog dialog) {
        this.context = context;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent emailReport = new Intent(android.content.Intent.ACTION_SEND);
        emailReport.setType("text/plain");
        emailReport.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        emailReport.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.strExpenseRecord));
        emailReport.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.strFileGeneratedFrom) + " " + context.getString(R.string.app_name) + ".\n\n " +
                context.getString(R.string.strDownloadLink) + " " + context.getString(R.string.playstore_url));

        // getUriForFile needs the file to sit under a path configured for the authority
        // "<package>.provider"; a file outside those paths makes it throw
        // IllegalArgumentException.
        if (file.exists() && file.canRead()) {
            /*
              Share the file through the app's file provider
             */
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            emailReport.putExtra(Intent.EXTRA_STREAM, uri);
            // The chooser offers every app that accepts ACTION_SEND with text/plain, not only
            // email clients.
            context.startActivity(Intent.createChooser(emailReport, context.getString(R.string.strSendEmail)));
        } else {
            /*
              The attachment is missing or cannot be read
             */
            Toast.makeText(context, context.getString(R.string.strAttachmentError), Toast.LENGTH_SHORT).show();
        }


        // Runs after both branches, so the dialog closes even when nothing could be attached.
        dialog.dismiss();
    }
}
