// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Listener for SKU details.

package c.a.a.a;

import java.util.List;

public interface k {
    void a(g_2 result, List<j> skuDetailsList);
}
