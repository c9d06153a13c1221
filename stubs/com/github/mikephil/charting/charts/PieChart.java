// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served here; a
// renderer): a plain view holding its PieData. It draws nothing, but a tap is turned into the
// touched slice: slices run clockwise from the rotation angle, each taking its value's share of
// the circle, and the listener gets the slice's entry with a Highlight (x = slice index, y = value).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private float rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360f + 360f) % 360f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            select(event.getX(), event.getY());
        }
        return true;
    }

    private void select(float x, float y) {
        if (selectionListener == null || getData() == null) return;
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        PieDataSet set = getData().getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        if (total <= 0f || Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f) {
            selectionListener.onNothingSelected();
            return;
        }
        // Screen y grows downward, so atan2 gives the clockwise angle from the 3 o'clock line.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getY();
            end += value / total * 360f;
            if (angle < end || i == set.getEntryCount() - 1) {
                selectionListener.onValueSelected(set.getEntryForIndex(i), new Highlight(i, value, 0));
                return;
            }
        }
    }

    public void setUsePercentValues(boolean enabled) { }

    public void setDrawEntryLabels(boolean enabled) { }

    public void setHoleRadius(float percent) { }

    public void setHoleColor(int color) { }

    public void setTransparentCircleRadius(float percent) { }

    public void setDrawCenterText(boolean enabled) { }

    public void setDrawHoleEnabled(boolean enabled) { }

    public void setRotationEnabled(boolean enabled) { }

    public void setEntryLabelColor(int color) { }

    public void setEntryLabelTextSize(float size) { }

    public void setEntryLabelTypeface(Typeface typeface) { }
}
