/*
 * Chooser that offers two ways to add a payout account. Each choice opens the matching form in add
 * mode and closes this screen; the back icon simply closes it.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

/**
 * (点击加号进入选择添加银行卡页面)
 *
 */
@InjectLayer(value = R.layout.activity_xuanze_yinhangka)
public class AddBankActivity extends BaseActivity {

	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView(click = "onClick")
	LinearLayout ll_zhifubao;
	@InjectView(click = "onClick")
	LinearLayout ll_yinhangka;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回键
			this.finish();
			break;
		case R.id.ll_zhifubao:// 添加支付宝
			Intent intent = new Intent(this, AddEditAlipayActivity.class);
			// "0" puts the form in add mode; the form reads this extra with getStringExtra, so it
			// must stay a String, not an int.
			intent.putExtra("type", "0");
			startActivity(intent);
			// Finishing here means that leaving the form does not return to this chooser.
			finish();
			break;
		case R.id.ll_yinhangka:// 添加银行卡
			Intent intent2 = new Intent(this,AddEditBankActivity.class);
			intent2.putExtra("type", "0");
			startActivity(intent2);
			finish();
			break;

		default:
			break;
		}

	}
}
