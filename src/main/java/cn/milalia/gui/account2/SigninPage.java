/*
 * Shows one screen that switches between a sign-in form and a sign-up form and submits either one
 * to the account API. initPage builds the port and sends clicks from its four views to onClick.
 * onClick either swaps which layout is visible or calls signIn or signUp. Both methods read and
 * trim their fields, show a toast and return at the first failed check, and otherwise show a
 * progress dialog and hand the credentials to the API. On success the result handler puts status
 * 200 into the host result and closes the host.
 */
package cn.milalia.gui.account2;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.port.SrecSigninPort;
import cn.milalia.gui.page.InputPage;
import cn.milalia.gui.page.InputPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import java.util.HashMap;

/**
 * One port holds both sign-in and sign-up layouts, toggled by visibility.
 */
public class SigninPage extends InputPresenter implements View.OnClickListener {

	// 防止连击
	private long lastClickTime;
	/**
	 * Assigned only in initPage; onClick, signIn and signUp all dereference it, so initPage must
	 * run before any of them.
	 */
	private SrecSigninPort signinPort;

	@Override
	public void initPage() {
		signinPort = new SrecSigninPort(host.getContext());
		setView(signinPort);

		// All four views share this presenter as listener, and onClick tells them apart by equals
		// against these same fields.
		signinPort.createAccountTab.setOnClickListener(this);
		signinPort.signInButton.setOnClickListener(this);
		signinPort.titleBarLayout.setOnClickListener(this);
		signinPort.createAccountButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 是否点击注册
		if (v.equals(signinPort.createAccountTab)) {
			signinPort.signInLayout.setVisibility(View.GONE);
			signinPort.signUpLayout.setVisibility(View.VISIBLE);
		}

		// 是否点击登录
		else if (v.equals(signinPort.signInButton)) {
			signIn();
		}

		// 是否点击标题栏，返回登录
		else if (v.equals(signinPort.titleBarLayout)) {
			signinPort.signUpLayout.setVisibility(View.GONE);
			signinPort.signInLayout.setVisibility(View.VISIBLE);
		}

		// 是否点击注册页的注册按钮
		else if (v.equals(signinPort.createAccountButton)) {
			// Only the sign-up button is throttled: a second tap within 2000 ms is dropped, e.g.
			// taps at t and t+1500 give one request, while taps at t and t+2500 give two.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;
				signUp();
			}
		}
	}

	@Override
	public void signIn() {
		// 是否输入昵称
		String nick = signinPort.signInNickEditText.getText().toString().trim();
		// Input of only spaces trims to empty, so "   " is rejected here without any network call.
		if (nick.length() <= 0) {
			int error = com.mob.tools.c.j.b(host.getContext(), "srec_signin_failed");
			Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			return ;
		}

		// 是否输入密码
		String password = signinPort.signInPasswordEditText.getText().toString().trim();
		if (password.length() <= 0) {
			// An empty password reuses the same message key as a failed request, so the user sees
			// one message for both cases.
			int error = com.mob.tools.c.j.b(host.getContext(), "srec_signin_failed");
			Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			return ;
		}

		// 登陆
		final Dialog pb = GuiUtils.createProgressDialog(host.getContext());
		pb.show();
		UploadResultHandler urh = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put("status", 200);
				host.setResult(result);
				host.close();
			}
		};
		urh.setDialog(pb);
		// The key is handed to the handler as-is rather than resolved here; the failure path lives
		// in the handler.
		urh.setFailMessage("srec_signin_failed");
		MilaLiaApi.signIn(nick, password, urh);
	}

	@Override
	public void signUp() {
		// 是否输入昵称
		String nick = signinPort.nickEditText.getText().toString().trim();
		int cn = com.mob.tools.c.j.a(nick);
		// The helper's count must fall within 3..14 inclusive; each out-of-range side has its own
		// message.
		if (cn < 3) {
			int error = com.mob.tools.c.j.b(host.getContext(), "srec_len_of_nick_must_longer_than_2_char_or_3_word");
			Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			return ;
		} else if (cn > 14) {
			int error = com.mob.tools.c.j.b(host.getContext(), "srec_len_of_nick_must_less_than_7_char_or_14_word");
			Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			return ;
		}

		// 是否输入密码
		String password = signinPort.passwordEditText.getText().toString().trim();
		// The length is checked after trimming, so "  abc12  " counts as 5 and is rejected, while
		// "abc123" passes.
		if (password.length() < 6) {
			int error = com.mob.tools.c.j.b(host.getContext(), "srec_len_of_psw_must_longer_than_6");
			Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
			return ;
		}

		// 确认密码
		{
			String confirmPassword = signinPort.confirmPasswordEditText.getText().toString().trim();
			// The confirmation is trimmed too and must match exactly, so a trailing space typed in
			// only one box does not cause a mismatch.
			if (password.length() <= 0 || !password.equals(confirmPassword)) {
				int error = com.mob.tools.c.j.b(host.getContext(), "srec_psw_not_be_conf");
				Toast.makeText(host.getContext(), error, Toast.LENGTH_SHORT).show();
				return ;
			}
		}

		// 注册
		final Dialog pb = GuiUtils.createProgressDialog(host.getContext());
		pb.show();
		UploadResultHandler urh = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put("status", 200);
				host.setResult(result);
				host.close();
			}
		};
		urh.setDialog(pb);
		urh.setFailMessage("srec_signup_failed");
		MilaLiaApi.signUp(nick, password, urh);
	}
}
