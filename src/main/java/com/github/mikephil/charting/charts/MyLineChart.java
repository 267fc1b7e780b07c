/*
 * Line chart view that installs a MyLineChartRender as its renderer and forwards detach and
 * refresh calls to it. The base constructors call init(), which puts the custom renderer in place.
 * onDetachedFromWindow releases the renderer's bitmap before the base detach runs, and
 * refreshingMyChart passes straight through to the renderer.
 */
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
	 * These three settings are only stored and returned here; nothing in this class reads them.
	 */
	private boolean myAnim;
	private boolean xAxisDashedLineAnim;
	private float holePointStrokeSize;

	/**
	 * super.init() runs first, so the MyLineChartRender assigned to mRenderer replaces whatever
	 * super.init() set.
	 */
	@Override
	protected void init() {
		super.init();
		mRenderer = new MyLineChartRender(this, mAnimator, mViewPortHandler);
	}

	@Override
	public LineData getLineData() {
		// Returns the chart's data as is, so it is null until data has been set.
		return mData;
	}

	public boolean isMyAnim() {
		return myAnim;
	}

	public void setMyAnim(boolean myAnim) {
		this.myAnim = myAnim;
	}

	public boolean isxAxisDashedLineAnim() {
		return xAxisDashedLineAnim;
	}

	public void setxAxisDashedLineAnim(boolean xAxisDashedLineAnim) {
		this.xAxisDashedLineAnim = xAxisDashedLineAnim;
	}

	public float getHolePointStrokeSize() {
		return holePointStrokeSize;
	}

	public void setHolePointStrokeSize(float holePointStrokeSize) {
		this.holePointStrokeSize = holePointStrokeSize;
	}
	@Override
	protected void onDetachedFromWindow() {
		// releases the bitmap in the renderer
		if (mRenderer != null && mRenderer instanceof MyLineChartRender) {
			((MyLineChartRender) mRenderer).releaseBitmap();
		}
		// The bitmap is released first, and the base class then finishes its own detach handling.
		super.onDetachedFromWindow();
	}
	/**
	 * Does nothing unless mRenderer is a MyLineChartRender.
	 */
	public void refreshingMyChart() {
		if (mRenderer != null && mRenderer instanceof MyLineChartRender) {
			((MyLineChartRender) mRenderer).refreshingMyChart();
		}
	}

}
