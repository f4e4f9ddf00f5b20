/*
 * Lets the user enter a new password twice and then either resets or changes it, or registers a
 * new account, depending on the "type" extra passed in the starting Intent. onCreate reads the
 * verification code, phone number and type from the Intent, wires the two agent checkboxes, and
 * sets the button label and agent section for that type. Tapping the confirm button validates the
 * input and posts to one of two endpoints. onNetSuccess then routes the reply by action id. For
 * registration it saves the login and user data and opens MainActivity; for a reset it clears the
 * saved login and closes.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.LoginInfo;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtil;

@InjectLayer(R.layout.ac_resiter_sueecss)
public class InputPasswordActivity extends BaseActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;

    @InjectView
    RelativeLayout rl_agent;
    @InjectView
    LinearLayout ll_agent;

    @InjectView
    TextView tv_title;

    @InjectView
    EditText et_pwd;

    @InjectView
    EditText et_pwd_two;

    @InjectView(click = "onClick")
    Button bt_confrim;

    @InjectView
    CheckBox cb_yes;

    @InjectView
    CheckBox cb_no;

    @InjectView
    EditText et_bianhao;

    /**
     * Verification code from the previous screen, sent only with a registration request.
     */
    String mCode;
    String mPhoneNumber;

    /**
     * Built in registeUser and kept until the reply arrives, so onNetSuccess can save it only
     * after the server accepts the registration.
     */
    LoginInfo loginInfo;
    private String mType;
    String salesCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // All three extras must be present, since calling trim on a missing extra throws a
        // NullPointerException.
        mCode = intent.getStringExtra("code").trim();
        mPhoneNumber = intent.getStringExtra("number").trim();
        mType = intent.getStringExtra("type").trim();

        // Each checkbox gets its own listener instance, but both run the same logic keyed on the
        // view id.
        cb_yes.setOnCheckedChangeListener(new CheckBoxListener());
        cb_no.setOnCheckedChangeListener(new CheckBoxListener());

        changeBtnText();
    }

    /**
     * 根据找回密码，注册，修改密码来更改按钮上的文字
     */
    private void changeBtnText() {
        // Any other type value leaves the layout's default visibility and label, and
        // confirmClicked then passes validation without sending a request.
        if (mType.equals("resetPassword")) {
            ll_agent.setVisibility(View.GONE);
            rl_agent.setVisibility(View.GONE);
            bt_confrim.setText("完成重置");
        } else if (mType.equals("modifyPassword")) {
            ll_agent.setVisibility(View.GONE);
            rl_agent.setVisibility(View.GONE);
            bt_confrim.setText("完成修改");
        } else if (mType.equals("registePassword")) {
            ll_agent.setVisibility(View.VISIBLE);
            rl_agent.setVisibility(View.VISIBLE);
            bt_confrim.setText("完成注册");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.bt_confrim:
                confrimClicked();
                break;
        }
    }

    private void confrimClicked() {
        final String pwd = et_pwd.getText().toString().trim();
        final String pwd2 = et_pwd_two.getText().toString().trim();
        salesCode = et_bianhao.getText().toString().trim();

        // Checks run in order and only the first failure is shown; length is counted after
        // trimming, so "abc12" (5 characters) fails the 6–20 range check, and 20 characters still
        // pass.
        if (StringUtil.isEmpty(pwd)) {
            showTips("请输入密码", null);
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            showTips("密码为6~20位数字和字母组合", null);
        } else if (!pwd.equals(pwd2)) {
            showTips("您两次输入的密码不一致，请重新输入", null);
            // Only the confirm field is cleared, so the user re-types just that field.
            et_pwd_two.setText("");
        } else if (mType.equals("registePassword") && cb_yes.isChecked() && TextUtils.isEmpty(salesCode)) {
            showTips("请输入代理人编号", null);
        } else {
            if (mType.equals("resetPassword") || mType.equals("modifyPassword")) {
                resetPwd(pwd);
            } else if (mType.equals("registePassword")) {
                registeUser(pwd, pwd2);
            }
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd(String pwd) {
        OkHttpParam param = new OkHttpParam();
        param.add("pwd", pwd);
        param.add("phone", mPhoneNumber);
        _PostEntry("appuser/editPwd.do", param, Urls.ActionId.resetPwd, true);
    }

    /**
     * 注册
     */
    private void registeUser(String pwd, String pwd2) {
        loginInfo = new LoginInfo();
        loginInfo.setPassWord(pwd);
        loginInfo.setPhone(mPhoneNumber);
        loginInfo.setSalesCode(salesCode);
        OkHttpParam param = new OkHttpParam();
        param.add("phone", mPhoneNumber);
        param.add("pwd", pwd);
        param.add("reppwd", pwd2);
        param.add("code", mCode);
        param.add("regtype", 1);
        param.add("salesCode", salesCode);
        _PostEntry("appuser/saveUser.do", param, Urls.ActionId.saveUser, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.saveUser:
                if (result.isSuccess()) {
                    // The password and phone saved here come from the form, not from the server
                    // reply; the user record is parsed from the string form of the reply's data.
                    AppData.Init().saveLoginInfo(loginInfo);
                    String json = result.getData().toString();
                    UserInfo user = FJson.getObject(json, UserInfo.class);
                    Log.i(TAG, "onNetSuccess: " + user.toString());
                    AppData.Init().saveUserInfo(user);

                    Intent intent = new Intent(InputPasswordActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;

            case Urls.ActionId.resetPwd:
                if (result.isSuccess()) {
                    // Saving null wipes the stored login info, because the old password is no
                    // longer valid.
                    AppData.Init().saveLoginInfo(null);
                    showTips(result.getMsg(), null);
                    finish();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    /**
     * Keeps cb_yes and cb_no as opposites and enables the agent-number field only while "yes" is
     * checked. Setting the other box fires that box's listener, which calls setChecked back on
     * this one. That value is already set, and the callback fires only when the state changes, so
     * the chain stops after one round trip. For example, checking yes unchecks no, which sets yes
     * true again with no further event.
     */
    public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_yes:
                    if (isChecked) {
                        cb_no.setChecked(false);
                        et_bianhao.setEnabled(true);
                    } else {
                        et_bianhao.setEnabled(false);
                        cb_no.setChecked(true);
                        // Clearing salesCode as well as the field stops a stale number from being
                        // sent after the user switches to "no".
                        salesCode = "";
                        et_bianhao.setText("");
                    }
                    break;

                case R.id.cb_no:
                    if (isChecked) {
                        et_bianhao.setText("");
                        salesCode = "";
                        et_bianhao.setEnabled(false);
                        cb_yes.setChecked(false);
                    } else {
                        et_bianhao.setEnabled(true);
                        cb_yes.setChecked(true);
                    }
                    break;
            }
        }
    }
}
