/*
 * Defines a 2D point whose subclasses store coordinates as float or double. All reads and writes
 * go through the double-valued getX, getY and setLocation, which is what AffineTransform.transform
 * uses. Equality and hashing work on the double values, so a Float point and a Double point with
 * the same coordinates compare equal.
 */
package app.geometry.affine;

public abstract class Point2D implements Cloneable {

    public abstract double getX();

    public abstract double getY();


    public abstract void setLocation(double x, double y);

    public int hashCode() {
        // the nested Double class hides java.lang.Double here
        long bitsX = java.lang.Double.doubleToLongBits(getX());
        long bitsY = java.lang.Double.doubleToLongBits(getY());
        // Hashes each coordinate's bits into an int and combines them with factor 31, x first.
        return (((int) (bitsX ^ (bitsX >>> 32))) + 31) * 31 + (int) (bitsY ^ (bitsY >>> 32));
    }


    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Point2D) {
            Point2D p2d = (Point2D) obj;
            return getX() == p2d.getX() && getY() == p2d.getY();
        } else {
            return false;
        }
    }

    /**
     * Shallow copy; the subclasses hold only primitive fields.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

            throw new InternalError();
        }
    }

    public static class Float extends Point2D {


        public float x;

        public float y;

        public Float(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public Float() {
        }


        public double getX() {
            return (double) x;
        }

        public double getY() {
            return (double) y;
        }


        /**
         * Narrows to float, so a double coordinate can lose precision when it is stored here.
         */
        public void setLocation(double x, double y) {
            this.x = (float) x;
            this.y = (float) y;
        }

        public String toString() {
            return Point2D.Float.class.getName() + "[x=" + x + ",y=" + y + "]";
        }
    }


    public static class Double extends Point2D {
        public double x;
        public double y;

        public Double() {
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }


        public void setLocation(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public String toString() {
            return Point2D.Double.class.getName() + "[x=" + x + ",y=" + y + "]";
        }
    }
}
