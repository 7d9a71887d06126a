// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// SKU details query task: there is no service, so it reports disconnected.

package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class w implements Callable<Object> {
    public final k a;

    public w(d_2 client, String skuType, List<q> skus, k listener) {
        this.a = listener;
    }

    @Override
    public Object call() {
        a.a(p.l, null);
        return null;
    }
}
