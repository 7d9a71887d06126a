// Stand-in for the PDF library's PdfPageEventHelper; an OpenPDF PdfPageEventHelper that passes
// the page start (g) and page end (d) on with the stand-in writer and document.

package c.i.b.w0;

import c.i.b.j;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class k2 extends PdfPageEventHelper {

    /** Set by d3.P. */
    d3 writer;

    @Override
    public void onStartPage(PdfWriter w, Document document) {
        // OpenPDF starts one more (empty, dropped) page while the document closes; content can't
        // be added to it, so the callers' page-start code runs on open documents only.
        if (writer.doc.isOpen()) {
            g(writer, writer.doc);
        }
    }

    @Override
    public void onEndPage(PdfWriter w, Document document) {
        d(writer, writer.doc);
    }

    public void g(d3 writer, j document) {
    }

    public void d(d3 writer, j document) {
    }
}
