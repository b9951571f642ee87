/*
 * Builds the change-password form as a scrolling vertical column. The column holds a header with a
 * centred title and a back row, a 1dp grey rule, an input block with old, new and confirm password
 * rows split by 1dp dividers, and a full-width change button. Every constructor builds the whole
 * tree, so the public fields are set as soon as the view exists, ready for other code to read
 * input and attach behaviour.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

/** 修改密码界面的竖屏布局 */
public class SrecChangePasswordPort extends ScrollView {
	/**
	 * Assigned while the layout is built; divider holds only the first of the two dividers between
	 * input rows.
	 */
	public LinearLayout backRow;
	public EditText oldPasswordInput;
	public EditText newPasswordInput;
	public EditText confirmPasswordInput;
	public TextView changeButton;
	public View divider;

	public SrecChangePasswordPort(Context context) {
		super(context);
		buildLayout(context);
	}

	public SrecChangePasswordPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	public SrecChangePasswordPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	private void buildLayout(Context context) {
		LinearLayout llContent = new LinearLayout(context);
		llContent.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// ScrollView takes a single direct child, so every section goes into llContent, and the
		// order they are added is their top-to-bottom order.
		addView(llContent, flp);

		buildHeader(llContent, context);

		View vLine = new View(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GuiUtils.dp(1));
		vLine.setBackgroundColor(0xffbbbbbb);
		vLine.setLayoutParams(llp);
		llContent.addView(vLine);

		buildInputs(llContent, context);

		changeButton = new TextView(context);
		changeButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		changeButton.setGravity(Gravity.CENTER);
		changeButton.setText(j.b(context, "srec_change_psw"));
		changeButton.setTextColor(0xffffffff);
		// The size is passed in pixels, like the other text sizes in this layout.
		changeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				GuiUtils.dp(47));
		int m = GuiUtils.dp(10);
		// There is no top margin because the input block above already ends with a 30dp bottom
		// margin.
		llp.setMargins(m, 0, m, GuiUtils.dp(17));
		llContent.addView(changeButton, llp);
	}

	private void buildHeader(LinearLayout llContent, Context context) {
		RelativeLayout rlHeader = new RelativeLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				GuiUtils.scaleDp(47, false));
		rlHeader.setLayoutParams(llp);
		llContent.addView(rlHeader);

		TextView tvTitle = new TextView(context);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		tvTitle.setLayoutParams(rlp);
		tvTitle.setBackgroundColor(0xff3d4a4e);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText(j.b(context, "srec_change_psw"));
		tvTitle.setTextColor(0xffffffff);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18, false));
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		rlHeader.addView(tvTitle);

		// Added after the title, so the back row is drawn over the title's left end; with no
		// alignment rules it sits at the top left and spans the header's height.
		backRow = new LinearLayout(context);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlHeader.addView(backRow, rlp);

		View v = new View(context);
		// h is both the size handed to the icon load and the back label's text size, which keeps
		// the two in step.
		int h = GuiUtils.scaleDp(17, false);
		// If the icon cannot be loaded, the error is logged and the back row keeps only its label.
		try {
			Bitmap bmBackIcon = b.a(context, j.a(context, "srec_back_arr_blue_base"), h);
			LinearLayout.LayoutParams backIconLlp = new LinearLayout.LayoutParams(bmBackIcon.getWidth(),
					bmBackIcon.getHeight());
			backIconLlp.rightMargin = backIconLlp.leftMargin = GuiUtils.scaleDp(5, false);
			backIconLlp.gravity = Gravity.CENTER_VERTICAL;
			v.setLayoutParams(backIconLlp);
			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
				v.setBackground(new BitmapDrawable(getResources(), bmBackIcon));
			} else {
				v.setBackgroundDrawable(new BitmapDrawable(getResources(), bmBackIcon));
			}
			backRow.addView(v, backIconLlp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView tvBack = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Same colour as the header, so the label shows no visible box.
		tvBack.setBackgroundColor(0xff3d4a4e);
		tvBack.setGravity(Gravity.CENTER);
		tvBack.setText(j.b(context, "srec_back"));
		tvBack.setTextColor(0xff187deb);
		tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
		tvBack.setTypeface(Typeface.DEFAULT_BOLD);
		lp.gravity = Gravity.CENTER_VERTICAL;
		backRow.addView(tvBack, lp);
	}

	private void buildInputs(LinearLayout llContent, Context context) {
		LinearLayout llInputContainer = new LinearLayout(context);
		llInputContainer.setBackgroundResource(j.a(context, "srec_signin_account_back"));
		llInputContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.topMargin = llp.bottomMargin = GuiUtils.dp(30);
		llp.leftMargin = llp.rightMargin = GuiUtils.dp(10);
		llContent.addView(llInputContainer, llp);

		// All three rows share one icon and differ only in their hint.
		LinearLayout llRow = createPasswordRow(context, "srec_login_input_password",
				"srec_old_psw");
		// getChildAt(1) is the EditText because createPasswordRow adds the icon first and the
		// field second; changing that order breaks this cast.
		oldPasswordInput = (EditText) llRow.getChildAt(1);
		llInputContainer.addView(llRow);

		View v = new View(context);
		v.setBackgroundColor(0xffdddddd);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(1));
		divider = v;
		v.setLayoutParams(llp);
		llInputContainer.addView(v);

		llRow = createPasswordRow(context, "srec_login_input_password",
				"srec_new_psw");
		newPasswordInput = (EditText) llRow.getChildAt(1);
		llInputContainer.addView(llRow);

		v = new View(context);
		v.setBackgroundColor(0xffdddddd);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, GuiUtils.dp(1));
		v.setLayoutParams(llp);
		llInputContainer.addView(v);

		llRow = createPasswordRow(context, "srec_login_input_password",
				"srec_new_psw_conf");
		confirmPasswordInput = (EditText) llRow.getChildAt(1);
		llInputContainer.addView(llRow);
	}

	private LinearLayout createPasswordRow(Context context, String icon, String hint) {
		LinearLayout llRow = new LinearLayout(context);
		// Rows are 42dp high with 17dp side padding; the icon is a 17dp square followed by a 17dp
		// gap before the field.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				GuiUtils.dp(42));
		llRow.setLayoutParams(llp);
		int m = GuiUtils.dp(17);
		llRow.setPadding(m, 0, m, 0);

		View v = new View(context);
		llp = new LinearLayout.LayoutParams(GuiUtils.dp(17), GuiUtils.dp(17));
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.rightMargin = GuiUtils.dp(17);
		v.setBackgroundResource(j.a(context, icon));
		llRow.addView(v, llp);

		EditText et = new EditText(context);
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
			// An empty ColorDrawable is transparent, so it replaces the EditText's default
			// background and only the container's background shows.
			et.setBackground(new ColorDrawable());
		} else {
			et.setBackgroundDrawable(new ColorDrawable());
		}
		et.setGravity(Gravity.CENTER_VERTICAL);
		et.setHint(j.b(context, hint));
		et.setSingleLine();
		// The password variation masks the typed characters.
		et.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et.setTextColor(0xff000000);
		et.setHintTextColor(0xffdddddd);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// WRAP_CONTENT width with weight 1 lets the field take all the width left after the icon.
		llp.weight = 1;
		llRow.addView(et, llp);

		return llRow;
	}

}
