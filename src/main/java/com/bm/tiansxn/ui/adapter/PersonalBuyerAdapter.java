/*
 * Fills one purchase row per PurchaseDetail with variety, amount and unit, price, origin and
 * publish date.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;

import java.util.List;

/**
 * 个人主页的采购列表行
 */
public class PersonalBuyerAdapter extends AdapterBase<PurchaseDetail> {

	public PersonalBuyerAdapter(Context ctx, List<PurchaseDetail> list) {
		super(ctx, list, R.layout.item_personal_buyer);
	}

	@Override
	public void Convert(int position, View convertView) {
		TextView tv_title = Get(convertView, R.id.tv_title);
		TextView tv_amountPurchased = Get(convertView, R.id.tv_amountPurchased);
		TextView tv_unitPrice = Get(convertView, R.id.tv_unitPrice);
		TextView tv_chandi_value = Get(convertView, R.id.tv_chandi_value);
		TextView tv_time = Get(convertView, R.id.tv_time);

		PurchaseDetail data = getItem(position);
		SetText(tv_title, data.getVariety());
		// Amount and unit are joined with no space, e.g. amount 100 and unit kg give 采购数量：100kg.
		SetText(tv_amountPurchased, "采购数量：" + data.getAmountPurchased() + data.getPurchaseUnit());
		// 面议不加单位
		if (!TextUtils.isEmpty(data.getShowPrice()) && !"价格面议".equals(data.getShowPrice())) {
			SetText(tv_unitPrice, data.getShowPrice() + data.getPriceUnit());
		} else {
			SetText(tv_unitPrice, "价格面议");
		}
		SetText(tv_chandi_value, data.getYieldly());
		SetText(tv_time, data.getPublishDate());
	}
}
