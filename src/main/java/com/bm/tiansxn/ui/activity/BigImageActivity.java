/*
 * Shows a list of image URLs full screen in a ViewPager with a position label, starting at a given
 * page; tapping an image closes the screen.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.utils.XGlide;

import java.util.ArrayList;

/**
 * 查看大图：data-list 图片地址列表，data-k 从第几张开始；左右滑动切换，点图片关闭
 */
@InjectLayer(R.layout.acitivity_big_img)
public class BigImageActivity extends BaseActivity {

	@InjectView
	ViewPager viewpager;
	@InjectView
	TextView tv_pos;// 第几张/共几张

	ArrayList<String> mUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrls = getIntent().getStringArrayListExtra("data-list");
		// A missing list is replaced by an empty one, so the adapter reports zero pages instead of
		// failing on null.
		if (mUrls == null) {
			mUrls = new ArrayList<String>();
		}
		int k = getIntent().getIntExtra("data-k", 0);
		viewpager.setAdapter(new ImagePagerAdapter());
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPos(position);
			}
		});
		// showPos is also called directly so the label is set even when no page change event
		// fires, as when k is 0 and the pager is already on page 0.
		viewpager.setCurrentItem(k);
		showPos(k);
	}

	private void showPos(int position) {
		// Positions are zero-based, so the label adds one: position 2 of 5 images reads 3/5.
		tv_pos.setText((position + 1) + "/" + mUrls.size());
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a fresh ImageView built on demand and removed in destroyItem; the view
			// itself is the key object, which isViewFromObject compares by identity.
			ImageView iv = new ImageView(BigImageActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			XGlide.init(BigImageActivity.this).display(iv, mUrls.get(position));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
