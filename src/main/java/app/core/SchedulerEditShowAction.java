package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.SchedulerEditActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class SchedulerEditShowAction extends c_2 {
    public final SchedulerEditActivity activity;

    public SchedulerEditShowAction(SchedulerEditActivity schedulerEditActivity) {
        this.activity = schedulerEditActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
