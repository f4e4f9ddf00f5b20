/*
 * Confirmation screen shown after a supply is published. Its three buttons each close it through
 * AppManager: back also closes SupplySubmitActivity, the list button opens SupplyActivity, and the
 * look button opens QuoteManagerActivity.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;

@InjectLayer(R.layout.activity_submit_supply_ok)
public class SupplySubmitOkActivity extends BaseActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView(click = "onBackList")
    Button btn_back;
    @InjectView(click = "onLook")
    Button btn_look;
    @InjectView
    TextView tv_tips;
    /**
     * HTML with grey text around a darker span, rendered through Html.fromHtml in onCreate.
     */
    String str_tip = "<font color=\"#999999\">系统将为您提供物流报价,可前往</font><font color=\"#555555\">【我的-报价管理】</font><font color=\"#999999\">查看审核结果,并确认物流费用。</font>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_tips.setText(Html.fromHtml(str_tip));
    }

    public void onBack(View v) {
        // Also finishes any SupplySubmitActivity still tracked by AppManager before closing this
        // screen.
        AppManager.Manager().onFinish(SupplySubmitActivity.class);
        AppManager.Manager().onFinish(this);
    }

    public void onBackList(View v) {
        // Opens SupplyActivity as a new activity.
        Intent intent = new Intent(SupplySubmitOkActivity.this, SupplyActivity.class);
        this.startActivity(intent);
        AppManager.Manager().onFinish(this);
    }

    public void onLook(View v) {
        startActivity(new Intent(this, QuoteManagerActivity.class));
        AppManager.Manager().onFinish(this);
    }
}
