/*
 * Lets the user pick a city and returns it to the caller as the "city" extra with RESULT_OK.
 * onCreate puts a header (the hot-city grid and the located-city label) above the alphabetical
 * list, requests the city data and starts a location lookup that fills the label and
 * AppData.MOREN_CITY. onNetSuccess turns the response into SortModel rows for the list and a
 * filtered hot list for the grid, while the side bar jumps the list to the first row of a touched
 * letter. Each of the three pick paths (list row, grid cell, located label) finishes the activity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.alibaba.fastjson.JSON;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bd.BDLoacat;
import com.bm.tiansxn.bd.BDLocatInfo;
import com.bm.tiansxn.bean.CityBean;
import com.bm.tiansxn.bean.SortModel;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.CitysAdapter;
import com.bm.tiansxn.ui.adapter.SortCitysAdapter;
import com.bm.tiansxn.widget.SideBar;
import com.bm.tiansxn.widget.XGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@InjectLayer(R.layout.activity_citys)
public class CitysActivity extends BaseActivity {

	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	private ListView lv_city;
	@InjectView
	private TextView dialog;
	@InjectView
	private SideBar sidrbar;
	/**
	 * gv_city and tv_dingwei live in the inflated header view, not the injected layout, so
	 * onCreate looks them up by hand.
	 */
	private XGridView gv_city;
	private TextView tv_dingwei;
	private View view;
	/**
	 * One SortModel per city in list order; because of the header, list row n maps to index n - 1
	 * here.
	 */
	private List<SortModel> sourceDateList = new ArrayList<SortModel>();
	private SortCitysAdapter adapter;
	List<CityBean> hotCity = new ArrayList<>();
	private CitysAdapter hotCityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.view_city, null);
		gv_city = (XGridView) view.findViewById(R.id.gv_city);
		tv_dingwei = (TextView) view.findViewById(R.id.tv_dingwei);
		// The header shifts every data row down by one, which both the side bar jump and the row
		// click handler make up for.
		lv_city.addHeaderView(view);
		cityData();
		sidrbar.setTextView(dialog);
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter == null) {
					return;
				}
				// -1 means no city falls under that letter; otherwise the header count is added,
				// e.g. adapter index 12 becomes list position 13 with one header.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv_city.setSelection(position + lv_city.getHeaderViewsCount());
				}
			}
		});

		BDLoacat bdLoacat = new BDLoacat(this, 0);
		bdLoacat.setBDReceivedListener(new BDLoacat.BDReceiveListener() {

			@Override
			public void onReceiveLocation(BDLocatInfo location) {
				if (location != null) {
					System.out.println("定位地址：" + location.getAddress());
					// A missing location or empty city name leaves the label and the default city
					// unchanged.
					if (TextUtils.isEmpty(location.getCity())) {
						return;
					}
				} else {
					return;
				}
				String city = location.getCity();
				if (!TextUtils.isEmpty(city) && !"null".equals(city) && city != null) {
					// Removes every "市" character from the name before it is stored and shown.
					if (city.contains("市")) {
						city = city.replace("市", "");
					}
				}

				// Saved globally as well, so the located city outlives this screen.
				AppData.MOREN_CITY = city;
				tv_dingwei.setText(city);

			}
		});

		bdLoacat.start();

		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so data row p reads sourceDateList[p - 1].
				if (position != 0) {
					Intent intent = new Intent();
					intent.putExtra("city", sourceDateList.get(position - 1).getName());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The grid has no header, so grid positions index hotCity directly.
				intent.putExtra("city", hotCity.get(position).getCity_name());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		tv_dingwei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Returns whatever text the label holds at tap time.
				intent.putExtra("city", tv_dingwei.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	private void cityData() {

		// The response comes back through onNetSuccess under the cityData action id.
		_PostEntry("area/cityData.do", new OkHttpParam(), Urls.ActionId.cityData, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);

		switch (actionId) {
		case Urls.ActionId.cityData:
			if (result.isSuccess()) {

				if (result.getData() != null) {
					String json = result.getData().toString();
					// Parses the data as a JSON array of CityBean, then sorts it by CityBean's own
					// natural order before building rows.
					List<CityBean> beans = JSON.parseArray(json, CityBean.class);
					Collections.sort(beans);
					for (int i = 0; i < beans.size(); i++) {
						SortModel sortModel = new SortModel();
						sortModel.setName(beans.get(i).getCity_name());
						String sortString = beans.get(i).getCity_prefix();
						// matches needs the whole prefix to be one uppercase letter, so "B" gets
						// its own section while "ab" or "1" go under "#".
						if (sortString.matches("[A-Z]")) {
							// 转大写
							sortModel.setSortLetters(sortString.toUpperCase());
						} else {
							sortModel.setSortLetters("#");
						}

						sourceDateList.add(sortModel);
						// 存入adapter
						adapter = new SortCitysAdapter(this, sourceDateList);
						lv_city.setAdapter(adapter);
					}

					for (int j = 0; j < beans.size(); j++) {
						// The hot grid keeps beans whose is_hot equals "2", in the same sorted
						// order.
						if ("2".equals(beans.get(j).getIs_hot())) {
							hotCity.add(beans.get(j));
						}
					}
					hotCityAdapter = new CitysAdapter(this, hotCity);
					gv_city.setAdapter(hotCityAdapter);

				}

			} else {
				showTips(result.getMsg(), null);
			}
			break;

		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
