// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Listener for purchase updates.

package c.a.a.a;

import java.util.List;

public interface i_2 {
    void a(g_2 result, List<h_2> purchases);
}
