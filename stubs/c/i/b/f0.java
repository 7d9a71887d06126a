// Stand-in for the PDF library's page sizes; hands the work to OpenPDF's PageSize.

package c.i.b;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

public class f0 {

    public static final Rectangle a = PageSize.A4;
}
