package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.ClientEditActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class ClientEditShowAction extends c_2 {
    public final ClientEditActivity activity;

    public ClientEditShowAction(ClientEditActivity clientEditActivity) {
        this.activity = clientEditActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
