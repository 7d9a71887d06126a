package e.j;

public class e0 extends f0 {
    public boolean c_4;
    public boolean d;
    public int b = 0x4c1;

    static {
        e.k.b_2.a(e0.class);
    }

    public e0() {
        super(c0.E);
    }

    /**
     * Flags are OR'd into b itself, so they stay set on later calls.
     */
    @Override
    public byte[] n() {
        byte[] data = new byte[2];
        if (d) b |= 0x100;
        if (c_4) b |= 0x400;
        c.g.d.r.e_2.v(b, data, 0);
        return data;
    }
}
