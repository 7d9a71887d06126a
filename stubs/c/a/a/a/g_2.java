// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// A billing result; a is the response code.

package c.a.a.a;

public class g_2 {
    public int a;
}
