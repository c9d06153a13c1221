// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served here; a
// renderer): a plain view holding its PieData. Slices run clockwise from the rotation angle, each
// taking its value's share of the circle; each is drawn in its data set's colour, with its entry
// label when entry labels are on. A tap is turned into the touched slice: the listener gets the
// slice's entry with a Highlight (x = slice index, y = value). Other styling is not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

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

    /** The sum of the slices' values: each slice takes its value's share of the circle. */
    private static float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        return total;
    }

    private void select(float x, float y) {
        if (selectionListener == null || getData() == null) return;
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        PieDataSet set = getData().getDataSet();
        float total = total(set);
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
            // Tapping the selected slice again selects it again here; the library clears the
            // selection and calls onNothingSelected.
            if (angle < end || i == set.getEntryCount() - 1) {
                selectionListener.onValueSelected(set.getEntryForIndex(i), new Highlight(i, value, 0));
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getData() == null) return;
        PieDataSet set = getData().getDataSet();
        float total = total(set);
        if (total <= 0f) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(entryLabelColor);
        label.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, entryLabelTextSize, getResources().getDisplayMetrics()));
        label.setTextAlign(Paint.Align.CENTER);
        float start = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getY() / total * 360f;
            slice.setColor(set.getColor(i));
            canvas.drawArc(circle, start, sweep, true, slice);
            if (drawEntryLabels && entry.getLabel() != null) {
                double middle = Math.toRadians(start + sweep / 2f);
                canvas.drawText(entry.getLabel(), cx + (float) Math.cos(middle) * radius * 0.6f,
                        cy + (float) Math.sin(middle) * radius * 0.6f, label);
            }
            start += sweep;
        }
    }

    public void setUsePercentValues(boolean enabled) { }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setHoleRadius(float percent) { }

    public void setHoleColor(int color) { }

    public void setTransparentCircleRadius(float percent) { }

    public void setDrawCenterText(boolean enabled) { }

    /**
     * Ignored here; the library cuts a hole in the centre, on by default.
     */
    public void setDrawHoleEnabled(boolean enabled) { }

    /**
     * Ignored here; the library lets a drag turn the pie when this is on.
     */
    public void setRotationEnabled(boolean enabled) { }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setEntryLabelTypeface(Typeface typeface) { }
}
