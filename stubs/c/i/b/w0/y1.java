// Stand-in for the PDF library's PdfPCell; an OpenPDF PdfPCell whose settings are fields, handed
// on when the cell is added to a table (OpenPDF copies the cell then).

package c.i.b.w0;

import c.i.b.e_2;
import c.i.b.h0;
import c.i.b.q;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;

public class y1 extends PdfPCell {

    /** Its g is the horizontal alignment. */
    public k u = new k();
    /** Background colour. */
    public e_2 h;
    /** Border colour. */
    public e_2 p;
    /** Border sides. */
    public int i = getBorder();
    /** Border width. */
    public float k_2 = getBorderWidth();
    /** Padding left, right, top, bottom. */
    public float w = getPaddingLeft(), x = getPaddingRight(), y = getPaddingTop(), z = getPaddingBottom();
    /** Fixed height, minimum height. */
    public float A = getFixedHeight(), C = getMinimumHeight();

    {
        u.g = getHorizontalAlignment();
    }

    public y1() {
        super();
    }

    public y1(h0 phrase) {
        super(phrase);
    }

    public y1(q image) {
        super(image);
    }

    public y1(c2 table) {
        super(table.s());
    }

    public void L(int verticalAlignment) {
        setVerticalAlignment(verticalAlignment);
    }

    public void J(float minimumHeight) {
        C = minimumHeight;
    }

    public void D(Element element) {
        addElement(element);
    }

    public void x(int border) {
        i = border;
    }

    /** Taken as the border colour. */
    public void y(e_2 color) {
        p = color;
    }

    /** Hands the fields on to OpenPDF. */
    y1 s() {
        setHorizontalAlignment(u.g);
        setBackgroundColor(h);
        setBorderColor(p);
        setBorder(i);
        setBorderWidth(k_2);
        setPaddingLeft(w);
        setPaddingRight(x);
        setPaddingTop(y);
        setPaddingBottom(z);
        if (A > 0)
            setFixedHeight(A);
        else
            setMinimumHeight(C);
        return this;
    }
}
