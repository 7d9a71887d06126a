package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.ClientAddNewActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class ClientAddNewShowAction extends c_2 {
    public final ClientAddNewActivity activity;

    public ClientAddNewShowAction(ClientAddNewActivity clientAddNewActivity) {
        this.activity = clientAddNewActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
