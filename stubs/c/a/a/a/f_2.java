// Stand-in for the Play Billing service (not served by any registry): it answers unpaid.
// Purchase flow parameters.

package c.a.a.a;

import java.util.ArrayList;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<j> f;
    public boolean g;
}
