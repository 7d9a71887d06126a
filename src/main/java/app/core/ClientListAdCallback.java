package app.core;

import app.util.a_2;
import app.util.k;

import com.ixlevik.businessmanager.ClientListActivity;

/**
 * Only c() has an effect: it sets interstitialAd to null. a() and b() do nothing.
 */
public class ClientListAdCallback extends k{
    public final ClientListActivity activity;

    public ClientListAdCallback(ClientListActivity clientListActivity) {
        this.activity = clientListActivity;
    }

    @Override
    public void c() {
       activity.interstitialAd = null;

    }

    @Override
    public void a() {

    }

    @Override
    public void b(a_2 adError) {

    }
}
