package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.ChartsActivity;

/**
 * When e() runs, makes the activity's adView visible.
 */
public class ChartsShowAction extends c_2 {
    public final ChartsActivity activity;

    public ChartsShowAction(ChartsActivity chartsActivity) {
        this.activity = chartsActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
