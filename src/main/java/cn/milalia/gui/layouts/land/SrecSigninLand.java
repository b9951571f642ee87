/*
 * Builds a scrollable sign-in or sign-up form entirely in code and exposes its inputs and buttons
 * as public fields for other code to read and wire up. The only direct child is contentLayout;
 * showSignin and showSignup each empty it and rebuild their page from scratch, so only one page is
 * attached at a time. Every rebuild creates new view objects and reassigns the matching fields,
 * including the shared titleLayout, so a reference taken before a switch points at a detached
 * view. The title icon is loaded inside try, so a failure only logs and drops the icon, while the
 * input-row icons are not guarded and a failure there propagates to the caller.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

/** 本类为登录或注册入口界面 */
public class SrecSigninLand extends ScrollView {
	/**
	 * Set only by createSigninLayout, so it keeps pointing at the last sign-in header view even
	 * while the sign-up page is shown.
	 */
	public TextView goSignupView;
	/**
	 * Reassigned by both page builders; it always refers to the title row of whichever page was
	 * built last.
	 */
	public LinearLayout titleLayout;
	/**
	 * Created once in initLayout and never replaced; both show methods empty and refill it rather
	 * than swapping it.
	 */
	public LinearLayout contentLayout;
	/**
	 * nickEdit, passwordEdit and signinButton are assigned only by createSigninLayout.
	 */
	public EditText nickEdit;
	public EditText passwordEdit;
	public TextView signinButton;
	/**
	 * The three sign-up inputs and createAccountButton are assigned only by createSigninLayout's
	 * counterpart, createSignupLayout.
	 */
	public EditText signupNickEdit;
	public EditText signupPasswordEdit;
	public EditText signupConfirmEdit;
	public TextView createAccountButton;

	/**
	 * Every constructor ends in initLayout, so the form is fully built whether the view is created
	 * in code or inflated with attributes.
	 */
	public SrecSigninLand(Context context) {
		super(context);
		initLayout(context);
	}

	public SrecSigninLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public SrecSigninLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {
		// contentLayout must exist before any show method runs, since both begin by calling
		// removeAllViews on it.
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// FrameLayout params fit here because ScrollView is a FrameLayout and lays out its single
		// child that way.
		addView(contentLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// Sign-up is built first and then replaced by sign-in, so the screen opens on sign-in
		// while the sign-up fields already hold detached views rather than null.
		showSignup();
		showSignin();
	}

	/** 显示登录页面 */
	public void showSignin() {
		// Clearing first keeps the two pages from stacking; without it the new page would be
		// appended below the old one inside the same vertical layout.
		contentLayout.removeAllViews();
		createSigninLayout(getContext());
	}

	private void createSigninLayout(Context context) {
		LinearLayout.LayoutParams pl;

		LinearLayout signin = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// On this page the top gap sits on the whole header row; createSignupLayout puts it on
		// titleLayout instead.
		pl.topMargin = GuiUtils.dp(28);
		contentLayout.addView(signin, pl);

		titleLayout = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pl.leftMargin = GuiUtils.dp(43);
		signin.addView(titleLayout, pl);

		View iv = new View(context);
		// The title icon is optional: any Throwable while loading it is logged and the icon is
		// skipped, leaving only the title text in titleLayout.
		try {
			int id = j.a(context, "srec_title_back_base");
			Bitmap bm = b.a(context, id, GuiUtils.dp(28));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			// The view is sized to the bitmap's own pixel width and height, so the background is
			// drawn at that size rather than stretched to the row.
			pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
			pl.gravity = Gravity.CENTER_VERTICAL;
			pl.rightMargin = GuiUtils.dp(10);
			titleLayout.addView(iv, pl);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		TextView tv = new TextView(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pl.gravity = Gravity.CENTER_VERTICAL;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(28));
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setText(j.b(context, "srec_signin"));
		tv.setTextColor(0xffffffff);
		titleLayout.addView(tv, pl);

		iv = new View(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A weight-1 spacer takes all leftover width in the header, which pushes goSignupView to
		// the right end.
		pl.weight = 1;
		signin.addView(iv, pl);

		goSignupView = new TextView(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pl.rightMargin = GuiUtils.dp(28);
		goSignupView.setGravity(Gravity.CENTER_VERTICAL);
		goSignupView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		goSignupView.setText(j.b(context, "srec_go_signup"));
		goSignupView.setTextColor(0xffffffff);
		signin.addView(goSignupView, pl);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The form column wraps its content and is centred, so its width comes from the rows: icon
		// width, a left margin of size, then the 352-wide field.
		pl.gravity = Gravity.CENTER_HORIZONTAL;
		pl.topMargin = GuiUtils.dp(28);
		contentLayout.addView(layout, pl);

		LinearLayout line = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				GuiUtils.dp(55));
		layout.addView(line, pl);

		View label = new View(context);
		// size serves as the icon width, the field's left margin and its left and right padding,
		// which keeps icons and text evenly spaced.
		int size = GuiUtils.dp(19);
		int id = j.a(context, "srec_login_input_nick");
		// This decode is outside any try, so a null bitmap or a zero width in the division below
		// would throw out of the constructor.
		Bitmap nick = BitmapFactory.decodeResource(getResources(), id);
		// Height keeps the aspect ratio with integer division: with size 19 and a 38 x 57 source,
		// height is 57 * 19 / 38 = 28.
		Bitmap bm = Bitmap.createScaledBitmap(nick, size,
				nick.getHeight() * size / nick.getWidth(), true);
		// createScaledBitmap returns the source itself when the size is unchanged, so the source
		// is recycled only when a new bitmap was made; equal widths imply equal heights through
		// the formula above, so checking width alone is enough.
		if (bm.getWidth() != nick.getWidth()) {
			nick.recycle();
		}
		pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
		pl.gravity = Gravity.CENTER_VERTICAL;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			label.setBackground(new BitmapDrawable(getResources(), bm));
		} else {
			label.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		}
		line.addView(label, pl);

		nickEdit = new EditText(context);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352),
				LinearLayout.LayoutParams.MATCH_PARENT);
		pl.leftMargin = size;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// An empty ColorDrawable is transparent and removes the default EditText underline;
			// the 1-high line views added after each row draw the underline instead.
			nickEdit.setBackground(new ColorDrawable());
		} else {
			nickEdit.setBackgroundDrawable(new ColorDrawable());
		}
		nickEdit.setGravity(Gravity.CENTER_VERTICAL);
		nickEdit.setHint(j.b(context, "srec_signin_nick_hint"));
		nickEdit.setSingleLine();
		nickEdit.setTextColor(0xffffffff);
		nickEdit.setHintTextColor(0xffdddddd);
		nickEdit.setPadding(size, 0, size, 0);
		nickEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		// Keeps the keyboard from switching to full-screen extract mode, so the form stays visible
		// while typing.
		nickEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		line.addView(nickEdit, pl);

		View ta = new View(context);
		ta.setBackgroundColor(0xff226fc3);
		int h = GuiUtils.dp(1);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352), h);
		// The line is as wide as the field and aligned right in the column, so it sits under the
		// field and not under the icon.
		pl.gravity = Gravity.RIGHT;
		layout.addView(ta, pl);

		line = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				GuiUtils.dp(55));
		layout.addView(line, pl);

		label = new View(context);
		id = j.a(context, "srec_login_input_password");
		Bitmap psw = BitmapFactory.decodeResource(getResources(), id);
		bm = Bitmap.createScaledBitmap(psw, size,
				psw.getHeight() * size / psw.getWidth(), true);
		if (bm.getWidth() != psw.getWidth()) {
			psw.recycle();
		}
		pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
		pl.gravity = Gravity.CENTER_VERTICAL;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			label.setBackground(new BitmapDrawable(getResources(), bm));
		} else {
			label.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		}
		line.addView(label, pl);

		passwordEdit = new EditText(context);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352),
				LinearLayout.LayoutParams.MATCH_PARENT);
		pl.leftMargin = size;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			passwordEdit.setBackground(new ColorDrawable());
		} else {
			passwordEdit.setBackgroundDrawable(new ColorDrawable());
		}
		passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
		passwordEdit.setHint(j.b(context, "srec_signin_psw_hint"));
		passwordEdit.setSingleLine();
		// The password variation masks the typed characters; it must be combined with
		// TYPE_CLASS_TEXT to take effect.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setTextColor(0xffffffff);
		passwordEdit.setHintTextColor(0xffdddddd);
		passwordEdit.setPadding(size, 0, size, 0);
		passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		line.addView(passwordEdit, pl);

		ta = new View(context);
		ta.setBackgroundColor(0xff226fc3);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352), h);
		pl.gravity = Gravity.RIGHT;
		layout.addView(ta, pl);

		signinButton = new TextView(context);
		pl = new LinearLayout.LayoutParams(
				GuiUtils.dp(162),
				GuiUtils.dp(36));
		pl.topMargin = GuiUtils.dp(36);
		pl.gravity = Gravity.CENTER_HORIZONTAL;
		id = j.a(context, "srec_signin_btn_back");
		signinButton.setBackgroundResource(id);
		signinButton.setGravity(Gravity.CENTER);
		signinButton.setText(j.b(context, "srec_signin"));
		signinButton.setTextColor(0xffffffff);
		signinButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		layout.addView(signinButton, pl);
	}

	/** 显示注册页面 */
	public void showSignup() {
		// Same clear-then-build order as showSignin, for the same reason.
		contentLayout.removeAllViews();
		createSignupLayout(getContext());
	}
	
	private void createSignupLayout(Context context) {
		LinearLayout.LayoutParams pl;

		LinearLayout signup = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// No top margin here, unlike the sign-in header; the gap is applied to titleLayout below.
		contentLayout.addView(signup, pl);

		titleLayout = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pl.topMargin = GuiUtils.dp(28);
		pl.leftMargin = GuiUtils.dp(43);
		signup.addView(titleLayout, pl);

		View iv = new View(context);
		try {
			int id = j.a(context, "srec_title_back_base");
			Bitmap bm = b.a(context, id, GuiUtils.dp(28));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				iv.setBackground(new BitmapDrawable(getResources(), bm));
			} else {
				iv.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
			}
			pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
			pl.gravity = Gravity.CENTER_VERTICAL;
			pl.rightMargin = GuiUtils.dp(10);
			titleLayout.addView(iv, pl);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}

		TextView tv = new TextView(context);
		// The sign-up title is the only view here given an id, so it alone can be found with
		// findViewById; the sign-in title has none.
		tv.setId(1);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pl.gravity = Gravity.CENTER_VERTICAL;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(28));
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setText(j.b(context, "srec_signup"));
		tv.setTextColor(0xffffffff);
		titleLayout.addView(tv, pl);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pl.gravity = Gravity.CENTER_HORIZONTAL;
		pl.topMargin = GuiUtils.dp(28);
		contentLayout.addView(layout, pl);

		LinearLayout line = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				GuiUtils.dp(55));
		layout.addView(line, pl);

		View label = new View(context);
		int size = GuiUtils.dp(19);
		// Same icon, scaling and recycling steps as the sign-in nick row; a fresh bitmap is
		// decoded on every rebuild.
		int id = j.a(context, "srec_login_input_nick");
		Bitmap nick = BitmapFactory.decodeResource(getResources(), id);
		Bitmap bm = Bitmap.createScaledBitmap(nick, size,
				nick.getHeight() * size / nick.getWidth(), true);
		if (bm.getWidth() != nick.getWidth()) {
			nick.recycle();
		}
		pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
		pl.gravity = Gravity.CENTER_VERTICAL;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			label.setBackground(new BitmapDrawable(getResources(), bm));
		} else {
			label.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		}
		line.addView(label, pl);

		signupNickEdit = new EditText(context);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352),
				LinearLayout.LayoutParams.MATCH_PARENT);
		pl.leftMargin = size;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			signupNickEdit.setBackground(new ColorDrawable());
		} else {
			signupNickEdit.setBackgroundDrawable(new ColorDrawable());
		}
		signupNickEdit.setGravity(Gravity.CENTER_VERTICAL);
		// The sign-up nick field reuses the sign-in hint text key.
		signupNickEdit.setHint(j.b(context, "srec_signin_nick_hint"));
		signupNickEdit.setSingleLine();
		signupNickEdit.setTextColor(0xffffffff);
		signupNickEdit.setHintTextColor(0xffdddddd);
		signupNickEdit.setPadding(size, 0, size, 0);
		signupNickEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		signupNickEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		line.addView(signupNickEdit, pl);

		View ta = new View(context);
		ta.setBackgroundColor(0xff226fc3);
		// h is 1 unit and is reused for all three separators on this page.
		int h = GuiUtils.dp(1);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352), h);
		pl.gravity = Gravity.RIGHT;
		layout.addView(ta, pl);

		line = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				GuiUtils.dp(55));
		layout.addView(line, pl);

		label = new View(context);
		id = j.a(context, "srec_login_input_password");
		Bitmap psw = BitmapFactory.decodeResource(getResources(), id);
		bm = Bitmap.createScaledBitmap(psw, size,
				psw.getHeight() * size / psw.getWidth(), true);
		if (bm.getWidth() != psw.getWidth()) {
			psw.recycle();
		}
		pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
		pl.gravity = Gravity.CENTER_VERTICAL;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			label.setBackground(new BitmapDrawable(getResources(), bm));
		} else {
			label.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		}
		line.addView(label, pl);

		signupPasswordEdit = new EditText(context);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352),
				LinearLayout.LayoutParams.MATCH_PARENT);
		pl.leftMargin = size;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			signupPasswordEdit.setBackground(new ColorDrawable());
		} else {
			signupPasswordEdit.setBackgroundDrawable(new ColorDrawable());
		}
		signupPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
		signupPasswordEdit.setHint(j.b(context, "srec_signin_psw_hint"));
		signupPasswordEdit.setSingleLine();
		signupPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		signupPasswordEdit.setTextColor(0xffffffff);
		signupPasswordEdit.setHintTextColor(0xffdddddd);
		signupPasswordEdit.setPadding(size, 0, size, 0);
		signupPasswordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		signupPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		line.addView(signupPasswordEdit, pl);

		ta = new View(context);
		ta.setBackgroundColor(0xff226fc3);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352), h);
		pl.gravity = Gravity.RIGHT;
		layout.addView(ta, pl);

		line = new LinearLayout(context);
		pl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				GuiUtils.dp(55));
		layout.addView(line, pl);

		label = new View(context);
		// The confirm row decodes the password icon again, giving it its own scaled bitmap rather
		// than sharing the one above.
		id = j.a(context, "srec_login_input_password");
		Bitmap conf = BitmapFactory.decodeResource(getResources(), id);
		bm = Bitmap.createScaledBitmap(conf, size,
				conf.getHeight() * size / conf.getWidth(), true);
		if (bm.getWidth() != conf.getWidth()) {
			conf.recycle();
		}
		pl = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
		pl.gravity = Gravity.CENTER_VERTICAL;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			label.setBackground(new BitmapDrawable(getResources(), bm));
		} else {
			label.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		}
		line.addView(label, pl);

		signupConfirmEdit = new EditText(context);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352),
				LinearLayout.LayoutParams.MATCH_PARENT);
		pl.leftMargin = size;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			signupConfirmEdit.setBackground(new ColorDrawable());
		} else {
			signupConfirmEdit.setBackgroundDrawable(new ColorDrawable());
		}
		signupConfirmEdit.setGravity(Gravity.CENTER_VERTICAL);
		// Only this field has its own hint key; the other two sign-up inputs use the sign-in
		// hints.
		signupConfirmEdit.setHint(j.b(context, "srec_signin_psw_conf_hint"));
		signupConfirmEdit.setSingleLine();
		signupConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		signupConfirmEdit.setTextColor(0xffffffff);
		signupConfirmEdit.setHintTextColor(0xffdddddd);
		signupConfirmEdit.setPadding(size, 0, size, 0);
		signupConfirmEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(18));
		signupConfirmEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
		line.addView(signupConfirmEdit, pl);

		ta = new View(context);
		ta.setBackgroundColor(0xff226fc3);
		pl = new LinearLayout.LayoutParams(GuiUtils.dp(352), h);
		pl.gravity = Gravity.RIGHT;
		layout.addView(ta, pl);

		createAccountButton = new TextView(context);
		pl = new LinearLayout.LayoutParams(
				GuiUtils.dp(162),
				GuiUtils.dp(36));
		pl.topMargin = GuiUtils.dp(36);
		pl.gravity = Gravity.CENTER_HORIZONTAL;
		// Shares the sign-in button's background resource, size and margins; only the text
		// differs.
		id = j.a(context, "srec_signin_btn_back");
		createAccountButton.setBackgroundResource(id);
		createAccountButton.setGravity(Gravity.CENTER);
		createAccountButton.setText(j.b(context, "srec_create_account"));
		createAccountButton.setTextColor(0xffffffff);
		createAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		layout.addView(createAccountButton, pl);
	}

}
