/*
 * Lists the current user's supplies with status 2 in a pull-to-refresh list that loads 15 rows per
 * page, and lets each row be put back on sale, deleted, edited or opened. onResume installs a
 * fresh adapter over mDatas and requests page 1. Each request goes through _PostEntry, and each
 * reply comes back to onNetSuccess, which branches on the action id. pageNo is shared by both
 * paths: pulls and resumes set it, list replies use it to choose between replacing and appending,
 * and replies with no usable rows step it back. Status-change and delete replies reset pageNo to 1
 * and reload.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.supply.MySupplyDetail;
import com.bm.tiansxn.bean.supply.MySupplyList;
import com.bm.tiansxn.bean.supply.SupplyListBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.adapter.MySupplyAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易中
 *
 */
public class SellingFragment extends BaseFragment {

	@InjectView
	PullToRefreshListView lv_content;
	MySupplyAdapter mySupplyAdapter;
	List<MySupplyList> mDatas = new ArrayList<>();
	SupplyListBean tempSupplyListBean;
	List<MySupplyList> mySupplyList;
	List<MySupplyList> mDatas2 = new ArrayList<>();
	int pageNo = 1;
	MySupplyDetail mySupplyDetail;

	@Override
	protected void Init() {

	}

	@Override
	public void onResume() {
		super.onResume();
		initAdapter();
		pageNo = 1;
		loadSupply(true);// 加载供应信息列表
	}

	/**
	 * 请求供应列表
	 */
	private void loadSupply(boolean isLoading) {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("supplyStatus", 1);// 1交易中 ,2已下架
		param.add("pageSize", 15);
		param.add("pageNo", pageNo);
		_PostEntry("supply/v2/mySupplyList.do", param, Urls.ActionId.mySupplyList, isLoading);
	}

	/**
	 * 网络请求成功
	 */
	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.mySupplyList: {
			lv_content.onRefreshComplete();
			if (result.isSuccess()) {
				if (TextUtils.isEmpty(result.getData().toString())
						|| "[]".equals(result.getData().toString())) {
					if (pageNo == 1) {
						mDatas.clear();
					}

					mySupplyAdapter.setDataList(mDatas);
				} else {
					Log.i("tag", "供应数据===>" + result.getData().toString());
					mySupplyList = FJson.getObjects(result.getData().toString(),
							MySupplyList.class);
					mDatas2 = mySupplyList;
					if (pageNo == 1) {
						mDatas.clear();
					}
					if (null != mDatas2) {
						mDatas.addAll(mDatas2);
					}
					mySupplyAdapter.setDataList(mDatas);
				}
			} else {
				if (pageNo > 1) {
					pageNo = pageNo - 1;
				}
				showTips(result.getMsg(), null);
			}
		}
			break;
		case Urls.ActionId.editSupplyStatus: {

			lv_content.onRefreshComplete();
			if (result.isSuccess()) {

				pageNo = 1;
				loadSupply(false);

			} else {
				showTips(result.getMsg(), null);

			}
		}
			break;
		case Urls.ActionId.deleteSupply:// 删除供应
			lv_content.onRefreshComplete();
			if (result.isSuccess()) {

				pageNo = 1;
				loadSupply(true);

			} else {
				showTips(result.getMsg(), null);

			}

			break;
		case Urls.ActionId.mySupplyDetail:// 重新发布信息

			lv_content.onRefreshComplete();
			if (result.isSuccess()) {
				if (TextUtils.isEmpty(result.getData().toString())
						|| "[]".equals(result.getData().toString())) {
					showTips(result.getMsg(), null);
				} else {
					mySupplyDetail = FJson.getObject(result.getData()
							.toString(), MySupplyDetail.class);

					Intent dfgxqIntent = new Intent(getActivity(),
							ReleaseSupplyActivity.class);
					dfgxqIntent.putExtra("data-key", mySupplyDetail);
					dfgxqIntent.putExtra("isEdit", true);
					startActivity(dfgxqIntent);
				}
			} else {
				showTips(result.getMsg(), null);

			}

			break;


		}

	}

	@Override
	protected int InitLayer() {
		return R.layout.listview;
	}

	private void initAdapter() {
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				loadSupply(false);// 加载供应信息列表
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNo = pageNo + 1;
				loadSupply(false);// 加载供应信息列表
			}
		});
		mySupplyAdapter = new MySupplyAdapter(getActivity(), mDatas);
		mySupplyAdapter
				.setAdpListener(new AdapterBase.IAdpBaseListener() {

					@Override
					public void onLazyAdpListener(int item_key, int position,
							Object obj) {
						MySupplyList info = (MySupplyList) obj;

						switch (item_key) {
						case MySupplyAdapter.OPERATE_DOWN:// 商品下架
							operate(2, info.getSupplyId());
							break;
						case MySupplyAdapter.OPERATE_DEL:// 商品删除
							showDel(info.getSupplyId());
							break;
						case MySupplyAdapter.OPERATE_EDIT:// 商品编辑

							OkHttpParam param = new OkHttpParam();
							param.add("supplyId", info.getSupplyId());// 供应ID
							_PostEntry("supply/v2/mySupplyDetail.do", param,
									Urls.ActionId.mySupplyDetail, false);

							break;
						case MySupplyAdapter.OPERATE_CLICK:// 供应详情
							Intent intent = new Intent(getActivity(),
									SupplyDetailsActivity.class);
							intent.putExtra("data-key", info.getSupplyId());
							startActivity(intent);

							break;
						default:
							break;
						}

					}
				});
		lv_content.setAdapter(mySupplyAdapter);
	}

	/**
	 * 修改供应状态（下架）
	 */
	private void operate(int supplyStatus, String supplyId) {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("supplyStatus", supplyStatus);
		param.add("supplyId", supplyId);
		_PostEntry("release/editSupplyStatus.do", param, Urls.ActionId.editSupplyStatus, true);

	}

	/**
	 * 删除供应
	 */
	private void deleteSupply(String id) {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		param.add("supplyId", id);
		_PostEntry("supply/deleteSupply.do", param, Urls.ActionId.deleteSupply, true);

	}

	/**
	 * 弹出提示框
	 */
	private void showDel(final String id) {
		AlertDialog alertDialog2 = new AlertDialog(mContext);
		alertDialog2.builder();
		alertDialog2.setMsg("产品删除后，将不能再恢复，是否确认删除");
		alertDialog2.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteSupply(id);
			}
		});
		alertDialog2.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		alertDialog2.show();

	}

}
