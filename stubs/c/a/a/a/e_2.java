// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Listener for the connection result.

package c.a.a.a;

public interface e_2 {
    void a(g_2 result);
}
