/*
 * Bitmap helpers: converts a Drawable to a Bitmap, and resizes an image file so its longer side is
 * at most maxSide before writing it as JPEG at quality 90. Resizing has two steps: a power-of-two
 * sample while decoding, then an exact scale if the result is still too large.
 */
package com.bm.tiansxn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * Drawable转Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is raised to 1 to keep
		// createBitmap from failing.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 压缩图片：长边不超过maxSide，以JPEG写入out
	 * 
	 * @return 成功返回true
	 */
	public static boolean scale(int maxSide, File in, File out) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This decode only reads the dimensions into options; no pixels are loaded.
		BitmapFactory.decodeFile(in.getPath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		// 先按2的倍数采样
		int sample = 1;
		// Doubles the sample while half the result would still reach maxSide, e.g. long side 4000
		// with maxSide 1000: 2000 and 1000 pass, 500 stops, so sample is 4.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		// New options, so the real decode is not bounds-only.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(in.getPath(), options);
		if (bitmap == null) {
			return false;
		}
		// 再精确缩放
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side > maxSide) {
			// Example: 3000x1500 with maxSide 1000 samples by 2 to 1500x750, then ratio 1000/1500
			// scales it to 1000x500.
			float ratio = (float) maxSide / side;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
					Math.round(bitmap.getHeight() * ratio), true);
			// createScaledBitmap may return the same object, and recycling it then would destroy
			// the result.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(out);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The bitmap is freed on every path once the write is done.
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
