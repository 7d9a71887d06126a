/*
 * Holds a 2D affine matrix [[scaleX, shearX, translateX], [shearY, scaleY, translateY]] and maps
 * points through it. The six public fields are the matrix, and state caches a type bit set in
 * which -1 means unknown, so getType must classify the matrix from the fields. The default
 * constructor sets state 0 for identity and the copy constructor copies it. The other
 * constructors, concatenate and deserialization set -1, so a later getType works the type out
 * again. Because the fields are public, code that writes them directly must also reset state to
 * -1, or getType returns the old type.
 */
package app.geometry.affine;

import java.io.Serializable;

public class AffineTransform implements Cloneable, Serializable {

    /**
     * getType combines these bits with OR; 0 alone means identity, and the translation bit can
     * join any of the others.
     */
    private static final int TYPE_TRANSLATION = 1;
    private static final int TYPE_IDENTITY = 0;

    private static final int TYPE_UNIFORM_SCALE = 2;

    private static final int TYPE_GENERAL_SCALE = 4;

    private static final int TYPE_FLIP = 64;

    private static final int TYPE_QUADRANT_ROTATION = 8;

    private static final int TYPE_GENERAL_ROTATION = 16;

    private static final int TYPE_GENERAL_TRANSFORM = 32;

    /**
     * -1 marks the type as unknown; getType returns any other value without looking at the fields.
     */
    public transient int state;

    public double scaleY;
    public double scaleX;
    public double translateY;
    public double translateX;
    public double shearX;
    public double shearY;

    /**
     * Replaces this matrix by this × Tx, so a point goes through Tx first and the old transform
     * second. Example: this translates by (5, 0) and Tx scales by 2; the result has scaleX 2 and
     * translateX 5, so it maps (1, 0) to (7, 0).
     */
    public void concatenate(AffineTransform Tx) {
        double newTranslateX, newTranslateY;
        double T00, T01, T10, T11;
        double Tx00, Tx01, Tx02, Tx10, Tx11, Tx12;
        Tx00 = Tx.scaleX;
        Tx01 = Tx.shearX;
        Tx02 = Tx.translateX;
        Tx10 = Tx.shearY;
        Tx11 = Tx.scaleY;
        Tx12 = Tx.translateY;
        T00 = scaleX;
        T01 = shearX;
        T10 = shearY;
        T11 = scaleY;
        // The new translation needs the old linear part, so it is computed before scaleX, shearX,
        // shearY and scaleY are overwritten.
        newTranslateX = T00 * Tx02 + T01 * Tx12 + translateX;
        newTranslateY = T10 * Tx02 + T11 * Tx12 + translateY;

        // The product can be any kind of matrix, so the cached type is dropped.
        this.state = -1;
        scaleX = T00 * Tx00 + T01 * Tx10;
        shearY = T10 * Tx00 + T11 * Tx10;
        shearX = T00 * Tx01 + T01 * Tx11;
        scaleY = T10 * Tx01 + T11 * Tx11;
        translateX = newTranslateX;
        translateY = newTranslateY;
    }

    /**
     * Folds each double's 64 bits into an int and mixes them with factor 31, in the same field
     * order that equals compares them.
     */
    public int hashCode() {
        long bits = Double.doubleToLongBits(this.scaleX);
        int result = 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.shearX);
        result = result * 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.translateX);
        result = result * 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.shearY);
        result = result * 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.scaleY);
        result = result * 31 + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.translateY);
        result = result * 31 + (int) (bits ^ (bits >>> 32));
        return result;
    }


    public AffineTransform() {
        scaleX = 1.0f;
        scaleY = 1.0f;
        this.state = 0;
    }

    /**
     * Parameters come in column order (m00, m10, m01, m11, m02, m12), not in the row order that
     * toString prints.
     */
    public AffineTransform(double m00, double m10,
                           double m01, double m11,
                           double m02, double m12) {
        this.state = -1;
        this.scaleX = m00;
        this.shearY = m10;
        this.shearX = m01;
        this.scaleY = m11;
        this.translateX = m02;
        this.translateY = m12;
    }

    public AffineTransform(float m00, float m10,
                           float m01, float m11,
                           float m02, float m12) {
        this.state = -1;
        this.scaleX = m00;
        this.shearY = m10;
        this.shearX = m01;
        this.scaleY = m11;
        this.translateX = m02;
        this.translateY = m12;
    }

    public AffineTransform(AffineTransform Tx) {
        this.state = Tx.state;
        this.scaleX = Tx.scaleX;
        this.shearY = Tx.shearY;
        this.shearX = Tx.shearX;
        this.scaleY = Tx.scaleY;
        this.translateX = Tx.translateX;
        this.translateY = Tx.translateY;
    }


    // Classifies the transform as a bit set; a known state (not -1) is returned as is, a computed one is not stored.
    public int getType() {
        int type = state;
        if (type == -1) {
            double m00 = scaleX;
            double m10 = shearY;
            double m01 = shearX;
            double m11 = scaleY;
            // Dot product of the columns (m00, m10) and (m01, m11).
            double product = m00 * m01 + m10 * m11;
            if (product != 0.0) {
                // the matrix columns are not perpendicular
                type = TYPE_GENERAL_TRANSFORM;

            } else {

                // Starts from the translation bit alone and adds more bits only when the linear
                // part differs from identity.
                type = (translateX == 0.0 && translateY == 0.0)
                        ? TYPE_IDENTITY
                        : TYPE_TRANSLATION;
                if (!(m00 == 1.0 && m11 == 1.0 && m10 == 0.0 && m01 == 0.0)) {

                    // Determinant; a negative value means the matrix reverses orientation.
                    product = m00 * m11 - m01 * m10;
                    if (product < 0.0) {

                        type |= TYPE_FLIP;
                    }
                    // Equal squared column lengths mean the same scale on both axes. Example:
                    // scale 2 on both axes gives 4 and 4, a uniform scale, while scales 2 and 3
                    // give 4 and 9, a general scale.
                    double firstColumnLengthSq = m00 * m00 + m10 * m10;
                    double secondColumnLengthSq = m01 * m01 + m11 * m11;
                    if (firstColumnLengthSq != secondColumnLengthSq) {
                        type |= TYPE_GENERAL_SCALE;
                    } else if (firstColumnLengthSq != 1.0) {
                        type |= TYPE_UNIFORM_SCALE;
                    }

                    // Since && binds tighter than ||, this bit is set when both diagonal entries
                    // are zero, or when both off-diagonal entries are zero and a diagonal entry is
                    // negative. Example: a 90-degree rotation has m00 = m11 = 0 and gets it, while
                    // a 30-degree rotation has nonzero off-diagonals and gets general rotation.
                    if ((m00 == 0.0 && m11 == 0.0) ||
                            (m10 == 0.0 && m01 == 0.0) &&
                                    (m00 < 0.0 || m11 < 0.0)) {
                        type |= TYPE_QUADRANT_ROTATION;
                    } else if (m10 != 0.0 || m01 != 0.0) {
                        type |= TYPE_GENERAL_ROTATION;
                    }

                }
            }
        }
        return type;
    }

    /**
     * Maps numPts points from ptSrc, starting at srcOff, into ptDst, starting at dstOff; a numPts
     * of zero or less does nothing.
     */
    public void transform(Point2D[] ptSrc, int srcOff,
                          Point2D[] ptDst, int dstOff,
                          int numPts) {
        double m00, m01, m02, m10, m11, m12;
        m00 = scaleX;
        m01 = shearX;
        m02 = translateX;
        m10 = shearY;
        m11 = scaleY;
        m12 = translateY;
        while (--numPts >= 0) {

            // Both source coordinates are read before the destination is written, so the same
            // array and offset can be passed to transform points in place. Example: scale 2 with
            // translation (1, 1) maps (3, 4) to (7, 9).
            double srcX = ptSrc[srcOff].getX();
            double srcY = ptSrc[srcOff++].getY();

            double dstX = m00 * srcX + m01 * srcY + m02;
            double dstY = m10 * srcX + m11 * srcY + m12;
            if (ptDst[dstOff] != null) {
                ptDst[dstOff].setLocation(dstX, dstY);
            } else {
                // An empty destination slot gets a new point of the source's precision:
                // Point2D.Double for a Double source and Point2D.Float for any other.
                if (ptSrc[srcOff - 1] instanceof Point2D.Double) {
                    Point2D.Double point = new Point2D.Double();
                    point.setLocation(dstX, dstY);
                    ptDst[dstOff] = point;
                } else
                    ptDst[dstOff] = new Point2D.Float((float) dstX, (float) dstY);
            }
            dstOff++;
        }
    }

    /**
     * Shallow copy of all fields, including state; the class is Cloneable, so the catch cannot be
     * reached.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

            throw new InternalError();
        }
    }


    /**
     * Compares only the six matrix entries with == and ignores state, so two transforms are equal
     * whenever their numbers match.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AffineTransform) {
            AffineTransform a = (AffineTransform) obj;
            return (scaleX == a.scaleX &&
                    shearX == a.shearX &&
                    translateX == a.translateX &&
                    shearY == a.shearY &&
                    scaleY == a.scaleY &&
                    translateY == a.translateY);
        }
        return false;
    }


    /** state is not serialized, so a read transform works its type out again. */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.state = -1;
    }

    /**
     * Prints the matrix row by row: [[m00, m01, m02], [m10, m11, m12]].
     */
    public String toString() {
        return
                AffineTransform.class.getName()
                        + "[["
                        + scaleX + ", "
                        + shearX + ", "
                        + translateX
                        + "], ["
                        + shearY + ", "
                        + scaleY + ", "
                        + translateY + "]]";
    }

}
