/*
 * Shows a detail screen that only sets its title text and closes on the back icon; it reads
 * nothing from the intent and loads no data.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

/**
 * 消息详情（消息列表点进来，没有传参数）
 */
@InjectLayer(R.layout.ac_meaasgedetails)
public class MessageDetailsActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView
	TextView tv_comment;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is fixed in code rather than taken from the message.
		tv_comment.setText("消息详情");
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
