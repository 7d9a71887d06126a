package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.BackupAndRestoreActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class BackupShowAction extends c_2 {
    public final BackupAndRestoreActivity activity;

    public BackupShowAction(BackupAndRestoreActivity backupAndRestoreActivity) {
        this.activity = backupAndRestoreActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
