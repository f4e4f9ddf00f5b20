package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the afinal image loader (FinalBitmap): hands each display on to Glide 3.
 */
public class FinalBitmap {

	private final Context mContext;

	private FinalBitmap(Context context) {
		this.mContext = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	/** 加载网络图片到ImageView */
	public void display(View imageView, String uri) {
		Glide.with(mContext).load(uri).into((ImageView) imageView);
	}
}
