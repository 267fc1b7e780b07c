package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.MyLineChartRender;

/**
 * Line chart that draws with a {@link MyLineChartRender}.
 */
public class MyLineChart extends BarLineChartBase<LineData> implements LineDataProvider {
	
	public MyLineChart(Context context) {
		super(context);
	}
	public MyLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * super.d() runs first, so the MyLineChartRender assigned to n replaces whatever super.d()
	 * set.
	 */
	@Override
	protected void d() {
		super.d();
		n = new MyLineChartRender(this, q, p);
	}

	@Override
	public LineData getLineData() {
		return b;
	}
	/**
	 * The bitmap is released before the superclass detaches.
	 */
	@Override
	protected void onDetachedFromWindow() {
		// releases the bitmap in the renderer
		if (n != null && n instanceof MyLineChartRender) {
			((MyLineChartRender) n).releaseBitmap();
		}
		super.onDetachedFromWindow();
	}
	/**
	 * Does nothing unless n is a MyLineChartRender.
	 */
	public void refreshingMyChart() {
		if (n != null && n instanceof MyLineChartRender) {
			((MyLineChartRender) n).refreshingMyChart();
		}
	}

}
