// Stand-in for the HoloGraph pie chart's slice (PieSlice), a library no registry serves.
// Only what ChartsActivity uses: the colour and the value.
package com.echo.holographlibrary;

public class PieSlice {
    /** Slice colour (ARGB). */
    private int color;
    /** Slice value; the slice's share of the ring is value / sum of all values. */
    private float value;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
