// Stand-in for the PDF library's LineSeparator; an OpenPDF LineSeparator whose width and colour
// are fields, handed on when it is drawn.

package c.i.b.w0.q3;

import c.i.b.e_2;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.draw.LineSeparator;

public class b_2 extends LineSeparator {

    /** Line width. */
    public float d = lineWidth;
    /** Line colour. */
    public e_2 f;

    @Override
    public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
        lineWidth = d;
        lineColor = f;
        super.draw(canvas, llx, lly, urx, ury, y);
    }
}
