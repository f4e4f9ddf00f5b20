/*
 * Lists the quotations received for a purchase: name, certification badges, price, supply amount
 * and address. Taps on a row go to the adapter listener under key 1. Each badge is set or hidden
 * on every bind, so a reused row drops the badges of its last item.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.purchase.QuotationListInfo;

import java.util.List;

/**
 * 采购收到的报价列表，点击行回调key 1
 */
public class PurchaseOfferAdapter extends AdapterBase<QuotationListInfo> {

	public PurchaseOfferAdapter(Context ctx, List<QuotationListInfo> list) {
		super(ctx, list, R.layout.item_purchase_offer);
	}

	@Override
	public void Convert(final int position, View convertView) {
		TextView tv_name = Get(convertView, R.id.tv_name);
		ImageView iv_realname = Get(convertView, R.id.iv_realname);
		ImageView iv_credit = Get(convertView, R.id.iv_credit);
		TextView tv_price = Get(convertView, R.id.tv_price);
		TextView tv_num = Get(convertView, R.id.tv_num);
		TextView tv_addr = Get(convertView, R.id.tv_addr);

		QuotationListInfo data = getItem(position);
		SetText(tv_name, data.getRealName());
		// 2实名认证 3企业认证
		if (data.getISREALNAME() == 2) {
			iv_realname.setVisibility(View.VISIBLE);
			iv_realname.setImageResource(R.drawable.ic_realname);
		} else if (data.getISREALNAME() == 3) {
			iv_realname.setVisibility(View.VISIBLE);
			iv_realname.setImageResource(R.drawable.ic_company);
		} else {
			iv_realname.setVisibility(View.GONE);
		}
		// 2诚信认证
		iv_credit.setVisibility(data.getISHONESTY() == 2 ? View.VISIBLE : View.GONE);
		// An empty price or the negotiable text shows 报价：价格面议; otherwise price and unit are
		// joined, e.g. 3.5 and /kg give 报价：3.5/kg.
		if (!TextUtils.isEmpty(data.getShowPrice()) && !"价格面议".equals(data.getShowPrice())) {
			SetText(tv_price, "报价：" + data.getShowPrice() + data.getPriceUnit());
		} else {
			SetText(tv_price, "报价：价格面议");
		}
		// Supply amount and unit are joined with no space.
		SetText(tv_num, "供货量：" + data.getDeliquty() + data.getSupplyUnit());
		SetText(tv_addr, data.getAddress());
		// The position is captured per bind, so a reused row reports the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onLazyAdpListener(1, position, getItem(position));
				}
			}
		});
	}
}
