/*
 * Keeps the rating dialog's title and description in step with the stars. Every change, whether
 * from the user or set in code, swaps both TextViews to one of two string-resource pairs, split at
 * the same 3-star line that SettingsRateClickListener uses to choose feedback or the store link.
 */
package app.core;

import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlevik.businessmanager.R;
import com.ixlevik.businessmanager.SettingsActivity;

public class SettingsRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final SettingsActivity activity;
    public final TextView nameView, descriptionView;

    public SettingsRatingChangeListener(SettingsActivity activity, TextView nameView, TextView descriptionView) {
        this.activity = activity;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is ignored. With half stars, 3.0 shows the first pair and 3.5 the second.
        if (rating <= 3) {
            nameView.setText( activity.getString(R.string.strRateDialogTitle1));
            descriptionView.setText( activity.getString(R.string.strRateDialogDescription1));

        } else {
            nameView.setText( activity.getString(R.string.strRateDialogTitle2));
            descriptionView.setText(activity.getString(R.string.strRateDialogDescription2));

        }
    }
}
