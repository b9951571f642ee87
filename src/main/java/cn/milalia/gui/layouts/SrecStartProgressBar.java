/*
 * Draws a horizontal row of equal image segments, grey underneath, with a coloured copy drawn over
 * them and clipped to the progress fraction, so a partial segment shows part colour and part grey.
 * The setters clamp their input, store it, and request a redraw through postInvalidate; they and
 * onDraw are synchronized on the view, so calls from any thread never change the values mid-draw.
 * The scaled bitmaps are built during a draw: on the first one and after the segment count
 * changes.
 */
package cn.milalia.gui.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mob.tools.c.j;

public class SrecStartProgressBar extends View {

    private int segmentCount;
    private int maxProgress;
    private int progress;
    /**
     * Set by setSegmentCount and cleared after onDraw rescales the bitmaps to the new segment
     * width.
     */
    private boolean needsBitmapRebuild;
    private Bitmap grayBitmap;
    private Bitmap progressBitmap;

    public SrecStartProgressBar(Context context) {
        super(context);
        initDefaults(context);
    }

    public SrecStartProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    public SrecStartProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults(context);
    }

    private void initDefaults(Context context) {
        segmentCount = 5;
        maxProgress = 100;
    }

    /**
     * Negative counts become 0; setting the same count does nothing, so no rebuild or redraw
     * happens.
     */
    public synchronized void setSegmentCount(int count) {
        if (count < 0) {
            count = 0;
        }

        if (count != segmentCount) {
            segmentCount = count;
            needsBitmapRebuild = true;
            postInvalidate();
        }
    }

    /**
     * Negative maxima become 0, and a current progress above the new maximum is lowered to it, so
     * progress stays within 0 to maxProgress.
     */
    public synchronized void setMaxProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress != maxProgress) {
            maxProgress = progress;
            if (this.progress > progress) {
                this.progress = progress;
            }

            postInvalidate();
        }
    }

    /**
     * Clamped to 0 to maxProgress; an unchanged value skips the redraw.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (progress != this.progress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no segments nothing is drawn, and this check comes before the division below.
        if (segmentCount == 0) {
            return;
        }
        // width / segmentCount is integer division before the float conversion, so a width of 503
        // with 5 segments gives 100, and 3 pixels on the right stay empty.
        float segmentWidth = width / segmentCount;

        if (needsBitmapRebuild) {
            loadBitmaps(width, height, segmentWidth);
            needsBitmapRebuild = false;
        } else if (progressBitmap == null) {
            // A first draw with no pending rebuild still needs the bitmaps, so a null bitmap also
            // triggers loading.
            loadBitmaps(width, height, segmentWidth);
        }

        drawGrayBitmaps(width, height, segmentWidth, canvas);
        drawProgressBitmaps(width, height, segmentWidth, canvas);
    }

    private void loadBitmaps(int width, int height, float segmentWidth) {
        int srecStartGray = j.a(getContext(), "srec_start_gray");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), srecStartGray);
        // Each image is stretched to exactly one segment's width and the full view height, without
        // filtering.
        grayBitmap = Bitmap.createScaledBitmap(bitmap, (int) segmentWidth, height, false);

        int srecStart = j.a(getContext(), "srec_start");
        bitmap = BitmapFactory.decodeResource(getResources(), srecStart);
        progressBitmap = Bitmap.createScaledBitmap(bitmap, (int) segmentWidth, height, false);
    }

    private void drawGrayBitmaps(int width, int height, float segmentWidth, Canvas canvas) {
        float left = 0;
        for (int i = 0; i < segmentCount; i++, left += segmentWidth) {
            canvas.drawBitmap(grayBitmap, left, 0, null);
        }
    }

    private void drawProgressBitmaps(int width, int height, float segmentWidth, Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        // The clip's right edge is width * progress / maxProgress: with a width of 500 and
        // progress 30 out of 100 it is 150, so the first segment is fully coloured and the second
        // is half coloured. A zero maximum clips to zero width.
        canvas.clipRect(0, 0, maxProgress > 0 ? width * progress / maxProgress : 0, height);
        float left = 0;
        for (int i = 0; i < segmentCount; i++, left += segmentWidth) {
            canvas.drawBitmap(progressBitmap, left, 0, null);
        }
        canvas.clipRect(rect);
    }

}
