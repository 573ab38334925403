/* Stand-in for MPAndroidChart's Legend (not served). The stand-in PieChart draws no legend. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
