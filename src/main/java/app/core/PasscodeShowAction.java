/*
 * Ad listener for the passcode login screen. onAdLoaded reveals only the view it was given; the
 * stored activity is never read here.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.AdView;
import com.ixlevik.businessmanager.PasscodeLoginActivity;

/**
 * Shows the AdView passed in at construction, not a field read from the activity.
 */
public class PasscodeShowAction extends AdListener {
    public final PasscodeLoginActivity activity;
    public final AdView adView;

    public PasscodeShowAction(PasscodeLoginActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }
}
