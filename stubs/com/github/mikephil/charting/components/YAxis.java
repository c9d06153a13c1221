// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (not served here).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public void setDrawGridLines(boolean enabled) { }
}
