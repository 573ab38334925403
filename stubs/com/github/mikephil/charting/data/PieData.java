/* Stand-in for MPAndroidChart's PieData (not served): a PieChart's data set, its total and value formatter. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private ValueFormatter valueFormatter;
    private float yValueSum;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
        notifyDataChanged();
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Sums the entries again, after they changed. */
    public void notifyDataChanged() {
        float sum = 0f;
        for (PieEntry e : dataSet.getEntries()) {
            sum += Math.abs(e.getValue());
        }
        yValueSum = sum;
    }

    public float getYValueSum() {
        return yValueSum;
    }
}
