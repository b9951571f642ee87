/*
 * Builds a scrolling portrait screen in code that holds a sign-up form and a sign-in form in one
 * horizontal row, with sign-up hidden at start so only sign-in shows. Every constructor calls
 * buildLayout, which creates each form through its own builder. The edit texts, buttons and form
 * roots are kept in public fields that other code can reach. Each builder adds its views straight
 * into the form root created just before it, so a form's root field must be set before its title
 * bar and form builders run. Sizes come from GuiUtils, texts and drawables are looked up by name
 * through j, and font sizes are given in pixels.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import com.mob.tools.c.j;

/**
 * 用户登录界面竖屏版本
 *
 */
public class SrecSigninPort extends ScrollView {
	/**
	 * Row inside the sign-up title bar that holds the back arrow and the sign-in text label; it is
	 * assigned only in buildSignUpTitleBar.
	 */
	public LinearLayout titleBarLayout;
	/**
	 * Filled button in the sign-in form's bottom row, which it shares equally with
	 * createAccountTab.
	 */
	public TextView signInButton;
	/**
	 * Plain text in the sign-in form's bottom row, with the same text as createAccountButton but
	 * no button background.
	 */
	public TextView createAccountTab;
	/**
	 * Vertical root of the sign-in form; it keeps the default visibility, unlike signUpLayout.
	 */
	public LinearLayout signInLayout;
	/** 登录界面的昵称输入框 */
	public EditText signInNickEditText;
	/** 登录界面的密码输入框 */
	public EditText signInPasswordEditText;
	/**
	 * Vertical root of the sign-up form, created with visibility GONE, so the sign-in form has the
	 * row to itself until this is made visible.
	 */
	public LinearLayout signUpLayout;
	/**
	 * Full-width filled button below the sign-up card.
	 */
	public TextView createAccountButton;
	/** 注册界面的昵称输入框 */
	public EditText nickEditText;
	/** 注册界面的密码输入框 */
	public EditText passwordEditText;
	/** 确认密码输入框 */
	public EditText confirmPasswordEditText;
	
	/**
	 * All three constructors build the whole view tree at once, so every public field is set when
	 * construction returns.
	 */
	public SrecSigninPort(Context context) {
		super(context);
		buildLayout(context);
	}

	public SrecSigninPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	public SrecSigninPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}
	
	/**
	 * A ScrollView takes a single direct child, so both forms go into one LinearLayout. Its
	 * orientation stays at the default horizontal, so the two MATCH_PARENT forms sit side by side,
	 * and while sign-up is GONE, sign-in takes the full width.
	 */
	private void buildLayout(Context context) {
		// 线性布局
		LinearLayout ll = new LinearLayout(context);
		addView(ll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		
		// 注册界面
		buildSignUpLayout(context);
		// buildSignUpLayout has to run before this line because signUpLayout is null until it
		// does; sign-up is added before sign-in, so it comes first in the row.
		ll.addView(signUpLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
		// 登录界面
		buildSignInLayout(context);
		ll.addView(signInLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * The root is created first because both helpers add straight into signUpLayout; the title bar
	 * is built before the form, so it sits at the top of the vertical layout.
	 */
	private void buildSignUpLayout(Context context) {
		// 根布局
		signUpLayout = new LinearLayout(context);
		signUpLayout.setOrientation(LinearLayout.VERTICAL);
		signUpLayout.setVisibility(View.GONE); // 默认隐藏
		
		// 标题栏
		buildSignUpTitleBar(context);
		
		// 表单
		buildSignUpForm(context);
	}
	
	/**
	 * The title bar is a RelativeLayout so that views can overlap: the centred title fills the
	 * whole bar, and the back row, added after it, draws over the bar's left side.
	 */
	private void buildSignUpTitleBar(Context context) {
		// 标题栏
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.scaleDp(47, false)));
		signUpLayout.addView(rl);
		
		// 标题栏背景
		TextView tv = new TextView(context);
		tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// The back label further down reuses this background colour, so it blends into the bar.
		tv.setBackgroundColor(0xff3d4a4e);
		tv.setGravity(Gravity.CENTER);
		tv.setText(j.b(context, "srec_signup"));
		tv.setTextColor(0xffffffff);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18, false));
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		rl.addView(tv);
		
		// 线性布局
		titleBarLayout = new LinearLayout(context);
		titleBarLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		rl.addView(titleBarLayout);
		
		// 回退箭头
		View view = new View(context);
		// h is passed to the arrow loader and is later the label's pixel text size, so the arrow
		// and the label text are sized from the same value.
		int h = GuiUtils.scaleDp(17, false);
		// Any Throwable in this block is logged and the arrow is left out, including one from
		// b.getWidth() if no bitmap comes back; the label below is still added either way.
		try {
			Bitmap b = com.mob.tools.c.b.a(context, j.a(context, "srec_back_arr_blue_base"), h);
			// The arrow view takes the bitmap's own pixel width and height, so its background is
			// drawn without stretching.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					b.getWidth(), b.getHeight());
			llp.leftMargin = llp.rightMargin = GuiUtils.scaleDp(5, false);
			llp.gravity = Gravity.CENTER_VERTICAL;
			view.setLayoutParams(llp);
			// setBackground exists only from API 16 (JELLY_BEAN); older devices need the
			// deprecated setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(new BitmapDrawable(getResources(), b));
			} else {
				view.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
			}
			titleBarLayout.addView(view, llp);
		} catch (Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		// 上一页文字按钮
		tv = new TextView(context);
		tv.setBackgroundColor(0xff3d4a4e);
		tv.setGravity(Gravity.CENTER);
		tv.setText(j.b(context, "srec_signin"));
		tv.setTextColor(0xff187deb);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		titleBarLayout.addView(tv, llp);
		
		// 底线
		view = new View(context);
		view.setBackgroundColor(0xffbbbbbb);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		signUpLayout.addView(view);
	}
	
	/**
	 * Builds a card with three input rows (nick, password, confirm password) and divider lines
	 * between them, then the create-account button under the card. Each row follows one pattern: a
	 * horizontal row padded by viewPadding on both sides, a square icon viewPadding wide with an
	 * equal right margin, and a weighted EditText that takes the rest.
	 */
	private void buildSignUpForm(Context context) {
		// 帐户信息框
		LinearLayout llAccount = new LinearLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The card's side margins of dp(10) are repeated on the button below, so both share the
		// same left and right edges.
		llp.topMargin = llp.bottomMargin = GuiUtils.dp(30);
		llp.leftMargin = llp.rightMargin = GuiUtils.dp(10);
		llAccount.setBackgroundResource(j.a(context, "srec_signin_account_back"));
		llAccount.setOrientation(LinearLayout.VERTICAL);
		signUpLayout.addView(llAccount, llp);
		
		// 昵称框
		LinearLayout llNick = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(42));
		// 左右填充
		int viewPadding = GuiUtils.dp(17);
		llNick.setPadding(viewPadding, 0, viewPadding, 0);
		llAccount.addView(llNick, llp);
		
		// 图标
		View view = new View(context);
		llp = new LinearLayout.LayoutParams(
				viewPadding, viewPadding);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.rightMargin = viewPadding;
		view.setBackgroundResource(j.a(context, "srec_login_input_nick"));
		llNick.addView(view, llp);
		
		// 输入框
		nickEditText = new EditText(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// WRAP_CONTENT width plus weight 1 lets the EditText stretch over whatever width the
		// padding and icon leave.
		llp.weight = 1;
		// A ColorDrawable created with no colour is fully transparent; it replaces the platform's
		// default EditText background, so only the card shows behind the text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			nickEditText.setBackground(new ColorDrawable());
		} else {
			nickEditText.setBackgroundDrawable(new ColorDrawable());
		}
		nickEditText.setGravity(Gravity.CENTER_VERTICAL);
		nickEditText.setHint(j.b(context, "srec_signin_nick_hint"));
		// setSingleLine keeps the text on one line, so typing cannot grow the fixed dp(42) row.
		nickEditText.setSingleLine();
		nickEditText.setTextColor(0xff000000);
		nickEditText.setHintTextColor(0xffdddddd);
		nickEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		llNick.addView(nickEditText, llp);
		
		// 底线
		view = new View(context);
		view.setBackgroundColor(0xffdddddd);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		llAccount.addView(view);
		
		// 密码框
		LinearLayout llPassword = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(42));
		llPassword.setPadding(viewPadding, 0, viewPadding, 0);
		llAccount.addView(llPassword, llp);
		
		// 图标
		view = new View(context);
		llp = new LinearLayout.LayoutParams(
				viewPadding, viewPadding);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.rightMargin = viewPadding;
		view.setBackgroundResource(j.a(context, "srec_login_input_password"));
		llPassword.addView(view, llp);
		
		// 输入框
		passwordEditText = new EditText(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			passwordEditText.setBackground(new ColorDrawable());
		} else {
			passwordEditText.setBackgroundDrawable(new ColorDrawable());
		}
		passwordEditText.setGravity(Gravity.CENTER_VERTICAL);
		passwordEditText.setHint(j.b(context, "srec_signin_psw_hint"));
		passwordEditText.setSingleLine();
		// This input type masks the typed characters; the nick field above keeps plain text.
		passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEditText.setTextColor(0xff000000);
		passwordEditText.setHintTextColor(0xffdddddd);
		passwordEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		llPassword.addView(passwordEditText, llp);
		
		// 底线
		view = new View(context);
		view.setBackgroundColor(0xffdddddd);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		llAccount.addView(view);
		
		// 确认密码框
		LinearLayout llPassword_conf = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(42));
		llPassword_conf.setPadding(viewPadding, 0, viewPadding, 0);
		llAccount.addView(llPassword_conf, llp);
		
		// 图标
		view = new View(context);
		llp = new LinearLayout.LayoutParams(
				viewPadding, viewPadding);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.rightMargin = viewPadding;
		view.setBackgroundResource(j.a(context, "srec_login_input_password"));
		llPassword_conf.addView(view, llp);
		
		// 输入框
		confirmPasswordEditText = new EditText(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			confirmPasswordEditText.setBackground(new ColorDrawable());
		} else {
			confirmPasswordEditText.setBackgroundDrawable(new ColorDrawable());
		}
		confirmPasswordEditText.setGravity(Gravity.CENTER_VERTICAL);
		confirmPasswordEditText.setHint(j.b(context, "srec_signin_psw_conf_hint"));
		confirmPasswordEditText.setSingleLine();
		confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEditText.setTextColor(0xff000000);
		confirmPasswordEditText.setHintTextColor(0xffdddddd);
		confirmPasswordEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		llPassword_conf.addView(confirmPasswordEditText, llp);
		
		// 创建帐户按钮
		createAccountButton = new TextView(context);
		createAccountButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		createAccountButton.setGravity(Gravity.CENTER);
		createAccountButton.setText(j.b(context, "srec_create_account"));
		createAccountButton.setTextColor(0xffffffff);
		createAccountButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(47));
		// The bottom margin is viewPadding.
		int sideMargin = GuiUtils.dp(10);
		llp.setMargins(sideMargin, 0, sideMargin, viewPadding);
		signUpLayout.addView(createAccountButton, llp);
	}
	
	/**
	 * Same order as the sign-up builder: root, then title bar, then form. The sign-in root stays
	 * VISIBLE, so this form is the one shown first.
	 */
	private void buildSignInLayout(Context context) {
		// 根布局
		signInLayout = new LinearLayout(context);
		signInLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 标题栏
		buildSignInTitleBar(context);
		
		// 表单
		buildSignInForm(context);
	}
	
	/**
	 * Unlike the sign-up bar, this title is a single TextView with no back arrow, added straight
	 * to signInLayout and followed by its own divider.
	 */
	private void buildSignInTitleBar(Context context) {
		// 标题栏
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.scaleDp(47, false)));
		tv.setBackgroundColor(0xff3d4a4e);
		tv.setGravity(Gravity.CENTER);
		tv.setText(j.b(context, "srec_signin"));
		tv.setTextColor(0xffffffff);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.scaleDp(18, false));
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		signInLayout.addView(tv);
		
		// 底线
		View view = new View(context);
		view.setBackgroundColor(0xffbbbbbb);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		signInLayout.addView(view);
	}
	
	/**
	 * Uses the same card and row pattern as the sign-up form, but with only nick and password
	 * rows, and a bottom row of two equal-weight buttons in place of one full-width button.
	 */
	private void buildSignInForm(Context context) {
		// 帐户信息框
		LinearLayout llAccount = new LinearLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = llp.bottomMargin = GuiUtils.dp(30);
		llp.leftMargin = llp.rightMargin = GuiUtils.dp(10);
		llAccount.setBackgroundResource(j.a(context, "srec_signin_account_back"));
		llAccount.setOrientation(LinearLayout.VERTICAL);
		signInLayout.addView(llAccount, llp);
		
		// 昵称框
		LinearLayout llNick = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(42));
		// 左右填充
		int viewPadding = GuiUtils.dp(17);
		llNick.setPadding(viewPadding, 0, viewPadding, 0);
		llAccount.addView(llNick, llp);
		
		// 图标
		View view = new View(context);
		llp = new LinearLayout.LayoutParams(
				viewPadding, viewPadding);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.rightMargin = viewPadding;
		view.setBackgroundResource(j.a(context, "srec_login_input_nick"));
		llNick.addView(view, llp);
		
		// 输入框
		signInNickEditText = new EditText(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			signInNickEditText.setBackground(new ColorDrawable());
		} else {
			signInNickEditText.setBackgroundDrawable(new ColorDrawable());
		}
		signInNickEditText.setGravity(Gravity.CENTER_VERTICAL);
		signInNickEditText.setHint(j.b(context, "srec_signin_nick_hint"));
		signInNickEditText.setSingleLine();
		signInNickEditText.setTextColor(0xff000000);
		signInNickEditText.setHintTextColor(0xffdddddd);
		signInNickEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		llNick.addView(signInNickEditText, llp);
		
		// 底线
		view = new View(context);
		view.setBackgroundColor(0xffdddddd);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(1)));
		// Only one divider is added, between the two rows.
		llAccount.addView(view);
		
		// 密码框
		LinearLayout llPassword = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(42));
		llPassword.setPadding(viewPadding, 0, viewPadding, 0);
		llAccount.addView(llPassword, llp);
		
		// 图标
		view = new View(context);
		llp = new LinearLayout.LayoutParams(
				viewPadding, viewPadding);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.rightMargin = viewPadding;
		view.setBackgroundResource(j.a(context, "srec_login_input_password"));
		llPassword.addView(view, llp);
		
		// 输入框
		signInPasswordEditText = new EditText(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			signInPasswordEditText.setBackground(new ColorDrawable());
		} else {
			signInPasswordEditText.setBackgroundDrawable(new ColorDrawable());
		}
		signInPasswordEditText.setGravity(Gravity.CENTER_VERTICAL);
		signInPasswordEditText.setHint(j.b(context, "srec_signin_psw_hint"));
		signInPasswordEditText.setSingleLine();
		signInPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		signInPasswordEditText.setTextColor(0xff000000);
		signInPasswordEditText.setHintTextColor(0xffdddddd);
		signInPasswordEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(15));
		llPassword.addView(signInPasswordEditText, llp);
		
		// 底部线性布局
		LinearLayout llButton = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GuiUtils.dp(47));
		// The button row is added to signInLayout, not to the card, so it sits below the card's
		// bottom margin; its dp(47) height matches the sign-up button.
		signInLayout.addView(llButton, llp);
		
		// 创建账号标签
		createAccountTab = new TextView(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.leftMargin = llp.rightMargin = GuiUtils.dp(10);
		// Both buttons use MATCH_PARENT, weight 1 and 10-unit side margins, so they split the row
		// evenly. In a row of width W each ends up (W − 40)/2 wide; for W = 340 that is 150 each.
		llp.weight = 1;
		createAccountTab.setGravity(Gravity.CENTER);
		createAccountTab.setText(j.b(context, "srec_create_account"));
		createAccountTab.setTextColor(0xff444444);
		createAccountTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llButton.addView(createAccountTab, llp);
		
		// 登陆按钮
		signInButton = new TextView(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llp.leftMargin = llp.rightMargin = GuiUtils.dp(10);
		llp.weight = 1;
		// Only the sign-in button gets the button background; the create-account tab stays plain
		// text.
		signInButton.setBackgroundResource(j.a(context, "srec_signin_btn_back"));
		signInButton.setGravity(Gravity.CENTER);
		signInButton.setText(j.b(context, "srec_signin"));
		signInButton.setTextColor(0xffffffff);
		signInButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GuiUtils.dp(16));
		llButton.addView(signInButton, llp);
	}
	
}
