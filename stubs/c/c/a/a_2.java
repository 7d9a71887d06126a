// Stand-in for the HoloGraph pie chart's slice (PieSlice), a library no registry serves.
// Only what ChartsActivity uses: colour `a` and value `b`.
package c.c.a;

public class a_2 {
    /** Slice colour (ARGB). */
    public int a;
    /** Slice value; the slice's share of the ring is b / sum of all values. */
    public float b;
}
