// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** A list of entries drawn together against one y axis. */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is closest to the given x, or null when the set is empty. */
    T getEntryForXValue(float xValue);

    boolean addEntry(T e);

    void clear();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();

    void setDrawValues(boolean enabled);

    int getColor();
}
