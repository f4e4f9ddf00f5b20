/*
 * Lists the current user's evaluations for dataType "2" in a pull-to-refresh list, 15 per page.
 * Pull-down reloads page 1 and pull-up asks for the next page, both through FindEvalList. The
 * reply arrives in onNetSuccess, where page 1 replaces the shared beans list and later pages
 * append to it. A later page that brings nothing steps pageNo back. The adapter wraps the same
 * beans list and is given it again after each reply.
 */
package com.bm.tiansxn.ui.fagment;

import android.text.TextUtils;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.FindEvalBean;
import com.bm.tiansxn.bean.FindEvalByUserListBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.EvaluatePersonAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**我的采购评价**/
public class EvaluatePurchaseFragment extends BaseFragment {

	@InjectView
	PullToRefreshListView lv_content;
	
	//我的评价adapter
	EvaluatePersonAdapter evaluateAdapter;
	
	FindEvalBean bean;
	
	/**
	 * Next page to request, starting at 1. The refresh listener moves it, and onNetSuccess rolls
	 * it back when a later page is empty.
	 */
	int pageNo = 1; 
	
	/**
	 * The single list given to the adapter; it is cleared and appended in place, never replaced.
	 */
	List<FindEvalByUserListBean> beans = new ArrayList<FindEvalByUserListBean>();

	@Override
	protected int InitLayer() {
		return R.layout.listview_1;
	}

	@Override
	protected void Init() {
		initData();
	}
	
	private void initData(){
		pageNo = 1; 
		// The request goes out before initAdapter creates the adapter; onNetSuccess then uses
		// evaluateAdapter when the reply arrives.
		FindEvalList(true);
		
		//初始化Adapter
		initAdapter();
	}
	
	/**我的采购ID 采购方**/
	private void FindEvalList(boolean isShow){
		OkHttpParam param = new OkHttpParam();
		param.add("dataType","2");
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("pageSize", 15);
		param.add("pageNo", pageNo);
		// isShow is true for the first load from initData, and false for pull refreshes.
		_PostEntry("eval/findEvalByUser.do", param, Urls.ActionId.findEvalByUser, isShow);
	}
	
	private void initAdapter(){
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				FindEvalList(false);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo ++;
				FindEvalList(false);
			}
		});
		
		evaluateAdapter = new EvaluatePersonAdapter(getActivity(), beans);
		lv_content.setAdapter(evaluateAdapter);
		
		
	}
	
	

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);

		switch (actionId) {
		case Urls.ActionId.findEvalByUser:
			// Ends the pull animation for both successful and failed replies.
			lv_content.onRefreshComplete();
			if (result.isSuccess()) {
				if (TextUtils.isEmpty(result.getData().toString())
						|| "[]".equals(result.getData().toString())) {
					// An empty later page rolls pageNo back so the next pull-up asks for the same
					// page again, e.g. page 3 empty leaves pageNo at 2. An empty page 1 clears the
					// list.
					if (pageNo > 1) {
						pageNo--;
					} else if (pageNo == 1) {
						beans.clear();
					}
					evaluateAdapter.setDataList(beans);
					return;
				}
				bean = FJson.getObject(result.getData().toString(), FindEvalBean.class);
				// Page 1 replaces the list and later pages append. A later page whose list is
				// empty or null steps pageNo back. An empty page 1 leaves the list cleared and
				// shows "暂无数据".
				if (pageNo == 1) {
					beans.clear();
				}
				if(bean.getDataList() != null){
					if (bean.getDataList().size() == 0) {
						if (pageNo == 1) {
							showTips("暂无数据", null);
						} else {
							pageNo--;
						}
					} else {
						beans.addAll(bean.getDataList());
					}
				} else {
					if (pageNo > 1) {
						pageNo--;
					}
				}
				evaluateAdapter.setDataList(beans);
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		default:
			break;
		}
	}
}
