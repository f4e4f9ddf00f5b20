/*
 * Confirms ownership of a phone number by SMS code before a password is reset or changed, then
 * passes the number, the code and the incoming "type" extra to InputPasswordActivity. The "type"
 * value only chooses the title, hint and button texts; the request flow is the same for both
 * values. Sending and checking use the same endpoints as registration but with action 2, and
 * onNetSuccess routes replies by STEP_ tag. A successful send locks the phone field until the
 * Timer's finish listener unlocks it.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.utils.StringUtils;
import com.bm.tiansxn.utils.Timer;

@InjectLayer(value = R.layout.ac_restpwd)
public class RestPwdActivity extends BaseActivity{
    @InjectView(click = "onClick")
    ImageView  iv_back;
    @InjectView
    TextView tv_title;
    @InjectView
    EditText et_phone,et_verification;
    @InjectView(click = "onClick")
    Button bt_confrim,bt_verification;
    private String mPhone;
    private String mCode;

    /**
     * Forwarded unchanged as the "type" extra. A null or unknown value keeps the layout's texts,
     * but the flow still runs.
     */
    String mType ; // resetPassword 忘记密码     modifyPassword  修改密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        initView();

    }

    private void initView() {
        if(mType!=null){
            if(mType.equals("resetPassword")){
                tv_title.setText("忘记密码");
                bt_confrim.setText("下一步");
            }else if(mType.equals("modifyPassword")){
                et_phone.setHint("请输入手机账号");
                tv_title.setText("修改密码");
                bt_confrim.setText("验证");
            }
        }
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confrim:
                confirm();
                break;
            case R.id.bt_verification:
                getVerifCode();
                break;
        }
    }

    /**
     * Same order of checks as registration but without an agreement box; each failure shows one
     * tip and stops there.
     */
    private void confirm() {
        mPhone = et_phone.getText().toString().trim();
        mCode = et_verification.getText().toString().trim();

        if (StringUtil.isEmpty(mPhone)) {
            showTips("请输入手机号码", null);
        } else if (!StringUtils.isPhone(mPhone)) {
            showTips("请输入正确的手机号码", null);
        } else if (StringUtil.isEmpty(mCode)) {
            showTips("请输入验证码", null);
        } else {
            verifySms(mPhone, mCode);
        }
    }

    private void verifySms(String phone, String code) {
        OkHttpParam param = new OkHttpParam();
        param.add("phone",phone);
        // action 2 selects the reset flow and matches the value sent by sendSms below.
        param.add("action",2);
        param.add("code",code);
        _PostEntry("appuser/checkCode.do",param,STEP_CHECK_CODE,true);
    }

    private void getVerifCode() {
        String phone = et_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            showTips("请输入手机号码", null);
        } else if (!StringUtils.isPhone(phone)) {
            showTips("请输入正确的手机号码", null);
        } else {
            sendSms(phone);///验证码
        }
    }

    private void sendSms(String phone){
        OkHttpParam param = new OkHttpParam();
        param.add("phone",phone);
        param.add("action",2);///  2重置密码 1注册
        _PostEntry("appuser/sendSms.do",param,STEP_SEND_SMS,true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId){
            case STEP_SEND_SMS:
                if(result.isSuccess()){
                    et_phone.setEnabled(false);
                    // Counts 60000 ms in 1000 ms steps and shows the countdown on the code button.
                    Timer timer = new Timer(60000L,1000L,this,bt_verification);
                    timer.start();
                    timer.setOnTimeFinishListener(listener);
                    showTips(result.getMsg(),null);
                }else {
                    showTips(result.getMsg(),null);
                }
                break;
            case STEP_CHECK_CODE:
                // On success this screen finishes. On failure the server's own msg is shown,
                // unlike registration, which shows a fixed text.
                if (result.isSuccess()) {
                    Intent intent = new Intent(this, InputPasswordActivity.class);
                    intent.putExtra("number", mPhone);
                    intent.putExtra("code", mCode);
                    intent.putExtra("type", mType);
                    startActivity(intent);
                    finish();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    /**
     * Same values as RegisterActivity's tags; only the two used here are declared.
     */
    private static final int STEP_SEND_SMS =257;
    private static final int STEP_CHECK_CODE =261;


    /**
     * 定时器的回掉接口
     * 时间完成了调用该接口
     */
    Timer.OnTimeFinishListener listener  = new Timer.OnTimeFinishListener() {
        public void onTimeFinished() {
            et_phone.setEnabled(true);
        }
    };


}
