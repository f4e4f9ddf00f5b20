/*
 * Pages through the comments for one advId, 15 per page, in a pull-to-refresh list. Pull-down
 * resets mPageNo to 1 and pull-up advances it before getData posts; getDataFinish then replaces or
 * appends rows and rolls mPageNo back when a later page brings nothing or the call fails, so the
 * next pull-up asks for the same page again. The title shows the total count from the response.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.CommentBean;
import com.bm.tiansxn.bean.CommentDataList;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.CommentAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/** 全部评论页面 */
@InjectLayer(R.layout.ac_comment)
public class CommentActivity extends BaseFragmentActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView(id = R.id.lv_content)
	PullToRefreshListView mListView;
	@InjectView(id = R.id.tv_comment)
	TextView mTitleText;

	private CommentAdapter mAdapter;
	List<CommentDataList> mData = new ArrayList<>();

	/**
	 * 广告id
	 */
	private String mAdvId = "";
	/**
	 * One-based page index shared by the refresh listener and getDataFinish.
	 */
	private int mPageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		initListView();
		// Only the first load shows a dialog; pulls pass false.
		getData(true);
	}

	private void initListView() {
		// BOTH enables pull-down and pull-up.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(onRefreshListener);
		mAdapter = new CommentAdapter(this, mData);
		mListView.setAdapter(mAdapter);
	}

	PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageNo = 1;
			getData(false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageNo++;
			getData(false);
		}
	};

	private void getData(boolean isShowDialog) {
		OkHttpParam params = new OkHttpParam();
		params.add("advId", mAdvId);
		params.add("pageNo", mPageNo);
		params.add("pageSize", 15);
		_PostEntry("info/findEvalList.do", params, Urls.ActionId.findEvalList, isShowDialog);
	}

	private void getIntentData() {
		// Replaces the "" default; an absent extra makes mAdvId null.
		mAdvId = getIntent().getStringExtra("advId");
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findEvalList:
			getDataFinish(result);
			break;
		}
	}

	private void getDataFinish(ResponseEntry result) {
		// Runs first so the refresh indicator stops on every outcome.
		mListView.onRefreshComplete();
		if (result.isSuccess()) {
			String json = result.getData().toString();
			// An empty string or "[]" is treated as having no comments.
			if (!TextUtils.isEmpty(json) && !"[]".equals(json)) {
				CommentBean commentBean = FJson.getObject(json, CommentBean.class);
				String count = commentBean.getDataCnt();
				mTitleText.setText("评论(" + count + ")");
				List<CommentDataList> dataList = commentBean.getDataList();
				// Page 1 replaces the rows, later pages append; e.g. if page 3 is empty, mPageNo
				// drops to 2 and the next pull-up requests 3 again.
				if (mPageNo == 1)
					mData.clear();
				if (dataList != null && dataList.size() > 0) {
					mData.addAll(dataList);
				} else if (mPageNo > 1) {
					mPageNo--;
				}
				mAdapter.setDataList(mData);
			} else {
				if (mPageNo == 1)
					mData.clear();
				if (mPageNo > 1) {
					mPageNo--;
				}
				mAdapter.setDataList(mData);
			}
		} else {
			// Undoes the page advance on failure; the rows already shown stay.
			if (mPageNo > 1) {
				mPageNo--;
			}
			showTips("加载评论列表失败，请重试。", null);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

}
