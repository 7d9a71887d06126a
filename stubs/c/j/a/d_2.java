// Stand-in for the fingerprint helper library's manager. Reports no fingerprint hardware,
// never listens and never calls the listener back with a success.
package c.j.a;

import android.content.Context;

import java.lang.ref.SoftReference;

public class d_2 {
    /** The context. */
    public SoftReference<Context> a;
    /** The listener. */
    public SoftReference<c_2> b_4;
    /** Other state the caller clears on destroy; unused here. */
    public Object d, e, g, j;
    /** Try time-out (ms). */
    public long w;
    /** Lockout time left (ms). */
    public long k;
    /** Logging enabled. */
    public boolean v;
    /** Secure key name. */
    public String u;
    /** Listening. */
    public boolean p;

    public d_2(Context context, c_2 listener) {
        a = new SoftReference<>(context);
        b_4 = new SoftReference<>(listener);
    }

    /** Whether fingerprint hardware is present: never. */
    public boolean a() {
        return false;
    }

    /** Whether a fingerprint is enrolled: never. */
    public boolean g() {
        return false;
    }
}
