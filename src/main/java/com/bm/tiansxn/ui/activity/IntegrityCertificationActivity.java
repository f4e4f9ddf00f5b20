/*
 * Shows the current user's integrity-certification progress and lets them start an application.
 * Each time the screen resumes it asks the server for the status of the stored user id.
 * onNetSuccess maps the returned status, "1" to "5", onto three step icons and the state of the
 * apply button. Statuses 4 and 5 leave the button tappable, while 1–3 lock it as already
 * submitted. Tapping the button opens ApplyingCertificateActivity, and the status is fetched again
 * on return.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;

/**
 * 诚信认证页面
 **/

@InjectLayer(R.layout.activity_chengxin_renzheng)
public class IntegrityCertificationActivity extends BaseActivity {

    @InjectView(click = "onClick")
    Button btn_shenqing;
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    ImageView iv_zhifu;
    @InjectView(click = "onClick")
    ImageView iv_kaocha;
    @InjectView(click = "onClick")
    ImageView iv_tongguo;

    Context mContext;
    // Label of the apply button as first shown, before any status changes it.
    CharSequence mApplyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate means the status is reloaded after the user
        // comes back from the application screen.
        findInfoByUserId();
    }

    private void findInfoByUserId() {
        OkHttpParam param = new OkHttpParam();
        // Assumes user info is already stored in AppData; a missing user would fail here before
        // any request is sent.
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        _PostEntry("honesty/findInfoByUserId.do", param, Urls.ActionId.findInfoByUserId, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        // Captured before the switch, on the first reply only, because statuses 1–3 overwrite the
        // label and status 5 needs the first-shown text to put back.
        if (mApplyText == null) {
            mApplyText = btn_shenqing.getText();
        }

        switch (actionId) {
            case Urls.ActionId.findInfoByUserId:
                if (result.isSuccess()) {
                    //只有状态4、5可以点击申请
                    if ("4".equals(result.getData().toString())) {
                        iv_zhifu.setImageResource(R.drawable.renzheng_weixuanzhong);
                        iv_kaocha.setImageResource(R.drawable.renzheng_weixuanzhong);
                        iv_tongguo.setImageResource(R.drawable.renzheng_weixuanzhong);
                        // Button text is never reset on this branch, so text set by an earlier
                        // status stays until the activity is recreated.
                        btn_shenqing.setClickable(true);
                        btn_shenqing.setTextColor(Color.WHITE);
                        btn_shenqing.setBackgroundResource(R.drawable.shape_confrim_btn);
                    } else if ("1".equals(result.getData().toString())) {
                        iv_zhifu.setImageResource(R.drawable.renzheng_xuanzhong);
                        iv_kaocha.setImageResource(R.drawable.renzheng_weixuanzhong);
                        iv_tongguo.setImageResource(R.drawable.renzheng_weixuanzhong);
                        btn_shenqing.setClickable(false);
                        btn_shenqing.setBackgroundResource(R.drawable.shape_verification_bg);
                        btn_shenqing.setTextColor(Color.BLACK);
                        btn_shenqing.setText("已提交申请");
                    } else if ("2".equals(result.getData().toString())) {
                        iv_zhifu.setImageResource(R.drawable.renzheng_xuanzhong);
                        iv_kaocha.setImageResource(R.drawable.renzheng_xuanzhong);
                        iv_tongguo.setImageResource(R.drawable.renzheng_weixuanzhong);
                        btn_shenqing.setClickable(false);
                        btn_shenqing.setBackgroundResource(R.drawable.shape_verification_bg);
                        btn_shenqing.setTextColor(Color.BLACK);
                        btn_shenqing.setText("已提交申请");
                    } else if ("3".equals(result.getData().toString())) {
                        iv_zhifu.setImageResource(R.drawable.renzheng_xuanzhong);
                        iv_kaocha.setImageResource(R.drawable.renzheng_xuanzhong);
                        iv_tongguo.setImageResource(R.drawable.renzheng_xuanzhong);
                        btn_shenqing.setClickable(false);
                        btn_shenqing.setBackgroundResource(R.drawable.shape_verification_bg);
                        btn_shenqing.setTextColor(Color.BLACK);
                        btn_shenqing.setText("已提交申请");
                    } else if ("5".equals(result.getData().toString())) {
                        iv_zhifu.setImageResource(R.drawable.renzheng_xuanzhong);
                        iv_kaocha.setImageResource(R.drawable.renzheng_weixuanzhong);
                        iv_tongguo.setImageResource(R.drawable.renzheng_weixuanzhong);
                        btn_shenqing.setClickable(true);
                        btn_shenqing.setTextColor(Color.WHITE);
                        btn_shenqing.setBackgroundResource(R.drawable.shape_confrim_btn);
                        btn_shenqing.setText(mApplyText);
                        showTips("诚信认证已被拒绝,请重新提交",null);
                    }
                } else {
                    // A failed query shows the server's message and leaves the current icons and
                    // button as they were.
                    showTips(result.getMsg(), null);
                }
                break;

        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.Manager().onFinish(this);
                break;
            // This is reached only while the button is clickable, which holds for statuses 4 and 5
            // or before the first reply arrives.
            case R.id.btn_shenqing://申请认证
                Intent intent = new Intent(mContext, ApplyingCertificateActivity.class);
                startActivity(intent);
                break;
        }
    }
}
