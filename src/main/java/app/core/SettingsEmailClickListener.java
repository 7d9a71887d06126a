/*
 * Sends the text typed into a settings dialog to support by email: on click it builds an
 * ACTION_SENDTO mailto intent to the support_email_id string, subject "Mail to " plus the app
 * name, opens a chooser, then dismisses the dialog.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ixlevik.businessmanager.R;
import com.ixlevik.businessmanager.SettingsActivity;

public class SettingsEmailClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;
    public final EditText emailEditText;
    public final Dialog dialog;

    @Override
    public void onClick(final View v) {

        final String mailContent = emailEditText.getText().toString();
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto; empty
        // input still goes out as an empty body.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", settingsActivity.getResources().getString(R.string.support_email_id), null));

        intent.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder("Mail to ").append(settingsActivity.getResources().getString(R.string.app_name)).toString());
        intent.putExtra(Intent.EXTRA_TEXT, mailContent);

        settingsActivity.startActivity(Intent.createChooser(intent, "Send email..."));

        // Dismissal follows startActivity, so the dialog closes as soon as the chooser opens,
        // before any mail is sent.
        dialog.dismiss();
    }

    public SettingsEmailClickListener(final SettingsActivity settingsActivity, final EditText emailEditText, final Dialog dialog) {
        this.settingsActivity = settingsActivity;
        this.emailEditText = emailEditText;
        this.dialog = dialog;
    }
}
