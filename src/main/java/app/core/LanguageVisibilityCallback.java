package app.core;

import android.view.View;

import com.ixlevik.businessmanager.LanguageActivity;

public class LanguageVisibilityCallback extends c.g.b.a.a.c_2 {

    public final LanguageActivity languageActivity;

    /**
     * Shows the ad view when this callback fires; nothing in this class hides it again.
     */
    @Override
    public void e() {
        languageActivity.adView.setVisibility(View.VISIBLE);
    }

    public LanguageVisibilityCallback(final LanguageActivity languageActivity) {
        super();
        this.languageActivity = languageActivity;
    }
}
