package e.j;

public abstract class f0 extends z implements g_2 {

    static {
        e.k.b_2.a(f0.class);
    }

    public f0(c0 type) {
        super(type);
    }

    /**
     * Subclasses return a new fixed-length byte array on each call.
     */
    public abstract byte[] n();
}
