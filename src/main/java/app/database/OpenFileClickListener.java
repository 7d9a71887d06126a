/*
 * Handles a dialog button by asking another app to view a file, as a PDF when isPdf is true and as
 * an Excel sheet otherwise. The file becomes a content Uri through FileProvider, under the
 * authority of the package name plus ".provider", and the intent grants read access to that Uri.
 * When no app can open it, a PDF gets an alert dialog and a spreadsheet gets a short toast. In
 * either branch the stored dialog is dismissed afterwards.
 */
package app.database;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;

import com.ixlevik.businessmanager.R;

import java.io.File;

public final class OpenFileClickListener implements DialogInterface.OnClickListener {
    public final boolean isPdf;
    public final File file;
    public final Context context;
    public final AlertDialog dialog;

    public OpenFileClickListener(boolean isPdf, File file, Context context, AlertDialog dialog) {
        this.isPdf = isPdf;
        this.file = file;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isPdf) {
            // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside
            // the paths configured for that provider.
            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

            Intent pdfIntent;

            pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            // setFlags replaces any existing flags with CLEAR_TOP before the other two are added;
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                String messageStr = context.getString(R.string.strCantReadPdfFile);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(messageStr);
                builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener());
                builder.show();
            }
        } else {
            Uri path = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

            Intent excelIntent = new Intent(Intent.ACTION_VIEW);
            excelIntent.setDataAndType(path, "application/vnd.ms-excel");
            excelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            excelIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            excelIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(excelIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.strNoApplicationAvailableToViewExcel), Toast.LENGTH_SHORT).show();
            }
        }

        this.dialog.dismiss();
    }
}
