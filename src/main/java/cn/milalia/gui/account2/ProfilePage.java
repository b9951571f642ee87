/*
 * Lets a signed-in user edit their profile: avatar, nickname, password, bound phone, and sign-out.
 * initPage fills the views from SessionStore's signed-in user and routes every control to onClick,
 * which first hides both popup dialogs and then dispatches on the tapped view. Each successful
 * change records a code in resultCode, and release turns any non-zero code into a result map for
 * the opener. New avatar images arrive in handleMessage, because this page is the PhotoCropPage
 * callback. The image is then sent in two chained requests: upload first, then apply the returned
 * avatar value.
 */
package cn.milalia.gui.account2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.gui.layouts.port.SrecProfileConfigPort;
import cn.milalia.gui.page.BackgroundPage;
import cn.milalia.gui.page.PhotoCropPage;
import cn.milalia.gui.page.PreviewPresenter;
import cn.milalia.uploader.biz.UploadResultHandler;

import com.mob.login.PhoneVerifier;
import com.mob.login.PlatformRegistry;
import com.mob.tools.MapCallback;
import com.mob.tools.utils.ResourceUtils;
import com.mob.tools.utils.ThreadUtils;

import java.util.HashMap;

/** 资料页 */
public class ProfilePage extends PreviewPresenter implements Handler.Callback,
		View.OnClickListener {

	private SrecProfileConfigPort port;
	/**
	 * 0 means nothing changed and release sends no result; 1 avatar, 2 nickname, 5 sign-out, or
	 * the type returned by BackgroundPage; the last write wins.
	 */
	private int resultCode;

	@Override
	public void initPage() {
		port = new SrecProfileConfigPort(host.getActivity());
		setView(port);

		HashMap<String, Object> user = SessionStore.getInstance()
				.getSignInUser();

		port.backButtonGroup.setOnClickListener(this);

		// A 52dp square with a 26dp corner radius, half the side, draws the avatar as a circle.
		final int dp52 = GuiUtils.dp(52);
		port.avatarView.getLayoutParams().width = dp52;
		port.avatarView.getLayoutParams().height = dp52;
		port.avatarView.setRound(GuiUtils.dp(26));
		int ph = ResourceUtils.getBitmapRes(host.getActivity(), "srec_default_user_icon");
		port.avatarView.a((String) user.get("avatar"), ph);
		port.avatarView.setOnClickListener(this);

		port.nameInput.setText((String) user.get("nickname"));
		port.saveButton.setOnClickListener(this);

		port.changePswButton.setOnClickListener(this);

		// When the session flag reads "hide", the bind button is removed and never gets a
		// listener.
		if (SessionStore.getInstance().getShowBindPhone().equals("hide")) {
			port.bindPhoneButton.setVisibility(View.GONE);
		} else {
			String phone = (String) user.get("phone");
			// Without a phone the plain label is used; otherwise the label formats the phone
			// number into its text.
			if (TextUtils.isEmpty(phone)) {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_bine_phone");
				port.bindPhoneButton.setText(resId);
			} else {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_bine_phone_x");
				String text = host.getActivity().getString(resId, phone);
				port.bindPhoneButton.setText(text);
			}
			port.bindPhoneButton.setOnClickListener(this);
		}

		port.signOutButton.setOnClickListener(this);

		port.pictureSourceDialog.setOnClickListener(this);
		port.takeCameraButton.setOnClickListener(this);
		port.takeAlbumButton.setOnClickListener(this);
		port.cancelPictureButton.setOnClickListener(this);

		port.qualityDialog.setOnClickListener(this);
		port.hdButton.setOnClickListener(this);
		port.sdButton.setOnClickListener(this);
		port.fluentButton.setOnClickListener(this);
		port.defaultButton.setOnClickListener(this);
		port.cancelQualityButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Hiding both popups first means any tap closes them, including taps on the popup
		// backgrounds and on the quality and cancel buttons, which have no branch of their own.
		port.pictureSourceDialog.setVisibility(View.GONE);
		port.qualityDialog.setVisibility(View.GONE);

		if (v.equals(port.backButtonGroup)) {
			host.finish();
		} else if (v.equals(port.avatarView)) {
			port.pictureSourceDialog.setVisibility(View.VISIBLE);
		} else if (v.equals(port.saveButton)) {
			saveNickname();
		} else if (v.equals(port.changePswButton)) {
			BackgroundPage bp = new BackgroundPage();
			// The password page's result goes through applyPhoneResult, which stores its type
			// code.
			bp.setBackground(host.getBackground());
			bp.open(host.getActivity(), null, new MapCallback() {
				@Override
				public void onResult(HashMap<String, Object> res) {
					applyPhoneResult(res);
				}
			});
		} else if (v.equals(port.bindPhoneButton)) {
			bindPhone();
		} else if (v.equals(port.signOutButton)) {
			signOutOrSetPassword();
		} else if (v.equals(port.takeCameraButton)) {
			PhotoCropPage pcp = new PhotoCropPage();
			// A 180 by 180 crop ratio gives a square image; the crop result reaches handleMessage
			// through setCallback(this).
			pcp.setRatio(180, 180);
			pcp.setCallback(this);
			pcp.takeFromCamera(v.getContext());
		} else if (v.equals(port.takeAlbumButton)) {
			PhotoCropPage pcp = new PhotoCropPage();
			pcp.setRatio(180, 180);
			pcp.setCallback(this);
			pcp.pickFromGallery(v.getContext());
		}
	}

	private void saveNickname() {
		HashMap<String, Object> user = SessionStore.getInstance()
				.getSignInUser();
		String oldNickname = null;
		// With no signed-in user oldNickname stays null, so any non-empty new name counts as
		// changed.
		if (user != null) {
			oldNickname = (String) user.get("nickname");
		}

		String newNickname = port.nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(newNickname)) {
			// Clearing the field restores the old name instead of sending an empty one.
			if (!TextUtils.isEmpty(oldNickname)) {
				port.nameInput.setText(oldNickname);
			}
			return;
		}

		// An unchanged name sends no request.
		if (newNickname.equals(oldNickname)) {
			return;
		}

		int len = ResourceUtils.getStringLength(newNickname);
		// Bounds are inclusive as measured by ResourceUtils.getStringLength: 3 and 14 pass, 2 and
		// 15 show a toast.
		if (len < 3) {
			int resId = ResourceUtils.getStringRes(host.getActivity(),
					"srec_len_of_nick_must_longer_than_2_char_or_3_word");
			Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (len > 14) {
			int resId = ResourceUtils.getStringRes(host.getActivity(),
					"srec_len_of_nick_must_less_than_7_char_or_14_word");
			Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		Dialog dialog = GuiUtils.createProgressDialog(host.getActivity());
		dialog.show();
		UploadResultHandler updateNickname = new UploadResultHandler() {
			@Override
			public void onSuccess(Object res) {
				// Set only on success, so a failed update leaves the result untouched.
				resultCode = 2;
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_nickname_changed");
				Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT)
						.show();
			}
		};
		updateNickname.setDialog(dialog);
		MilaLiaApi.updateNickname(newNickname, updateNickname);
	}

	private void applyPhoneResult(HashMap<String, Object> res) {
		// A missing map or missing type leaves resultCode as it was.
		if (res == null || !res.containsKey("type")) {
			return;
		}

		// Any type is stored, but only 4 refreshes the bind button from the session user.
		resultCode = (Integer) res.get("type");

		if (resultCode == 4) {
			HashMap<String, Object> user = SessionStore.getInstance()
					.getSignInUser();
			String phone = (String) user.get("phone");
			if (TextUtils.isEmpty(phone)) {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_bine_phone");
				port.bindPhoneButton.setText(resId);
			} else {
				int resId = ResourceUtils.getStringRes(host.getActivity(),
						"srec_bine_phone_x");
				String text = host.getActivity().getString(resId, phone);
				port.bindPhoneButton.setText(text);
			}
		}
	}

	/** 绑定手机 */
	private void bindPhone() {
		PhoneVerifier.verify(new PhoneVerifier.VerifyCallback() {
			@Override
			protected void onResult(int platform, final int code, final Object res) {
				// The verifier result is relayed through ThreadUtils.sendEmptyMessage, so the
				// dialog and view updates run inside that Handler callback.
				ThreadUtils.sendEmptyMessage(0, new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Only code -1 is treated as success, with res holding the verified
						// country and phone; any other code does nothing.
						if (code == -1) {
							@SuppressWarnings("unchecked")
							HashMap<String, Object> user = (HashMap<String, Object>) res;
							final String country = (String) user
									.get("country");
							final String phone = (String) user.get("phone");

							Dialog dialog = GuiUtils
									.createProgressDialog(host.getActivity());
							dialog.show();
							UploadResultHandler bindPhone = new UploadResultHandler() {
								@Override
								public void onSuccess(Object res) {
									int resId = ResourceUtils.getStringRes(
											host.getActivity(),
											"srec_bine_phone_x");
									String text = host.getActivity()
											.getString(resId, phone);
									// The label uses the phone from the verifier, not a value
									// reread from the session.
									port.bindPhoneButton.setText(text);
								}
							};
							bindPhone.setDialog(dialog);
							MilaLiaApi.bindPhone(country, phone, bindPhone);
						}
						return false;
					}
				});
			}
		});
	}

	private void signOutOrSetPassword() {
		String psw = SessionStore.getInstance().getPassword();
		// A user without a stored password is asked to set one instead of being signed out.
		if (psw.isEmpty()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					host.getActivity());
			int resId = ResourceUtils.getStringRes(host.getActivity(),
					"srec_password_is_needed");
			builder.setMessage(resId);

			resId = ResourceUtils.getStringRes(host.getActivity(), "srec_yes");
			builder.setPositiveButton(resId, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the positive button opens the password page; setCancelable(false) below
					// keeps the dialog open until it is pressed.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						BackgroundPage bp = new BackgroundPage();
						bp.setBackground(host.getBackground());
						bp.open(host.getActivity(), null, new MapCallback() {
							@Override
							public void onResult(HashMap<String, Object> res) {
								applyPhoneResult(res);
							}
						});
					}
				}
			});
			builder.setCancelable(false);
			builder.show();
		} else {
			// The API is disabled before the session is cleared, and any failure in clearing is
			// only logged, so sign-out still sets code 5 and closes the page.
			MilaLiaApi.setEnabled(false);
			try {
				SessionStore.getInstance().clearSession();
				String platforms[] = PlatformRegistry.getPlatformNames();
				// Each registered platform account is removed; a null name array is skipped.
				if (platforms != null) {
					for (String pname : platforms) {
						PlatformRegistry.removeAccount(pname);
					}
				}
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}

			resultCode = 5;
			host.finish();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 of 1 means the crop succeeded and obj holds the image path; any other value shows
		// the picture-failed toast.
		if (msg.arg1 == 1) {
			Dialog dialog = GuiUtils.createProgressDialog(host.getActivity());
			dialog.show();
			String imgPath = (String) msg.obj;
			MilaLiaApi.uploadAvatar(imgPath, new UploadResultHandler() {
				@Override
				public void onSuccess(Object res) {
					@SuppressWarnings("unchecked")
					HashMap<String, Object> images = (HashMap<String, Object>) res;
					// The upload answer's avatar value is what updateAvatar then applies to the
					// profile.
					String avatar = (String) images.get("avatar");

					UploadResultHandler updateAvt = new UploadResultHandler() {
						@Override
						public void onSuccess(Object res) {
							// The new avatar is redrawn from the session user rather than from the
							// upload response.
							resultCode = 1;
							HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
							int ph = ResourceUtils.getBitmapRes(host.getActivity(), "srec_default_user_icon");
							port.avatarView.a((String) user.get("avatar"), ph);
						}
					};
					// The dialog is handed to the second handler only, which is why the upload
					// failure below dismisses it itself.
					updateAvt.setDialog(dialog);
					updateAvt.setFailMessage("srec_update_avatar_failed");
					MilaLiaApi.updateAvatar(avatar, updateAvt);
				}

				@Override
				public void onFailure(Throwable t) {
					MilaLiaProvider.getShared().logError(t);

					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}

					int resId = ResourceUtils.getStringRes(host.getActivity(),
							"srec_upload_avatar_failed");
					Toast.makeText(host.getActivity(), resId,
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			int resId = ResourceUtils.getStringRes(host.getActivity(),
					"srec_take_pic_failed");
			Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT)
					.show();
		}
		return false;
	}

	@Override
	public void release() {
		if (resultCode != 0) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("changed", true);
			// signout is true only for code 5; a nickname change gives {changed: true, signout:
			// false}.
			res.put("signout", resultCode == 5 ? true : false);
			host.setResult(res);
		}
	}

}
