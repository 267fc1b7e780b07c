// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Data for a combined chart; the app gives it bar data only. */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private BarData mBarData;

    public void setData(BarData data) {
        mBarData = data;
        mDataSets.clear();
        mDataSets.addAll(data.getDataSets());
    }

    public BarData getBarData() {
        return mBarData;
    }
}
