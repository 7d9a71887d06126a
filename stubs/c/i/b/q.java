// Stand-in for the PDF library's Image; an OpenPDF Image whose alignment is the field z.

package c.i.b;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

public class q extends Image {

    /** The alignment; OpenPDF reads it through getAlignment(). */
    public int z;

    /** OpenPDF copies images through a constructor like this one, so it stays public. */
    public q(Image image) {
        super(image);
        z = image.getAlignment();
    }

    public static q H(byte[] bytes) throws d_2, IOException {
        try {
            return new q(Image.getInstance(bytes));
        } catch (BadElementException e) {
            throw new d_2(e);
        }
    }

    public void N(float width, float height) {
        scaleToFit(width, height);
    }

    @Override
    public int getAlignment() {
        return z;
    }
}
