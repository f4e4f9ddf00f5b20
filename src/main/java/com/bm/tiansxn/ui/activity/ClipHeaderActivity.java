/*
 * Loads an image from the intent's Uri and shows it; on confirm it crops the centred square,
 * scales it to the requested side length and returns the saved PNG's file Uri, while cancel closes
 * without setting a result.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪头像：传入图片Uri（intent data）和边长"side_length"（像素），
 * 取图片中间的正方形缩放到该边长，存为文件，以file Uri返回（RESULT_OK）
 */
@InjectLayer(R.layout.activity_clip_header)
public class ClipHeaderActivity extends BaseActivity {
	@InjectView
	ImageView src_pic;// 原图
	@InjectView(click = "onClick")
	Button bt_quit;// 取消
	@InjectView(click = "onClick")
	Button bt_ok;// 确定

	private Bitmap mBitmap;
	private int mSide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Side length defaults to 200 pixels when the caller passes none.
		mSide = getIntent().getIntExtra("side_length", 200);
		mBitmap = loadBitmap(getIntent().getData());
		// If the Uri is missing or the image cannot be opened or decoded, the screen closes at
		// once, so clip never runs with a null bitmap.
		if (mBitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		src_pic.setImageBitmap(mBitmap);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_quit:
			finish();
			break;
		case R.id.bt_ok:
			clip();
			break;
		default:
			break;
		}
	}

	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 裁中间的正方形，存文件后返回
	 */
	private void clip() {
		// The square uses the shorter side and is centred on the longer one: for an 800x600 image
		// size is 600, x is 100 and y is 0, and that 600x600 square is then scaled to mSide.
		int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		int x = (mBitmap.getWidth() - size) / 2;
		int y = (mBitmap.getHeight() - size) / 2;
		Bitmap square = Bitmap.createBitmap(mBitmap, x, y, size, size);
		Bitmap head = Bitmap.createScaledBitmap(square, mSide, mSide, true);
		// A fixed name in the cache directory means each clip overwrites the previous file.
		File f = new File(getCacheDir(), "clip_header.png");
		try {
			FileOutputStream fos = new FileOutputStream(f);
			head.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "保存头像失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setData(Uri.fromFile(f));
		// RESULT_OK with the file Uri as data is set only after the file is written; a save error
		// shows a message and leaves the screen open.
		setResult(RESULT_OK, intent);
		finish();
	}
}
