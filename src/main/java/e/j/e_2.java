package e.j;

public class e_2 extends f0 {
    public int b;
    public int c_4;

    public e_2(int b, int c_4) {
        super(c0.r0);
        this.b = b;
        this.c_4 = c_4;
    }

    @Override
    public byte[] n() {
        byte[] data = new byte[4];
        c.g.d.r.e_2.v(b, data, 0);
        // Sets the top bit of byte 1 after v has written b.
        data[1] |= 0x80;
        // Keeps only the low 8 bits, e.g. 0x1234 gives 0x34.
        data[2] = (byte)c_4;
        data[3] = (byte)0xff;
        return data;
    }
}
