/**
 * Stand-in for the maker SDK's bitmap and size helper (com.mob.tools.c.b, readable twin
 * com.mob.tools.utils.BitmapUtils), not to be had: only the members the SDK calls.
 */
package com.mob.tools.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;

public class b {

	/** The largest {w, h} with the aspect of size that fits in box. */
	public static int[] a(int[] size, int[] box) {
		if (size[0] <= 0 || size[1] <= 0) {
			return new int[] {box[0], box[1]};
		}
		if ((long) size[0] * box[1] > (long) size[1] * box[0]) {
			return new int[] {box[0], (int) ((long) box[0] * size[1] / size[0])};
		}
		return new int[] {(int) ((long) box[1] * size[0] / size[1]), box[1]};
	}

	/** Colour a laid over colour b (source-over). */
	public static int a(int colorA, int colorB) {
		float aa = (colorA >>> 24) / 255f;
		float ab = (colorB >>> 24) / 255f;
		float out = aa + ab * (1 - aa);
		if (out <= 0) {
			return 0;
		}
		int color = Math.round(out * 255) << 24;
		for (int shift = 16; shift >= 0; shift -= 8) {
			float ca = (colorA >> shift) & 0xFF;
			float cb = (colorB >> shift) & 0xFF;
			color |= Math.round((ca * aa + cb * ab * (1 - aa)) / out) << shift;
		}
		return color;
	}

	/** A drawable resource decoded and scaled to the given height, keeping its aspect. */
	public static Bitmap a(Context context, int resId, int height) {
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
		int width = Math.max(1, src.getWidth() * height / src.getHeight());
		return Bitmap.createScaledBitmap(src, width, height, true);
	}

	public static Bitmap a(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** A copy scaled to the given width, keeping its aspect. */
	public static Bitmap a(Bitmap bm, int width) {
		int height = Math.max(1, bm.getHeight() * width / bm.getWidth());
		return Bitmap.createScaledBitmap(bm, Math.max(1, width), height, true);
	}

	/** A copy scaled to w x h with rounded corners (top-left, top-right, bottom-right, bottom-left radii). */
	public static Bitmap a(Bitmap bm, int w, int h, float tl, float tr, float br, float bl) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Path clip = new Path();
		clip.addRoundRect(new RectF(0, 0, w, h), new float[] {tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
		canvas.clipPath(clip);
		canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(0, 0, w, h),
				new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	/** Saves the bitmap as a PNG in the cache's "images" folder and returns its path. */
	public static String a(Context context, Bitmap bm) throws Throwable {
		File file = new File(j.k(context, "images"), System.currentTimeMillis() + "_" + bm.hashCode() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}
}
