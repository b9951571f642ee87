package cn.milalia.core.gui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Upload progress as a ring: a gray track and an arc from 12 o'clock covering
 * progress / maxProgress of the circle. Setters may be called off the UI thread.
 */
public class SrecCircleProgressBar extends View {
	private int maxProgress = 100;
	private int progress;
	private int ringWidth = 4;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public SrecCircleProgressBar(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMaxProgress(int max) {
		maxProgress = max < 1 ? 1 : max;
		postInvalidate();
	}

	public synchronized void setRingWidth(int width) {
		ringWidth = width;
		postInvalidate();
	}

	public synchronized void setUploadProgress(int progress) {
		this.progress = progress < 0 ? 0 : (progress > maxProgress ? maxProgress : progress);
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float half = ringWidth / 2f;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(0xffdcdcdc);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xff36bbf3);
		canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
	}

}
