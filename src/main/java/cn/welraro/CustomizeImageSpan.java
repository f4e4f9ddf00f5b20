/*
 * An ImageSpan whose drawable is centered vertically on the text. getSize widens the line's font
 * metrics enough to hold the drawable around the text's center, and draw translates the canvas so
 * the drawable's center sits on that same center.
 */
package cn.welraro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 和文字竖直居中的ImageSpan
 */
public class CustomizeImageSpan extends ImageSpan {

	public CustomizeImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			// 图片中心对齐文字中心
			int center = (pfm.ascent + pfm.descent) / 2;
			int half = rect.height() / 2;
			fm.ascent = Math.min(pfm.ascent, center - half);
			fm.descent = Math.max(pfm.descent, center + half);
			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		// The span's width is the bounds' right edge, which equals the drawable width when its
		// bounds start at 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable d = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// y is the baseline: move to the text center, then up by half the image height.
		int transY = y + (fm.ascent + fm.descent) / 2 - d.getBounds().height() / 2;
		canvas.save();
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}
}
