/*
 * Shows a form for changing the account password and submits it through MilaLiaApi.changePassword.
 * initPage builds the layout and wires the title bar and submit button to onClick. onClick either
 * closes the host or checks the three inputs in order, stopping with a toast at the first failure.
 * Only when all checks pass does it show a progress dialog and send the request. On success it
 * returns a result map with signout set to true, then finishes the host.
 */
package cn.milalia.gui.account;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.land.SrecChangePasswordLand;
import cn.milalia.gui.page.BackgroundPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.c.j;

import java.util.HashMap;

public class ChangePasswordPage extends BackgroundPresenter implements View.OnClickListener {
	private SrecChangePasswordLand layout;

	@Override
	public void initPage() {
		layout = new SrecChangePasswordLand(host.getContext());
		setView(layout);
		layout.titleBar.setOnClickListener(this);
		SessionStore ss = SessionStore.getInstance();
		String oldPassword = ss.getPassword();
		if (TextUtils.isEmpty(oldPassword)) {
			// no stored password: hide the old password row and fill it so the empty check passes
			layout.oldPasswordInput.setText("unknwon");
			((View) layout.oldPasswordInput.getParent()).setVisibility(View.GONE);
			layout.firstDivider.setVisibility(View.GONE);
		}
		layout.submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.titleBar)) {
			this.host.finish();
		} else {
			int resId;
			// Inputs are trimmed before checking, so "  abc12 " counts as 5 characters and fails
			// the length check below. Each failed check returns before the dialog or any network
			// call.
			String oldPassword = layout.oldPasswordInput.getText().toString().trim();
			if (oldPassword.length() <= 0) {
				resId = j.b(host.getContext(), "srec_old_psw_is_empty");
				Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
				return;
			}
			String newPassword = layout.newPasswordInput.getText().toString().trim();
			if (newPassword.length() < 6) {
				resId = j.b(host.getContext(), "srec_len_of_psw_must_longer_than_6");
				Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
				return;
			}

			String confirmPassword = layout.confirmPasswordInput.getText().toString().trim();
			if (newPassword.length() <= 0 || !newPassword.equals(confirmPassword)) {
				resId = j.b(host.getContext(), "srec_psw_not_be_conf");
				Toast.makeText(host.getContext(), resId, Toast.LENGTH_SHORT).show();
				return;
			}

			// 发起修改密码的操作
			Dialog dialog = GuiUtils.createProgressDialog(host.getContext());
			dialog.show();

			// The anonymous handler reaches the page's host through this captured reference.
			final ChangePasswordPage p = this;
			UploadResultHandler h = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					int resId = j.b(p.host.getContext(), "srec_password_changed");
					Toast.makeText(p.host.getContext(), resId, Toast.LENGTH_SHORT).show();
					HashMap<String, Object> resu = new HashMap<String, Object>();
					// Callers get the signout flag as Boolean true, so a reader using
					// String.valueOf(...) sees "true".
					resu.put("signout", true);
					p.host.finishWithResult(resu);
					p.host.finish();
				}
			};
			// Only onSuccess is overridden here, so a failed change takes the handler's default
			// behaviour with this dialog attached.
			h.setDialog(dialog);
			MilaLiaApi.changePassword(oldPassword, newPassword, h);
		}
	}

}
