package app.core;

import android.view.View;

import com.ixlevik.businessmanager.MainActivity;

public class MainVisibilityCallback extends c.g.b.a.a.c_2 {

    public final MainActivity mainActivity;

    /**
     * Shows the main screen's ad view when this callback fires.
     */
    @Override
    public void e() {
        mainActivity.adView.setVisibility(View.VISIBLE);
    }

    public MainVisibilityCallback(final MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
}
