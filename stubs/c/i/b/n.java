// Stand-in for the PDF library's Font; an OpenPDF Font whose colour is the field f.

package c.i.b;

import com.lowagie.text.Font;

import java.awt.Color;

public class n extends Font {

    /** The colour; OpenPDF reads it through getColor() when it draws the text. */
    public e_2 f;

    public n(Font font) {
        super(font);
        if (font instanceof n)
            f = ((n) font).f;
    }

    @Override
    public Color getColor() {
        return f;
    }
}
