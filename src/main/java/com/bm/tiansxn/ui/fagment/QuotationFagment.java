/*
 * Shows a daily market quotation screen: a row of category tiles above a list of market entries,
 * with a search box that filters the same list. Init sends the category request and then the list
 * request. Both answers come back through onNetSuccess, matched by action id. The category grid
 * and its adapter are built only after the category answer arrives. The search handlers and grid
 * taps all change the shared filter fields (seachKey, typeId, currentSelected) and then call
 * loadListViewData, which reads those fields to build the request.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.AnimSearchView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.DailyMarketListBean;
import com.bm.tiansxn.bean.MarketTypesBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.adapter.QuotationGvAdapter;
import com.bm.tiansxn.ui.adapter.QuotationLvAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import java.util.List;

/**
 * 每日行情
 */
public class QuotationFagment extends BaseFragment {
	/**
	 * The injection attribute routes taps on the back arrow to onBack, which opens MainActivity.
	 */
	@InjectView(click = "onBack")
	ImageView iv_back;
	@InjectView
	AnimSearchView search;
	@InjectView
	PullToRefreshListView lv_content;
	@InjectView
	GridView gv_view;
	@InjectView
	TextView tv_nodata;
	
	/**
	 * These are the filters sent with each list request. Every handler that sets one filter clears
	 * the other, so a search text and a category are never sent together.
	 */
	private String seachKey = "";
	private String typeId = "";
	/**
	 * A value of -1 means no category tile is highlighted. This field is mirrored into gvAdapter
	 * through setSelectedPos, so the highlight follows it.
	 */
	private int currentSelected = -1;
	/**
	 * Reset to 1 by a new editor search or a pull-down, and incremented by a pull-up.
	 */
	private int pageNo = 1;

	private QuotationGvAdapter gvAdapter;
	private QuotationLvAdapter lvAdapter;

	private List<MarketTypesBean> gvDatas;
	private List<DailyMarketListBean> lvDatas;

	public void onBack(View v) {
		startActivity(new Intent(getActivity(), MainActivity.class));
	}

	@Override
	protected int InitLayer() {
		return R.layout.fagment_quotation;
	}

	@Override
	protected void Init() {
		// Categories are requested first, but each answer is handled on its own in onNetSuccess,
		// so either may arrive first.
		loadGridViewData();
		loadListViewData();
		setViewListener();
	}

	/**
	 * 加载每日行情列表
	 */
	private void loadListViewData() {
		OkHttpParam param = new OkHttpParam();
		// Values are read at call time, so callers must update typeId and seachKey before calling
		// this.
		param.add("typeId", typeId);
		param.add("searchInfo", seachKey);
		_PostEntry("dailyMarket/dailyMarketList.do", param, Urls.ActionId.dailyMarketList, true);
	}

	/**
	 * 加载种类
	 */
	private void loadGridViewData() {
		OkHttpParam param = new OkHttpParam();
		_PostEntry("dailyMarket/marketTypes.do", param, Urls.ActionId.marketTypes, false);
	}

	private void setViewListener() {
		// 搜索组件
		search.getCircle().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search.updateShow(true);
			}
		});
		// 文本编辑监听
		search.getEdt_search().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button label doubles as state: the click handler below reads it back to
				// decide between cancelling and searching.
				if (s.length() == 0) {
					search.getTv_cancel().setText("取消");
				} else {
					search.getTv_cancel().setText("搜索");
				}
			}
		});
		// 取消或搜索
		search.getTv_cancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search.updateShow(false);
				// With "取消" the search key is cleared; with "搜索" the typed text becomes the key.
				// In both cases the category selection is dropped and the list is reloaded.
				String text = search.getTv_cancel().getText().toString().trim();
				if (text.equals("取消")) {
					seachKey = "";
				} else if (text.equals("搜索")) {
					seachKey = LeeTools.getText(search.getEdt_search());
				}
				// 加载每日行情列表数据
				typeId = "";
				currentSelected = -1;
				// gvAdapter stays null until the category answer has built the grid.
				if (gvAdapter != null) {
					gvAdapter.setSelectedPos(currentSelected);
					gvAdapter.notifyDataSetChanged();
				}
				loadListViewData();

				// 清空输入框内容
				LeeTools.setText(search.getEdt_search(), "");
				hideSoftInput(search.getWindowToken());
			}
		});
		// 设置输入监听事件
		search.getEdt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the editor action or an Enter key. For a key event only the down action
				// counts, so one key press does not search twice.
				if ((actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						&& (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					// 搜索内容
					seachKey = LeeTools.getText(search.getEdt_search());
					// seachKey has already been overwritten here. For empty input the method
					// returns false without reloading the list or adding history.
					if (!TextUtils.isEmpty(seachKey)) {
						// 加载每日行情列表数据
						pageNo = 1;
						typeId = "";
						currentSelected = -1;
						if (gvAdapter != null) {
							gvAdapter.setSelectedPos(currentSelected);
							gvAdapter.notifyDataSetChanged();
						}
						loadListViewData();
						// 添加历史
						AppData.Init().addHistory(seachKey);
						return true;
					}
				}
				return false;
			}
		});
		// 种类
		gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// typeId is taken from the tapped tile first. The deselect branch then clears it
				// again.
				typeId = gvDatas.get(position).getTypeId();
				gvAdapter.setSelectedPos(position);
				seachKey = "";
				// Tapping the highlighted tile deselects it (for example 2 then 2 gives -1 and an
				// unfiltered list). Tapping with nothing highlighted selects the tile, and tapping
				// another tile switches to it (2 then 4 gives 4). Every branch reloads the list.
				if (currentSelected == position) {
					typeId = "";
					currentSelected = -1;
					gvAdapter.setSelectedPos(currentSelected);
					gvAdapter.notifyDataSetChanged();
					// 加载每日行情列表数据
					loadListViewData();
				} else if (currentSelected == -1) {
					currentSelected = position;
					gvAdapter.setSelectedPos(currentSelected);
					gvAdapter.notifyDataSetChanged();
					// 加载每日行情列表数据
					loadListViewData();
				} else if (currentSelected != -1 && currentSelected != position) {
					currentSelected = position;
					gvAdapter.setSelectedPos(currentSelected);
					gvAdapter.notifyDataSetChanged();
					// 加载每日行情列表数据
					loadListViewData();
				}
			}
		});

		// With the mode set to DISABLED the pull gestures are off. The listener below only matters
		// if the mode is changed.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				loadListViewData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo++;
				loadListViewData();
			}
		});
	}

	/**
	 * 改变Gv的宽度
	 */
	private void setGirdViewParams() {
		int size = gvDatas.size();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int horizontalSpacing = 8;
		// 一屏显示5个种类
		int itemWidth = (screenWidth - 32) / 5;
		// All categories sit in one row, so the grid is made that wide. For 8 tiles: 8 * 209 + 7 *
		// 8 = 1728 px, wider than the screen.
		int gridviewWidth = size * itemWidth + (size - 1) * horizontalSpacing;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		gv_view.setLayoutParams(params);
		gv_view.setColumnWidth(itemWidth);
		gv_view.setHorizontalSpacing(horizontalSpacing);
		gv_view.setStretchMode(GridView.NO_STRETCH);
		gv_view.setNumColumns(size);

		// The adapter only exists after the category response arrives, and the search and grid
		// handlers call it. The search handlers skip it while it is still null.
		gvAdapter = new QuotationGvAdapter(getActivity(), gvDatas);
		gv_view.setAdapter(gvAdapter);
	}

	/*
	 * 处理回调
	 */
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		// Called for every answer, including the category one, so any pending pull-refresh
		// indicator is stopped.
		lv_content.onRefreshComplete();
		switch (actionId) {
		case Urls.ActionId.marketTypes:
			if (result.isSuccess()) {
				gvDatas = FJson.getObjects(result.getData().toString(), MarketTypesBean.class);
				// The grid and its adapter are only set up when at least one category is parsed.
				// Otherwise gvAdapter stays null.
				if (gvDatas != null && gvDatas.size() > 0) {
					setGirdViewParams();
				}
			}
			break;
		case Urls.ActionId.dailyMarketList:
			if (result.isSuccess()) {
				lvDatas = FJson.getObjects(result.getData().toString(), DailyMarketListBean.class);
				if (lvDatas != null && lvDatas.size() > 0) {

					// Each successful answer replaces the adapter with the newly parsed list
					// rather than appending to the current one.
					lvAdapter = new QuotationLvAdapter(getActivity(), lvDatas);
					lv_content.setAdapter(lvAdapter);

					lv_content.setVisibility(View.VISIBLE);
					tv_nodata.setVisibility(View.GONE);
					
				}else {
					
					// For an empty or null result the adapter is still replaced. The list is then
					// hidden and the no-data text is shown in its place.
					lvAdapter = new QuotationLvAdapter(getActivity(), lvDatas);
					lv_content.setAdapter(lvAdapter);
					
					lv_content.setVisibility(View.GONE);
					tv_nodata.setVisibility(View.VISIBLE);
					
				}
				
			}
			break;
		default:
			break;
		}
	}
}
