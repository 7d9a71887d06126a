// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// A SKU to query.

package c.a.a.a;

public class q {
    public final String a;

    public q(String sku) {
        this.a = sku;
    }
}
