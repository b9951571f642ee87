/*
 * Builds a full-screen photo-cropping view as layers in a FrameLayout: the zoomable image at the
 * bottom, translucent shades framing cropBound, a top bar with close and save buttons, and a
 * rotate button at the bottom centre. Later children draw over earlier ones, so the order in which
 * they are added decides what covers what. Only the widgets other code needs are kept in public
 * fields; the shades and fillers stay local.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;
import com.mob.tools.gui.ScaledImageView;

public class SrecTabPhotoCrop extends FrameLayout {
	/** 可缩放的全部图像 */
	public ScaledImageView scaledImage;
	/** 裁剪区域的边线 */
	public View cropBound;
	/** 关闭裁剪页的按钮 */
	public ImageView closeButton;
	/** 保存截图的按钮 */
	public TextView saveButton;
	/** 旋转图片的按钮 */
	public ImageView rotateButton;
	
	/**
	 * Every constructor builds the whole tree, so all public fields are set once construction
	 * returns.
	 */
	public SrecTabPhotoCrop(Context context) {
		super(context);
		buildView(context);
	}

	public SrecTabPhotoCrop(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildView(context);
	}

	public SrecTabPhotoCrop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildView(context);
	}
	
	private void buildView(Context context) {
		// 背景区
		scaledImage = new ScaledImageView(context);
		scaledImage.setBackgroundColor(0xff777777);
		// MATRIX scale type draws the image through its image matrix without any automatic
		// fitting, so all zoom and pan come from that matrix.
		scaledImage.setScaleType(ImageView.ScaleType.MATRIX);
		addView(scaledImage, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		// 裁剪区的图像边线
		buildCropOverlay(context);
		
		// 按钮布局
		LinearLayout ll = new LinearLayout(context);
		// The overlay is added after the image and before this button bar, so the shades cover the
		// photo but not the buttons.
		addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// 关闭按钮
		closeButton = new ImageView(context);
		closeButton.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
		closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
		closeButton.setImageResource(j.a(context, "srec_sb_close_base"));
		int padding_left = GuiUtils.dp(13);
		int padding_top = GuiUtils.dp(15);
		int padding_right = GuiUtils.dp(12);
		int padding_bottom = GuiUtils.dp(16);
		closeButton.setPadding(padding_left, padding_top, padding_right, padding_bottom);
		int w = GuiUtils.dp(39);
		// h is reused as the save button's height, so close and save line up along one bar.
		int h = GuiUtils.dp(45);
		ll.addView(closeButton, new LinearLayout.LayoutParams(w, h));
		
		// 中间填充
		TextView tv = new TextView(context);
		tv.setBackgroundResource(j.a(context, "srec_crop_sb_item_back_nor"));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The weighted filler takes all the width between close and save, pushing save to the
		// right edge.
		llp.weight = 1;
		ll.addView(tv, llp);
		
		// 保存按钮
		saveButton = new TextView(context);
		saveButton.setBackgroundResource(j.a(context, "srec_crop_sb_item_back"));
		saveButton.setGravity(Gravity.CENTER_VERTICAL);
		padding_left = GuiUtils.dp(17);
		padding_top = 0;
		padding_right = GuiUtils.dp(18);
		padding_bottom = 0;
		saveButton.setPadding(padding_left, padding_top, padding_right, padding_bottom);
		saveButton.setText(j.b(context, "srec_save"));
		saveButton.setTextColor(0xffffffff);
		// The text size reuses padding_right, dp(18), as a pixel size.
		saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding_right);
		ll.addView(saveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				h));
		
		// 旋转图像按钮
		rotateButton = new ImageView(context);
		int width = GuiUtils.dp(64);
		int height = width;
		LayoutParams lp = new LayoutParams(width, height);
		// Bottom-centre gravity inside the FrameLayout; the button is added last, so it draws
		// above the image and the overlay.
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		rotateButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		rotateButton.setImageResource(j.a(context, "srec_ic_menu_rotate"));
		addView(rotateButton, lp);
	}
	
	/**
	 * Shades the photo outside cropBound with four translucent views. Top and bottom have equal
	 * weight in the vertical column, and left and right have equal weight in the middle row, so
	 * spare space on each axis is split evenly around cropBound. For example, 300 of spare height
	 * gives 150 above and 150 below.
	 */
	private void buildCropOverlay(Context context) {
		// 布局
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		// 压在截图上的布局
		LinearLayout llCropLayout = new LinearLayout(context);
		llCropLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		ll.addView(llCropLayout, llp);
		
		// 顶部尺寸填充
		View view = new View(context);
		view.setBackgroundColor(0x55000000);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		llCropLayout.addView(view, llp);
		
		// 中间截图挡板布局
		LinearLayout llMidLayout = new LinearLayout(context);
		llCropLayout.addView(llMidLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 左边挡板
		view = new View(context);
		view.setBackgroundColor(0x55000000);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llMidLayout.addView(view, llp);
		
		// 中间截图边线
		cropBound = new View(context);
		cropBound.setBackgroundResource(j.a(context, "srec_photo_crop_bound"));
		llMidLayout.addView(cropBound, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 右边挡板
		view = new View(context);
		view.setBackgroundColor(0x55000000);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llMidLayout.addView(view, llp);
		
		// 底部尺寸填充
		view = new View(context);
		view.setBackgroundColor(0x55000000);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		llCropLayout.addView(view, llp);
	}
}
