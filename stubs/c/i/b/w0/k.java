// Stand-in for the PDF library's ColumnText; hands the work to OpenPDF's ColumnText.

package c.i.b.w0;

import c.i.b.h0;

import com.lowagie.text.pdf.ColumnText;

public class k {

    /** The horizontal alignment (a cell's text column keeps it). */
    public int g;

    public static void q(p0 canvas, int alignment, h0 phrase, float x, float y, float rotation) {
        ColumnText.showTextAligned(canvas.cb, alignment, phrase, x, y, rotation);
    }
}
