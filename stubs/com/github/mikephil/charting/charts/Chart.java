// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (not served here; a
// renderer): a plain view that holds its data, legend, description and selection listener;
// LineChart and PieChart draw the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Holds data, legend, description, touch flag and selection listener for LineChart and PieChart.
 */
public abstract class Chart<T> extends View {
    private T data;
    private final Legend legend = new Legend();
    private Description description = new Description();
    protected OnChartValueSelectedListener selectionListener;
    protected boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Does nothing here, unlike the library's recalculation; the subclasses here rescan data on
     * each draw.
     */
    public void notifyDataSetChanged() { }
}
