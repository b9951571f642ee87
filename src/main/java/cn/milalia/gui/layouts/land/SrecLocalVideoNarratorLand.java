/*
 * Shows a landscape narration overlay made of two groups anchored near the bottom-right corner: a
 * small amplitude panel with a blinking record dot, and a draggable frame around a preview surface
 * with a blinking stop dot. The constructors build both groups and hide them at once. Tapping
 * either dot, or calling stopNarration directly, stops the NarrationRecorder, hides both groups,
 * makes the layout non-clickable and then tells the NarratorCloseListener. Dragging the frame
 * rewrites its right and bottom margins from the raw touch position and margins recorded at
 * ACTION_DOWN.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.milalia.biz.NarrationRecorder;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.AudioAmplitudeView;

import com.mob.tools.c.j;
import com.mob.tools.c.n;

/****************************************************************
 * 本地视频解说页面（横屏）
 ****************************************************************/
public class SrecLocalVideoNarratorLand extends RelativeLayout implements  
	  View.OnClickListener, View.OnTouchListener, NarrationRecorder.OnRecordListener {
	
	/**
	 * Notified at the very end of stopNarration, after the recorder is stopped and both view
	 * groups are hidden.
	 */
	public static interface NarratorCloseListener {
		void onNarratorClosed();
	}
	
	private SurfaceView previewSurface;
	private View backView, dragView, stopButton;
	private View recordIndicator;
	private AudioAmplitudeView amplitudeView;
	/**
	 * Raw screen coordinates of the finger and the dragged view's margins, captured on ACTION_DOWN
	 * and used as the base for every following ACTION_MOVE.
	 */
	private float touchStartX, touchStartY;
	private int startRightMargin;
	private int startBottomMargin;
	private boolean narrating;
	private NarratorCloseListener hideListener;
	private NarrationRecorder recorder;
	
	public SrecLocalVideoNarratorLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUp(context);
	}
	
	public SrecLocalVideoNarratorLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}
	
	/**
	 * The recorder is created and given this view as its listener before any views exist; each
	 * view group is built and then hidden straight away, so the layout starts with nothing shown.
	 */
	private void setUp(Context context) {
		recorder = new NarrationRecorder();
		recorder.setOnRecordListener(this);
		createRecordViews(context);
		hideRecordViews();
		
		createDragViews(context);
		hideDragViews();
		
		// setOnClickListener makes the view clickable, so clickability is switched off again right
		// after; onClick ignores clicks on the layout itself anyway.
		setOnClickListener(this);
		setClickable(false);
	}
	
	private void createRecordViews(Context context) {
		backView = new View(context);
		backView.setId(1);
		backView.setBackgroundResource(j.a(context, "srec_local_video_narrator_back"));
		// The back panel is the amplitude view plus padding on every side: its width is twice the
		// 3-unit padding plus 34, and its height is twice the padding plus half the 125 value,
		// using integer division.
		int padding = GuiUtils.dp(3);
		int amplitudeWidth = GuiUtils.dp(34);
		int amplitudeHeight = GuiUtils.dp(125) / 2;
		int newWidth = padding * 2 + amplitudeWidth;
		int newHeight = padding * 2 + amplitudeHeight;
		LayoutParams rlp = new LayoutParams(newWidth, newHeight);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.rightMargin = GuiUtils.dp(10);
		rlp.bottomMargin = GuiUtils.dp(66);
		addView(backView, rlp);
		
		amplitudeView = new AudioAmplitudeView(context);
		amplitudeView.setId(2);
		rlp = new LayoutParams(amplitudeWidth, amplitudeHeight);
		// The amplitude view is pinned to the panel's top-left corner and pushed in by the
		// padding, so it sits inside the frame.
		rlp.addRule(RelativeLayout.ALIGN_LEFT, backView.getId());
		rlp.addRule(RelativeLayout.ALIGN_TOP, backView.getId());
		rlp.topMargin = padding;
		rlp.leftMargin = padding;
		addView(amplitudeView, rlp);
		
		recordIndicator = new BlinkDotView(context);
		recordIndicator.setId(3);
		recordIndicator.setOnClickListener(this);
		rlp = new LayoutParams(amplitudeWidth, amplitudeWidth);
		rlp.addRule(RelativeLayout.ALIGN_LEFT, backView.getId());
		rlp.addRule(RelativeLayout.ALIGN_TOP, backView.getId());
		// Negative margins of half its size centre the indicator on the panel's top-left corner; a
		// 34-unit dot is shifted 17 up and 17 left.
		rlp.leftMargin = rlp.topMargin = -amplitudeWidth / 2;
		addView(recordIndicator, rlp);
	}
	
	private void hideRecordViews() {
		backView.setVisibility(View.INVISIBLE);
		amplitudeView.setVisibility(View.INVISIBLE);
		recordIndicator.setVisibility(View.INVISIBLE);
	}
	
	private void createDragViews(Context context) {
		dragView = new View(context);
		dragView.setId(11);
		dragView.setBackgroundResource(j.a(context, "srec_local_video_narrator_back"));
		// The frame receives the drag gestures handled in onTouch.
		dragView.setOnTouchListener(this);
		int padding = GuiUtils.dp(3);
		// The preview size is a plain 320 pixels and is not passed through GuiUtils.dp, but the
		// padding is, so the frame measures 320 plus twice the scaled padding on each axis.
		int previewWidth = 320;
		int previewHeight = 320;
		int newWidth = padding * 2 + previewWidth;
		int newHeight = padding * 2 + previewHeight;
		LayoutParams rlp = new LayoutParams(newWidth, newHeight);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.rightMargin = GuiUtils.dp(10);
		rlp.bottomMargin = GuiUtils.dp(66);
		addView(dragView, rlp);
		
		previewSurface = new SurfaceView(context);
		previewSurface.setId(12);
		rlp = new LayoutParams(previewWidth, previewHeight);
		rlp.addRule(RelativeLayout.ALIGN_LEFT, dragView.getId());
		rlp.addRule(RelativeLayout.ALIGN_TOP, dragView.getId());
		rlp.topMargin = padding;
		rlp.leftMargin = padding;
		addView(previewSurface, rlp);
		
		stopButton = new BlinkDotView(context);
		stopButton.setId(13);
		stopButton.setOnClickListener(this);
		// Places the preview surface in the media overlay layer, so it is drawn above other media
		// surfaces in the window.
		previewSurface.setZOrderMediaOverlay(true);
		int stopButtonWidth = GuiUtils.dp(34);
		rlp = new LayoutParams(stopButtonWidth, stopButtonWidth);
		rlp.addRule(RelativeLayout.ALIGN_LEFT, dragView.getId());
		rlp.addRule(RelativeLayout.ALIGN_TOP, dragView.getId());
		// Centres the stop dot on the frame's top-left corner in the same way as the record
		// indicator.
		rlp.leftMargin = rlp.topMargin = -stopButtonWidth / 2;
		addView(stopButton, rlp);
	}
	
	private void hideDragViews() {
		dragView.setVisibility(View.INVISIBLE);
		// The preview surface is not hidden through its visibility; it is shrunk to 1x1 pixel
		// instead. The frame and the stop dot are made invisible in the normal way.
		LayoutParams rlp = (LayoutParams) previewSurface.getLayoutParams();
		rlp.height = rlp.width = 1;
		previewSurface.setLayoutParams(rlp);
		stopButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Only the two blinking dots register this listener alongside the layout, so a click from
	 * either dot stops narration and a click on the layout itself is ignored.
	 */
	public void onClick(View v) {
		if (!equals(v)) {
			stopNarration();
		}
	}
	
	public void stopNarration() {
		// If stopping the recorder fails, the error is logged and the views are still hidden and
		// the listener still called.
		try {
			recorder.stop();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		hideRecordViews();
		hideDragViews();
		setClickable(false);
		narrating = false;
		if (hideListener != null) {
			hideListener.onNarratorClosed();
		}
	}

	/**
	 * The margins are measured from the parent's right and bottom edges, so moving the finger left
	 * or up makes them larger. For example, with touchStartX 500 and startRightMargin 30, a move
	 * to x 450 gives 30 + 500 - 450 = 80, shifting the frame 50 pixels left. DOWN and MOVE return
	 * true so the rest of the gesture keeps arriving; every other action returns false.
	 */
	public boolean onTouch(View this_, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			touchStartX = event.getRawX();
			touchStartY = event.getRawY();
			LayoutParams rlp = (LayoutParams) this_.getLayoutParams();
			startRightMargin = rlp.rightMargin;
			startBottomMargin = rlp.bottomMargin;
			result = true;
		} break;
		case MotionEvent.ACTION_MOVE: {
			float x = event.getRawX();
			float y = event.getRawY();
			LayoutParams rlp = (LayoutParams) this_.getLayoutParams();
			rlp.rightMargin = (int) (startRightMargin + touchStartX - x);
			rlp.bottomMargin = (int) (startBottomMargin + touchStartY - y);
			this_.setLayoutParams(rlp);
			result = true;
		} break;
		}
		return result;
	}
	
	/**
	 * Square dot drawing a red disc with a centred square on top, whose colour alternates between
	 * opaque and translucent white while the view is visible.
	 */
	private static class BlinkDotView extends View {
		private Paint redPaint;
		private Paint whitePaint;
		private Paint translucentPaint;
		private boolean blinkOn;
		public BlinkDotView(Context context) {
			super(context);
			redPaint = new Paint();
			redPaint.setAntiAlias(true);
			redPaint.setColor(0xffff0000);
			
			whitePaint = new Paint();
			whitePaint.setAntiAlias(true);
			whitePaint.setColor(0xffffffff);
			
			translucentPaint = new Paint();
			translucentPaint.setAntiAlias(true);
			translucentPaint.setColor(0x82ffffff);
		}
		
		/**
		 * The width is used for both axes, which fits the square sizes both dots are given. For a
		 * width of 90: centre 45, radius 30, half side 15, so the square spans 30 to 60 on each
		 * axis and its side equals the radius.
		 */
		protected void onDraw(Canvas canvas) {
			float centerCoordinate = getWidth() / 2;
			float radius = getWidth() / 3f;
			float halfLen = radius / 2;
			canvas.drawCircle(centerCoordinate, centerCoordinate, radius, redPaint);
			
			float x1 = centerCoordinate - halfLen;
			float y1 = centerCoordinate - halfLen;
			float x2 = centerCoordinate - halfLen + radius;
			float y2 = centerCoordinate + radius - halfLen;
			canvas.drawRect(x1, y1, x2, y2, blinkOn ? whitePaint : translucentPaint);
		}
		
		public void setVisibility(int visibility) {
			super.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				// Each switch to VISIBLE starts a callback chain. The callback flips blinkOn,
				// requests a redraw with postInvalidate, and passes itself back to n.a with the
				// same arguments only while the view is still visible, so hiding the view ends the
				// chain.
				n.a(0, 500, new Handler.Callback() {
					public boolean handleMessage(Message msg) {
						blinkOn = !blinkOn;
						postInvalidate();
						if (getVisibility() == View.VISIBLE) {
							n.a(0, 500, this);
						}
						return false;
					}
				});
			}
		}
	}
	
}
