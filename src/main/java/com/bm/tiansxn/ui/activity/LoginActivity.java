/*
 * Runs the phone-and-password login screen, which can also lead to password reset, registration,
 * or back to the main screen. login() checks the input and posts it; onNetSuccess stores the
 * returned UserInfo and starts the chat login in HxLogin, whose callback finishes the screen on
 * success. Two intent extras shape the flow: "isLogout" pre-fills the last account and sends close
 * or back to MainActivity, and "type" equal to "1" opens MainActivity after a successful login.
 * The loginInfo and mPhone fields carry the submitted values from login() across the asynchronous
 * network and chat callbacks.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.LoginInfo;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 描述：登录
 */
@InjectLayer(R.layout.ac_login)
public class LoginActivity extends BaseActivity {

    /**
     * The annotation names onClick as the click handler for this view, which is how the ids in the
     * onClick switch are reached.
     */
    @InjectView(click = "onClick")
    EditText et_phone;
    @InjectView(click = "onClick")
    EditText et_pwd;
    @InjectView(click = "onClick")
    Button bt_login;
    @InjectView(click = "onClick")
    LinearLayout lin_find_pwd;

    @InjectView(click = "onClick")
    TextView tv_register;
    /**
     * Set from the "isLogout" extra; when true the last account is pre-filled and leaving the
     * screen opens MainActivity instead of just closing.
     */
    boolean mIsLogOut = false;// true注销的

    @InjectView(click = "onClick")
    ImageButton ib_close;
    @InjectView(click = "onClick")
    ImageView imagec;
    @InjectView(click = "onClick")
    ImageView imagec2;
    /**
     * Built in login() from the submitted values and persisted only in the chat login success
     * callback.
     */
    LoginInfo loginInfo;
    /**
     * Holds the "type" extra, which is null when the extra is absent; "1".equals(type) tolerates
     * that null.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    /**
     * 获取上个画面传来的值
     */
    private void getIntentData() {
        mIsLogOut = getIntent().getBooleanExtra("isLogout", false);
        type = getIntent().getStringExtra("type");
        if (mIsLogOut) {
            //上次登录成功的账号
            String account = AppData.Init().getAccount();
            et_phone.setText(account);
        }
    }

    /**
     * Taps on the phone and password fields show their clear icons, and a tap on a clear icon
     * empties its field and hides the icon again.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                //登录
                login();
                break;
            case R.id.lin_find_pwd:
                //重置密码
                resetPassword();
                break;
            case R.id.tv_register:
                registe();
                break;
            case R.id.ib_close:
                if (mIsLogOut) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.et_phone:
                imagec.setVisibility(View.VISIBLE);
                break;
            case R.id.et_pwd:
                imagec2.setVisibility(View.VISIBLE);
                break;
            case R.id.imagec:
                et_phone.setText("");
                imagec.setVisibility(View.INVISIBLE);
                break;
            case R.id.imagec2:
                et_pwd.setText("");
                imagec2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, so repeated events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (mIsLogOut) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        Intent intent = new Intent(this, RestPwdActivity.class);
        intent.putExtra("type", "resetPassword");
        startActivity(intent);
    }

    /**
     * 注册账号
     */
    private void registe() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Keeps the phone number that was actually submitted, so onNetSuccess saves that value even if
     * the field is edited while the request runs.
     */
    private String mPhone = "";

    /**
     * 登陆
     */
    private void login() {
        mPhone = et_phone.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        // Checks run in order: empty phone, then phone format, then password; a password is
        // rejected only when it is empty or shorter than 6 characters, so "12345" fails and
        // "123456" passes.
        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPhone(mPhone)) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            Toast.makeText(LoginActivity.this, "请您输入6~16位密码", Toast.LENGTH_SHORT).show();
        } else {
            loginInfo = new LoginInfo();
            loginInfo.setPassWord(pwd);
            loginInfo.setPhone(mPhone);
            OkHttpParam param = new OkHttpParam();
            param.add("phone", mPhone);
            param.add("pwd", pwd);
            _PostEntry("appuser/login.do", param, Urls.ActionId.login, true);
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            // 登录
            case Urls.ActionId.login:
                if (result.isSuccess()) {
                    // The data object is turned back into a JSON string and then parsed into
                    // UserInfo.
                    JSONObject jsonObject = (JSONObject) result.getData();
                    String json = jsonObject.toJSONString();
                    UserInfo userInfo = FJson.getObject(json
                            , UserInfo.class);
                    // Stored before the chat login starts, so it stays saved even if that login
                    // fails.
                    AppData.Init().saveUserInfo(userInfo);
                    setAlias(userInfo.getPhone());//用手机号设置别名
                    // The wait dialog stays open until the chat login finishes. On a chat error
                    // the dialog is dismissed and the tip is shown.
                    showDialog(this, "");
                    // The account is saved right after the chat login starts, not when it
                    // succeeds, so a failed chat login still pre-fills this phone next time.
                    HxLogin(userInfo);
                    //上次登录成功的账号
                    AppData.Init().saveAccount(mPhone);
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据获取的userInfo
     * 进行环信登录
     */
    private void HxLogin(final UserInfo userInfo) {
        //环信
        EaseUI.getInstance().login(userInfo.getHxNo(), userInfo.getHxPwd(), new EMCallBack() {
            @Override
            public void onSuccess() {
                //关闭等待框
                dismissDialog();
                // The login screen closes at the end of this callback in every case; MainActivity
                // is opened first only when type is "1", otherwise the user returns to the
                // previous screen.
                if ("1".equals(type)) {
                    //跳去首页
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                //加载环信所有群组
                EMClient.getInstance().groupManager().loadAllGroups();
                //获取环信生成的会话列表
                EMClient.getInstance().chatManager().loadAllConversations();
                //保存用户信息
                AppData.Init().saveUserInfo(userInfo);
                //保存登录信息
                AppData.Init().saveLoginInfo(loginInfo);
                Log.e("user", userInfo.getPhone());
                finish();
            }

            @Override
            public void onError(int i, String s) {
                //关闭等待框
                dismissDialog();
                // The chat error text is shown and the screen stays open, although the user info
                // saved earlier remains stored.
                showTips(s, null);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}
