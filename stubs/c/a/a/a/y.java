// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// SKU details query timeout: reports a timeout.

package c.a.a.a;

public class y implements Runnable {
    public final k a;

    public y(k listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(p.m, null);
    }
}
