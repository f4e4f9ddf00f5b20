/*
 * Fetches every evaluation of the given user in one request and shows them in a list; the data-key
 * flag picks both the title and the dataType sent. The reply comes back through onNetSuccess under
 * the findEvalByUser action id, where the payload text is parsed and swapped into the adapter's
 * list.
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

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindEvalListBean;
import com.bm.tiansxn.bean.FindPersonEvalBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.EvaluateAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的全部评价：data-key true为货源评价，false为采购评价；data-uid 用户id
 */
@InjectLayer(R.layout.activity_personal_pj)
public class PersonalPJActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView
	TextView tv_comment;// 标题
	@InjectView
	ListView listview;// 评价列表

	EvaluateAdapter mAdapter;
	List<FindEvalListBean> mList = new ArrayList<FindEvalListBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing flag defaults to true, so the supply evaluation view is used.
		boolean isSupplyEval = getIntent().getBooleanExtra("data-key", true);
		String uid = getIntent().getStringExtra("data-uid");
		tv_comment.setText(isSupplyEval ? "货源评价" : "采购评价");
		mAdapter = new EvaluateAdapter(this, mList);
		listview.setAdapter(mAdapter);

		OkHttpParam param = new OkHttpParam();
		param.add("dataType", isSupplyEval ? "1" : "2");// 1供应评论 2采购评论
		param.add("userId", uid);
		// A page size of 10000 on page 1 fetches everything at once instead of paging.
		param.add("pageSize", "10000");
		param.add("pageNo", "1");
		_PostEntry("eval/findEvalByUser.do", param, Urls.ActionId.findEvalByUser, true);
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

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findEvalByUser:
			if (result.isSuccess()) {
				// The payload is turned into text and then parsed; null, empty or [] all count as
				// no evaluations.
				String data = result.getData() == null ? "" : result.getData().toString();
				// Clearing before refilling keeps a repeated reply from duplicating entries, and
				// an empty result still removes old rows.
				mList.clear();
				if (!TextUtils.isEmpty(data) && !"[]".equals(data)) {
					FindPersonEvalBean bean = FJson.getObject(data, FindPersonEvalBean.class);
					if (bean.getDataList() != null) {
						mList.addAll(bean.getDataList());
					}
				}
				mAdapter.setDataList(mList);
				// The tip is shown only after the adapter has the empty list, so the screen shows
				// no rows plus the message.
				if (mList.size() == 0) {
					showTips("暂无评价", null);
				}
			} else {
				showTips(result.getMsg(), null);
			}
			break;
		default:
			break;
		}
	}
}
