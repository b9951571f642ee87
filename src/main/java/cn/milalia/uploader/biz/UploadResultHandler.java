/*
 * Turns upload messages into UI feedback. handleMessage reads arg1 to route a result, an error or
 * a progress value, and it closes the progress dialog before calling the result and error hooks.
 * Subclasses override onSuccess, onFinish and updateProgress. setDialog and setFailMessage only
 * take effect for messages that arrive after they are called.
 */
package cn.milalia.uploader.biz;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;

import com.mob.a_2;
import com.mob.tools.c.f;
import com.mob.tools.c.j;

import java.util.HashMap;

/**
 * 处理视频上传结果的处理器
 */
public class UploadResultHandler implements Handler.Callback {

	/** 正在执行操作的进度条 */
	private Dialog dialog;

	/** 操作失败时显示的字符串资源名。如果为空，则显示一个通用错误 */
	private String failMessage;

	/** 上次执行的进度 */
	private int progress;

	/** 是否显示进度文本 */
	private boolean showProgress;

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void setFailMessage(String msg) {
		failMessage = msg;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 1 means success with obj as the result, 0 means failure with obj cast to Throwable,
		// and 2 means progress with obj cast to Integer. Any other value is ignored. Returning
		// false lets the Handler go on with its own handling.
		if (msg.arg1 == 1) {
			dismissDialog();
			onSuccess(msg.obj);
		} else if (msg.arg1 == 0) {
			dismissDialog();
			onFailure((Throwable) msg.obj);
		} else if (msg.arg1 == 2) {
			updateProgress((Integer) msg.obj);
		}
		return false;
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void onSuccess(Object res) {
		// to be override
	}

	public void onFailure(Throwable t) {
		MilaLiaProvider.getShared().logError(t);
		try {
			// 优先显示错误信息中的描述，没有时显示失败提示
			String msg = t.getMessage();
			// A non-empty description entry in the map from r.a wins. Otherwise failMessage,
			// defaulting to "srec_operation_failed", goes through j.b to the toast.
			f r = new f();
			HashMap<String, Object> hashMap = r.a(msg);
			String description = (String) hashMap.get("description");
			if (!TextUtils.isEmpty(description)) {
				Toast.makeText(a_2.b(),
					description, Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(failMessage)) {
					failMessage = "srec_operation_failed";
				}
				int srec_operation_failed = j.b(a_2.b(),
					failMessage);
				Toast.makeText(a_2.b(),
					srec_operation_failed, Toast.LENGTH_SHORT).show();
			}

			// onFinish is reached only when no step above throws. On the catch path it is skipped.
			onFinish();
		} catch (Throwable e) {
			// 如果json出错了，显示通用错误
			if (TextUtils.isEmpty(failMessage)) {
				failMessage = "srec_operation_failed";
			}
			int srec_operation_failed = j.b(a_2.b(),
				failMessage);
			Toast.makeText(a_2.b(),
				srec_operation_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** 操作结束后调用 */
	public void onFinish() {
		// to be override
	}

	/** 更新进度 */
	public void updateProgress(int progress) {
		// A repeated value is skipped, so the dialog text changes only when the percentage
		// differs; for example, 42 shows "42%".
		if (this.progress != progress) {
			this.progress = progress;
			if (dialog != null) {
				if (showProgress) {
					GuiUtils.setDialogText(dialog, this.progress + "%");
				}
			}
		}
	}

}
