// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// A purchase; c is its JSON.

package c.a.a.a;

import org.json.JSONObject;

public class h_2 {
    public final JSONObject c;

    public h_2(JSONObject c) {
        this.c = c;
    }
}
