/*
 * Fills each address row with a name, a phone and a joined address, plus two check boxes for
 * default receiving and default shipping. Row, box, edit and delete taps are reported to the
 * adapter listener with an event code. Box taps also flip the flag in the list entry between "2"
 * and "1". The list is therefore the source of truth, and every rebind recomputes both boxes from
 * it.
 */
package com.bm.tiansxn.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.bean.AddressInfoBean;

import java.util.List;

public class AddressManagerAdapter extends AdapterBase<AddressInfoBean> {

	boolean isChoose = false;

	boolean isSelect = false;
	/**
	 * The caller chooses the layout through mLayoutId; it must contain every view id that Convert
	 * looks up.
	 */
	public AddressManagerAdapter(Context mContext, List<AddressInfoBean> mDataList, int mLayoutId,boolean isSelect) {
		super(mContext, mDataList, mLayoutId);
		this.isSelect = isSelect;
	}

	@Override
	public void Convert(int position, View convertView) {
		ImageView iv_edit = Get(convertView, R.id.iv_edit);
		ImageView iv_delete = Get(convertView, R.id.iv_delete);
		TextView tv_name = Get(convertView, R.id.tv_name);
		TextView tv_tel = Get(convertView, R.id.tv_tel);
		TextView tv_address = Get(convertView, R.id.tv_address);
		CheckBox cb = Get(convertView, R.id.cb);
		final CheckBox fahuo = Get(convertView, R.id.fahuo);

		SetText(tv_name,mDataList.get(position).getPersonName());
		SetText(tv_tel,mDataList.get(position).getPersonPhone());
		// Province and city are split by a space, but city, area and detail are joined directly:
		// "P", "C", "A", "D" gives "P CAD".
		SetText(tv_address,mDataList.get(position).getProvinceName()+" "+mDataList.get(position).getCityName()+ mDataList.get(position).getAreaName()+mDataList.get(position).getAddressInfo());
		cb.setClickable(false);
		fahuo.setClickable(false);
		cb.setText("默认收货");
		fahuo.setText("默认发货");
		String isDefault = mDataList.get(position).getIsDefault();
		String defaultRecive = mDataList.get(position).getDefaultRecive();
		// Only "2" checks a box; "1", null or any other value leaves it unchecked.
		if("2".equals(defaultRecive)){//默认收货
			cb.setChecked(true);
		}else{
			cb.setChecked(false);
		}
		if("2".equals(isDefault)){//默认发货
			fahuo.setChecked(true);
		}else{
			fahuo.setChecked(false);
		}
		iv_edit.setVisibility(View.VISIBLE);
		iv_delete.setVisibility(View.VISIBLE);
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This box shows and toggles defaultRecive. Listeners receive event code 2 with the
				// item.
				String defaultRecive = mDataList.get(position).getDefaultRecive();
				if("2".equals(defaultRecive)){//默认收货
					cb.setChecked(false);
					// The list entry is changed before the listener is called, so a rebind after
					// the event shows the new state.
					mDataList.get(position).setDefaultRecive("1");
				}else{
					cb.setChecked(true);
					mDataList.get(position).setDefaultRecive("2");
				}
				if (mListener != null){
					mListener.onLazyAdpListener(2, position,
							getItem(position));
				}
			}
		});
		fahuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This box shows and toggles isDefault. Event code 5.
				String isDefault = mDataList.get(position).getIsDefault();
				if("2".equals(isDefault)){//默认发货
					fahuo.setChecked(false);
					mDataList.get(position).setIsDefault("1");
				}else{
					fahuo.setChecked(true);
					mDataList.get(position).setIsDefault("2");
				}
				if (mListener != null){
					mListener.onLazyAdpListener(5, position,
							getItem(position));
				}

			}
		});
		// Edit reports code 3 and delete reports code 4; neither changes the list here.
		iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onLazyAdpListener(3, position,
							getItem(position));
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onLazyAdpListener(4, position,
							getItem(position));
			}
		});
		// A tap anywhere else on the row reports code 1.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onLazyAdpListener(1, position,
							getItem(position));
			}
		});
	}
}
