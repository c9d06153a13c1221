// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (not served here):
// a series drawn as a line in its colour; the other styling setters the app calls store nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) { }

    public void setFillAlpha(int alpha) { }

    public void setDrawCircles(boolean enabled) { }

    public void setDrawFilled(boolean enabled) { }

    public void setCircleRadius(float radius) { }

    public void setHighLightColor(int color) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setFillColor(int color) { }

    public void setLineWidth(float width) { }
}
