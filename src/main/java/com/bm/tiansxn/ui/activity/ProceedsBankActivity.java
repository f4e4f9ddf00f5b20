/*
 * Shows the platform's receiving accounts fetched in one request with no parameters, passing the
 * caller's previous bankId to the adapter before the list is filled; the reply arrives in
 * onNetSuccess under the bankInfo action id.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.BankInfoBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.ChooseBankAdapter;
import com.bm.tiansxn.utils.FJson;

/**
 * 选择平台收款账户（银行/支付宝），选中后由ChooseBankAdapter带"bankInfo"返回
 */
@InjectLayer(R.layout.ac_proceeds_bank)
public class ProceedsBankActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView
	ListView listview;// 收款账户

	ChooseBankAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new ChooseBankAdapter(this);
		// 上次选的账户打勾
		mAdapter.setChoosedBankId(getIntent().getStringExtra("bankId"));
		listview.setAdapter(mAdapter);
		// An empty OkHttpParam still produces a valid, empty form body.
		_PostEntry("honesty/bankInfo.do", new OkHttpParam(), Urls.ActionId.bankInfo, true);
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
		case Urls.ActionId.bankInfo:
			if (result.isSuccess()) {
				String data = result.getData() == null ? "" : result.getData().toString();
				// Null, empty or [] data leaves the adapter untouched and only shows the
				// no-account message; otherwise the text is parsed as a list of BankInfoBean.
				if (TextUtils.isEmpty(data) || "[]".equals(data)) {
					showTips("暂无收款账户", null);
				} else {
					mAdapter.setData(FJson.getObjects(data, BankInfoBean.class));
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
