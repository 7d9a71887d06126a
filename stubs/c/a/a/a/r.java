// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// The purchases-updated receiver; b whether registered, c_4 its owner (whose b is this receiver).

package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class r extends BroadcastReceiver {
    public boolean b;
    public final s c_4;

    public r(s owner) {
        this.c_4 = owner;
    }

    /** No purchase arrives from the stand-in. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
