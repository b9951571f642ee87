/*
 * Lists local video upload tasks, each row showing a cached thumbnail, a title, and either an
 * upload button with the file size or a progress bar. Binding a row makes this adapter the task's
 * listener, so onUpdated and onRemoved replace or drop the matching task by id and refresh the
 * list. notifyDataSetChanged also passes the new count to the host page. Thumbnails are rendered
 * once per task id, saved through b.a, and later loaded back from the stored path; setVideos must
 * run before rows are built since it creates that cache.
 */
package cn.milalia.gui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;
import cn.milalia.core.biz.VideoRecord.VideoRecordListener;
import cn.milalia.core.gui.GuiUtils;
import cn.milalia.core.gui.preview.PreviewActivity;
import cn.milalia.core.gui.videolist.SrecLocalVideoItemPort;
import cn.milalia.gui.account2.LocalVideoPage;
import cn.milalia.uploader.biz.VideoUploadTask;

import com.mob.tools.c.b;
import com.mob.tools.c.j;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalVideoAdapter extends BaseAdapter implements OnClickListener, VideoRecordListener {
	
	private LocalVideoPage host;
	/**
	 * Maps a task id to the stored path of its rendered thumbnail; recreated by each setVideos and
	 * pruned in onRemoved.
	 */
	private HashMap<Long, String> thumbCache;
	private int thumbWidth;
	private int thumbHeight;
	private ArrayList<VideoUploadTask> videos;
	
	public LocalVideoAdapter(LocalVideoPage page) {
		this.host = page;
		thumbWidth = GuiUtils.dp(105);
		thumbHeight = GuiUtils.dp(62);
	}
	
	public void setVideos(ArrayList<VideoUploadTask> videos) {
		this.videos = videos;
		thumbCache = new HashMap<Long, String>();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	public VideoUploadTask getVideo(int position) {
		// With no list a null task is returned, and getCount then reports 0, so no row asks for
		// one.
		return videos == null ? null : videos.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// creates a new item port
			view = new SrecLocalVideoItemPort(parent.getContext());
		}
		
		// bind view data
		SrecLocalVideoItemPort port = (SrecLocalVideoItemPort) view;
		
		final VideoUploadTask video = getVideo(position);
		// Binding sets this adapter as the task's listener, which is what delivers onUpdated and
		// onRemoved.
		video.setListener(this);
		port.setTag(video);
		// Child views carry the port as tag and the port carries the task, which onClick relies
		// on.
		port.cover.setTag(port);
		port.cover.setOnClickListener(this);
		
		try {
			Bitmap thumb;
			String path = thumbCache.get(video.getId());
			// A missing or empty path means no thumbnail has been rendered for this id yet.
			if (TextUtils.isEmpty(path)) {
				// generate the thumbnail and cache
				Bitmap screenshot = video.getThumbnail(thumbWidth);
				thumb = renderThumbnail(port.cover, screenshot);
				
				// save the thumb to a cache file
				path = b.a(parent.getContext(), thumb);
				thumbCache.put(video.getId(), path);
			} else {
				// loads thumbnail from the cache file
				thumb = b.a(path);
			}
			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				port.cover.setBackground(new BitmapDrawable(parent.getResources(), 
						thumb));
			} else {
				port.cover.setBackgroundDrawable(new BitmapDrawable(parent.getResources(), 
						thumb));
			}
		} catch (Throwable t) {
			// After a failure the cover keeps whatever background it already had, which for a
			// recycled row is the previous task's thumbnail.
			MilaLiaProvider.getShared().logError(t);
		}
		
		port.title.setText(getVideoTitle(video, parent.getContext()));
		port.title.setTag(port);
		port.title.setOnClickListener(this);
		
		if (video.isDone()) {
			port.uploadButton.setVisibility(View.INVISIBLE);
			port.sizeText.setVisibility(View.INVISIBLE);
			port.progressBar.setVisibility(View.VISIBLE);
			port.progressBar.setUploadProgress(video.getProgress());
			port.progressBar.setTag(port);
			port.progressBar.setOnClickListener(this);
			port.dotView.setVisibility(View.VISIBLE);
		} else {
			port.progressBar.setVisibility(View.INVISIBLE);
			port.dotView.setVisibility(View.INVISIBLE);
			port.uploadButton.setVisibility(View.VISIBLE);
			port.uploadButton.setTag(port);
			port.uploadButton.setOnClickListener(this);
			port.sizeText.setVisibility(View.VISIBLE);
			try {
				// Example: 1,572,864 bytes give 1536 KB, shown as 1536 / 1024 = 1 and 512 * 10 /
				// 1024 = 5, that is "1.5 MB".
				int size = (int) (video.getFileSize() / 1024);
				// Files under 1024 bytes round down to 0 KB and are shown as 1 KB.
				if (size < 1) {
					port.sizeText.setText("1 KB");
				} else if (size < 1024) {
					port.sizeText.setText(size + " KB");
				} else {
					int dot = size % 1024;
					// one decimal digit of the megabyte value
					port.sizeText.setText((size / 1024) + "." + (dot * 10 / 1024) + " MB");
				}				
			} catch (Throwable t) {
				MilaLiaProvider.getShared().logError(t);
			}
		}
		port.deleteButton.setTag(port);
		port.deleteButton.setOnClickListener(this);
		
		return view;
	}
	
	/**
	 * Draws the screenshot at x 0 and centred vertically in a thumbWidth by thumbHeight bitmap;
	 * for example, a height of 62 with an 80 px screenshot gives dy -9, cropping 9 rows at top and
	 * bottom.
	 */
	private Bitmap renderThumbnail(View v, Bitmap screenshot) throws Throwable {
		Bitmap thumb = Bitmap.createBitmap(thumbWidth, thumbHeight, Config.ARGB_8888);
		Canvas cvs = new Canvas(thumb);
		Paint pt = new Paint();
		pt.setAntiAlias(true);
		int screenshotHeight = screenshot.getHeight();
		int dy = (thumbHeight - screenshotHeight) / 2;
		cvs.drawBitmap(screenshot, 0, dy, pt);
		return thumb;
	}
	
	private String getVideoTitle(VideoUploadTask video, Context context) {
		String title = video.getText();
		// Falls back from the user's text to the task title, then to a resource string, then to an
		// empty string, skipping any value that is blank after trimming.
		if (title == null || TextUtils.isEmpty(title.trim())) {
			title = video.getTitle();
			if (title == null || TextUtils.isEmpty(title.trim())) {
				title = context.getString(j.b(context, "srec_share_a_video_clip"));
				if (title == null || TextUtils.isEmpty(title.trim())) {
					title = "";
				}
			}
		}
		return title;
	}
	
	@Override
	public void onClick(View v) {
		// Every view given this listener is tagged with its port, so the cast holds for each
		// clicked view.
		SrecLocalVideoItemPort port = (SrecLocalVideoItemPort) v.getTag();
		final VideoUploadTask video = (VideoUploadTask) port.getTag();
		if (v.equals(port.cover)) {
			// show preview
			PreviewActivity pp = new PreviewActivity();
			pp.selectItem(video.getId());
			pp.a(v.getContext(), null);
		} else if (v.equals(port.title)) {
			// edit video title of the client side 
			host.getPort().editDialog.setVisibility(View.VISIBLE);
			host.getPort().titleEdit.setText(port.title.getText());
			// Listeners on the host's shared dialog buttons are replaced on each title click, so
			// OK saves to the task whose title was clicked last.
			host.getPort().cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					host.getPort().editDialog.setVisibility(View.GONE);
				}
			});
			host.getPort().okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = host.getPort().titleEdit.getText().toString().trim();
					// A blank title is ignored and the dialog just closes.
					if (!TextUtils.isEmpty(title)) {
						video.setText(title);
						video.save();
						notifyDataSetChanged();
					}
					host.getPort().editDialog.setVisibility(View.GONE);
				}
			});
		} else if (v.equals(port.uploadButton)) {
			// start the upload
			String title = port.title.getText().toString();
			// startUpload runs from the callback given to uploadVideo, which gets the title
			// currently shown in the row.
			video.uploadVideo(v.getContext(), title, new Runnable() {
				@Override
				public void run() {
					video.startUpload(v.getContext(), true);
				}
			});
		} else if (v.equals(port.progressBar)) {
			// stop uploading
			video.stop();
		} else if (v.equals(port.deleteButton)) {
			// delete the video
			video.delete();
		}
	}

	@Override
	public void onUpdated(VideoRecord video) {
		// replace the video
		long id2Search = video.getId();
		int targetIndex = -1;
		// Matches by id, then puts the reported object at the same index so row order is kept.
		for (int i = 0, size = videos.size(); i < size; i++) {
			if (videos.get(i).getId() == id2Search) {
				targetIndex = i;
				break;
			}
		}
		
		if (targetIndex != -1) {
			videos.remove(targetIndex);
			videos.add(targetIndex, (VideoUploadTask) video);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRemoved(VideoRecord video) {
		// delete the video
		long id2Search = video.getId();
		VideoUploadTask target = null;
		for (VideoUploadTask v : videos) {
			if (v.getId() == id2Search) {
				target = v;
				break;
			}
		}
		
		// A task not in the list is ignored; otherwise its stored thumbnail path is dropped as
		// well.
		if (target != null) {
			videos.remove(target);
			thumbCache.remove(id2Search);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The host count is updated before the base notification, so it reflects the list at that
		// moment.
		if (host != null) {
			host.setVideoCount(getCount());
		}
		super.notifyDataSetChanged();
	}
	
}
