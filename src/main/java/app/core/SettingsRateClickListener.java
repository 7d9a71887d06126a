/*
 * Submit button of the rating dialog in SettingsActivity. It closes the dialog first, then reads
 * the star value from the RatingBar. A low rating opens the activity's feedback dialog; a higher
 * one records "rate_app" as RATED and opens the playstore_url string resource through an
 * ACTION_VIEW intent.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import app.util.AppUtils;

import com.ixlevik.businessmanager.R;
import com.ixlevik.businessmanager.SettingsActivity;

public class SettingsRateClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;
    public final RatingBar ratingBar;

    public SettingsRateClickListener(SettingsActivity activity, Dialog dialog, RatingBar ratingBar) {
        this.activity = activity;
        this.dialog = dialog;
        this.ratingBar = ratingBar;
    }
    @Override
    public void onClick(View v) {
        // Dismissed before the branch, so the rating dialog is gone on both paths.
        dialog.dismiss();
        // Up to 3.0 opens feedback, as the texts shown for that rating say. Above, it stores
        // "RATED" and opens playstore_url.
        if (ratingBar.getRating() <= 3) {
            SettingsActivity.showFeedbackDialog(activity);
        } else {
            AppUtils.putStringPref(activity, "rate_app", "RATED");
            // The preference is written first, so if no app can view the URL and startActivity
            // throws ActivityNotFoundException, RATED is still stored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.playstore_url))));
        }
    }
}
