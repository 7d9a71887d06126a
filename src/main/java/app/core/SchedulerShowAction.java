package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.SchedulerActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class SchedulerShowAction extends c_2 {
    public final SchedulerActivity activity;

    public SchedulerShowAction(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
