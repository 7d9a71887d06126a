// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Listener for acknowledge results.

package c.a.a.a;

public interface b_2 {
    void a(g_2 result);
}
