/*
 * Draws a white outline figure and fills part of it according to amplitude relative to
 * maxAmplitude. The outline is a capsule, made of two half-ovals joined by straight sides, set
 * inside a U-shaped cradle, with a vertical stem and a horizontal base below. All geometry is
 * placed on a grid 68 units wide and 125 units high, scaled to the view's size. initShapes builds
 * the paints, paths and rectangles on the first onDraw. Each onDraw then strokes the outline and
 * fills the lower half-oval, the bar between the ovals, and the upper half-oval in that order as
 * the percent rises.
 */
package cn.milalia.gui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AudioAmplitudeView extends View {

    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * The filled share is the integer percent 100 * amplitude / maxAmplitude, and initDefaults
     * sets maxAmplitude to 100.
     */
    private int maxAmplitude;
    private int amplitude;
    private int color;
    /**
     * The paths and rectangles stay null until the first onDraw, then are reused by every later
     * draw.
     */
    private Path topPath;
    private Path bottomPath;
    private RectF bottomLine;
    private RectF topArcRect;
    private RectF barRect;
    private RectF bottomArcRect;
    private RectF topLine;

    public AudioAmplitudeView(Context context) {
        super(context);
        initDefaults(context);
    }

    public AudioAmplitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    public AudioAmplitudeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults(context);
    }

    /**
     * Called by every constructor: the maximum is 100 and the outline and fill are opaque white.
     */
    private void initDefaults(Context context) {
        maxAmplitude = 100;
        color = 0xffffffff;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Shapes are built only once, on the first draw, from the width, height and color at that
        // moment; later size or color changes do not rebuild them.
        if (strokePaint == null) {
            initShapes(width, height);
        }

        drawShapes(canvas, width, height);
        drawAmplitude(canvas, width, height);
    }

    private void initShapes(int width, int height) {
        // stroke 属性
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Style.STROKE);
        // The stroke is 5 of the 68 width units, with round joins and caps so the arc ends and
        // line ends meet smoothly.
        strokePaint.setStrokeWidth(width * 5 / 68f);
        strokePaint.setStrokeJoin(Join.ROUND);
        strokePaint.setStrokeCap(Cap.ROUND);

        // top path
        float padding = 15 * width / 68f;
        // The top oval's centre, (2.5 + 40.5) / 2 = 21.5, equals barRect.top, and the bottom
        // oval's centre, (47.5 + 85.5) / 2 = 66.5, equals barRect.bottom, so the arcs' side points
        // line up with the bar's corners.
        topArcRect = new RectF(padding, 2.5f * height / 125f, width - padding, 40.5f * height / 125f);
        barRect = new RectF(padding, 21.5f * height / 125f, width - padding, 66.5f * height / 125f);
        bottomArcRect = new RectF(padding, 47.5f * height / 125f, width - padding, 85.5f * height / 125f);
        topPath = new Path();
        // A negative sweep runs counterclockwise from the 3 o'clock point over the top to the 9
        // o'clock point, which gives the upper half of the top oval.
        topPath.addArc(topArcRect, 0, -180);
        topPath.lineTo(barRect.left, barRect.bottom);
        // addArc starts a new contour at the bottom oval's left point and sweeps through its
        // lowest point to its right point; the lineTo after it closes the right side back up to
        // barRect.top.
        topPath.addArc(bottomArcRect, 180, -180);
        topPath.lineTo(barRect.right, barRect.top);

        // bottom path
        float padding0 = 2.5f * width / 68f;
        float padding1 = width - padding0;
        RectF pathRect1 = new RectF(padding0, 41f * height / 125f, padding1, 67f * height / 125f);
        // This oval's centre, (35.5 + 98.5) / 2 = 67, matches pathRect1.bottom, so its lower half
        // joins the two vertical sides of the U at their lower ends.
        RectF rectF = new RectF(padding0, 35.5f * height / 125f, padding1, 98.5f * height / 125f);
        bottomPath = new Path();
        bottomPath.moveTo(pathRect1.left, pathRect1.top);
        bottomPath.lineTo(pathRect1.left, pathRect1.bottom);
        bottomPath.addArc(rectF, 180, -180);
        bottomPath.lineTo(pathRect1.right, pathRect1.top);

        // lines
        float bx = 34f * width / 68f;
        // These rectangles hold only line endpoints: a vertical stem at mid-width from 101 to 125
        // units, and a horizontal base at 122.5 units across the cradle's width.
        topLine = new RectF(bx, 101f * height / 125f, bx, 125f * height / 125f);
        bottomLine = new RectF(padding0, 122.5f * height / 125f, padding1, 122.5f * height / 125f);

        // fill paint
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // fillPaint keeps the default fill style, so drawArc with useCenter false fills the region
        // between the arc and its chord.
        fillPaint.setColor(color);
    }

    private void drawShapes(Canvas canvas, int width, int height) {
        canvas.drawPath(topPath, strokePaint);
        canvas.drawPath(bottomPath, strokePaint);
        canvas.drawLine(topLine.left, topLine.top, topLine.right, topLine.bottom, strokePaint);
        canvas.drawLine(bottomLine.left, bottomLine.top, bottomLine.right, bottomLine.bottom, strokePaint);
    }

    private void drawAmplitude(Canvas canvas, int width, int height) {
        // up to 21% fills the bottom arc, up to 79% the bar, the rest the top arc
        int amplitudePercent = 100 * amplitude / maxAmplitude;
        // amplitudePercent uses integer division, so an amplitude of 37 with a maximum of 100
        // gives 37, and fractions of a percent are dropped.
        if (amplitudePercent <= 21) {
            double acosValue = 1.0 - amplitudePercent * 0.047273;
            // The arc runs from angle to 180 - angle, symmetric about the oval's lowest point, and
            // its chord sits r * (1 - acosValue) above the bottom, which rises linearly with the
            // percent. At 0 the sweep is 0; at 10, acosValue is about 0.527, acos is about 58.2
            // degrees, angle is about 31.8, and the sweep is about 116.4; at 21 the sweep is close
            // to the full 180.
            float angle = (float) (90 - 57.29578 * Math.acos(acosValue));
            canvas.drawArc(bottomArcRect, angle, 180f - 2f * angle, false, fillPaint);
        } else if (amplitudePercent <= 79) {
            // Past 21 percent the whole lower half is filled, starting one degree above 3 o'clock
            // and ending one degree above 9 o'clock.
            canvas.drawArc(bottomArcRect, -1, 182, false, fillPaint);
            // total is the unfilled height measured down from the bar's top, so it shrinks as the
            // percent rises: at 50, (79 - 50) / 58 = 0.5, and the lower half of the bar is filled.
            float total = (79 - amplitudePercent) * (barRect.bottom - barRect.top) / (79f - 21f);
            canvas.drawRect(new RectF(barRect.left, barRect.top + total, barRect.right, barRect.bottom), fillPaint);
        } else {
            canvas.drawArc(bottomArcRect, -1, 182, false, fillPaint);
            canvas.drawRect(barRect, fillPaint);

            // The value runs from 0 at 79 percent to 1 at 100 percent; the chord then sits r *
            // value above the top oval's centre.
            float acosValue = (amplitudePercent - 79) / (100f - 79);
            float angle = (float) (90 - 57.29578 * Math.acos(acosValue));
            // The arc is symmetric about 3 and 9 o'clock and reaches above them: at 79 it is just
            // the lower half (start 0, sweep 180); at 90, angle is about 31.6, giving start -31.6
            // and sweep 243.2; at 100 it is the full oval.
            canvas.drawArc(topArcRect, -angle, 180f + 2f * angle, false, fillPaint);
        }
    }

}
