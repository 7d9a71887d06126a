/*
 * Later button of the rating dialog. It writes to the same "rate_app" key that
 * SettingsRateClickListener sets to "RATED", giving that key another stored value, and the write
 * happens before the dismiss.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import app.util.AppUtils;

import com.ixlevik.businessmanager.SettingsActivity;

/**
 * Stores "NEVER" under "rate_app" through putStringPref before closing the dialog.
 */
public class SettingsRateLaterListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public SettingsRateLaterListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        AppUtils.putStringPref(activity, "rate_app", "NEVER");
        dialog.dismiss();
    }
}
