// Stand-in for the PDF library's BadElementException; the work is handed to OpenPDF, whose
// BadElementException is rethrown as this one.

package c.i.b;

public class d_2 extends k {

    public d_2(Exception cause) {
        super(cause);
    }
}
