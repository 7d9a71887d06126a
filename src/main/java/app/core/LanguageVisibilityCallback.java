/*
 * Switches the language screen's adView to visible once its ad has loaded; onAdLoaded is the only
 * ad event this listener overrides.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.LanguageActivity;

public class LanguageVisibilityCallback extends AdListener {

    public final LanguageActivity languageActivity;

    @Override
    public void onAdLoaded() {
        languageActivity.adView.setVisibility(View.VISIBLE);
    }

    public LanguageVisibilityCallback(final LanguageActivity languageActivity) {
        super();
        this.languageActivity = languageActivity;
    }
}
