/*
 * Dialog button handler tied to the security-question reset screen; it stores the activity it is
 * given, and its onClick body is empty, so no button press triggers any action.
 */
package app.core;

import android.content.DialogInterface;

import com.ixlevik.businessmanager.SettingsSecurityQuestionForgetActivity;

public class SecurityQuestionDialogListener implements DialogInterface.OnClickListener {

    public final SettingsSecurityQuestionForgetActivity securityQuestionActivity;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }

    public SecurityQuestionDialogListener(final SettingsSecurityQuestionForgetActivity securityQuestionActivity) {
        this.securityQuestionActivity = securityQuestionActivity;
    }
}
