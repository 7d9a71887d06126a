package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.SchedulerAddNewActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class SchedulerAddNewShowAction extends c_2 {
    public final SchedulerAddNewActivity activity;

    public SchedulerAddNewShowAction(SchedulerAddNewActivity context) {
        this.activity = context;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
