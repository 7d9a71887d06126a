// Stand-in for the PDF library's PdfContentByte; holds the OpenPDF one it stands for.

package c.i.b.w0;

import com.lowagie.text.pdf.PdfContentByte;

public class p0 {

    final PdfContentByte cb;

    p0(PdfContentByte cb) {
        this.cb = cb;
    }
}
