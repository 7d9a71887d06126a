/*
 * Text watcher for MainActivity that enables a TextView only while the watched input holds text.
 * Empty input turns the view grey and disables it. Any content restores the supplied color and
 * enables it again.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixlevik.businessmanager.MainActivity;
import com.ixlevik.businessmanager.R;

public class RequiredFieldWatcher implements TextWatcher {
    public final MainActivity activity;
    public final TextView textView;
    /**
     * An already resolved color value, passed straight to setTextColor; it is not a resource id.
     */
    public final int color;

    public RequiredFieldWatcher(MainActivity activity, TextView textView, int color) {
        this.activity = activity;
        this.textView = textView;
        this.color = color;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Nothing runs until the text first changes, so until then the view keeps whatever state it
     * already had.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Looks at the whole new text s, not just the changed span, so deleting the last character
        // disables the view and a single typed space enables it.
        if (s.toString().length() <= 0) {
            textView.setTextColor(ContextCompat.getColor(this.activity, R.color.textColorGrey));
            textView.setClickable(false);
            textView.setEnabled(false);
            return;
        }
        textView.setTextColor(this.color);
        textView.setClickable(true);
        textView.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
