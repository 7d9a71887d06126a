package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.ClientListActivity;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class ClientListShowAction extends c_2 {
    public final ClientListActivity activity;

    public ClientListShowAction(ClientListActivity clientListActivity) {
        this.activity = clientListActivity;
    }

    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
