// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// The billing client. Never ready: a() is false, so every call ends in the service-disconnected path.

package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 extends c_2 {

    /** Connection state: 0 not connected, 1 connecting, 3 closed. Never reaches connected. */
    public int a;
    public String b = "stand-in";
    public Handler c_4 = new Handler(Looper.getMainLooper());
    public s d;
    public Context e;
    public o g;
    public boolean h;
    public boolean k;
    public boolean l;
    public boolean n;
    public boolean o;
    public boolean p_2;
    public boolean q;

    public final i_2 listener;

    public d_2(String unused, boolean pendingPurchases, Context context, i_2 listener) {
        this.e = context;
        this.d = new s(context);
        this.q = pendingPurchases;
        this.listener = listener;
    }

    /** Ready: never. */
    public boolean a() {
        return false;
    }

    public Handler b() {
        return c_4;
    }

    /** Hands a result on to the purchases listener. */
    public void c(g_2 result) {
        listener.a(result, null);
    }

    /** The result when no task could be started: the service is disconnected. */
    public g_2 d() {
        return p.l;
    }

    /** Starts no task (there is no service); the caller then takes d(). */
    public Future<?> e(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }

    /** For tests only: hands the client's purchases listener one purchased upgrade (code 0). */
    public static void answerPurchasedForTest(c_2 client) {
        try {
            h_2 purchase = new h_2(new JSONObject()
                    .put("productId", "gsw_business_manager_pro_upgrade")
                    .put("purchaseState", 0)
                    .put("purchaseToken", "test-token")
                    .put("acknowledged", true));
            ((d_2) client).listener.a(p.k, Collections.singletonList(purchase));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: hands the client's purchases listener "item already owned" (code 7). */
    public static void answerAlreadyOwnedForTest(c_2 client) {
        g_2 result = new g_2();
        result.a = 7;
        ((d_2) client).listener.a(result, null);
    }
}
