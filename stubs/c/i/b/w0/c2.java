// Stand-in for the PDF library's PdfPTable; an OpenPDF PdfPTable whose width and split setting
// are fields, handed on when the table is added or put in a cell.

package c.i.b.w0;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

public class c2 extends PdfPTable {

    /** Width in percent of the available width. */
    public float n = getWidthPercentage();
    /** Split late. */
    public boolean A = isSplitLate();
    /** The default cell (used only for cells the table makes itself, which the callers never ask for). */
    public y1 h = new y1();

    public c2(int columns) {
        super(columns);
    }

    public void L(float widthPercentage) {
        n = widthPercentage;
    }

    public void M(float[] relativeWidths) throws c.i.b.k {
        try {
            setWidths(relativeWidths);
        } catch (DocumentException e) {
            throw new c.i.b.k(e);
        }
    }

    public y1 x() {
        return h;
    }

    public void a(y1 cell) {
        addCell(cell.s());
    }

    /** Hands the fields on to OpenPDF. */
    public c2 s() {
        setWidthPercentage(n);
        setSplitLate(A);
        return this;
    }
}
