/*
 * Lets the user change their password and reports the change back to the page that opened it.
 * initPage builds the layout, wires the back row and the change button to onClick, and hides the
 * old-password row when the session holds no password. onClick either closes the page or checks
 * the inputs in order: old password non-empty, new password at least 6 characters, confirmation
 * equal to the new one. It then shows a progress dialog and calls MilaLiaApi.changePassword; on
 * success the opener receives {type: 3} and the page finishes.
 */
package cn.milalia.gui.account2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.port.SrecChangePasswordPort;
import cn.milalia.gui.page.BackgroundPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.tools.utils.ResourceUtils;

import java.util.HashMap;

/** 修改密码 */
public class ChangePasswordPage extends BackgroundPresenter implements
		View.OnClickListener {

	/**
	 * Built in initPage, so onClick relies on initPage having run before any tap.
	 */
	private SrecChangePasswordPort port;

	@Override
	public void initPage() {
		port = new SrecChangePasswordPort(host.getActivity());
		setView(port);

		port.backRow.setOnClickListener(this);

		if (TextUtils.isEmpty(SessionStore.getInstance().getPassword())) {
			// With no stored password the old-password row is hidden but filled with placeholder
			// text, so the non-empty check in onClick passes and that text is what changePassword
			// receives as the old password.
			port.oldPasswordInput.setText("unknwon");
			((View) port.oldPasswordInput.getParent()).setVisibility(View.GONE);
			port.divider.setVisibility(View.GONE);
		}

		port.changeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(port.backRow)) {
			host.finish();
		} else {
			String oldPsw = port.oldPasswordInput.getText().toString().trim();
			if (oldPsw.length() <= 0) {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_old_psw_is_empty");
				Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT).show();
				return;
			}

			String newPsw = port.newPasswordInput.getText().toString().trim();
			// Length is taken after trim: "12345" is rejected, "123456" passes.
			if (newPsw.length() < 6) {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_len_of_psw_must_longer_than_6");
				Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT).show();
				return;
			}

			String confirmPsw = port.confirmPasswordInput.getText().toString()
					.trim();
			// The confirmation must equal the trimmed new password exactly, case included.
			if (newPsw.length() <= 0 || !confirmPsw.equals(newPsw)) {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_psw_not_be_conf");
				Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT).show();
				return;
			}

			Dialog dialog = GuiUtils.createProgressDialog(host.getActivity());
			dialog.show();
			UploadResultHandler changePwd = new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					int resId = ResourceUtils.getStringRes(host.getActivity(),
							"srec_password_changed");
					Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT)
							.show();

					// The server response is discarded; the opener only ever gets the map {type:
					// 3}.
					res = new HashMap<String, Object>();
					((HashMap<String, Object>) res).put("type", 3);
					host.setResult((HashMap<String, Object>) res);
					host.finish();
				}
			};
			changePwd.setDialog(dialog);
			MilaLiaApi.changePassword(oldPsw, newPsw, changePwd);
		}
	}

}
