/*
 * Draws a capsule-shaped range selector over a scale from 0 to max, with two handles marking start
 * and end, and lets the user drag either handle or the whole range. setMax, setMinSpan and
 * setRange clamp their inputs, try to keep the ends at least minSpan apart inside the scale, then
 * notify the listener and call postInvalidate. Touch moves are turned from pixels into values and
 * routed through setRange.
 */
package cn.milalia.editor.gui.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.layouts.Seekable;

import com.mob.tools.c.j;

/** 视频编辑中可拖动滑块的进度条 */
public class SrecTwoHeadedSeekBar extends View implements Seekable {
	private Bitmap progressBitmap;
	/**
	 * Consumed by the first draw: composited into progressBitmap, recycled and set to null, so set
	 * it before the view is first drawn.
	 */
	private Bitmap[] segments;

	private Bitmap handleBitmap;
	private int max;
	private int startValue;
	private int endValue;
	private int minSpan;
	private TwoHeadedSeekBarListener listener;

	private boolean dragging;
	/**
	 * -1 drags the start handle, 1 the end handle, 0 moves the whole range; chosen by hitTest on
	 * ACTION_DOWN.
	 */
	private int dragMode;
	private float lastX;

	public SrecTwoHeadedSeekBar(Context context) {
		super(context);
	}

	public SrecTwoHeadedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SrecTwoHeadedSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置进度条的分段，如果要设置此值，请在初始化视图阶段 */
	public void setSegments(Bitmap[] segments) {
		this.segments = segments;
	}

	/** 设置最大可拖动范围 */
	public synchronized void setMax(int max) {
		// max never drops below the current end; with end 500, setMax(300) leaves max at 500.
		if (max < endValue) {
			max = endValue;
		}
		if (max != this.max) {
			this.max = max;
			postInvalidate();
		}
	}

	/** 返回最大可拖动范围 */
	public int getMax() {
		return max;
	}

	/** 设置拖动控件时两个可拖动部分的最小间距 */
	public synchronized void setMinSpan(int minSpan) {
		if (minSpan < 0) {
			minSpan = 0;
		}
		if (minSpan != this.minSpan) {
			this.minSpan = minSpan;
			setRange(startValue, endValue);
		}
	}

	/** 设置可拖动部分的起始点 */
	public synchronized void setRange(int startValue, int endValue) {
		if (startValue < 0) {
			startValue = 0;
		}
		if (endValue > max) {
			endValue = max;
		}
		// When the span is too small, the side this call changed keeps its value and the other
		// side is pushed, unless that side sits at 0 or max; from (2000,5000), setRange(2000,2500)
		// with minSpan 1000 gives (1500,2500).
		if (startValue + minSpan > endValue) {
			if (startValue == this.startValue) {
				if (startValue == 0) {
					endValue = startValue + minSpan;
				} else {
					startValue = endValue - minSpan;
				}
			} else if (endValue == this.endValue) {
				if (endValue == max) {
					startValue = endValue - minSpan;
				} else {
					endValue = startValue + minSpan;
				}
			}
		}
		// Pushing can overshoot the scale; from (500,3000), setRange(500,800) with minSpan 1000
		// gives start -200, pinned here to (0,1000).
		if (startValue < 0) {
			startValue = 0;
			endValue = Math.min(minSpan, max);
		}
		if (endValue > max) {
			endValue = max;
			startValue = Math.max(max - minSpan, 0);
		}

		if (startValue != this.startValue || endValue != this.endValue) {
			this.startValue = startValue;
			this.endValue = endValue;
			if (listener != null) {
				listener.onRangeChanged(startValue, endValue);
			}
			postInvalidate();
		}
	}

	/** 返回可拖动部分的起始点 */
	public int getStart() {
		return startValue;
	}

	/** 返回可拖动部分的结束点 */
	public int getEnd() {
		return endValue;
	}

	/** 设置监听器 */
	public void setListener(TwoHeadedSeekBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Paint p = new Paint();
		p.setAntiAlias(true);

		/* 绘制基础背景 */
		if (progressBitmap == null) {
			if (segments != null) {
				drawSegments(w, h, p);
			} else {
				p.setColor(0xffffffff);
				canvas.drawArc(new RectF(0, 0, h, h), 90, 180, true, p);
				canvas.drawArc(new RectF(w - h, 0, w, h), -90, 180, true, p);
				canvas.drawRect(h / 2, 0, w - h / 2, h, p);
			}
		}

		if (progressBitmap != null) {
			canvas.drawBitmap(progressBitmap, 0, 0, p);
		}

		if (max > 0) {
			drawHandles(canvas, w, h, p);
		}

		/* 绘制基础轮廓 */
		Paint.Style style = p.getStyle();
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(GuiUtils.dp(1));
		p.setColor(0xff4a4a4a);
		canvas.drawArc(new RectF(0, 0, h, h), 90, 180, false, p);
		canvas.drawArc(new RectF(w - h, 0, w, h), -90, 180, false, p);
		canvas.drawLine(h / 2, 0, w - h / 2, 0, p);
		canvas.drawLine(h / 2, h, w - h / 2, h, p);
		p.setStyle(style);
	}

	private void drawSegments(int w, int h, Paint p) {
		progressBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(progressBitmap);
		p.setColor(0xffffffff);
		canvas.drawArc(new RectF(0, 0, h, h), 90, 180, true, p);
		canvas.drawArc(new RectF(w - h, 0, w, h), -90, 180, true, p);
		canvas.drawRect(h / 2, 0, w - h / 2, h, p);
		// One ratio scales all segments to span the width (widths 100, 100 and 200 on 800 px give
		// 2); SRC_IN keeps them only inside the capsule just filled.
		if (segments != null && segments.length > 0) {
			float totalWidth = 0;
			for (Bitmap b : segments) {
				if (b != null && !b.isRecycled()) {
					totalWidth += b.getWidth();
				}
			}
			float ratio = w / totalWidth;
			float x = 0f;
			Rect r = new Rect();
			RectF rf = new RectF();
			Xfermode xfm = p.getXfermode();
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			for (Bitmap b : segments) {
				if (b == null || b.isRecycled()) {
					continue;
				}

				r.left = 0;
				r.right = b.getWidth();
				r.top = 0;
				r.bottom = b.getHeight();
				rf.left = x;
				// Top is clamped to at most 0 and bottom to at least h, so each segment covers the
				// full height; with h 40 and a scaled height of 60, top goes from 10 to 0.
				rf.top = (b.getHeight() * ratio - h) / 2;
				rf.top = rf.top > 0 ? 0 : rf.top;
				rf.right = b.getWidth() * ratio + x;
				rf.bottom = (b.getHeight() * ratio + h) / 2;
				rf.bottom = rf.bottom < h ? h : rf.bottom;
				canvas.drawBitmap(b, r, rf, p);
				x = rf.right;
				b.recycle();
			}

			p.setXfermode(xfm);
			segments = null;
		}
	}

	private void drawHandles(Canvas canvas, int w, int h, Paint p) {
		// x0 is pixels per unit over the track between the rounded caps, and each handle centre is
		// offset by half the height: with w 440, h 40 and max 1000, x0 is 0.4 and a start of 250
		// lands at 120.
		float x0 = (w - h) / (float) max;
		float p0 = startValue * x0 + h / 2;
		float p1 = endValue * x0 + h / 2;

		p.setColor(0xaf4a4a4a);
		/* 绘制左边圆角灰色背景 */
		canvas.save();
		canvas.clipRect(0, 0, h / 2, h);
		canvas.drawArc(new RectF(0, 0, h, h), 90, 180, true, p);
		canvas.restore();
		/* 绘制中间部分灰色背景 */
		canvas.drawRect(h / 2, 0, p0, h, p);
		canvas.drawRect(p1, 0, w - h / 2, h, p);
		/* 绘制右边圆角灰色背景 */
		RectF rf = new RectF(w - h, 0, w, h);
		canvas.save();
		canvas.clipRect(w - h / 2, 0, w, h);
		canvas.drawArc(rf, -90, 180, true, p);
		canvas.restore();

		if (handleBitmap == null) {
			int resId = j.a(getContext(), "srec_commentate_bound");
			handleBitmap = BitmapFactory.decodeResource(getResources(), resId);
		}

		/* 绘制滑块 */
		float scale = (float) h / handleBitmap.getHeight();
		rf = new RectF();
		Rect r = new Rect(0, 0, handleBitmap.getWidth(), handleBitmap.getHeight());
		rf.left = p0 - handleBitmap.getWidth() * scale / 2;
		rf.top = 0;
		rf.right = handleBitmap.getWidth() * scale / 2 + p0;
		rf.bottom = h;
		canvas.drawBitmap(handleBitmap, r, rf, p);
		rf.left = p1 - handleBitmap.getWidth() * scale / 2;
		rf.top = 0;
		rf.right = handleBitmap.getWidth() * scale / 2 + p1;
		rf.bottom = h;
		canvas.drawBitmap(handleBitmap, r, rf, p);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			dragMode = hitTest(lastX);
			result = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// onDragEnd fires only if at least one MOVE was seen, so a plain tap reports nothing.
			if (dragging) {
				dragging = false;
				if (listener != null) {
					listener.onDragEnd();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				dragging = true;
			}
			moveHandle(event.getX());
			if (listener != null) {
				listener.onDragging();
			}
			break;
		}
		if (!result) {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	private int hitTest(float x) {
		// Hit zones, with w 440, h 40, max 1000 and range 250..750: x below 140 grabs the start
		// handle, above 280 the end handle, anything between moves the whole range.
		float x0 = (getWidth() - getHeight()) / (float) max;
		float p0 = startValue * x0 + getHeight();
		float p1 = endValue * x0 - getHeight() / 2;
		int mode = 0;
		if (x < p0) {
			mode = -1;
		} else if (x > p1) {
			mode = 1;
		}
		return mode;
	}

	private void moveHandle(float x) {
		float d0;
		float x0;
		int d1;
		int d2;
		switch (dragMode) {
		case 0:
			d0 = x - lastX;
			x0 = getWidth() - getHeight();
			x0 = (d0 * max) / x0;
			// Pixel delta becomes value delta via max / (w - h), rounded by adding 0.5 before
			// truncation; 10 px on a 400 px track with max 1000 is 25. The shift applies only if
			// both ends stay in range, so the range stops at an edge instead of shrinking.
			d1 = (int) (startValue + x0 + 0.5f);
			d2 = (int) (endValue + x0 + 0.5f);
			if (d1 >= 0 && d2 <= max) {
				setRange(d1, d2);
			}
			break;
		case -1:
			d0 = x - lastX;
			x0 = getWidth() - getHeight();
			d1 = (int) (startValue + (max * d0 / x0) + 0.5f);
			// The start moves only while start + minSpan is below end rounded down to a whole
			// thousand, or when the finger moves left; with minSpan 1000 and end 3500, a start of
			// 2000 can only move left.
			if (startValue + minSpan < endValue / 1000 * 1000 || d0 < 0) {
				setRange(d1, endValue);
			}
			break;
		case 1:
			d0 = x - lastX;
			x0 = getWidth() - getHeight();
			d2 = (int) (endValue + (max * d0 / x0) + 0.5f);
			if (startValue + minSpan < endValue / 1000 * 1000 || d0 > 0) {
				setRange(startValue, d2);
			}
			break;
		}
		// lastX advances even when a move is rejected, so that distance is dropped, not saved up.
		lastX = x;
	}

}
