/*
 * Shows local upload tasks as a paged grid of twelve cells, three rows by four columns. reload
 * loads the tasks on a background thread, and a callback then replaces the list, recomputes
 * pageCount and calls d(). Binding a cell makes this adapter the task's listener, so onUpdated
 * swaps the changed task in at its index and onRemoved drops a deleted one. Each task's cover is
 * drawn once at cell size and cached as a JPEG named by its id, and later binds reuse that file.
 * Clicking a cell hands the task to a SoftInputPage, and a result carrying deleteOnFinish deletes
 * the task.
 */
package cn.milalia.gui.landscape;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.videolist.SrecLocalVideosItemLand;
import cn.milalia.gui.page.SoftInputPage;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.tools.a_2;
import com.mob.tools.c.b;
import com.mob.tools.c.j;
import com.mob.tools.c.n;
import com.mob.tools.gui.i;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/** 横屏模式下的本地上传列表的适配器 */
public class LocalUploadAdapter extends i implements VideoRecord.VideoRecordListener {
	private Context context;
	private int padding;
	private Dialog loadingDialog;
	/**
	 * Order matches the grid: task k is on page k/12, in cell k%12.
	 */
	private ArrayList<VideoUploadTask> tasks;
	private a_2 host;
	/**
	 * Built only by onRemoved, as the argument handed to the host when the last task goes.
	 */
	private HashMap<String, Object> refreshArgs;
	private int pageCount;
	/**
	 * The layout, the binding offsets and the page math all read rows and columns, so changing
	 * either resizes the grid consistently.
	 */
	private final int rows = 3;
	private final int columns = 4;
	
	public LocalUploadAdapter(Context context) {
		this.context = context;
		this.padding = GuiUtils.dp(6);
		this.tasks = new ArrayList<VideoUploadTask>();
	}
	
	public void setHost(a_2 host) {
		this.host = host;
	}
	
	/**
	 * Loaded tasks replace the current list.
	 */
	public void reload() {
		// Closes a dialog left open by an earlier reload before showing the new one.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		loadingDialog = GuiUtils.createProgressDialog(host.u());
		loadingDialog.show();
		
		new Thread() {
			@Override
			public void run() {
				// Loading runs on a new thread. A null or empty result leaves the list empty,
				// and the page count and grid are refreshed.
				final ArrayList<VideoUploadTask> uploads = VideoUploadTask.load();
				n.a(1, new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						loadingDialog.dismiss();
						// Clearing inside the callback, not before the thread starts, keeps the
						// old list until the new one is ready.
						tasks.clear();
						if (uploads != null && uploads.size() > 0) {
							tasks.addAll(uploads);
						}
						updatePageCount();
						d();
						return false;
					}
				});
			}
		}.start();
	}
	
	private void updatePageCount() {
		if (tasks == null) {
			pageCount = 0;
		}
		// Rounds up: 25 tasks give 25/12 = 2, and 24 < 25 adds one, so 3 pages.
		pageCount = tasks.size() / (rows * columns);
		if (pageCount * (rows * columns) < tasks.size()) {
			pageCount++;
		}
	}
	
	@Override
	public int b() {
		return pageCount;
	}

	@Override
	public View a(int position, View convertView, ViewGroup parent) {
		SrecLocalVideosItemLand[] holders;
		if (convertView == null) {
			LinearLayout rootLayout = new LinearLayout(context);
			int padding = this.padding / 2;
			rootLayout.setPadding(padding, 0, padding, 0);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llp.weight = 1f;
			
			// Example with a 1200 px parent and 12 px padding: each cell is (1200 - 6*12)/4 = 282 px
			// wide.
			final int w = (parent.getWidth() - this.padding * (columns + 2)) / columns;
			final int h = (parent.getHeight() - this.padding * 2) / rows;
			LinearLayout.LayoutParams rowLlp = new LinearLayout.LayoutParams(w, h);
			LinearLayout.LayoutParams colLlp = new LinearLayout.LayoutParams(this.padding, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams splitLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.padding);
			
			holders = new SrecLocalVideosItemLand[rows * columns];
			for (int row = 0; row < rows; row++) {
				LinearLayout rowLayout = new LinearLayout(context);
				rootLayout.addView(rowLayout, llp);
				// Each row opens with a spacer and gets another after every cell, giving columns+1
				// spacers. With the root's two half paddings this matches the columns+2 padding
				// units taken out of w.
				rowLayout.addView(new View(context), colLlp);
				for (int col = 0; col < columns; col++) {
					holders[row * columns + col] = new SrecLocalVideosItemLand(context);
					holders[row * columns + col].thumbnail.getLayoutParams().width = rowLlp.width;
					holders[row * columns + col].thumbnail.getLayoutParams().height = rowLlp.height;
					
					rowLayout.addView(holders[row * columns + col], rowLlp);
					rowLayout.addView(new View(context), colLlp);
				}
				
				// A horizontal spacer follows every row, including the last.
				rootLayout.addView(new View(context), splitLlp);
			}
			
			convertView = rootLayout;
			convertView.setTag(holders);
		} else {
			holders = (SrecLocalVideosItemLand[]) convertView.getTag();
		}
		
		for (int i = 0; i < holders.length; i++) {
			// Page position covers tasks position*12 onward; for example, page 1 binds tasks 12 to
			// 23.
			bindItem(position * rows * columns + i, holders[i]);
		}
		return convertView;
	}

	private void bindItem(int itemPos, SrecLocalVideosItemLand holder) {
		// Cells past the last task become INVISIBLE rather than GONE, so the grid keeps its shape.
		if (itemPos >= tasks.size()) {
			holder.setVisibility(View.INVISIBLE);
			return;
		}
		
		holder.setVisibility(View.VISIBLE);
		// The checkbox is always hidden in this grid.
		holder.checkBox.setVisibility(View.GONE);
		
		final VideoUploadTask task = tasks.get(itemPos);
		// The listener is registered again on each bind, including binds after onUpdated has put a
		// new task in the list.
		task.setListener(this);
		
		// 封面图
		try {
			Bitmap bmp;
			String path = thumbnailPath(task);
			// With no cached file, the task's thumbnail at cell width is centered into a
			// cell-sized bitmap and written to the cache. Later binds of the same task id read the
			// file instead.
			if (TextUtils.isEmpty(path)) {
				final int w = holder.thumbnail.getLayoutParams().width;
				bmp = task.getThumbnail(w);
				bmp = drawCover(holder.thumbnail, bmp);
				saveThumbnail(task, bmp);
			} else {
				bmp = b.a(path);
			}
			
			// setBackground needs API 16; older versions take setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				holder.thumbnail.setBackground(new BitmapDrawable(context.getResources(), bmp));
			} else {
				holder.thumbnail.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));
			}
		} catch(Throwable t) {
			// Each of the three sections logs its own failure, so a broken cover still leaves the
			// size and duration filled in.
			MilaLiaProvider.getShared().logError(t);
		}
		
		// 视频大小
		try {
			// Bytes to whole KB, truncated. A file under 1024 bytes gives 0, which is shown as 1
			// KB.
			int kb = (int)(task.getFileSize() / 1024);
			if (kb < 1) {
				holder.durationText.setText("1 KB");
			} else if (kb < 1024) {
				holder.durationText.setText(kb + " KB");
			} else {
				// The two decimals come from the remainder: 1536 KB gives 1 and 512*100/1024 = 50,
				// so "1.50 MB".
				holder.durationText.setText(String.format("%d.%02d MB", kb / 1024, kb % 1024 * 100 / 1024));
			}
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		// 录制时间
		try {
			// Milliseconds to whole seconds, with a floor of one; 500 ms shows as 1 second.
			int duration = (int)(task.getDuration() / 1000);
			if (duration < 1) {
				duration = 1;
			}
			String timeok = MilaLiaApi.formatTime(duration);
			holder.extraText.setText(timeok);
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		// 上传进度和状态
		if (task.isDone()) {
			holder.infoBar.setVisibility(View.INVISIBLE);
			int progress = task.getProgress();
			holder.maskView.getLayoutParams().width = holder.thumbnail.getLayoutParams().width * progress / 100;
			holder.maskView.setVisibility(View.VISIBLE);
			
			int resId = j.b(context, "srec_uploading_x");
			holder.centerText.setVisibility(View.VISIBLE);
			holder.centerText.setText(context.getString(resId, (progress + "%")));
		} else {
			holder.infoBar.setVisibility(View.VISIBLE);
			holder.maskView.setVisibility(View.INVISIBLE);
			holder.centerText.setVisibility(View.INVISIBLE);
		}
		
		// 点击事件
		holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftInputPage softInput = new SoftInputPage();
				softInput.setUploader(task);
				// The result map reaches onActionResult together with the task captured for this
				// cell.
				softInput.a(v.getContext(), null, new a_2() {
					@Override
					public void a(HashMap<String, Object> res) {
						onActionResult(res, task);
					}
				});
			}
		});
	}
	
	/**
	 * Writes JPEG at quality 80 to images/<id>.jpg, the path that thumbnailPath checks. An
	 * existing file is overwritten, and the stream closes even if compress throws.
	 */
	private String saveThumbnail(VideoUploadTask task, Bitmap thumbnail) throws Throwable {
		String folder = j.k(context, "images");
		File dir = new File(folder, task.getId() + ".jpg");
		FileOutputStream os = new FileOutputStream(dir);
		try {
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.flush();
		} finally {
			os.close();
		}
		return dir.getAbsolutePath();
	}
	
	/**
	 * Returns the cached cover's path only if the file exists; null makes bindItem draw and save a
	 * new one.
	 */
	private String thumbnailPath(VideoUploadTask task) throws Throwable {
		String folder = j.k(context, "images");
		File dir = new File(folder, task.getId() + ".jpg");
		if (dir.exists()) {
			return dir.getAbsolutePath();
		}
		return null;
	}
	
	/**
	 * Draws the source at x 0, shifted to center it vertically: a 150 px bitmap in a 200 px cell
	 * starts at y 25. A taller bitmap gets a negative offset and is cut equally top and bottom.
	 */
	private Bitmap drawCover(View view, Bitmap bitmap) throws Throwable {
		Bitmap.Config configBmp = Bitmap.Config.ARGB_8888;
		Bitmap resultBitmap = Bitmap.createBitmap(view.getLayoutParams().width, 
						view.getLayoutParams().height, configBmp);
		Canvas canvasTemp = new Canvas(resultBitmap);
		Paint p = new Paint();
		p.setAntiAlias(true);
		int bh = bitmap.getHeight();
		canvasTemp.drawBitmap(bitmap, 0, ((view.getLayoutParams().height - bh)) / 2, p);
		return resultBitmap;
	}

	/** 点击条目打开的页面返回后会调用此方法 */
	private void onActionResult(HashMap<String, Object> data, VideoUploadTask task) {
		// Re-registers this adapter on the task; only the presence of the deleteOnFinish key
		// matters, not its value.
		if (task == null) {
			return;
		}
		
		task.setListener(this);
		if (data != null && data.containsKey("deleteOnFinish")) {
			task.delete();
		}
	}
	
	/** 取消全部上传中的任务 */
	public void cancelUploads() {
		// Tasks for which isDone() returns true are gathered first, then stop() is called on each.
		ArrayList<VideoUploadTask> uploadings = new ArrayList<VideoUploadTask>();
		for (VideoUploadTask task : tasks) {
			if (task.isDone()) {
				uploadings.add(task);
			}
		}
		
		for (VideoUploadTask task : uploadings) {
			task.stop();
		}
	}
	
	/** 删除掉的录制事件会被回调到此方法 */
	@Override
	public void onRemoved(VideoRecord r) {
		// Matches by id rather than by reference, so the record passed in does not have to be the
		// listed object.
		long id = r.getId();
		VideoUploadTask oldTask = null;
		for (VideoUploadTask task : tasks) {
			if (task.getId() == id) {
				oldTask = task;
				break;
			}
		}
		
		if (oldTask != null) {
			tasks.remove(oldTask);
			refreshArgs = new HashMap<String, Object>();
			refreshArgs.put("refresh", true);
			// If tasks remain, the grid is redrawn. If the last one went, the refresh map goes to
			// the host through b and t is called, with no redraw.
			if (tasks.size() > 0) {
				updatePageCount();
				d();
			} else {
				host.b(refreshArgs);
				host.t();
			}
		}
	}
	
	/** 录制状态改变后会被回调到此方法 */
	@Override
	public void onUpdated(VideoRecord r) {
		long id = r.getId();
		int index = -1;
		
		// Finds the first task with the same id; an unknown id changes nothing.
		int c = tasks.size();
		for (int i = 0; i < c; i++) {
			if (tasks.get(i).getId() == id) {
				index = i;
				break;
			}
		}
		
		if (index != -1) {
			tasks.remove(index);
			// r must be a VideoUploadTask. Putting it back at the same index keeps the grid order.
			tasks.add(index, (VideoUploadTask) r);
			updatePageCount();
			d();
		}
	}

}
