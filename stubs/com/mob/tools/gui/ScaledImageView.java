/**
 * Stand-in for the maker SDK's pan-and-zoom image view (com.mob.tools.gui.ScaledImageView), not to
 * be had: only the members the SDK calls. One finger moves the picture, two fingers zoom it, a()
 * turns it 90 degrees, a(Rect) cuts out what shows inside a rectangle of the view.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaler;
	private float lastX;
	private float lastY;

	public ScaledImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** Shows the bitmap fitted and centred in the view. */
	public void setBitmap(Bitmap bm) {
		bitmap = bm;
		setImageBitmap(bm);
		matrix.reset();
		if (getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / bm.getWidth(), (float) getHeight() / bm.getHeight());
			matrix.postScale(scale, scale);
			matrix.postTranslate((getWidth() - bm.getWidth() * scale) / 2, (getHeight() - bm.getHeight() * scale) / 2);
		}
		setImageMatrix(matrix);
	}

	/** Turns the picture 90 degrees clockwise about the view's centre. */
	public void a() {
		matrix.postRotate(90, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	/** The picture as shown inside the rectangle (view coordinates). */
	public Bitmap a(Rect crop) {
		Bitmap out = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.translate(-crop.left, -crop.top);
		canvas.concat(matrix);
		canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaler.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaler.isInProgress() && ev.getPointerCount() == 1) {
				matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int keep = ev.getActionIndex() == 0 ? 1 : 0;
			lastX = ev.getX(keep);
			lastY = ev.getY(keep);
			break;
		}
		return true;
	}
}
