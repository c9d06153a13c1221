// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData (not served here): the
// one data set of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** A pie has a single data set, so dataSetIndex is 0. */
    public void addEntry(Entry e, int dataSetIndex) {
        dataSet.addEntry((PieEntry) e);
    }

    public void setValueFormatter(PercentFormatter formatter) { }

    public void setDrawValues(boolean enabled) {
        dataSet.setDrawValues(enabled);
    }

    public void notifyDataChanged() { }
}
