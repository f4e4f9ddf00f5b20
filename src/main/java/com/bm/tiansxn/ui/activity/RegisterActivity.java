/*
 * Handles phone-number registration: the user asks for an SMS code, enters it, and the server
 * checks the code before the password step. Clicks go through onClick. Each action checks input
 * locally, then posts a request through the base class's _PostEntry, tagged with a STEP_ constant
 * that onNetSuccess uses to route the response. A successful send locks the phone field and starts
 * a Timer on the code button, and the Timer's finish listener unlocks the field. A successful
 * check passes the phone and code to InputPasswordActivity, while the agreement link fetches a
 * page and opens it in WebViewActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.utils.StringUtils;
import com.bm.tiansxn.utils.Timer;

import java.util.List;

@InjectLayer(value = R.layout.ac_register)
public class RegisterActivity extends BaseActivity{

    @InjectView(click = "onClick")
    TextView tv_xieyi,tv_zhuce_xieyi;
    @InjectView
    EditText et_phone,et_verification;
    @InjectView(click = "onClick")
    Button bt_confrim,bt_verification;
    @InjectView(click = "onClick")
    ImageView  iv_back;
    @InjectView
    CheckBox ck_yonghu_xieyi;
    /**
     * Set only in confirm and read later by checkCode and checkCodeFinish, so the number and code
     * forwarded to the password screen are the ones that were checked, even if the fields change
     * while the request runs.
     */
    private String mPhone;
    private String mCode;

    boolean isSendSms = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            case R.id.tv_zhuce_xieyi:
                findDesc("11");
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a single toast: empty phone,
     * bad phone format, empty code, then the unticked agreement box. Only when all pass is the
     * code sent for checking.
     */
    private void confirm() {
        mPhone =et_phone.getText().toString().trim();
        mCode =et_verification.getText().toString().trim();
        ///验证有效性
        if(StringUtil.isEmpty(mPhone)){
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isPhone(mPhone)){
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else if(StringUtil.isEmpty(mCode)){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

        }else {
            if(!ck_yonghu_xieyi.isChecked()){
                Toast.makeText(this,"请勾选注册协议",Toast.LENGTH_SHORT).show();
            }else {
                checkCode();
            }
        }
    }

    /*验证验证码是否正确*/
    private void checkCode(){
        OkHttpParam param = new OkHttpParam();
        param.add("phone",mPhone);
        // action 1 marks registration; RestPwdActivity posts to the same two endpoints with action
        // 2.
        param.add("action",1);
        param.add("code",mCode);
        _PostEntry("appuser/checkCode.do",param,STEP_CHECK_CODE,false);
    }

    /**
     * Checks only the phone field, so a code can be requested before the code box is filled or the
     * agreement box is ticked.
     */
    private void getVerifCode() {
        String phone =  et_phone.getText().toString().trim();
        if(StringUtil.isEmpty(phone)){
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isPhone(phone)){
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else {
            sendSms(phone);///验证码
        }
    }

    private void sendSms(String phoneNumber){
        OkHttpParam param = new OkHttpParam();
        param.add("phone",phoneNumber);
        param.add("action",1);///注册操作
        _PostEntry("appuser/sendSms.do",param,STEP_SEND_SMS,true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId){
            case STEP_SEND_SMS:  ///获取验证码
                sendSmsFinish(result);
                break;
            case STEP_CHECK_CODE:  ///验证验证码
                checkCodeFinish(result);
                break;
            case STEP_FIND_XIEYI:  ///查询注册协议
                if(result.isSuccess()){
                    // A null data payload is treated as the JSON text "[]", so an empty result
                    // skips opening the page instead of parsing null.
                    List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(),FindDescBean.class);
                    if(beans.size()>0){

                        // Only the first entry is used: its title becomes the "title" extra and
                        // its content is passed as the "url" extra.
                        Intent intent1 = new Intent(this, WebViewActivity.class);
                        intent1.putExtra("title", beans.get(0).getSingle_page_title());
                        intent1.putExtra("type", "1");///注册协议
                        intent1.putExtra("url",beans.get(0).getSingle_page_content());
                        startActivity(intent1);
                    }
                }else {
                    showTips(result.getMsg(),null);
                }
                break;

        }
    }

    /**
     * The flag is set before the success test, so it is true after any send response, whether it
     * succeeded or failed.
     */
    private void sendSmsFinish(ResponseEntry result){
        isSendSms = true;  ///代表已请求发送验证码
        if (result.isSuccess()) {
            Log.e(getClass().getSimpleName() + "TAG", "request successful!");
            showTips(result.getMsg(), null);
            // The field stays disabled during the countdown so the number cannot change after a
            // code was sent to it; listener re-enables it.
            et_phone.setEnabled(false);
            /***
             * 开始点击获取验证码 60秒内不能点击
             * * *总时间 60秒
             * *间隔时间   每间隔1秒执行回掉
             * *Button     修改timer显示在界面
             *
             */
            Timer timer = new Timer(60000L, 1000L,this, bt_verification);
            timer.setOnTimeFinishListener(listener);
            timer.start();
        } else {
            Log.e(getClass().getSimpleName() + "TAG", "request failure!");
            showTips(result.getMsg(), null);
        }
    }

    /**
     * Tags passed to _PostEntry and matched in onNetSuccess; they must stay distinct, and
     * RestPwdActivity uses the same first two values.
     */
    private static final int STEP_SEND_SMS =257;
    private static final int STEP_CHECK_CODE =261;
    private static final int STEP_FIND_XIEYI =274;

    /**
     * 定时器的回掉接口
     * 时间完成了调用该接口
     */
    Timer.OnTimeFinishListener listener  = new Timer.OnTimeFinishListener() {
        public void onTimeFinished() {
            et_phone.setEnabled(true);
        }
    };

    /*验证码验证完成*/
    private void checkCodeFinish(ResponseEntry result){
        if(result.isSuccess()){
            Intent intent = new Intent(this,InputPasswordActivity.class);
            intent.putExtra("number",mPhone);
            intent.putExtra("code",mCode);
            intent.putExtra("type","registePassword");
            startActivity(intent);
            finish();
        }else {
            showTips("验证码错误",null);
        }
    }

    /**
     * 查询注册协议
     */
    private void findDesc(String stype) {
        OkHttpParam param = new OkHttpParam();
        param.add("stype",stype);
        _PostEntry("release/findDesc.do",param,STEP_FIND_XIEYI,false);


    }
}
