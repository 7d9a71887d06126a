// Stand-in for the PDF library's colour class; OpenPDF takes java.awt.Color, which this is.

package c.i.b;

import java.awt.Color;

public class e_2 extends Color {

    /** The callers only pass it as a border colour of borderless cells; taken as black. */
    public static final e_2 c_4 = new e_2(0xFF000000);

    /** argb as Android's Color.parseColor gives it. */
    public e_2(int argb) {
        super(argb, true);
    }
}
