// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// The service connection: the client never connects; any callback reports disconnected.

package c.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class o implements ServiceConnection {
    public final d_2 a;
    public final e_2 b;

    public o(d_2 client, e_2 listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a.a = 0;
        b.a(p.l);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
        b.a(p.l);
    }
}
