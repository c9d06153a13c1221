// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (not served here).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) { }
}
