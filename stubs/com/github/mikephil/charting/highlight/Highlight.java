// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (not served here):
// the selected value; for a pie, x is the slice index and y its value.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;

    /**
     * dataSetIndex is dropped here; the library keeps it.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
