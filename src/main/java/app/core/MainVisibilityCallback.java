/*
 * Reveals the main screen's adView once the ad it listens to has loaded; onAdLoaded is the only
 * event overridden.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;

import com.ixlevik.businessmanager.MainActivity;

public class MainVisibilityCallback extends AdListener {

    public final MainActivity mainActivity;

    @Override
    public void onAdLoaded() {
        mainActivity.adView.setVisibility(View.VISIBLE);
    }

    public MainVisibilityCallback(final MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
}
