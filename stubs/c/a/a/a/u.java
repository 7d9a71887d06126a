// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Acknowledge task: there is no service, so it reports disconnected.

package c.a.a.a;

import java.util.concurrent.Callable;

public class u implements Callable<Object> {
    public final b_2 a;

    public u(d_2 client, a_2 params, b_2 listener) {
        this.a = listener;
    }

    @Override
    public Object call() {
        a.a(p.l);
        return null;
    }
}
