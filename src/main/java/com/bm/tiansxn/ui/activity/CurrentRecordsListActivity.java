/*
 * Loads the current user's agent record details when created and shows them in a list, or a
 * no-data text when nothing comes back. loadDatas posts the user id and onNetSuccess parses the
 * data into ExtensionIncomeBean items. onNetSuccess does not check actionId, so it parses any
 * successful response on this screen as these records.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.ExtensionIncomeBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.CurrentRecordsAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.List;

import okhttp3.Call;

@InjectLayer(R.layout.ac_current_recordlist)
public class CurrentRecordsListActivity extends BaseActivity {

	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	ListView lv_current;
	@InjectView
	TextView tv_nodata;
	private List<ExtensionIncomeBean> mDatas;
	private CurrentRecordsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDatas();
	}

	private void loadDatas() {
		OkHttpParam params = new OkHttpParam();
		// Reads the user id straight from AppData's stored user info, so a logged-in user is
		// expected here.
		params.add("userId", AppData.Init().getUserInfo().getAppuser_id());
		_PostEntry("agent/myAgentRecordDetail.do", params, Urls.ActionId.myAgentRecordDetail, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);

		if (result.isSuccess()) {
			mDatas = FJson.getObjects(result.getData().toString(), ExtensionIncomeBean.class);
			if (mDatas != null && mDatas.size() > 0) {
				lv_current.setVisibility(View.VISIBLE);
				tv_nodata.setVisibility(View.GONE);
				// The adapter is built once, from the first non-empty list.
				if (adapter == null) {
					adapter = new com.bm.tiansxn.ui.adapter.CurrentRecordsAdapter(CurrentRecordsListActivity.this,
							mDatas);
					lv_current.setAdapter(adapter);
				}
			}
			else
			{
				// A null or empty result hides the list and shows tv_nodata instead.
				lv_current.setVisibility(View.GONE);
				tv_nodata.setVisibility(View.VISIBLE);
			}
		} else {
			// A server-side failure shows its message and leaves the visibility unchanged.
			showTips(result.getMsg(), null);
		}

	}

	@Override
	protected void onNetFailure(Call call, Exception ex) {
		super.onNetFailure(call, ex);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		}
	}
}
