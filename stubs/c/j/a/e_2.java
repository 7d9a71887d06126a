// Stand-in for the fingerprint helper library's helper and its builder. Holds a d_2 that
// reports no hardware, so the screen falls back to its security question.
package c.j.a;

import android.content.Context;
import android.util.Log;

public class e_2 {
    /** The manager. */
    public d_2 c_4;
    /** Hardware enabled, as last read. */
    public boolean f_4;
    /** Lockout time left (ms), as last read. */
    public long d;
    /** Listening. */
    public boolean g;
    private final String tag;
    private final boolean logging;

    public static class a_2 {
        final Context context;
        final c_2 listener;
        /** Try time-out (ms). */
        public long a;
        /** Log tag / key name. */
        public String c_4;
        /** Logging enabled. */
        public boolean d;

        public a_2(Context context, c_2 listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    /** The second argument is unused (the caller passes null). */
    public e_2(a_2 builder, Object unused) {
        tag = builder.c_4 != null ? builder.c_4 : "Fingerprint";
        logging = builder.d;
        c_4 = new d_2(builder.context, builder.listener);
        c_4.w = builder.a;
        c_4.u = builder.c_4;
        c_4.v = builder.d;
    }

    /** Whether fingerprint authentication can be used: never. */
    public boolean a() {
        return c_4 != null && c_4.a() && c_4.g();
    }

    /** Whether listening. */
    public boolean b() {
        return g;
    }

    /** Logs a message when logging is on. */
    public void c(String message) {
        if (logging) Log.d(tag, message);
    }

    /** Logs that the manager is missing for the named call. */
    public void d(String method) {
        c(method + ": no fingerprint manager");
    }

    /** Stops listening. */
    public void e() {
        g = false;
        if (c_4 != null) c_4.p = false;
    }
}
