/*
 * Click handler for a settings-screen dialog that dismisses the dialog passed to its constructor
 * when the view is tapped; the SettingsActivity reference is stored alongside it.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import com.ixlevik.businessmanager.SettingsActivity;

public class SettingsDismissListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;
    public final Dialog dialog;

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }

    public SettingsDismissListener(final SettingsActivity settingsActivity, final Dialog dialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = dialog;
    }
}
