// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * A chart with an x axis and two y axes. It draws the data, the axis lines, grid lines and labels;
 * a tap selects the closest entry and then counts as a click. It does not zoom or drag, so it
 * always fits its bounds.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected ChartHighlighter mHighlighter;
    private Paint mAxisPaint;
    private boolean mAutoScaleMinMaxEnabled;
    private boolean mPinchZoomEnabled;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawGridBackground;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mHighlighter = new ChartHighlighter(this);
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
    }

    /** The axis ranges from the data (x from the first to the last entry). */
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the minimum and maximum over all data sets, while the library gives
        // each axis only the range of the sets drawn against it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn, whereas the library writes its no-data text in the
        // view when the data is null.
        if (mData == null || mData.getEntryCount() == 0 || mRenderer == null) return;
        if (mAutoScaleMinMaxEnabled) calcMinMax();

        float textHeight = mAxisPaint.getTextSize() * 1.5f;
        float offsetLeft = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? widestLabel(mAxisLeft) + 8f : 0f;
        float offsetRight = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? widestLabel(mAxisRight) + 8f : 0f;
        float offsetBottom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textHeight : 0f;
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), offsetLeft, textHeight / 2, offsetRight, offsetBottom);
        float xRange = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        mLeftAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), xRange, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrix(mXAxis.getAxisMinimum(), xRange, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());

        drawAxes(canvas);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        mRenderer.drawExtras(canvas);
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        for (float value : axis.getLabelValues()) {
            widest = Math.max(widest, mAxisPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return widest;
    }

    /** Grid lines, axis lines and labels of the enabled axes. */
    private void drawAxes(Canvas canvas) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        float[] point = new float[2];
        if (mXAxis.isEnabled()) {
            mAxisPaint.setTextAlign(Paint.Align.CENTER);
            for (float value : mXAxis.getLabelValues()) {
                point[0] = value;
                mLeftAxisTransformer.pointValuesToPixel(point);
                drawGridLine(canvas, mXAxis, point[0], top, point[0], bottom);
                if (mXAxis.isDrawLabelsEnabled()) {
                    drawLabel(canvas, mXAxis, value, point[0], bottom + mAxisPaint.getTextSize() * 1.2f);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) drawAxisLine(canvas, mXAxis, left, bottom, right, bottom);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            Transformer trans = getTransformer(axis.getAxisDependency());
            mAxisPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float value : axis.getLabelValues()) {
                point[1] = value;
                trans.pointValuesToPixel(point);
                drawGridLine(canvas, axis, left, point[1], right, point[1]);
                if (axis.isDrawLabelsEnabled()) {
                    drawLabel(canvas, axis, value, isLeft ? left - 4f : right + 4f, point[1] + mAxisPaint.getTextSize() / 3);
                }
            }
            float x = isLeft ? left : right;
            if (axis.isDrawAxisLineEnabled()) drawAxisLine(canvas, axis, x, top, x, bottom);
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float startX, float startY, float stopX, float stopY) {
        if (!axis.isDrawGridLinesEnabled()) return;
        mAxisPaint.setColor(axis.getGridColor());
        mAxisPaint.setPathEffect(axis.getGridDashPathEffect());
        canvas.drawLine(startX, startY, stopX, stopY, mAxisPaint);
        mAxisPaint.setPathEffect(null);
    }

    private void drawAxisLine(Canvas canvas, AxisBase axis, float startX, float startY, float stopX, float stopY) {
        mAxisPaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(startX, startY, stopX, stopY, mAxisPaint);
    }

    private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y) {
        mAxisPaint.setColor(axis.getTextColor());
        canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), x, y, mAxisPaint);
    }

    /** A tap selects the closest entry (tapping the selected one again selects nothing), then clicks. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mData != null) {
            if (mData.isHighlightEnabled()) {
                Highlight h = mHighlighter.getHighlight(event.getX(), event.getY());
                if (h != null && valuesToHighlight() && h.equalTo(mIndicesToHighlight[0])) h = null;
                highlightValue(h, true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public float getYChartMin() {
        // Only the left axis counts here; the library returns the lower of the left and right axis
        // minimums.
        return mAxisLeft.getAxisMinimum();
    }

    public ChartHighlighter getHighlighter() {
        return mHighlighter;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The stand-in has no zoom, so the chart already fits its bounds: this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    /** When enabled, the axis ranges are recalculated from the data on every draw. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /**
     * This setter and the three after it only store their flag, since no gesture here zooms; in
     * the library they control pinch, per-axis scaling and double-tap zoom.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * Only stored and never drawn; when enabled the library fills the content area with the grid
     * background colour.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }
}
