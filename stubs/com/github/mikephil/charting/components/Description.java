/* Stand-in for MPAndroidChart's Description (not served). The stand-in PieChart draws no description text. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
