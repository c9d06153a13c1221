// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.PercentFormatter (not served
// here): the value formatter the app hands to PieData; values are not drawn.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
