// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Buy-intent task without extra params: there is no service, so it gives no bundle.

package c.a.a.a;

import java.util.concurrent.Callable;

public class v implements Callable<Object> {
    public v(d_2 client, j sku, String skuType) {
    }

    @Override
    public Object call() {
        return null;
    }
}
