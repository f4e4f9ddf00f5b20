/*
 * Binds each ActivityBean to an item_market row. Its bannerImg URL is loaded by XGlide into a
 * CircularImage with roundness 5. Tapping the row reports OPERATE_CLICK with the position and item
 * to the adapter's listener, if one is set.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.supply.ActivityBean;
import com.bm.tiansxn.utils.ScreenUtils;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.CircularImage;

import java.util.List;

public class ActivityAdapter extends AdapterBase<ActivityBean> {
	/**
	 * Event code a listener receives for a row tap; listeners compare against this constant.
	 */
	public static final int OPERATE_CLICK = 0x00000081;
	// 上下文对象
	Context mContext;
	// 数据源对象
	List<ActivityBean> mData;
	int width;

	public ActivityAdapter(Context context, List<ActivityBean> mData) {
		super(context, mData, R.layout.item_market);
		mContext = context;
		this.mData = mData;
		width = ScreenUtils.getScreenWidth(mContext);
	}

	@Override
	public void Convert(final int position, View convertView) {
		final ActivityBean data = mDataList.get(position); // 单项数据对象
		CircularImage iv_banner = Get(convertView, R.id.activty);
		iv_banner.setRoundness(5);
		String bannerImg = data.getBannerImg();// 轮播图片地址
		String adtype = data.getAdvertisementId(); //id

		// 设置网络图片
		XGlide.init(mContext).display(iv_banner,bannerImg);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onLazyAdpListener(OPERATE_CLICK, position,
							getItem(position));
			}
		});
	}
}
