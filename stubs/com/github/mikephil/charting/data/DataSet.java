// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.DataSet (not served here): the
// entries of one series; styling is not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> values;

    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public boolean addEntry(T e) {
        return values.add(e);
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColors(int... colors) { }

    public void setColor(int color) { }

    public void setDrawValues(boolean enabled) { }

    public void setValueTextSize(float size) { }

    public void notifyDataSetChanged() { }
}
