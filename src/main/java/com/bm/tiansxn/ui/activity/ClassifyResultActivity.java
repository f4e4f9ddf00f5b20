/*
 * Shows a category result list that switches between supply and purchase modes, with address,
 * price and filter tabs above it. isSupply drives resetView2Type, which picks the list adapter,
 * shows or hides the price tab and sets the tab labels; the type popup opened from tv_type flips
 * it. onCheckChange hides all three tab underlines, then marks the tapped one and runs its action:
 * a city picker dialog, a price-order toggle or the filter popup. The filter popup's rows act as a
 * single choice over four check boxes. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.wheel.widget.use.city.CityChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.ui.adapter.BuyerAdapter;
import com.bm.tiansxn.ui.adapter.SupplyAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 分类列表 */
@InjectLayer(R.layout.activity_classify_result)
public class ClassifyResultActivity extends BaseActivity {

	@InjectView
	ListView lv_content;
	/**
	 * All three tabs route to onCheckChange, which tells them apart by view id.
	 */
	@InjectView(click = "onCheckChange")
	LinearLayout ll_addr, ll_price, ll_filter;
	// 地址，价格，筛选
	@InjectView
	View line_addr, line_price, line_filter, line_popu;
	@InjectView
	ImageView iv_addr, iv_price;
	@InjectView(click = "onBack")
	ImageView iv_back;
	@InjectView(click = "ClickClassify")
	TextView tv_classify;
	@InjectView
	TextView tv_addr;
	@InjectView(click = "onPopu")
	TextView tv_type;
	/**
	 * Rebuilt on every onPopu call; the item listeners dismiss whichever instance was built last.
	 */
	private PopupWindow typePopupWindow;

	public void onBack(View view) {
		finish();
	}

	/**
	 * true selects supply mode, false purchase mode; read only by resetView2Type.
	 */
	private boolean isSupply = true;// 采购还是设供应
	LinearLayout popu_fifter, pup_all, pup_realname, pup_company, pup_credit;
	View view;
	private PopupWindow popupWindow;
	CheckBox ck_all, ck_realname, ck_company, ck_credit;
	boolean addr_ASC = false;// 地址默认降序
	/**
	 * Flipped before use, so the first price tap sets it to true and shows the up arrow.
	 */
	boolean price_ASC = false;// 价格默认降序
	List<String> supplyDatas = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < 10; i++) {
			supplyDatas.add("object" + i);
		}
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mParent, View mView, int position, long id) {
				startActivity(new Intent(ClassifyResultActivity.this, SupplyDetailsActivity.class));
			}
		});

		// Paired with unregister in onDestroy so EventBus drops its reference once the activity is
		// finished.
		EventBus.getDefault().register(this);
		isSupply = true;
		// The screen starts in supply mode, so the list first gets a SupplyAdapter.
		resetView2Type();
	}

	public void onEventMainThread(TypeEvent event) {
		event.getType();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** 全部分类 */
	public void ClickClassify(View view) {
		Intent mIntent = new Intent(this, CategoryActivity.class);
		startActivity(mIntent);
	}

	public void onCheckChange(View view) {
		// Clearing all underlines first leaves exactly one tab marked after the switch.
		line_addr.setVisibility(View.GONE);
		line_price.setVisibility(View.GONE);
		line_filter.setVisibility(View.GONE);
		switch (view.getId()) {
		case R.id.ll_addr:
			line_addr.setVisibility(View.VISIBLE);
			CityChoose mCityChoose = new CityChoose(this);
			mCityChoose.showDialog();
			break;
		case R.id.ll_price:
			line_price.setVisibility(View.VISIBLE);
			// Flip, then choose the icon: false to true shows top_gray, true to false shows
			// down_gray.
			price_ASC = !price_ASC;
			if (price_ASC) {
				iv_price.setImageResource(R.drawable.top_gray);
			} else {
				iv_price.setImageResource(R.drawable.down_gray);
			}
			break;
		case R.id.ll_filter:
			line_filter.setVisibility(View.VISIBLE);
			onShowPopu(line_popu);
			break;
		default:
			break;
		}
	}

	public void onShowPopu(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated filter layout and its check boxes are cached in view, so the chosen box
		// persists between openings; only the PopupWindow is created anew each time.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.popu_fifter, null);

			popu_fifter = (LinearLayout) view.findViewById(R.id.popu_fifter);
			pup_all = (LinearLayout) view.findViewById(R.id.pup_all);
			pup_realname = (LinearLayout) view.findViewById(R.id.pup_realname);
			pup_company = (LinearLayout) view.findViewById(R.id.pup_company);
			pup_credit = (LinearLayout) view.findViewById(R.id.pup_credit);

			ck_all = (CheckBox) view.findViewById(R.id.ck_all);
			ck_realname = (CheckBox) view.findViewById(R.id.ck_realname);
			ck_company = (CheckBox) view.findViewById(R.id.ck_company);
			ck_credit = (CheckBox) view.findViewById(R.id.ck_credit);

			popu_fifter.setOnClickListener(new onClickPopu());
			pup_all.setOnClickListener(new onClickPopu());
			pup_realname.setOnClickListener(new onClickPopu());
			pup_company.setOnClickListener(new onClickPopu());
			pup_credit.setOnClickListener(new onClickPopu());
		}
		// Full-screen popup dropped below line_popu; being focusable with a non-null background
		// lets outside touches and back close it.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v);
	}

	/**
	 * Shared by the popup root and its four rows: every tap closes the popup and unchecks all
	 * boxes, then checks only the box for the tapped row. A tap on popu_fifter itself matches no
	 * case, so it closes with nothing checked.
	 */
	class onClickPopu implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (popupWindow != null)
				popupWindow.dismiss();
			ck_all.setChecked(false);
			ck_company.setChecked(false);
			ck_credit.setChecked(false);
			ck_realname.setChecked(false);
			switch (view.getId()) {
			case R.id.pup_all:
				ck_all.setChecked(true);
				break;
			case R.id.pup_realname:
				ck_realname.setChecked(true);
				break;
			case R.id.pup_company:
				ck_company.setChecked(true);
				break;
			case R.id.pup_credit:
				ck_credit.setChecked(true);
				break;
			}
		}
	}

	public void onPopu(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popuView = mLayoutInflater.inflate(R.layout.popu_soso, null);
		TextView tv_supply = (TextView) popuView.findViewById(R.id.tv_supply);
		TextView tv_buyer = (TextView) popuView.findViewById(R.id.tv_buyer);
		tv_supply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typePopupWindow.dismiss();
				isSupply = true;
				resetView2Type();
			}
		});
		tv_buyer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typePopupWindow.dismiss();
				isSupply = false;
				resetView2Type();
			}
		});
		// Width matches the anchor tv_type so the dropdown lines up under it.
		typePopupWindow = new PopupWindow(popuView, v.getWidth(), LayoutParams.WRAP_CONTENT);
		typePopupWindow.setFocusable(true);
		typePopupWindow.setOutsideTouchable(true);
		typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		typePopupWindow.showAsDropDown(v);
	}

	/**
	 * Each call sets a new adapter with null data, replacing whatever the list showed.
	 */
	private void resetView2Type() {
		if (isSupply) {
			// The price tab appears only in supply mode.
			ll_price.setVisibility(View.VISIBLE);
			tv_type.setText("供应");
			tv_addr.setText("发货地");
			lv_content.setAdapter(new SupplyAdapter(ClassifyResultActivity.this, null));
		} else {
			ll_price.setVisibility(View.GONE);
			tv_type.setText("采购");
			tv_addr.setText("收货地");
			lv_content.setAdapter(new BuyerAdapter(ClassifyResultActivity.this, null));
		}
	}
}
