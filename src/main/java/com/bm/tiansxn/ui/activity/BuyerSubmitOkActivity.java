/*
 * Shown after a quote is published; it renders a colored hint and offers three ways out, each
 * closing screens through AppManager. Back closes the quote form and itself, back-to-list also
 * closes BuyerDetailActivity, and look opens QuoteManagerActivity with "data-k" set to true before
 * closing itself.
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

@InjectLayer(R.layout.activity_buyer_submit_ok)
public class BuyerSubmitOkActivity extends BaseActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView
    TextView tv_tips;
    @InjectView(click = "onLook")
    Button btn_look;
    @InjectView(click = "onBackList")
    Button btn_back;

    /**
     * The font tags are rendered by Html.fromHtml in onCreate, giving the hint its grey shades.
     */
    String str_tip = "<font color=\"#999999\">可前往</font><font color=\"#555555\">【我的-报价管理】</font><font color=\"#999999\">查看报价详情</font>";


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_tips.setText(Html.fromHtml(str_tip));
    }

    public void onBack(View v) {
        AppManager.Manager().onFinish(BuyerSubmitActivity.class);
        AppManager.Manager().onFinish(this);
    }

    public void onBackList(View v) {
        AppManager.Manager().onFinish(BuyerSubmitActivity.class);
        AppManager.Manager().onFinish(BuyerDetailActivity.class);
        AppManager.Manager().onFinish(this);
    }

    public void onLook(View v) {
        Intent i = new Intent(this, QuoteManagerActivity.class);
        i.putExtra("data-k", true);
        startActivity(i);
        AppManager.Manager().onFinish(this);
    }
}
