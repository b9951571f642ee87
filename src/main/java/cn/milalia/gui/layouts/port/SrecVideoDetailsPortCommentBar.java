/*
 * Builds a horizontal bar holding a dislike icon, a single-line comment field whose keyboard
 * offers a send action, and an ok icon. Everything is created in initView. No listeners are
 * attached here, so callers wire dislikeView, commentEdit and okView through the public fields.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.j;

public class SrecVideoDetailsPortCommentBar extends LinearLayout {
	public View dislikeView;
	public EditText commentEdit;
	public View okView;

	public SrecVideoDetailsPortCommentBar(Context context) {
		super(context);
		initView(context);
	}

	public SrecVideoDetailsPortCommentBar(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	public SrecVideoDetailsPortCommentBar(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(0xfff1f1f1);

		dislikeView = new View(context);
		int resId = j.a(context, "srec_video_detail_dislike");
		// The bitmap is decoded only to read its aspect ratio, so the icon is 29dp tall with a
		// proportional width, e.g. a 60x40 bitmap at 87px height gives 87 * 60 / 40 = 130px. A
		// resource that fails to decode makes this throw.
		Bitmap dislikeIcon = BitmapFactory.decodeResource(getResources(), resId);
		int dislikeHeight = GuiUtils.dp(29);
		int dislikeWidth = dislikeHeight * dislikeIcon.getWidth() / dislikeIcon.getHeight();
		LinearLayout.LayoutParams lpDislike = new LinearLayout.LayoutParams(dislikeWidth, dislikeHeight);
		lpDislike.gravity = Gravity.CENTER_VERTICAL;
		int pd = GuiUtils.dp(8);
		lpDislike.rightMargin = pd;
		lpDislike.leftMargin = pd;
		dislikeView.setBackgroundResource(resId);
		addView(dislikeView, lpDislike);

		commentEdit = new EditText(context);
		LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, GuiUtils.dp(34));
		lpEdit.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 gives the edit field all the width left between the two icons.
		lpEdit.weight = 1.0f;
		commentEdit.setSingleLine();
		commentEdit.setBackgroundResource(j.a(context, "srec_local_video_title_edit_et_back_base"));
		int pd2 = GuiUtils.dp(3);
		commentEdit.setPadding(pd2, pd2, pd2, pd2);
		commentEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		commentEdit.setTextColor(0xff000000);
		commentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		// A single-line field lets the keyboard show this send action in place of a newline key.
		commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		addView(commentEdit, lpEdit);

		okView = new View(context);
		resId = j.a(context, "srec_show_oks");
		Bitmap okIcon = BitmapFactory.decodeResource(getResources(), resId);
		// Uses the dislike icon's height so both icons line up; the width again follows this
		// bitmap's own ratio.
		int okHeight = dislikeHeight;
		int okWidth = okHeight * okIcon.getWidth() / okIcon.getHeight();
		LinearLayout.LayoutParams lpOk = new LinearLayout.LayoutParams(okWidth, okHeight);
		lpOk.gravity = Gravity.CENTER_VERTICAL;
		lpOk.rightMargin = pd;
		lpOk.leftMargin = pd;
		okView.setBackgroundResource(resId);
		addView(okView, lpOk);
	}

}
