/*
 * Runs a sign-in form that can switch to a sign-up form on the same view, tracked by viewMode.
 * Tapping the title bar, or pressing back in sign-up mode, returns to sign-in; in sign-in mode the
 * title bar closes the host. Both forms check input locally, show a toast on the first failed
 * check and return, and otherwise send the request behind a progress dialog. On success the host
 * gets a result map with status 200 and is finished.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.land.SrecSigninLand;
import cn.milalia.gui.page.InputPage;
import cn.milalia.gui.page.InputPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import java.util.HashMap;

public class SigninPage extends InputPresenter implements View.OnClickListener {

	private SrecSigninLand signinView;
	private int viewMode; // 0: signin  1: signup
	/**
	 * Time of the last accepted create-account tap in milliseconds; starting at 0 lets the first
	 * tap through.
	 */
	private long lastClickTime;

	@Override
	public void initPage() {
		signinView = new SrecSigninLand(host.getContext());
		setView(signinView);

		signinView.titleLayout.setOnClickListener(this);
		signinView.goSignupView.setOnClickListener(this);
		signinView.signinButton.setOnClickListener(this);
		signinView.createAccountButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(signinView.titleLayout)) {
			// The title bar acts as back: it closes the host in sign-in mode but only returns to
			// sign-in in sign-up mode.
			if (viewMode == 0) {
				host.finish();
			} else {
				viewMode = 0;
				signinView.showSignin();

				// After each mode switch the four click listeners are bound again, the same way
				// initPage binds them.
				signinView.titleLayout.setOnClickListener(this);
				signinView.goSignupView.setOnClickListener(this);
				signinView.signinButton.setOnClickListener(this);
				signinView.createAccountButton.setOnClickListener(this);
			}
		} else if (v.equals(signinView.goSignupView)) {
			viewMode = 1;
			signinView.showSignup();

			signinView.titleLayout.setOnClickListener(this);
			signinView.goSignupView.setOnClickListener(this);
			signinView.signinButton.setOnClickListener(this);
			signinView.createAccountButton.setOnClickListener(this);
		} else if (v.equals(signinView.signinButton)) {
			signIn();
		} else if (v.equals(signinView.createAccountButton)) {
			// 防止快速点击导致的重复请求
			long currentTime = System.currentTimeMillis();
			// Only taps more than 2000 ms after the last accepted one call signUp: taps at 10000
			// and 11500 ms send once, and since rejected taps do not move lastClickTime, a tap at
			// 12001 goes through.
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;
				signUp();
			}
		}
	}

	@Override
	public boolean handleKey(int keyCode, KeyEvent event) {
		// 注册模式下按返回键时切回登录模式
		if (viewMode == 1 && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			viewMode = 0;
			signinView.showSignin();

			signinView.titleLayout.setOnClickListener(this);
			signinView.goSignupView.setOnClickListener(this);
			signinView.signinButton.setOnClickListener(this);
			signinView.createAccountButton.setOnClickListener(this);
			// Returning true consumes the key so the host is not finished; other keys, and any key
			// in sign-in mode, fall through to the superclass.
			return true;
		}
		return super.handleKey(keyCode, event);
	}

	@Override
	public void signIn() {
		// Both fields are trimmed, so input of only spaces counts as empty and fails with the
		// sign-in failure message before any request.
		String username = signinView.nickEdit.getText().toString().trim();
		if (username.length() <= 0) {
			int resId = com.mob.tools.c.j.b(host.getContext(), "srec_signin_failed");
			Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
			return;
		}
		String password = signinView.passwordEdit.getText().toString().trim();
		if (password.length() <= 0) {
			int resId = com.mob.tools.c.j.b(host.getContext(), "srec_signin_failed");
			Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
			return;
		}

		Dialog progressDialog = GuiUtils.createProgressDialog(host.getContext());
		progressDialog.show();
		UploadResultHandler h = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) { // 设为参数传递登录是否成功
				// The result map carries only status 200; neither the username nor the response
				// object is passed back.
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("status", 200);
				host.setResult(data);
				host.finish();
			}
		};
		h.setDialog(progressDialog);
		h.setFailMessage("srec_signin_failed");
		MilaLiaApi.signIn(username, password, h);
	}

	@Override
	public void signUp() {
		String nickName = signinView.signupNickEdit.getText().toString().trim();
		int nameLength = com.mob.tools.c.j.a(nickName);
		// Accepted nickname lengths, as measured by the call above, are 3 to 14 inclusive; 2 and
		// 15 are each rejected with their own message.
		if (nameLength < 3) {
			int resId = com.mob.tools.c.j.b(host.getContext(), "srec_len_of_nick_must_longer_than_2_char_or_3_word");
			Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
			return;
		}
		if (nameLength > 14) {
			int resId = com.mob.tools.c.j.b(host.getContext(), "srec_len_of_nick_must_less_than_7_char_or_14_word");
			Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
			return;
		}
		String password = signinView.signupPasswordEdit.getText().toString().trim();
		// The trimmed password must have at least 6 characters; the confirmation is trimmed too,
		// so surrounding spaces in either do not cause a mismatch.
		if (password.length() < 6) {
			int resId = com.mob.tools.c.j.b(host.getContext(), "srec_len_of_psw_must_longer_than_6");
			Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
			return;
		}
		String passwordConfirm = signinView.signupConfirmEdit.getText().toString().trim();
		if (password.length() > 0 && password.equals(passwordConfirm)) {
			Dialog progressDialog = GuiUtils.createProgressDialog(host.getContext());
			progressDialog.show();
			UploadResultHandler h = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) { // 设为参数传递注册是否成功
					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("status", 200);
					host.setResult(data);
					host.finish();
				}
			};
			h.setDialog(progressDialog);
			h.setFailMessage("srec_signup_failed");
			MilaLiaApi.signUp(nickName, password, h);
		} else {
			// A confirmation that differs from the password shows a toast and sends nothing.
			int resId = com.mob.tools.c.j.b(host.getContext(), "srec_psw_not_be_conf");
			Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
		}
	}

}
