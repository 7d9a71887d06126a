// Stand-in for the PDF library's DocumentException; the work is handed to OpenPDF, whose own
// exceptions (unchecked there) are rethrown as this checked one.

package c.i.b;

public class k extends Exception {

    public k(Exception cause) {
        super(cause);
    }
}
