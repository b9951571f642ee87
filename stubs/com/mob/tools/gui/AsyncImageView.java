/**
 * Stand-in for the maker SDK's image view that loads a URL (com.mob.tools.gui.AsyncImageView),
 * not to be had: only the members the SDK calls. Shows the default image, loads the picture (http(s)
 * URL or local path) on a background thread through a small memory cache, and can round its corners.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageView extends ImageView {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final Handler main = new Handler(Looper.getMainLooper());

	private float[] radii;
	private final Path clip = new Path();
	private String url;

	public AsyncImageView(Context context) {
		super(context);
	}

	public void setRound(int radius) {
		setRound(radius, radius, radius, radius);
	}

	/** Corner radii: top-left, top-right, bottom-right, bottom-left. */
	public void setRound(int tl, int tr, int br, int bl) {
		radii = new float[] {tl, tl, tr, tr, br, br, bl, bl};
		invalidate();
	}

	public void setScaleToCropCenter(boolean crop) {
		setScaleType(crop ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
	}

	/** Shows defaultRes (0: nothing) and loads the image at url into the view. */
	public void a(final String url, int defaultRes) {
		this.url = url;
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		if (defaultRes != 0) {
			setImageResource(defaultRes);
		} else {
			setImageDrawable(null);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			public void run() {
				final Bitmap bm = load(url);
				if (bm == null) {
					return;
				}
				cache.put(url, bm);
				main.post(new Runnable() {
					public void run() {
						if (url.equals(AsyncImageView.this.url)) {
							setImageBitmap(bm);
						}
					}
				});
			}
		}.start();
	}

	private static Bitmap load(String url) {
		try {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				return BitmapFactory.decodeFile(url);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			try {
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Throwable t) {
			return null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radii != null) {
			clip.reset();
			clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
	}
}
