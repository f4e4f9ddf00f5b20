/*
 * Shows a sample business licence screen with fixed instruction text and closes when the back icon
 * is tapped; it takes no intent data and makes no request.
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
 * 营业执照示例
 */
@InjectLayer(R.layout.activity_pb)
public class PbActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView
	TextView tv_maioshu;// 说明

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instruction text is set in code on every creation rather than taken from resources.
		tv_maioshu.setText("请严格按照示例上传营业执照（副本原件照片，四角完整，文字清晰）");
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
