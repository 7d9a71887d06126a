// Stand-in for the PDF library's Document; an OpenPDF Document.

package c.i.b;

import c.i.b.w0.c2;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

public class j extends Document {

    public j(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }

    /** Opens the document. */
    public void b() {
        open();
    }

    public boolean a(Element element) throws k {
        // A table's width and split setting are fields, so they are handed on as it is added.
        if (element instanceof c2)
            ((c2) element).s();
        try {
            return add(element);
        } catch (DocumentException e) {
            throw new k(e);
        }
    }

    /** The page's right edge. */
    public float j() {
        return getPageSize().getRight();
    }

    public float h() {
        return rightMargin();
    }

    /** The bottom of the text area. */
    public float g() {
        return bottom();
    }
}
