/*
 * Seek bar drawn entirely in onDraw: a rounded track, a rounded fill proportional to progress over
 * max, and a circular thumb as tall as the view. The setters clamp progress into 0..max and call
 * postInvalidate. Touch events map the x coordinate to a progress value. Every progress change
 * goes through updateProgress, which notifies the SeekBarListener with a flag telling user touches
 * apart from calls in code.
 */
package cn.milalia.core.gui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SrecSeekBar extends View implements Seekable {

	/**
	 * True from the first ACTION_MOVE until the following UP or CANCEL. It makes onStartTracking
	 * and onStopTracking fire once per drag.
	 */
	private boolean dragging;
	private int progress;
	private int max;
	private int barHeight;
	private int progressColor;
	private int backgroundColor;
	private int thumbColor;
	private SeekBarListener listener;
	
	public SrecSeekBar(Context context) {
		super(context);
	}
	
	public SrecSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SrecSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * A negative max becomes 0. Lowering max below the current progress pulls progress down
	 * without notifying the listener.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			max = 0;
		}
		if (max != this.max) {
			this.max = max;
			if (progress > max) {
				progress = max;
			}
			postInvalidate();
		}
	}
	
	public synchronized int getMax() {
		return max;
	}
	
	/**
	 * The value is clamped into 0..max. While max is still 0 every value becomes 0, so set max
	 * first. The listener fires only when the value actually changes.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress != this.progress) {
			updateProgress(progress, false);
			postInvalidate();
		}
	}
	
	private void updateProgress(int progress, boolean fromTouch) {
		this.progress = progress;
		if (listener != null) {
			listener.onProgressChanged(this, this.progress, fromTouch);
		}
	}
	
	public synchronized void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
		postInvalidate();
	}
	
	public synchronized void setProgressColor(int color) {
		this.progressColor = color;
		postInvalidate();
	}
	
	@Override
	public synchronized void setBackgroundColor(int color) {
		this.backgroundColor = color;
		postInvalidate();
	}
	
	public synchronized void setThumbColor(int color) {
		this.thumbColor = color;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// barHeight is corrected here, at draw time, to the range 1..view height, so setBarHeight
		// accepts any value.
		clampBarHeight(height);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		paint.setColor(backgroundColor);
		float y = (height - barHeight) / 2f;
		float corner = barHeight / 2f;
		RectF rect = new RectF(0, y, width, y + barHeight);
		canvas.drawRoundRect(rect, corner, corner, paint);
		
		if (max > 0) {
			paint.setColor(progressColor);
			// Example: width 400, progress 30 and max 120 give a filled width of 100.
			float progressWidth = (float) width * progress / max;
			rect = new RectF(0, y, progressWidth, y + barHeight);
			canvas.drawRoundRect(rect, corner, corner, paint);
			
			paint.setColor(thumbColor);
			corner = height / 2f;
			// The thumb centre travels over width minus height, so the circle never leaves the
			// view. Example: width 400, height 40, progress 60, max 120 gives x = 360 * 0.5 + 20 =
			// 200.
			float x = (float) (width - height) * progress / max + corner;
			RectF rect1= new RectF(x - corner, 0, x + corner, height);
			canvas.drawArc(rect1, 0, 360, true, paint);
		}
	}

	/**
	 * Writes the corrected height back into the field, so the next draw starts from the clamped
	 * value.
	 */
	private void clampBarHeight(int maxHeight) {
		if (barHeight <= 0) {
			barHeight = 1;
		}
		if (barHeight > maxHeight) {
			barHeight = maxHeight;
		}
	}
	
	public void setListener(SeekBarListener listener) {
		this.listener = listener;
	}
	
	public int getProgress() {
		return progress;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = true;
		
		// 按下时直接消费事件，其余事件处理后仍交给父类
		switch (event.getAction()) {
		// ACTION_DOWN returns true without calling super, so the view keeps receiving the gesture.
		// A tap jumps progress straight to the touched point.
		case MotionEvent.ACTION_DOWN: {
			float x = event.getX();
			// Example: a touch at x 150 on a 300-pixel view with max 100 gives progress 50. Points
			// outside the view are clamped in setProgressFromTouch.
			int progress = (int) (x * max / getWidth());
			setProgressFromTouch(progress);
		} return consumed;
		
		case MotionEvent.ACTION_MOVE: {
			// Only a move starts tracking, so a tap without movement never calls onStartTracking
			// or onStopTracking.
			if (!dragging) {
				dragging = true;
				if (listener != null) {
					listener.onStartTracking(this);
				}
			}
			float x = event.getX();
			int progress = (int) (x * max / getWidth());
			setProgressFromTouch(progress);
		} break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			if (dragging) {
				dragging = false;
				if (listener != null) {
					listener.onStopTracking(this);
				}
			}
		} break;
		default:
			break;
		}
		// For MOVE, UP, CANCEL and other actions, the return value is whatever View.onTouchEvent
		// decides.
		consumed = super.onTouchEvent(event);
		return consumed;
	}
	
	/**
	 * Clamps like setProgress but reports the change to the listener as coming from the user.
	 */
	private void setProgressFromTouch(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress != this.progress) {
			updateProgress(progress, true);
			postInvalidate();
		}
	}
	
}
