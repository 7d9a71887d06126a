// Stand-in for the PDF library's Paragraph; an OpenPDF Paragraph whose alignment is the field h.

package c.i.b;

import com.lowagie.text.Paragraph;

public class g0 extends Paragraph {

    /** The alignment; OpenPDF reads it through getAlignment(). */
    public int h = alignment;

    public g0() {
        super();
    }

    public g0(String text) {
        super(text);
    }

    @Override
    public int getAlignment() {
        return h;
    }
}
