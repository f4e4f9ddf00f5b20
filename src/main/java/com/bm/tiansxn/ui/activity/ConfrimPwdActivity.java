/*
 * Takes a new password twice and checks it locally: it must be non-empty and at least six
 * characters after trimming, and both entries must be equal. A type of "1" sets the reset wording,
 * any other non-null type sets the change wording, and null keeps the layout's text. When every
 * check passes the activity finishes.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.utils.StringUtil;

@InjectLayer(R.layout.ac_confrim_pwd)
public class ConfrimPwdActivity extends BaseActivity {

	@InjectView(click = "onClick")
	Button bt_confrim;
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	EditText et_pwd;
	@InjectView
	EditText et_pwd_two;

	@InjectView
	TextView tv_title;

	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		type = getIntent().getStringExtra("type");

		initview();
	}

	private void initview() {

		if (type != null) {
			if (type.equals("1")) {
				tv_title.setText("重置密码");
				bt_confrim.setText("完成重置");
			} else {
				bt_confrim.setText("确认修改");
				tv_title.setText("确认密码");
				et_pwd.setHint("请输入新密码");
			}
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_confrim:
			String pwd = et_pwd.getText().toString().trim();
			String pwd2 = et_pwd_two.getText().toString().trim();
			// Checks run in order and the first failure shows a single toast, e.g. "abc12" fails
			// on length; only a mismatch such as "abc123" against "abc124" also clears the second
			// field.
			if (StringUtil.isEmpty(pwd)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else if (pwd.length() < 6) {
				Toast.makeText(this, "密码为6~20位数字和字母组合", Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(pwd2)) {
				Toast.makeText(this, "您输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				et_pwd_two.setText("");
			} else {
				finish();
			}

			break;
		}

	}
}
