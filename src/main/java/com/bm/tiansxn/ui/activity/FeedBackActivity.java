/*
 * Sends user feedback to the feedback endpoint under action id 552, along with the logged-in
 * user's id. The trimmed description is required and the contact field is optional. A successful
 * reply shows the server message and closes the screen once it is acknowledged.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

/**
 * 用户反馈界面
 * 
 */
@InjectLayer(R.layout.ac_feedback)
public class FeedBackActivity extends BaseActivity {
	@InjectView(click = "onClick")
	ImageView iv_back;// 返回
	@InjectView(click = "onClick")
	Button bt_submit;// 提交
	@InjectView
	ContainsEmojiEditText tv_content;// 问题描述
	@InjectView
	ContainsEmojiEditText tv_contact;// 联系方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_submit:
			feekBcak();
			break;
		default:
			break;
		}
	}

	/*
	 * 反馈
	 */
	private void feekBcak() {
		String content = tv_content.getText().toString().trim();
		String contact = tv_contact.getText().toString().trim();
		// Trimming first means a whitespace-only description counts as empty, so no request is
		// sent.
		if (StringUtil.isEmpty(content)) {
			Toast.makeText(this, "请填写您的反馈信息", Toast.LENGTH_SHORT).show();
		} else {
			OkHttpParam params = new OkHttpParam();
			params.add("FEEDBACK_CONTENT", content);
			params.add("USERID", AppData.Init().getUserInfo().getAppuser_id());
			params.add("LINKWAYS", contact);
			// AFFILIATION_TYPE is always "1" from this screen.
			params.add("AFFILIATION_TYPE", "1");
			_PostEntry("feedBack/publishInfo.do", params, Urls.ActionId.feekback,true);
		}
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.feekback:
			if (result.isSuccess()) {
				// The closing tip appears only when the response carries data; a success without
				// data shows nothing and the screen stays open.
				if (null != result.getData()) {
					showTips (result.getMsg (), new View.OnClickListener () {
						public void onClick(View v) {
							finish ();
						}
					});
				}
			} else {
				// Failures show the server message and keep the input so the user can resend.
				showTips (result.getMsg (), null);
			}
			break;
		default:
			break;
		}
	}
}
