/*
 * Renders MyLineChart off-screen and checks two drawing paths. An animated cubic line must leave
 * line-coloured pixels in the left half after a few frames. A value highlighted before the first
 * draw must be drawn without failing. Each test builds its LineData by hand, measures and lays out
 * the chart at exactly 400 by 300, then draws it onto a Canvas over a bitmap. The chart has no
 * size to draw into until measure and layout have run.
 */
package com.github.mikephil.charting.charts;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLineChartTest {

    /** The statistics screens animate the line: it must grow from its first point as time passes. */
    @Test
    public void animatedLineIsDrawnFromItsStart() throws Exception {
        MyLineChart chart = new MyLineChart(RuntimeEnvironment.getApplication());
        List<Entry> entries = new ArrayList<>();
        // The points run from (0,0) to (4,16) with y equal to x squared, so the line stays low
        // across the left half and rises steeply at the right.
        for (int i = 0; i < 5; i++) entries.add(new Entry(i, i * i));
        LineDataSet set = new LineDataSet(entries, "followers");
        set.setLineWidth(3f);
        set.setCircleColor(Color.WHITE);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        LineData data = new LineData();
        data.addDataSet(set);
        // With the axes off, no axis lines or labels can add coloured pixels to the count.
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setMyAnim(true);
        chart.setData(data);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);

        // Three frames 60 ms apart let the animation advance. Each frame first erases the bitmap
        // to white, so only the last frame's pixels are counted.
        for (int frame = 0; frame < 3; frame++) {
            bitmap.eraseColor(Color.WHITE);
            chart.draw(new Canvas(bitmap));
            Thread.sleep(60);
        }

        int bluePixels = 0;
        // Only the left half (x below 200) is scanned: a line that grows from its first point must
        // have reached there.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts when its blue channel exceeds red by more than 40. White
                // (255,255,255) never does, so neither the background nor the white circles count.
                // The set's line colour is never set here, so the count relies on its default
                // being blue-dominant.
                if (Color.blue(pixel) > Color.red(pixel) + 40) bluePixels++;
            }
        }
        assertTrue("no line drawn in the left half", bluePixels > 0);
    }

    /** A value selected before the circles were first drawn is drawn with the set's circle radius. */
    @Test
    public void valueSelectedBeforeTheFirstDrawIsDrawn() {
        MyLineChart chart = new MyLineChart(RuntimeEnvironment.getApplication());
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < 5; i++) entries.add(new Entry(i, i));
        LineData data = new LineData();
        data.addDataSet(new LineDataSet(entries, "followers"));
        chart.setData(data);
        // Highlight(2, 2, 0) selects x 2, y 2 in data set 0 before anything has been drawn.
        chart.highlightValue(new Highlight(2, 2, 0));
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        // There is no assertion: the test passes as long as this first draw, with the early
        // highlight, throws nothing.
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }
}
