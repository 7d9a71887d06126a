package app.core;

import android.view.View;

import app.util.c_2;

import com.ixlevik.businessmanager.ClientSelectActivityIncome;

/**
 * When e() runs, makes this activity's adView visible.
 */
public class ClientSelectIncomeShowAction extends c_2 {
    public final ClientSelectActivityIncome activity;

    public ClientSelectIncomeShowAction(ClientSelectActivityIncome clientSelectActivityIncome) {
        this.activity = clientSelectActivityIncome;
    }


    @Override
    public void e() {
        activity.adView.setVisibility(View.VISIBLE);

    }
}
