/*
 * Draws a line chart whose line reveals itself over time. drawCubicBezier builds a curve through
 * the visible entries and strokes it with a gradient. When the chart's own animation is on,
 * drawAnimation copies a growing piece of that pixel path on each frame, in proportion to elapsed
 * time, and records the tip in curX/curY. drawCubicFillAnimation closes the revealed piece down to
 * the bottom for a gradient fill. drawCircles draws only the points the tip has passed, fading
 * them, pulsing a ring on the last one and growing dashed vertical grid lines. All of this lives
 * in fields kept between frames, so each draw continues from the last until refreshingMyChart
 * clears them and the reveal restarts.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.MyLineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each draw call advances the reveal and the fades by only one step, so the effects depend on the
 * chart redrawing over and over.
 */
public class MyLineChartRender extends LineChartRenderer {

    /**
     * Milliseconds per pixel of path length: newPos grows by timeDiff / 2, so 100 ms of elapsed
     * time reveals 50 px.
     */
    private static final long animSpeedInMs = 2;
    /**
     * Taken off the elapsed time while a contour is still at position 0, which holds back the
     * first segment of each contour by this many ms.
     */
    private static final long animMsBetweenStrokes = 1;

    /**
     * Time of the last advance; stays zero after refreshingMyChart until drawAnimation's first
     * call sets it.
     */
    private long animLastUpdate;
    private int animCurrentContour;
    /**
     * Distance along the current contour already copied into animPath; goes back to 0 once it
     * passes the contour length.
     */
    private float animCurrentPos;

    /**
     * Holds the revealed segments in pixel coordinates; while it is null the reveal has not
     * started, and drawCubicBezier checks this before the animated fill.
     */
    private Path animPath;
    /**
     * Null until drawAnimation's first call measures the pixel path; refreshingMyChart nulls it so
     * that the next frame measures a new path.
     */
    private PathMeasure animPathMeasure;

    private static final int FADE_MILLISECONDS = 500;
    private static final int FADE_STEP = 20;
    private static final int ALPHA_STEP = 10;

    private MyLineChart myLineChart;
    /**
     * Radius of the data set whose circles are being drawn; set for each data set inside
     * drawCircles.
     */
    float circleRadius;
    /**
     * Per-entry paints for the fading circles, created lazily in drawCircles; sharing one Paint
     * across slots works because each alpha is set just before its bitmap is drawn.
     */
    private Paint[] lostPaint;
    /**
     * Per-entry alpha of the ordinary circles, starting at 255 and lowered by 20 per frame; a null
     * value makes drawCircles rebuild all per-entry arrays.
     */
    private int[] whiteCirclesAlpha;
    /**
     * Alpha of the pulsing ring on the last point; lowered by 5 per frame and reset once it drops
     * below zero.
     */
    private int currentAlpha = 255;
    private Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Extra radius of the ring, grown by 0.5 px per frame alongside the alpha fade.
     */
    private float dropSize = 0;
    /**
     * Dash pattern of 25 px on and 15 px off, shared by the grid lines and the highlight lines.
     */
    private float[] dashEffectValues = { 25 , 15 };
    /**
     * Current tip of the revealed line in pixels; -1 means the reveal has not advanced yet.
     */
    private float curX = -1, curY = -1;
    /**
     * Pixel start and end of the whole path, recorded when drawAnimation first measures it; a
     * startX of -1 keeps the animated fill from drawing.
     */
    private float startX = -1, startY = -1;
    private float endX = -1, endY = -1;
    /**
     * One circle bitmap cache per data set, kept across frames.
     */
    private HashMap<IDataSet, DataSetImageCache> mImageCaches = new HashMap<>();
    private float[] mCirclesBuffer = new float[2];

    /**
     * Per-entry grid line path and remaining top offset; the offset shrinks by 20 px per frame, so
     * each line grows upwards.
     */
    private Path[] axisGridLinePaths;
    private float[] axisGridLineSizes;

    public MyLineChartRender(MyLineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        myLineChart = chart;
        // Replaces the inner hole paint with a filled, antialiased one; drawCircles sets its
        // colour from each data set.
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    /**
     * The first call only measures the pixel path and records its end points, and draws nothing.
     * Each later call appends the part of the path covered since the last update, then draws
     * everything revealed so far.
     */
    private void drawAnimation(Canvas c, Path path, Paint paint) {
        // Initialise path measure for path
        if (animPathMeasure == null) {
            // forceClosed is false, so an open line is measured as it is and is not joined back to
            // its start.
            animPathMeasure = new PathMeasure(path, false);
            animPath = new Path();
            animLastUpdate = System.currentTimeMillis();
            animCurrentContour = 0;
            animCurrentPos = 0.0f;
            float[] pos = new float[2];
            // Measuring at the full length gives the path's end point, which the animated fill
            // uses once the tip has dropped to 0.
            animPathMeasure.getPosTan(animPathMeasure.getLength() , pos , null);
            endX = pos[0];
            endY = pos[1];

            float[] pos2 = new float[2];
            animPathMeasure.getPosTan(0 , pos2 , null);
            startX = pos2[0];
            startY = pos2[1];
        } else {
            long updateTime = System.currentTimeMillis();
            long timeDiff = updateTime - animLastUpdate;
            // The pause applies only at the start of a contour; for example, 5 ms elapsed at
            // position 0 counts as 4 ms.
            if (animCurrentPos == 0)
                timeDiff -= animMsBetweenStrokes;
            // If the pause has not passed yet, nothing advances, but the path revealed so far is
            // still drawn below.
            if (timeDiff > 0) {
                // Example: at 100 px with 40 ms elapsed, newPos is 100 + 40 / 2 = 120 px.
                float newPos = animCurrentPos + (timeDiff / (float) animSpeedInMs);
                // getSegment adds to animPath; only a contour's first segment starts with a
                // moveTo, so later segments stay joined to the earlier ones.
                if(animCurrentPos == 0)
                    animPathMeasure.getSegment(animCurrentPos, newPos, animPath, true);
                else
                    animPathMeasure.getSegment(animCurrentPos, newPos, animPath, false);
                animCurrentPos = newPos;
                animLastUpdate = updateTime;
                // Past the contour length, the measure moves to the next contour and the distance
                // restarts; PathMeasure clips segment requests that run beyond the length.
                if (animCurrentPos > animPathMeasure.getLength()) {
                    animCurrentPos = 0;
                    animCurrentContour++;
                    animPathMeasure.nextContour();
                }
                // pos starts at zero, so if getPosTan writes nothing the tip becomes (0, 0).
                // drawCircles then treats every point as reached, and the fill uses endX.
                float[] pos = new float[2];
                animPathMeasure.getPosTan(newPos, pos, null);
                curX = pos[0];
                curY = pos[1];
            }

            c.drawPath(animPath, paint);
        }
    }

    /**
     * Fills the area under the revealed part of the line. It runs before drawAnimation in each
     * frame of drawCubicBezier, so the fill follows the previous frame's animPath.
     */
    private void drawCubicFillAnimation(Canvas c, Path mPath, Transformer trans) {
        // startX stays -1 until drawAnimation has measured the path, so nothing is filled before
        // that.
        if(startX != -1) {
            if(curX > -1) {
                trans.pathValueToPixel(mPath);
                // The fill is rebuilt from animPath, which is already in pixels, so the resulting
                // path needs no transform.
                mPath.reset();
                mPath.addPath(animPath);
                // A tip x below 1 means the tip fell to (0, 0) at the end of the reveal, so the
                // fill's right edge comes from the path's end point instead.
                if(curX < 1) {
                    mPath.lineTo(this.endX, mViewPortHandler.contentHeight());
                } else {
                    mPath.lineTo(this.curX, mViewPortHandler.contentHeight());
                }
                mPath.lineTo(this.startX, mViewPortHandler.contentHeight());
                mPath.close();
            }
            Paint filledAnim = new Paint();
            filledAnim.setStyle(Paint.Style.FILL);
            // Uses the same gradient as fillPathWithGradient, so the animated and static fills
            // look alike.
            LinearGradient linearGradient = getFilledLinearGradient(c.getHeight());
            filledAnim.setShader(linearGradient);
            c.drawPath(mPath, filledAnim);
            filledAnim.setShader(null);
        }

    }

    /**
     * Draws a dashed vertical line from the content bottom up to the content top plus height;
     * callers shrink height between frames, so the top rises by that amount each frame.
     */
    private void drawGridLine(Canvas canvas , float x , float y , Path gridLine , float height) {
            gridLine.moveTo(x, mViewPortHandler.contentBottom());
            gridLine.lineTo(x, mViewPortHandler.contentTop() + height);
            Paint gridLinePaint = new Paint();
            gridLinePaint.setColor(Color.parseColor("#1EA1F3"));
            gridLinePaint.setStyle(Paint.Style.STROKE);
            gridLinePaint.setPathEffect(new DashPathEffect(dashEffectValues , 0));
            gridLinePaint.setAntiAlias(true);
            canvas.drawPath(gridLine, gridLinePaint);
            // The path object is shared by every entry, so it is reset after drawing; without
            // this, each call would keep adding lines to it.
            gridLine.reset();
    }

    /**
     * Vertical gradient spanning 1.2 times the canvas height. For example, height 1000 gives an
     * end of 1200, and with stops at 0.6 and 0.7 the tint has faded out by y = 840, so the repeat
     * never shows on the canvas.
     */
    private LinearGradient getFilledLinearGradient(int height) {
        int value = height + height / 5;
        return new LinearGradient(0 , 0 , 0 , value ,
                new int[]{0x1A1EA1F3, 0x0D1EA1F3, Color.TRANSPARENT},
                new float[]{0F, 0.6f, 0.7F} , Shader.TileMode.REPEAT);
    }

    /**
     * Creates a bitmap holding a radial gradient circle of radius r centred at (w, h).
     */
    private Bitmap makeRadGrad(int w, int h, int r) {
        // The bitmap is 2w by 2h, so a circle centred at (w, h) with r equal to both just fits; a
        // zero size makes createBitmap throw.
        RadialGradient shader = new RadialGradient(w, h, r,
                0xFF00C6FF,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setShader(shader);
        // Setting alpha after the shader scales the whole gradient down to a faint glow.
        paint.setAlpha(50);
        Bitmap bitmap = Bitmap.createBitmap(w * 2, h * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawCircle(w, h, r, paint);
        return bitmap;
    }

    /**
     * Draws the dashed crosshair for a touched value. With the vertical indicator on, it also
     * draws a marker: a glow bitmap, a translucent disc, a white centre and an outline, in that
     * order so each lies over the one before.
     */
    @Override
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        // set color and stroke-width
        mHighlightPaint.setColor(Color.parseColor("#1EA1F3"));
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(new DashPathEffect(dashEffectValues , 0));

        Path mHighlightLinePath = new Path();
        // draw vertical highlight lines
        if (set.isVerticalHighlightIndicatorEnabled()) {

            // create vertical path
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(x, mViewPortHandler.contentTop());
            mHighlightLinePath.lineTo(x, mViewPortHandler.contentBottom());

            c.drawPath(mHighlightLinePath, mHighlightPaint);

            // The set's own radius: the field is only set once its circles have been drawn.
            float circleRadius = ((ILineDataSet) set).getCircleRadius();
            // Example: radius 4 gives a 16 px glow in a 32 px bitmap placed at (x - 16, y - 16),
            // so it centres on the point; a radius below 0.25 truncates to 0.
            int glowRadius = (int) (circleRadius * 4);
            Bitmap rgBmp = makeRadGrad(glowRadius, glowRadius, glowRadius);
            c.drawBitmap(rgBmp, x - glowRadius, y - glowRadius, null);
            // A new glow bitmap is created on every highlight draw, so it is recycled right after
            // use.
            rgBmp.recycle();

            Paint discPaint = new Paint();
            discPaint.setAntiAlias(true);
            discPaint.setStyle(Paint.Style.FILL);
            discPaint.setColor(Color.parseColor("#00C6FF"));
            discPaint.setAlpha(70);
            c.drawCircle(x , y , circleRadius * 2 , discPaint);

            Paint centrePaint = new Paint();
            centrePaint.setColor(Color.WHITE);
            centrePaint.setStyle(Paint.Style.FILL);
            centrePaint.setAntiAlias(true);
            // Example with radius 4: a disc and an outline of radius 8 around a white centre of
            // radius 2.
            c.drawCircle(x , y , circleRadius - 2 , centrePaint);

            Paint outlinePaint = new Paint();
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(myLineChart.getHolePointStrokeSize());
            outlinePaint.setAntiAlias(true);
            outlinePaint.setDither(true);
            outlinePaint.setColor(Color.parseColor("#1EA1F3"));
            c.drawCircle(x , y , circleRadius * 2 , outlinePaint);

        }
        // draw horizontal highlight lines
        if (set.isHorizontalHighlightIndicatorEnabled()) {

            // create horizontal path
            mHighlightLinePath.reset();
            mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), y);
            mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), y);

            c.drawPath(mHighlightLinePath, mHighlightPaint);
        }
    }

    @Override
    protected void drawCircles(Canvas canvas) {

        // The per-entry arrays are sized by the chart's total entry count and built once;
        // refreshingMyChart nulls whiteCirclesAlpha so they are rebuilt.
        if(mChart.getLineData() != null && whiteCirclesAlpha == null) {
            whiteCirclesAlpha = new int[mChart.getLineData().getEntryCount()];
            Arrays.fill(whiteCirclesAlpha , 255);

            lostPaint = new Paint[mChart.getLineData().getEntryCount()];
            // Arrays.fill stores the same object in every slot, so all entries share one Paint
            // here and one Path below.
            Arrays.fill(lostPaint , new Paint(Paint.ANTI_ALIAS_FLAG));

            axisGridLinePaths = new Path[mChart.getLineData().getEntryCount()];
            Arrays.fill(axisGridLinePaths , new Path());

            axisGridLineSizes = new float[mChart.getLineData().getEntryCount()];
            // Each grid line starts with an offset of contentBottom - 20, which drops by 20 per
            // frame until it is no longer positive.
            Arrays.fill(axisGridLineSizes , mViewPortHandler.contentBottom() - 20);
        }

        // drawCircleBitmaps also paints with mRenderPaint, so this fill style is what makes the
        // cached circles solid.
        mRenderPaint.setStyle(Paint.Style.FILL);

        float phaseY = mAnimator.getPhaseY();

        mCirclesBuffer[0] = 0;
        mCirclesBuffer[1] = 0;

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);

            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() ||
                    dataSet.getEntryCount() == 0)
                continue;

            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            // Limits the loop below to the entry indices inside the visible x range.
            this.mXBounds.set(mChart, dataSet);

            circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();
            // A hole is drawn only when its radius lies strictly between zero and the circle
            // radius.
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() &&
                    circleHoleRadius < circleRadius &&
                    circleHoleRadius > 0.f;
            // 0x00112233 marks a transparent hole colour
            boolean drawTransparentHole = drawHole &&
                    dataSet.getCircleHoleColor() == 0x00112233;

            DataSetImageCache imageCache;

            if (mImageCaches.containsKey(dataSet)) {
                imageCache = mImageCaches.get(dataSet);
            } else {
                imageCache = new DataSetImageCache();
                mImageCaches.put(dataSet, imageCache);
            }

            // Bitmaps are rebuilt only when the colour count changes; a new radius or colour with
            // the same count keeps the old bitmaps.
            if (imageCache.resizeCircleBitmaps(dataSet)) {
                imageCache.drawCircleBitmaps(dataSet, drawHole, drawTransparentHole);
            }

            // Inclusive last index; with a min of 3 and a range of 5, the loop visits 3 through 8,
            // and 8 equals mXBounds.max.
            int boundsRangeCount = this.mXBounds.range + this.mXBounds.min;

            for (int j = this.mXBounds.min; j <= boundsRangeCount; j++) {

                Entry e = dataSet.getEntryForIndex(j);

                if (e == null)
                    break;

                mCirclesBuffer[0] = e.getX();
                mCirclesBuffer[1] = e.getY() * phaseY;

                trans.pointValuesToPixel(mCirclesBuffer);

                // Entries run left to right, so the first point past the right edge ends the loop;
                // points left of the content or outside its height are only skipped.
                if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0]))
                    break;
                if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0]) ||
                        !mViewPortHandler.isInBoundsY(mCirclesBuffer[1]))
                    continue;

                Bitmap circleBitmap = imageCache.getCircleBitmap(j);

                if (circleBitmap == null) {
                    continue;
                }

                // only draw points the line animation has already reached
                if(curX >= mCirclesBuffer[0] || curX == 0) {
                    // While curX is still -1, the test above passes no point with a positive x;
                    // once curX is 0, it passes every point. Grid lines grow only if the chart
                    // enables them.
                    if(myLineChart.isxAxisDashedLineAnim()) {
                        drawGridLine(canvas, mCirclesBuffer[0], mCirclesBuffer[1], axisGridLinePaths[j] , axisGridLineSizes[j]);
                        // The offset stops shrinking once it reaches zero or below; for example,
                        // 390 reaches -10 after 20 frames and stays there.
                        if (axisGridLineSizes[j] > 0) {
                            axisGridLineSizes[j] -= 20;
                        }
                    }

                    // Concatenation turns null data into the text null, so only data whose text is
                    // 0 is skipped, and its grid line has already been drawn.
                    if (("" + e.getData()).equals("0")) {
                        continue;
                    }

                    // The last visible point gets the pulsing ring and a white centre instead of
                    // its bitmap, and gets nothing at all when the set is filled.
                    if (j == this.mXBounds.max) {
                        if (!dataSet.isDrawFilledEnabled()) {
                            // expanding, fading ring around the last point
                            if (currentAlpha > -1) {
                                alphaPaint.setAntiAlias(true);
                                alphaPaint.setFilterBitmap(true);
                                alphaPaint.setDither(true);
                                alphaPaint.setColor(Color.parseColor("#1EA1F3"));
                                alphaPaint.setAlpha(currentAlpha);
                                float radius = circleRadius + dropSize;
                                canvas.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], radius, alphaPaint);
                                currentAlpha = currentAlpha - 5;
                                dropSize += 0.5f;
                            } else {
                                dropSize = 0;
                                currentAlpha = 255;
                                alphaPaint.setAlpha(currentAlpha);
                            }

                            Paint centrePaint = new Paint();
                            centrePaint.setColor(Color.WHITE);
                            centrePaint.setStyle(Paint.Style.FILL);
                            centrePaint.setAntiAlias(true);
                            canvas.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], circleRadius - 2, centrePaint);
                        }
                    } else {
                        // The alphas used are 255, 235 and so on down to 15; the next value, -5,
                        // is replaced by 0, so each point fades over 13 frames and then stays
                        // invisible.
                        if (whiteCirclesAlpha[j] > -1) {
                            lostPaint[j].setAlpha(whiteCirclesAlpha[j]);
                            whiteCirclesAlpha[j] -= 20;
                        } else {
                            whiteCirclesAlpha[j] = 0;
                            lostPaint[j].setAlpha(whiteCirclesAlpha[j]);
                        }
                        // The bitmap's top-left is offset by the radius, so the circle drawn at
                        // (r, r) inside it is centred on the point.
                        canvas.drawBitmap(circleBitmap, mCirclesBuffer[0] - circleRadius, mCirclesBuffer[1] - circleRadius,
                                lostPaint[j]);
                    }

                }
            }
        }
    }




    /**
     * Builds a curve through the visible entries in value space and strokes it with a horizontal
     * gradient. The fill is either drawn statically or left to the reveal animation.
     */
    @Override
    protected void drawCubicBezier(ILineDataSet dataSet) {

        float phaseY = mAnimator.getPhaseY();

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        this.mXBounds.set(mChart, dataSet);

        cubicPath.reset();

        // At least two visible entries are needed; otherwise the path stays empty and nothing is
        // drawn.
        if (this.mXBounds.range >= 1) {

            final int max = this.mXBounds.min + this.mXBounds.range;

            Entry prev = dataSet.getEntryForIndex(this.mXBounds.min);

            cubicPath.moveTo(prev.getX(), prev.getY() * phaseY);

            int index = this.mXBounds.min + 1;

            Entry cur = prev;

            do {
                prev = cur;
                cur = dataSet.getEntryForIndex(index);

                // Both control points sit at the midpoint x, at the previous and the current
                // height, so each segment leaves and enters its points level. For example, (0, 10)
                // to (4, 20) uses controls (2, 10) and (2, 20).
                final float cpx = prev.getX() + (cur.getX() - prev.getX()) / 2.0f;

                cubicPath.cubicTo(
                        cpx,
                        prev.getY() * phaseY,
                        cpx,
                        cur.getY() * phaseY,
                        cur.getX(),
                        cur.getY() * phaseY);
            } while (++index <= max);

            // The stroke shades from the accent colour at the bitmap's left edge to white at its
            // right edge.
            LinearGradient lineGradient = new LinearGradient(0 , 0 , mBitmapCanvas.getWidth() , 0 , Color.parseColor("#1EA1F3") ,
                    Color.WHITE , Shader.TileMode.CLAMP);
            mRenderPaint.setShader(lineGradient);
            mRenderPaint.setAntiAlias(true);

            if (dataSet.isDrawFilledEnabled()) {

                // The animated fill is skipped until animPath exists, that is, until drawAnimation
                // has run once.
                if(myLineChart.isMyAnim()) {
                    if(animPath != null) {
                        drawCubicFillAnimation(mBitmapCanvas, cubicFillPath , trans);
                    }
                } else {
                    // The fill copy is taken while cubicPath is still in value space, because
                    // drawCubicFill maps it to pixels itself; copying after the transform below
                    // would map it twice.
                    cubicFillPath.reset();
                    cubicFillPath.addPath(cubicPath);
                    drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, this.mXBounds);
                }
            }

            mRenderPaint.setStyle(Paint.Style.STROKE);
            // drawAnimation measures in pixels, so the transform has to come before it.
            trans.pathValueToPixel(cubicPath);
            if(myLineChart.isMyAnim()) {
                drawAnimation(mBitmapCanvas, cubicPath , mRenderPaint);
            } else
                mBitmapCanvas.drawPath(cubicPath, mRenderPaint);

            // Clearing the shader and path effect keeps them out of later drawing that uses the
            // same paint.
            mRenderPaint.setShader(null);
            mRenderPaint.setPathEffect(null);

        }
    }

    /**
     * Closes the curve down to the fill formatter's line at the first and last visible x, then
     * maps it to pixels. It fills with the set's drawable, or with the shared gradient when the
     * set has none.
     */
    @Override
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline,
                                       Transformer trans, BarLineScatterCandleBubbleRenderer.XBounds bounds) {

        final float fillMin = dataSet.getFillFormatter()
                .getFillLinePosition(dataSet, mChart);

        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).getX(),
                fillMin);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).getX(),
                fillMin);
        spline.close();

        trans.pathValueToPixel(spline);

        final Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {

            drawFilledPath(c, spline, drawable);

        } else {

            fillPathWithGradient(c, spline);

        }
    }

    /**
     * Fills with the same gradient as the animated fill, built from the canvas height.
     */
    protected void fillPathWithGradient(Canvas c, Path spline) {
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        LinearGradient linearGradient = getFilledLinearGradient(c.getHeight());
        fillPaint.setShader(linearGradient);
        c.drawPath(spline, fillPaint);
        fillPaint.setShader(null);
    }

    /**
     * Applies the set's line width and dash effect for the mode's draw method and removes the
     * effect afterwards; any mode other than the two Bezier ones is drawn as linear.
     */
    @Override
    protected void drawDataSet(Canvas canvas, ILineDataSet dataSet) {

        if (dataSet.getEntryCount() < 1)
            return;

        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());

        switch (dataSet.getMode()) {
            default:
            case LINEAR:
                drawLinear(canvas, dataSet);
                break;
            case CUBIC_BEZIER:
                drawCubicBezier(dataSet);
                break;
            case HORIZONTAL_BEZIER:
                drawHorizontalBezier(dataSet);
                break;
        }

        mRenderPaint.setPathEffect(null);
    }

    /**
     * Puts every piece of state that carries over between frames back to its start, so the next
     * draws replay the reveal, the point fades and the grid lines; the circle bitmap caches are
     * kept.
     */
    @Override
    public void refreshingMyChart() {
        animLastUpdate = 0;
        animCurrentContour = 0;
        animCurrentPos = 0.0f;

        // With the measure null, the next drawAnimation call measures the new pixel path from the
        // start.
        animPath = null;
        animPathMeasure = null;

        curX = -1;
        curY = -1;
        startX = -1;
        startY = -1;
        endX = -1;
        endY = -1;

        currentAlpha = 255;
        // A null alpha array makes drawCircles rebuild all per-entry arrays for the current entry
        // count.
        whiteCirclesAlpha = null;
        alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lostPaint = null;
        dropSize = 0;

        axisGridLinePaths = null;
        axisGridLineSizes = null;

        cubicPath.reset();
        cubicFillPath.reset();
        // Resetting clears the paint's style, colour, shader and antialias flag; drawDataSet and
        // drawCubicBezier set what they need again.
        mRenderPaint.reset();
    }

    /**
     * Caches the bitmaps used for drawing the circles.
     */
    private class DataSetImageCache {

        /**
         * One bitmap per circle colour of the set, in the same order as the colours.
         */
        private Bitmap[] circleBitmaps;

        private Path mCirclePathBuffer = new Path();

        /**
         * Sets up the cache, returns true if a change of cache was required.
         */
        protected boolean resizeCircleBitmaps(ILineDataSet set) {

            int newSize = set.getCircleColorCount();

            boolean changed = false;

            if (circleBitmaps == null) {
                circleBitmaps = new Bitmap[newSize];
                changed = true;
            } else if (circleBitmaps.length != newSize) {
                circleBitmaps = new Bitmap[newSize];
                changed = true;
            }

            return changed;
        }

        /**
         * Fills the cache with bitmaps for the given dataset.
         */
        protected void drawCircleBitmaps(ILineDataSet dataSet, boolean drawCircleHole, boolean drawTransparentCircleHole) {

            int numColors = dataSet.getCircleColorCount();
            float circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();

            for (int i = 0; i < numColors; i++) {

                Bitmap.Config conf = Bitmap.Config.ARGB_4444;
                // Each bitmap is (int)(radius * 2.1) pixels square, with the circle centred at
                // (radius, radius); for example, radius 4 gives 8 px.
                Bitmap bitmap = Bitmap.createBitmap((int) (circleRadius * 2.1), (int) (circleRadius * 2.1), conf);

                Canvas canvas = new Canvas(bitmap);
                circleBitmaps[i] = bitmap;
                mRenderPaint.setColor(dataSet.getCircleColor(i));

                if (drawTransparentCircleHole) {
                    // Begin path for circle with hole
                    mCirclePathBuffer.reset();

                    // The outer circle runs clockwise and the hole counter-clockwise, so with the
                    // default winding fill the ring between them is painted and the hole stays
                    // clear.
                    mCirclePathBuffer.addCircle(
                            circleRadius,
                            circleRadius,
                            circleRadius,
                            Path.Direction.CW);

                    // Cut hole in path
                    mCirclePathBuffer.addCircle(
                            circleRadius,
                            circleRadius,
                            circleHoleRadius,
                            Path.Direction.CCW);

                    // Fill in-between
                    canvas.drawPath(mCirclePathBuffer, mRenderPaint);

                } else {
                    canvas.drawCircle(
                            circleRadius,
                            circleRadius,
                            circleRadius,
                            mRenderPaint);

                    // The hole is painted over the full circle with the inner paint, whose colour
                    // drawCircles set from the set's hole colour.
                    if (drawCircleHole) {
                        canvas.drawCircle(
                                circleRadius,
                                circleRadius,
                                circleHoleRadius,
                                mCirclePaintInner);
                    }
                }
            }
        }

        /**
         * Returns the cached Bitmap for a given index, cycling through the cached colours.
         */
        Bitmap getCircleBitmap(int index) {
            // Wraps the entry index over the colours, so index 7 with 3 colours gives bitmap 1;
            // the array needs at least one bitmap for the modulo.
            return circleBitmaps[index % circleBitmaps.length];
        }
    }
}
