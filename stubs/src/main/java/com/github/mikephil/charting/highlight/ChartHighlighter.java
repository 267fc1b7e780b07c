// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Finds the entry a touch point selects. */
public class ChartHighlighter {

    private final BarLineChartBase<?> mChart;

    public ChartHighlighter(BarLineChartBase<?> chart) {
        mChart = chart;
    }

    /**
     * The entry whose x is closest to the touched pixel x, over all data sets; null when the
     * chart has no entries. The pixel y is not used.
     */
    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        if (data == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        // Every set is tried, even one whose highlighting is off, which the library skips.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            float xValue = mChart.getTransformer(set.getAxisDependency()).getXValueForPixel(x);
            Entry e = set.getEntryForXValue(xValue);
            if (e != null && Math.abs(e.getX() - xValue) < bestDistance) {
                bestDistance = Math.abs(e.getX() - xValue);
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }
}
