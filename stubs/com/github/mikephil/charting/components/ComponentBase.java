// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (not served
// here): a chart part; its styling is not drawn.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /**
     * Ignored here; the library stops drawing a disabled part.
     */
    public void setEnabled(boolean enabled) { }

    public void setTextColor(int color) { }

    public void setYOffset(float yOffset) { }
}
