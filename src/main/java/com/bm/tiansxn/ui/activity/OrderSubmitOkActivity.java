/*
 * Confirmation screen whose three exits each close this activity and, through AppManager, earlier
 * screens of the submission flow so that back navigation does not lead into the submitted form.
 * The back arrow also closes BuyerSubmitActivity. The back-to-list button opens MainActivity and
 * also closes BuyerSubmitActivity and BuyerDetailActivity. The look button opens AllOrderActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;

/**
 * 买家询价-提交成功
 */
@InjectLayer(R.layout.activity_order_submit_ok)
public class OrderSubmitOkActivity extends BaseActivity {
    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView(click = "onBackList")
    Button btn_back;
    @InjectView(click = "onLook")
    Button btn_look;
    @InjectView
    TextView tv_tips;
    String str_tip = "<font color=\"#999999\">可前往</font>"
            + "<font color=\"#555555\">【我的-报价管理】</font>"
            + "<font color=\"#999999\">查看报价详情</font>";
    public void onBack(View paramView) {
        // Closes by class, so any open BuyerSubmitActivity is closed along with this screen.
        AppManager.Manager().onFinish(BuyerSubmitActivity.class);
        AppManager.Manager().onFinish(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 关闭页面
     *
     * @param view
     */
    public void onBackList(View view) {
        //返回首页
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is started first, then this screen and the two form screens are closed.
        // finish() and onFinish(this) both target this activity.
        startActivity(intent);
        finish();
        AppManager.Manager().onFinish(BuyerSubmitActivity.class);
        AppManager.Manager().onFinish(BuyerDetailActivity.class);
        AppManager.Manager().onFinish(this);
    }

    public void onLook(View view) {
        switch (view.getId()) {
            // Acts only on btn_look's id; other views routed here are ignored.
            case R.id.btn_look:
                Intent intent = new Intent(this, AllOrderActivity.class);
                startActivity(intent);
                finish();
                AppManager.Manager().onFinish(this);
                break;
            default:
                break;
        }
    }

}
