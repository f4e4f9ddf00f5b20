/*
 * A thin wrapper over Glide, bound to the application context: each display call loads a model
 * into an ImageView, with an optional placeholder and an optional circular crop. CircleTransform
 * takes the centre square of the decoded bitmap and paints it as a circle into a pooled bitmap
 * when one is free.
 */
package com.bm.tiansxn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide图片加载封装。model可为网址、Uri、File或图片资源id
 */
public class XGlide {

	private Context mContext;

	private XGlide(Context context) {
		// 用Application的Context，界面关闭后回调也不会出错
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Each call builds a new wrapper; none is cached.
	 */
	public static XGlide init(Context context) {
		return new XGlide(context);
	}

	public void display(ImageView iv, Object model) {
		Glide.with(mContext).load(model).into(iv);
	}

	/**
	 * @param placeholder 加载中及失败时显示的图片
	 */
	public void display(ImageView iv, Object model, int placeholder) {
		Glide.with(mContext).load(model).placeholder(placeholder).into(iv);
	}

	/**
	 * 圆形显示
	 */
	public void displayCircle(ImageView iv, Object model) {
		// A new transform is made per call, but Glide keys cached results by getId, so all
		// instances share cached output.
		Glide.with(mContext).load(model).transform(new CircleTransform(mContext)).into(iv);
	}

	public void displayCircle(ImageView iv, Object model, int placeholder) {
		Glide.with(mContext).load(model).placeholder(placeholder).transform(new CircleTransform(mContext)).into(iv);
	}

	/**
	 * 圆形裁剪
	 */
	static class CircleTransform extends BitmapTransformation {

		public CircleTransform(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			// Centre square: a 200×100 bitmap gives size 100, x 50, y 0.
			int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
			int x = (toTransform.getWidth() - size) / 2;
			int y = (toTransform.getHeight() - size) / 2;
			Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
			// A free pooled bitmap of this size is reused; otherwise a new one is allocated.
			Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			// CLAMP maps squared's pixels from the origin, matching a circle of radius r drawn at
			// (r, r) on a bitmap of the same size.
			paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			float r = size / 2f;
			canvas.drawCircle(r, r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Constant id so Glide's cache can match results across instances; change it if the
			// output of transform changes.
			return "com.bm.tiansxn.utils.XGlide.CircleTransform";
		}
	}
}
