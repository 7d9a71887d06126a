// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Acknowledge parameters; a is the purchase token.

package c.a.a.a;

public class a_2 {
    public String a;
}
