// Stand-in for the PDF library's Phrase; an OpenPDF Phrase.

package c.i.b;

import com.lowagie.text.Phrase;

public class h0 extends Phrase {

    public h0(float leading) {
        super(leading);
    }

    /** A NaN leading means the font's own. */
    public h0(float leading, String text, n font) {
        super(leading, text, font);
    }

    public h0(g_2 chunk) {
        super(chunk);
    }
}
