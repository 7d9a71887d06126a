// Stand-in for the PDF library's Chunk; an OpenPDF Chunk.

package c.i.b;

import c.i.b.w0.q3.b_2;

import com.lowagie.text.Chunk;

public class g_2 extends Chunk {

    public g_2(String text, n font) {
        super(text, font);
    }

    public g_2(b_2 separator, boolean vertical) {
        super(separator, vertical);
    }
}
