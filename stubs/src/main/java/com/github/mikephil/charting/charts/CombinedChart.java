// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart of several kinds of data; the stand-in draws the bar data it is given. */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    /** The order in which the kinds of data are drawn. */
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private DrawOrder[] mDrawOrder;
    private boolean mDrawBarShadow;
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarRenderer(mAnimator, mViewPortHandler);
    }

    /**
     * Only stored: nothing here reads the order, while the library draws each kind of data in it.
     */
    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    /**
     * Only stored; with this enabled the library draws a grey shadow behind each bar over the full
     * height of the content area.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** Each bar from 0 to its y, bar width wide and centred on its x; a selected bar is darker. */
    private class BarRenderer extends BarLineScatterCandleBubbleRenderer {

        private final RectF mBar = new RectF();

        BarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(animator, viewPortHandler);
        }

        @Override
        public void drawData(Canvas c) {
            BarData data = mData.getBarData();
            if (data == null) return;
            for (BarDataSet set : data.getDataSets()) {
                if (set == null) continue;
                mRenderPaint.setColor(set.getColor());
                for (int i = 0; i < set.getEntryCount(); i++) drawBar(c, set, set.getEntryForIndex(i), data.getBarWidth());
            }
        }

        private void drawBar(Canvas c, BarDataSet set, BarEntry e, float barWidth) {
            float[] corners = {e.getX() - barWidth / 2, e.getY() * mAnimator.getPhaseY(), e.getX() + barWidth / 2, 0f};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(corners);
            mBar.set(corners[0], Math.min(corners[1], corners[3]), corners[2], Math.max(corners[1], corners[3]));
            c.drawRect(mBar, mRenderPaint);
        }

        @Override
        public void drawHighlighted(Canvas c, Highlight[] indices) {
            BarData data = mData.getBarData();
            if (data == null) return;
            for (Highlight high : indices) {
                BarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
                if (set == null) continue;
                // A selected bar is drawn at three quarters of each colour channel; the library
                // instead paints the set's highlight colour, black at alpha 120 by default.
                mRenderPaint.setColor(Color.rgb(Color.red(set.getColor()) * 3 / 4, Color.green(set.getColor()) * 3 / 4,
                        Color.blue(set.getColor()) * 3 / 4));
                drawBar(c, set, set.getEntryForXValue(high.getX()), data.getBarWidth());
            }
        }

        @Override
        public void drawExtras(Canvas c) {
            // bars have no extras
        }
    }
}
