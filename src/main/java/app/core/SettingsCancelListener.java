/*
 * Cancel button of a SettingsActivity dialog: onClick only dismisses the Dialog it was built with,
 * and the stored activity is never read.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.SettingsActivity;

public class SettingsCancelListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public SettingsCancelListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
