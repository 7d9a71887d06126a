// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Acknowledge timeout: reports a timeout.

package c.a.a.a;

public class t implements Runnable {
    public final b_2 a;

    public t(b_2 listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(p.m);
    }
}
