package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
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
 * 已下架
 *
 */
public class SoldOutFragment extends BaseFragment {

	@InjectView
	PullToRefreshListView lv_content;
	MySupplyAdapter mySupplyAdapter;
	/**
	 * Holds the most recently parsed page before it is appended to mDatas.
	 */
	List<MySupplyList> mDatas2 = new ArrayList<>();
	/**
	 * The list the adapter shows. It accumulates pages and is cleared only when a page-1 reply
	 * arrives.
	 */
	List<MySupplyList> mDatas = new ArrayList<>();
	SupplyListBean tempSupplyListBean;
	List<MySupplyList> mySupplyList;
	/**
	 * 1-based page number. onNetSuccess reads it when a reply arrives, so it must still name the
	 * page that was just requested.
	 */
	int pageNo = 1;
	MySupplyDetail mySupplyDetail;

	@Override
	protected void Init() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the listeners and a new adapter over the same mDatas are in
		// place before the reply to the load below arrives.
		initAdapter();
		pageNo = 1;
		// Each resume restarts at page 1, so rows from earlier pages are dropped when this reply
		// lands.
		loadSupply(true);// 加载供应信息列表
	}

	/**
	 * 请求供应列表
	 */
	private void loadSupply(boolean isLoading) {
		OkHttpParam param = new OkHttpParam();
		param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		// Status 2 selects this tab's rows. The put-back action in operate sends 1.
		param.add("supplyStatus", 2);// 1交易中 ,2已下架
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
			// The pull indicator is ended on every list reply, success or failure.
			lv_content.onRefreshComplete();
			if (result.isSuccess()) {
				// An empty or "[]" page on page 1 clears the list. On a later page the rows stay
				// and pageNo steps back, so after a pull-up to page 4 that returns nothing, pageNo
				// is 3 and the next pull-up asks for page 4 again.
				if (TextUtils.isEmpty(result.getData().toString())
						|| "[]".equals(result.getData().toString())) {

					if (pageNo == 1) {
						mDatas.clear();
					}
					if (pageNo > 1) {
						pageNo = pageNo - 1;

					}
					mySupplyAdapter.setDataList(mDatas);
				} else {
					mySupplyList = FJson.getObjects(result.getData().toString(),
							MySupplyList.class);
					mDatas2 = mySupplyList;
					// Page 1 replaces the rows and later pages append. If parsing yields null, the
					// page is treated like an empty one and pageNo steps back.
					if (pageNo == 1) {
						mDatas.clear();
					}
					if (null != mDatas2) {
						mDatas.addAll(mDatas2);
					} else if (pageNo > 1) {
						pageNo = pageNo - 1;
					}
					mySupplyAdapter.setDataList(mDatas);
				}
			} else {
				// A failed list reply shows the server message and is then handled like an empty
				// page: page 1 shows an empty list, and a later page keeps its rows and steps
				// pageNo back.
				showTips(result.getMsg(), null);
				if (pageNo == 1) {
					mDatas.clear();
				}
				if (pageNo > 1) {
					pageNo = pageNo - 1;
				}
				mySupplyAdapter.setDataList(mDatas);
			}
		}
			break;
		case Urls.ActionId.editSupplyStatus: {

			lv_content.onRefreshComplete();
			if (result.isSuccess()) {

				// After a successful status change, the row no longer belongs in this tab, so page
				// 1 is reloaded with the loading flag false.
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

				// A successful delete also reloads from page 1, but passes true as the loading
				// flag.
				pageNo = 1;
				loadSupply(true);

			} else {
				showTips(result.getMsg(), null);

			}

			break;
		case Urls.ActionId.mySupplyDetail:// 重新发布信息

			// A detail reply means an edit was requested. The parsed MySupplyDetail is sent to
			// ReleaseSupplyActivity under "data-key", with isEdit true. Empty data shows the
			// message instead.
			lv_content.onRefreshComplete();
			if (result.isSuccess()) {
				if (TextUtils.isEmpty(result.getData().toString())
						|| "[]".equals(result.getData().toString())) {

					showTips(result.getMsg(), null);
				} else {

					mySupplyDetail = FJson.getObject(result.getData()
							.toString(), MySupplyDetail.class);

					Intent intent = new Intent(getActivity(),
							ReleaseSupplyActivity.class);
					intent.putExtra("data-key", mySupplyDetail);
					intent.putExtra("isEdit", true);
					startActivity(intent);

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
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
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
				// pageNo is advanced before the request so the reply is appended. After a resume
				// and two pull-ups, it is 3.
				pageNo = pageNo + 1;
				loadSupply(false);// 加载供应信息列表
			}
		});
		// The adapter keeps mDatas, and each reply passes that same list back through setDataList.
		mySupplyAdapter = new MySupplyAdapter(getActivity(), mDatas);
		mySupplyAdapter
				.setAdpListener(new AdapterBase.IAdpBaseListener() {

					@Override
					public void onLazyAdpListener(int item_key, int position,
							Object obj) {
						MySupplyList info = (MySupplyList) obj;
						switch (item_key) {
						// Sends status 1, which moves the row to the other tab once the reply
						// triggers a reload.
						case MySupplyAdapter.OPERATE_UP:// 商品上架
							operate(1, info.getSupplyId());
							break;
						case MySupplyAdapter.OPERATE_DEL:// 商品删除
							// Deletion waits for the dialog; only its confirm button calls
							// deleteSupply.
							showDel(info.getSupplyId());
							break;
						case MySupplyAdapter.OPERATE_EDIT: {// 商品编辑

							// Edit first fetches the full detail record. The mySupplyDetail branch
							// of onNetSuccess opens the editor with it.
							OkHttpParam param = new OkHttpParam();
							param.add("supplyId", info.getSupplyId());// 供应ID
							_PostEntry("supply/v2/mySupplyDetail.do", param,
									Urls.ActionId.mySupplyDetail, false);

							break;
						}
						case MySupplyAdapter.OPERATE_CLICK: {// 供应详情
							Intent intent = new Intent(getActivity(),
									SupplyDetailsActivity.class);
							// The detail screen receives only the supply id under "data-key",
							// whereas the editor receives the whole detail object under the same
							// key.
							intent.putExtra("data-key", info.getSupplyId());
							startActivity(intent);

							break;
						}
						default:
							break;
						}

					}
				});
		lv_content.setAdapter(mySupplyAdapter);
	}

	/**
	 * 修改供应状态（上架）
	 */
	private void operate(int supplyStatus, String supplyId) {
		// Sends the user id, the target status and the supply id. The reply lands in the
		// editSupplyStatus branch.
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
		// Called only from the confirm button in showDel.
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
		// The cancel button is given a listener with no body, so choosing it sends no request.
		alertDialog2.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		alertDialog2.show();

	}
}
