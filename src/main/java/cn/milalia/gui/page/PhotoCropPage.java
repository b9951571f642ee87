/*
 * Lets the user take a photo or pick one from the gallery, crop it to the ratio given to setRatio,
 * and save it as a JPEG of exactly ratioWidth by ratioHeight pixels. takeFromCamera or
 * pickFromGallery sets pickMode, refresh builds the matching intent with request code 1 or 2, and
 * a(int, int, Intent) sends the result to startCrop, which shows the crop layout and decodes the
 * image on a worker thread. Worker threads pass codes to com.mob.tools.c.n.a with this page as
 * callback: in handleMessage, 240 sets resultCode 0, 241 sets it to 1, and 242 shows the bitmap.
 * h() sends resultCode and imagePath to the callback.
 */
package cn.milalia.gui.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.PageController;
import cn.milalia.gui.layouts.port.SrecTabPhotoCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** 图片裁切页面 */
public class PhotoCropPage extends PageController implements
		Handler.Callback, View.OnClickListener, Runnable {
	private String imagePath, sourcePath;
	/**
	 * Gets a Message from h() whose arg1 is resultCode and whose obj is imagePath.
	 */
	private Handler.Callback callback;
	/**
	 * pickMode 1 means camera and 2 means gallery, and resultCode becomes 1 only when code 241
	 * arrives after a successful save.
	 */
	private int pickMode, resultCode;
	private int ratioWidth, ratioHeight;
	private SrecTabPhotoCrop cropView;
	private Bitmap bitmap;
	private Rect cropRect; // 图片裁切位置
	private Dialog progressDialog;

	/** 设置裁剪框比例，同时也是输出图片的尺寸 */
	public void setRatio(int ratioWidth, int ratioHeight) {
		this.ratioWidth = ratioWidth;
		this.ratioHeight = ratioHeight;
	}

	/** 通过相机拍照获取照片 */
	public void takeFromCamera(Context context) {
		pickMode = 1;
		a(context, null);
	}

	/** 设置回调，页面结束时通知裁切结果 */
	public void setCallback(Handler.Callback callback) {
		this.callback = callback;
	}

	/** 从系统相册中选择照片 */
	public void pickFromGallery(Context context) {
		pickMode = 2;
		a(context, null);
	}

	@Override
	public void refresh() {
		super.refresh();

		// Each run gets a fresh timestamped name after the prefix from j.k, and saveCroppedImage
		// later writes the cropped JPEG to this same path.
		imagePath = com.mob.tools.c.j.k(q, "images")
				+ System.currentTimeMillis() + ".jpg";
		if (pickMode == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageUri;
			// From Android N on, file Uris passed to another app are rejected, so a MediaStore row
			// is inserted instead and imagePath becomes the path j.a returns for it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				ContentValues contentValues = new ContentValues(1);
				contentValues.put(MediaStore.Images.Media.MIME_TYPE,
						"image/jpg");
				imageUri = q.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						contentValues);
				imagePath = com.mob.tools.c.j.a(q, imageUri);
			} else {
				File file = new File(imagePath);
				imageUri = Uri.fromFile(file);
			}
			// The camera writes the full-size photo to this Uri, which is why handleCaptureResult
			// checks imagePath before the returned data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			a(intent, 1);
		} else if (pickMode == 2) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.setType("image/*");
			a(intent, 2);
		}

	}

	@Override
	public void a(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or any unexpected request code falls to the last branch and ends with
		// resultCode 0.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			handleCaptureResult(data);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			handleGalleryResult(data);
		} else {
			// 没有选择照片
			com.mob.tools.c.n.a(240, this);
		}
	}

	private void handleCaptureResult(Intent data) {
		// The file the camera wrote to is preferred. The returned Uri is only a fallback. If
		// neither exists, 240 is posted.
		if (imagePath != null) {
			File file = new File(imagePath);
			if (file.exists()) {
				startCrop(imagePath);
				return;
			}
		}

		if (data != null && data.getData() != null) {
			String path = com.mob.tools.c.j.a(q, data
					.getData());
			if (path == null) {
				// 没有选择照片
				com.mob.tools.c.n.a(240, this);
			} else {
				startCrop(path);
			}
		} else {
			// 没有选择照片
			com.mob.tools.c.n.a(240, this);
		}
	}

	private void handleGalleryResult(Intent data) {
		if (data == null) {
			// 没有选择照片
			com.mob.tools.c.n.a(240, this);
		} else {
			String path = com.mob.tools.c.j.a(q, data
					.getData());
			// A null, empty or nonexistent path counts as no selection.
			if (path == null || path.length() <= 0 || !new File(path).exists()) {
				// 没有选择照片
				com.mob.tools.c.n.a(240, this);
			} else {
				startCrop(path);
			}
		}
	}

	private void startCrop(String path) {
		cropView = new SrecTabPhotoCrop(q);
		q.setContentView(cropView);
		cropView.saveButton.setOnClickListener(this);
		cropView.closeButton.setOnClickListener(this);
		cropView.rotateButton.setOnClickListener(this);

		// A dialog still showing is dismissed before the field is overwritten, so it is not left
		// on screen with no reference.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = GuiUtils.createProgressDialog(q);
		progressDialog.show();

		// Set before the thread starts because run() reads it.
		sourcePath = path;
		new Thread(this).start();
	}

	public void run() {
		if (!new File(sourcePath).exists()) {
			Message msg = new Message();
			msg.what = 240;
			com.mob.tools.c.n.a(msg, this);
			return;
		}

		try {
			// 此处根据分辨率和最大大小关系计算缩小比例
			int defaultMaxSize = 1280;
			boolean scaled = false;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode: fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(sourcePath, options);

			int fitSize = options.outWidth;
			if (fitSize < options.outHeight) {
				fitSize = options.outHeight;
			}
			// Example: a 3000x2000 image gives fitSize 3000 and ratio 2.34375; adding 0.5 and
			// truncating yields inSampleSize 2, so it decodes at 1500x1000, while a longer side of
			// at most 1280 decodes at full size.
			double ratio = (double) fitSize / (double) defaultMaxSize;
			if (ratio > 1) {
				scaled = true;
			}

			if (scaled) {
				double sampleSize = ratio + 0.5;
				options = new BitmapFactory.Options();
				options.inSampleSize = (int) sampleSize;
				bitmap = BitmapFactory.decodeFile(sourcePath, options);
			} else {
				bitmap = BitmapFactory.decodeFile(sourcePath);
			}
			Message msg = new Message();
			if (bitmap != null && !bitmap.isRecycled()) {
				msg.what = 242;
			} else {
				msg.what = 240;
			}
			com.mob.tools.c.n.a(msg, this);
		} catch (Throwable t) {
			// Any Throwable, including OutOfMemoryError from a large decode, is passed to
			// MilaLiaProvider.getShared().c and ends with code 240.
			MilaLiaProvider.getShared().c(t);
			Message msg = new Message();
			msg.what = 240;
			com.mob.tools.c.n.a(msg, this);
		}
	}

	public boolean handleMessage(Message msg) {
		// Both the decode and the save show a progress dialog, so every code dismisses it first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		switch (msg.what) {
		case 240: {
			resultCode = 0;
			t();
		}
			break;
		case 241: {
			resultCode = 1;
			t();
		}
			break;
		case 242: {
			// The crop frame is sized before the bitmap is set, and saveCroppedImage later reads
			// the cropRect computed here.
			layoutCropView();
			cropView.scaledImage.setBitmap(bitmap);
		}
			break;
		}
		return false;
	}

	private void layoutCropView() {
		// 根据图片显示区域的大小和裁剪比例，计算图片裁切框的大小
		View view = (View) cropView.scaledImage.getParent();
		// measure(0, 0) uses UNSPECIFIED for both axes, and getRight and getBottom still come from
		// the view's last layout pass.
		view.measure(0, 0);
		int rightPadding = 20;
		int[] size = new int[] { view.getRight(), view.getBottom() };
		int layoutW = size[0] - 2 * rightPadding;
		int layoutH = size[1] - 2 * rightPadding;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cropView.cropBound.getLayoutParams();
		// Cross-multiplying compares the two aspect ratios without integer division, and setRatio
		// must have supplied non-zero values since each branch divides by one of them.
		if (ratioHeight * layoutW > ratioWidth * layoutH) {
			// 此时高度会顶满显示区域
			lp.width = ratioWidth * layoutH / ratioHeight;
			lp.height = layoutH;
		} else {
			// 宽度会顶满显示区域
			lp.width = layoutW;
			lp.height = ratioHeight * layoutW / ratioWidth;
		}
		cropView.cropBound.setLayoutParams(lp);

		// 保存裁切框的最终位置到cropRect
		int left = (layoutW - lp.width) / 2 + rightPadding;
		int top = (layoutH - lp.height) / 2 + rightPadding;
		int right = left + lp.width;
		int bottom = top + lp.height;
		cropRect = new Rect(left, top, right, bottom);
	}

	public boolean h() {
		Message msg = new Message();
		msg.arg1 = resultCode;
		msg.obj = imagePath;
		com.mob.tools.c.n.a(msg, callback);
		return super.h();
	}

	public void onClick(View v) {
		// The save runs off the UI thread and reports 241 on success or 240 on failure, and
		// handleMessage sets resultCode and calls t() for either.
		if (v.equals(cropView.saveButton)) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = GuiUtils.createProgressDialog(q);
			progressDialog.show();
			new Thread() {
				public void run() {
					boolean saved = saveCroppedImage();
					if (saved) {
						com.mob.tools.c.n.a(241, PhotoCropPage.this);
					} else {
						com.mob.tools.c.n.a(240, PhotoCropPage.this);
					}

				}
			}.start();
		} else if (v.equals(cropView.closeButton)) {
			this.resultCode = 0;
			t();
		} else if (v.equals(cropView.rotateButton)) {
			cropView.scaledImage.a();
		}
	}

	private boolean saveCroppedImage() {
		boolean result = true;
		try {
			Bitmap croppedBmp = cropView.scaledImage.a(cropRect);

			// 缩放图片，按照期望的图片尺寸
			Bitmap scaledBmp = Bitmap.createScaledBitmap(croppedBmp, ratioWidth, ratioHeight, true);
			// createScaledBitmap may return its source when the size already matches, so the
			// source is recycled only if a new bitmap was made.
			if (scaledBmp != croppedBmp) {
				croppedBmp.recycle();
			}

			// 保存到文件
			File file = new File(imagePath);
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Any existing file here, such as the camera's capture, is deleted and recreated, so
			// the crop overwrites it.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				// Quality 60 of 100, and close runs in finally even if compress or flush throws.
				scaledBmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
				bos.flush();
			} finally {
				bos.close();
			}
			scaledBmp.recycle();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().c(t);
			result = false;
		}
		return result;
	}

}
