// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Holds the context (a) and the purchases-updated receiver (b).

package c.a.a.a;

import android.content.Context;

public class s {
    public final Context a;
    public final r b;

    public s(Context context) {
        this.a = context;
        this.b = new r(this);
    }
}
