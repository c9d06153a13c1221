// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.DataSet (not served here): the
// entries of one series and their colours; other styling is not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> values;
    private int[] colors = {Color.GRAY};

    /**
     * Drops label; the library keeps it as the set's name.
     */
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

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = new int[] {color};
    }

    /** The colour of the entry at index; the colours repeat when there are fewer of them. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setDrawValues(boolean enabled) { }

    public void setValueTextSize(float size) { }

    public void notifyDataSetChanged() { }
}
