// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// The billing client type the app holds.

package c.a.a.a;

public abstract class c_2 {
}
