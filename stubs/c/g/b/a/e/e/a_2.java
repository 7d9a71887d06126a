// Stand-in for the Play Billing service (not served by any registry): the billing client's logging
// and response-code helpers.

package c.g.b.a.e.e;

import android.os.Bundle;
import android.util.Log;

public class a_2 {

    /** The response code in a service bundle; no bundle counts as an error (6). */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            Log.w(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    /** Logs the debug message a service bundle may carry. */
    public static void e(Bundle bundle, String tag) {
        if (bundle != null && bundle.getString("DEBUG_MESSAGE") != null) {
            Log.v(tag, bundle.getString("DEBUG_MESSAGE"));
        }
    }

    public static void f(String tag, String message) {
        Log.v(tag, message);
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
