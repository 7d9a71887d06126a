/*
 * Banner-ad listener for BackupAndRestoreActivity: the ad library calls onAdLoaded here, and it
 * switches the activity's adView field to VISIBLE.
 */
package app.core;

import android.view.View;
import com.google.android.gms.ads.AdListener;


import com.ixlevik.businessmanager.BackupAndRestoreActivity;

/**
 * When onAdLoaded() runs, makes this activity's adView visible.
 */
public class BackupShowAction extends AdListener {
    public final BackupAndRestoreActivity activity;

    public BackupShowAction(BackupAndRestoreActivity backupAndRestoreActivity) {
        this.activity = backupAndRestoreActivity;
    }

    @Override
    public void onAdLoaded() {
        // adView is read when the callback fires, so the activity must assign it before any ad
        // load completes.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
