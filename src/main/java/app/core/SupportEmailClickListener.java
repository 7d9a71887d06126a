/*
 * Sends the text typed in a MainActivity dialog as a support email. On click it builds an
 * ACTION_SENDTO intent addressed through a mailto URI and sets the subject and body. It then hands
 * the intent to a chooser and closes the dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ixlevik.businessmanager.MainActivity;
import com.ixlevik.businessmanager.R;

public class SupportEmailClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText inputText;
    public final Dialog dialog;

    public SupportEmailClickListener(MainActivity activity, EditText inputText, Dialog dialog) {
        this.activity = activity;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String textToSend = inputText.getText().toString();
        // SENDTO with a mailto URI limits the chooser to apps that handle email; the recipient
        // comes from the support_email_id string, and the fragment is null.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts(
                        "mailto",
                        this.activity.getResources().getString(R.string.support_email_id),
                        null
                )
        );
        // The subject reads 'Mail to ' plus app_name, so an app_name of Books gives 'Mail to
        // Books'.
        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                new StringBuilder()
                        .append("Mail to ")
                        .append(this.activity.getResources().getString(R.string.app_name))
                        .toString()
        );
        intent.putExtra(Intent.EXTRA_TEXT, textToSend);
        this.activity.startActivity(Intent.createChooser(intent, "Send email..."));
        // The dialog closes as soon as the chooser starts, whether or not a mail is sent; an empty
        // input still goes out as an empty body.
        dialog.dismiss();
    }
}
