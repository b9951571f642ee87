/*
 * Represents one recorded video: an mp4 file plus a sidecar .vi metadata file, both named by an id
 * from SessionStore in the videoes directory. prepare picks the id and paths, save writes the
 * fields as tagged binary records, and loadAll rebuilds a record per .vi file through load. The
 * read helpers must agree with the write helpers on type and field codes. Frames, thumbnails,
 * duration and size come from the video at path.
 */
package cn.milalia.core.biz;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.mob.tools.c.j;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VideoRecord {
	/**
	 * Field codes in the .vi file: 0 id, 1 path, 2 createAt, 3 title, 4 text, 5 attData, 6
	 * videoId, 7 progress, 8 uploadUrl, 9 vid, 10 videoUrl; done and listener are not stored.
	 */
	protected int progress;
	protected boolean done = false;
	protected String uploadUrl;
	protected String videoUrl;
	/**
	 * Zero means unset or unreadable, and loadAll skips such records.
	 */
	private long id;
	private String path;
	private long createAt;
	private String text;
	private HashMap<String, String> attData;
	private String title;
	protected String videoId;
	protected String vid;
	/**
	 * Null until prepare, loadAll or copyTo sets it, and save needs it set.
	 */
	private File metaFile;
	private static com.mob.tools.c.f json = new com.mob.tools.c.f();
	protected VideoRecordListener listener;

	public interface VideoRecordListener {
		public void onRemoved(VideoRecord vr);
		public void onUpdated(VideoRecord vr);
	}

	/**
	 * Records whose id stays 0, because field 0 was absent or load failed, are dropped. A missing
	 * directory makes list return null, which gives an empty list.
	 */
	public static ArrayList<VideoRecord> loadAll() {
		ArrayList<VideoRecord> result = new ArrayList<VideoRecord>();

		String dir = j.k(com.mob.a_2.b(), "videoes");
		File root = new File(dir);
		String[] names = root.list(new FilenameFilter() {
			public boolean accept(File file, String name) {
				return name.endsWith(".vi");
			}
		});

		if (names != null) {
			for (String name : names) {
				File file = new File(dir, name);
				VideoRecord vr = new VideoRecord();
				vr.metaFile = file;
				vr.load();
				if (vr.id > 0) {
					result.add(vr);
				}
			}
		}

		return result;
	}

	/**
	 * Keeps taking ids until no id.mp4 exists, so an existing video file is never reused. Call
	 * this before save on a new record.
	 */
	public void prepare() {
		SessionStore store = SessionStore.getInstance();
		id = store.nextVideoId();
		String dir = j.k(com.mob.a_2.b(), "videoes");
		File file = new File(dir, id + ".mp4");
		while (file.exists()) {
			id = store.nextVideoId();
			file = new File(dir, id + ".mp4");
		}
		path = file.getAbsolutePath();
		metaFile = new File(dir, id + ".vi");
		createAt = System.currentTimeMillis();
	}

	/**
	 * Deletes and recreates the .vi file, builds all eleven records in memory, then writes them in
	 * one call. Any failure, including a null metaFile, goes to the provider.
	 */
	public void save() {
		try {
			if (metaFile.exists()) {
				metaFile.delete();
			}
			metaFile.createNewFile();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			writeLong(baos, 0, id);
			writeString(baos, 1, path);
			writeLong(baos, 2, createAt);
			writeString(baos, 3, title);
			writeString(baos, 4, text);
			writeMap(baos, 5, attData);
			writeString(baos, 6, videoId);
			writeInt(baos, 7, progress);
			writeString(baos, 8, uploadUrl);
			writeString(baos, 9, vid);
			writeString(baos, 10, videoUrl);
			baos.close();

			FileOutputStream fos = new FileOutputStream(metaFile);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Throwable e) {
			MilaLiaProvider.getShared().c(e);
		}
	}

	public boolean isDone() {
		return done;
	}
	
	/**
	 * Record layout: type byte 0, field byte, then 8 big-endian bytes.
	 */
	private void writeLong(OutputStream os, int field, long v) throws Throwable {
		os.write(0);
		os.write(field);
		os.write(new byte[] { 
				(byte) (v >>> 56), 
				(byte) (v >>> 48), 
				(byte) (v >>> 40), 
				(byte) (v >>> 32), 
				(byte) (v >>> 24), 
				(byte) (v >>> 16), 
				(byte) (v >>> 8), 
				(byte) (v >>> 0), });
	}

	/**
	 * Type 1 is a field byte, a 4-byte big-endian length, then UTF-8 bytes, so "héllo" gives
	 * length 6. Null is written as length 0, and because readString ignores length 0, null and
	 * empty strings both load as unset.
	 */
	private void writeString(OutputStream os, int field, String v) throws Throwable {
		os.write(1);
		os.write(field);
		if (v == null) {
			os.write(0);
			os.write(0);
			os.write(0);
			os.write(0);
		} else {
			byte[] b = v.getBytes("utf-8");
			os.write((b.length >>> 24) & 0xFF);
			os.write((b.length >>> 16) & 0xFF);
			os.write((b.length >>> 8) & 0xFF);
			os.write((b.length >>> 0) & 0xFF);
			os.write(b);
		}
	}

	/**
	 * Type 2 uses the same length framing as strings, with the map converted by json.a.
	 */
	private void writeMap(OutputStream os, int field, HashMap<String, ?> v) throws Throwable {
		os.write(2);
		os.write(field);
		if (v == null) {
			os.write(0);
			os.write(0);
			os.write(0);
			os.write(0);
		} else {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.putAll(v);
			byte[] b = json.a(m).getBytes("utf-8");
			os.write((b.length >>> 24) & 0xFF);
			os.write((b.length >>> 16) & 0xFF);
			os.write((b.length >>> 8) & 0xFF);
			os.write((b.length >>> 0) & 0xFF);
			os.write(b);
		}
	}

	/**
	 * Type 3 is a field byte and 4 big-endian bytes, with no length.
	 */
	private void writeInt(OutputStream os, int field, int v) throws Throwable {
		os.write(3);
		os.write(field);
		os.write((v >>> 24) & 0xFF);
		os.write((v >>> 16) & 0xFF);
		os.write((v >>> 8) & 0xFF);
		os.write((v >>> 0) & 0xFF);
	}

	/**
	 * Reads the whole file, then loops on type bytes, and each helper consumes its own field byte
	 * and payload. A type byte outside 0 to 3 is skipped alone, and the next byte is read as a new
	 * type. Any Throwable resets id to 0 so that loadAll drops the record.
	 */
	private void load() {
		try {
			if (metaFile.exists()) {
				FileInputStream fis = new FileInputStream(metaFile);
				byte[] b = new byte[fis.available()];
				fis.read(b);
				fis.close();

				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				int type = bais.read();
				while (type != -1) {
					switch (type) {
						case 0:
							readLong(bais);
							break;
						case 1:
							readString(bais);
							break;
						case 2:
							readMap(bais);
							break;
						case 3:
							readInt(bais);
							break;
					}
					type = bais.read();
				}
				bais.close();
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().c(t);
			id = 0;
		}
	}

	private void readLong(InputStream is) throws Throwable {
		int field = is.read();
		byte[] b = new byte[8];
		is.read(b);
		// Only byte 0 keeps its sign; the others are masked so they cannot sign-extend. Bytes 00
		// 00 00 00 00 00 01 2C give 300.
		long v = ((long) b[0] << 56) + ((long) (b[1] & 255) << 48)
				+ ((long) (b[2] & 255) << 40) + ((long) (b[3] & 255) << 32)
				+ ((long) (b[4] & 255) << 24) + ((b[5] & 255) << 16)
				+ ((b[6] & 255) << 8) + ((b[7] & 255) << 0);
		switch (field) {
			case 0:
				id = v;
				break;
			case 2:
				createAt = v;
				break;
		}
	}

	private void readString(InputStream is) throws Throwable {
		int field = is.read();
		// A length of 0 or less reads no payload and leaves the field unset.
		int len = (is.read() << 24) + (is.read() << 16) + (is.read() << 8) + (is.read() << 0);
		if (len > 0) {
			byte[] b = new byte[len];
			is.read(b);
			String v = new String(b, "utf-8");
			switch (field) {
				case 1:
					path = v;
					break;
				case 3:
					this.title = v;
					break;
				case 4:
					this.text = v;
					break;
				case 6:
					this.videoId = v;
					break;
				case 8:
					this.uploadUrl = v;
					break;
				case 9:
					this.vid = v;
					break;
				case 10:
					this.videoUrl = v;
					break;
			}
		}
	}

	private void readMap(InputStream is) throws Throwable {
		int field = is.read();
		int len = (is.read() << 24) + (is.read() << 16) + (is.read() << 8) + (is.read() << 0);
		if (len > 0) {
			byte[] b = new byte[len];
			is.read(b);
			HashMap<String, Object> v = json.a(new String(b, "utf-8"));
			switch (field) {
				case 5:
					// Rebuilt from only the String-valued entries; any other values are dropped.
					attData = new HashMap<String, String>();
					Set<Map.Entry<String, Object>> es = v.entrySet();
					for (Map.Entry<String, Object> e : es) {
						if (e.getValue() instanceof String) {
							attData.put(e.getKey(), (String) e.getValue());
						}
					}
					break;
			}
		}
	}

	private void readInt(InputStream is) throws Throwable {
		int field = is.read();
		// Read as a signed 32-bit value, matching writeInt, so negative values survive the round
		// trip.
		int v = (is.read() << 24) + (is.read() << 16) + (is.read() << 8) + (is.read() << 0);
		switch (field) {
			case 7:
				progress = v;
				break;
		}
	}

	/**
	 * title and videoUrl are not part of this JSON.
	 */
	public String toString() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("path", path);
		map.put("createAt", createAt);
		map.put("text", text);
		map.put("attData", attData);
		map.put("videoId", videoId);
		map.put("progress", progress);
		map.put("uploadUrl", uploadUrl);
		map.put("vid", vid);
		return json.a(map);
	}

	/**
	 * Copies references, so both records then share one attData map and one metaFile; done and
	 * listener are not copied.
	 */
	public void copyTo(VideoRecord vr) {
		vr.id = id;
		vr.path = path;
		vr.metaFile = metaFile;
		vr.createAt = createAt;
		vr.title = title;
		vr.text = text;
		vr.attData = attData;
		vr.videoId = videoId;
		vr.progress = progress;
		vr.uploadUrl = uploadUrl;
		vr.vid = vid;
		vr.videoUrl = videoUrl;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public boolean hasVid() {
		return vid != null && !vid.equals("") && vid.length() > 0;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
	
	public void setAttData(HashMap<String, String> attData) {
		this.attData = attData;
	}
	
	public long getId() {
    	return id;
    }

	public int getProgress() {
    	return progress;
    }
	
	public long getCreateAt() {
		return createAt;
	}

	public HashMap<String, String> getAttData() {
		return attData;
	}

	/**
	 * Always writes thumb.jpg in the j.h directory at JPEG quality 60, so each call replaces the
	 * previous thumbnail.
	 */
	public String saveThumbnail(int width) throws Throwable {
		String dir = j.h(com.mob.a_2.b());
		File thumb = new File(dir, "thumb.jpg");
		FileOutputStream fos = new FileOutputStream(thumb);
		try {
			getThumbnail(width).compress(Bitmap.CompressFormat.JPEG, 60, fos);
			fos.flush();
		} finally {
			fos.close();
		}
		return thumb.getAbsolutePath();
	}

	public Bitmap getThumbnail(int width) throws Throwable {
		// 获取视频预览图
		Bitmap frame = getDefaultFrame();

		// 计算新的大小，并缩放
		int[] size = new int[] { frame.getWidth(), frame.getHeight() };
		// Height keeps the frame's aspect ratio: a 1280x720 frame at width 320 gives 320 * 720 /
		// 1280 = 180, by integer division.
		int[] dimension = new int[] { width, (size[1] * width / size[0]) };
		dimension = com.mob.tools.c.b.a(size, dimension);
		Bitmap thumb = com.mob.tools.c.b.a(frame, dimension[0], dimension[1], 0.0F, 0.0F, 0.0F, 0.0F);

		return thumb;
	}

	public Bitmap getDefaultFrame() throws Throwable {
		// Takes the frame 30% of the way into the video.
		return getFrameAt(0.3f);
	}

	public Bitmap getFrameAt(float progress) throws Throwable {
		android.media.MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(path);

			String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// METADATA_KEY_DURATION is in milliseconds and getFrameAtTime takes microseconds,
			// hence the factor 1000. For a j.e result of 10000 and progress 0.3, the position is
			// 3000000.
			long pos = (long) (j.e(duration) * 1000.0F * progress);
			return mmr.getFrameAtTime(pos);
		} finally {
			mmr.release();
		}
	}

	/**
	 * Returns 0 if opening or reading the file throws.
	 */
	public long getDuration() {
		try {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			try {
				mmr.setDataSource(path);
				String durationMs = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				return j.e(durationMs);
			} finally {
				mmr.release();
			}
		} catch (Throwable t) {
			MilaLiaProvider.getShared().c(t);
		}
		return 0;
	}

	/**
	 * Returns -1 only when something throws, such as a null path; File.length gives 0 for a
	 * missing file.
	 */
	public long getFileSize() {
		try {
			File file = new File(path);
			return file.length();
		} catch (Throwable t) {
			MilaLiaProvider.getShared().c(t);
		}
		return -1;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * path must be set, since new File rejects null; the listener is told only after both
	 * deletions.
	 */
	public void delete() {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}

		if (metaFile != null && metaFile.exists()) {
			metaFile.delete();
		}

		if (listener != null) {
			listener.onRemoved(this);
		}
	}

	public void setListener(VideoRecordListener listener) {
		this.listener = listener;
	}
}
