// Stand-in for the PDF library's font factory; hands the work to OpenPDF's FontFactory, which
// also reads the font file from the class path.

package c.i.b;

import com.lowagie.text.FontFactory;

public class o {

    /** A font file that can't be read gives OpenPDF's plain default font. */
    public static n a(String path, String encoding, boolean embedded, float size) {
        return new n(FontFactory.getFont(path, encoding, embedded, size));
    }
}
