// Stand-in for the HoloGraph library's PieGraph view, which no registry serves.
// Draws its slices as a ring, each arc proportional to its value.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PieGraph extends View {
    /** The slices, drawn clockwise from the top in list order. */
    private final ArrayList<PieSlice> slices = new ArrayList<>();
    private int thickness = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieGraph(Context context) {
        super(context);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ring width in pixels. */
    public void setThickness(int thickness) {
        this.thickness = thickness;
        postInvalidate();
    }

    /** Removes all slices. */
    public void removeSlices() {
        slices.clear();
        postInvalidate();
    }

    /** Adds a slice after the others; the caller invalidates the view. */
    public void addSlice(PieSlice slice) {
        slices.add(slice);
    }

    public ArrayList<PieSlice> getSlices() {
        return slices;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieSlice slice : slices) total += slice.getValue();
        if (total <= 0) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float stroke = Math.min(thickness, size / 2);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        float start = -90;
        for (PieSlice slice : slices) {
            float sweep = 360 * slice.getValue() / total;
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
