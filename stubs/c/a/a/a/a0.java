// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Buy-intent task with extra params: there is no service, so it gives no bundle.

package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class a0 implements Callable<Object> {
    public a0(d_2 client, int apiVersion, j sku, String skuType, f_2 params, Bundle extras) {
    }

    @Override
    public Object call() {
        return null;
    }
}
