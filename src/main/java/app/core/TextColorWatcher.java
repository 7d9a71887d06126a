/*
 * Keeps a TextView in step with an input's text: as the watched text changes, empty text greys out
 * and disables the view, and any text restores the colour supplied at construction and re-enables
 * it.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.ixlevik.businessmanager.R;
import com.ixlevik.businessmanager.SettingsActivity;

public class TextColorWatcher implements TextWatcher {

    public final SettingsActivity settingsActivity;
    public final TextView textView;
    /**
     * A resolved colour value passed straight to setTextColor, not a resource id; the grey state
     * instead resolves R.color.textColorGrey through ContextCompat.
     */
    public final int textColor;

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    // Greys out and disables the view while the text is empty
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Runs on every change, so deleting the last character flips to the grey state and typing
        // one character back restores the view.
        if (s.toString().length() <= 0) {

            textView.setTextColor(ContextCompat.getColor(settingsActivity, R.color.textColorGrey));
            textView.setClickable(false);
            textView.setEnabled(false);

        } else {

            textView.setTextColor(textColor);
            textView.setClickable(true);
            textView.setEnabled(true);

        }
    }

    public TextColorWatcher(final SettingsActivity settingsActivity, final TextView textView, final int textColor) {
        this.settingsActivity = settingsActivity;
        this.textView = textView;
        this.textColor = textColor;
    }
}
