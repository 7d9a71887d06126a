// Stand-in for the PDF library's PdfWriter; holds the OpenPDF PdfWriter that does the work.

package c.i.b.w0;

import c.i.b.j;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

public class d3 {

    final PdfWriter w;
    /** The document page events are given. */
    final j doc;

    private d3(PdfWriter w, j doc) {
        this.w = w;
        this.doc = doc;
    }

    public static d3 F(j document, OutputStream out) throws c.i.b.k {
        try {
            return new d3(PdfWriter.getInstance(document, out), document);
        } catch (DocumentException e) {
            throw new c.i.b.k(e);
        }
    }

    public void P(k2 event) {
        event.writer = this;
        w.setPageEvent(event);
    }

    public p0 C() {
        return new p0(w.getDirectContent());
    }
}
