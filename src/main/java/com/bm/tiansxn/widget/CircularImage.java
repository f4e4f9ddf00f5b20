/*
 * An ImageView that clips what it would normally draw. The superclass paints into an off-screen
 * bitmap the size of the view, and that bitmap is then drawn through a shader as a centred circle.
 * Once setRoundness sets a positive value, it is drawn as a rounded rectangle instead.
 */
package com.bm.tiansxn.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片；setRoundness后改为圆角矩形
 */
public class CircularImage extends ImageView {

	/** 圆角半径(dp)，0为圆形 */
	private int roundness = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置圆角(dp)，显示为圆角矩形
	 */
	public void setRoundness(int roundness) {
		this.roundness = roundness;
		// Triggers a redraw so the new shape appears.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// There is nothing to draw, and createBitmap rejects a zero width or height.
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		// 先按ImageView的方式画到离屏图，再按形状裁剪
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		super.onDraw(new Canvas(bitmap));
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		if (roundness > 0) {
			// Converts dp to px: 8 dp at density 3.0 gives a 24 px corner radius.
			float r = roundness * getResources().getDisplayMetrics().density;
			canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		} else {
			// The diameter is the shorter side: a 200×100 view draws radius 50 at (100, 50).
			canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		}
	}
}
