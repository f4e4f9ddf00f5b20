/*
 * Shows a confirmation after a supply, purchase or logistics entry was published or a purchase
 * intention was sent. The texts and the two follow-up buttons are chosen by the "SIGN" intent
 * extra. initView reads that extra once, fills the texts and stores the matched value in sign.
 * onClick then branches on sign to reopen the matching publish screen, open a chat with the
 * seller, or show the user's list or orders. For "intention", the seller's userId and userName
 * extras are kept for the chat.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;

@InjectLayer(R.layout.ac_release_success)
public class ReleaseSuccessActivity extends BaseActivity {
    @InjectView
    TextView tv_title;
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView
    TextView tv_describe;
    @InjectView(click = "onClick")
    TextView tv_operate_one;
    @InjectView(click = "onClick")
    TextView tv_operate_two;
    /**
     * Holds "suplly", "purchase", "flow" or "intention" once initView matches the extra; it stays
     * null when the extra is missing or holds any other value.
     */
    String sign; //标记
    private String mUserId;
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // A missing or empty SIGN skips all setup, leaving the layout's default texts and sign
        // null.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("SIGN"))) {
            if (getIntent().getStringExtra("SIGN").equals("suplly")) {
                //发布供应
                sign = "suplly";
                tv_title.setText("信息已发布成功");
                // A single space replaces whatever description the layout holds, so supply shows
                // no extra line.
                tv_describe.setText(" ");
                tv_operate_one.setText("继续发布供应");
                tv_operate_two.setText("查看我的供应");
            } else if (getIntent().getStringExtra("SIGN").equals("purchase")) {
                //发布采购
                sign = "purchase";
                tv_title.setText("采购信息已发布成功");
                tv_describe.setText("可前往我的采购中进行查看和管理");
                tv_operate_one.setText("继续发布采购");
                tv_operate_two.setText("查看我的采购");
            } else if (getIntent().getStringExtra("SIGN").equals("flow")) {
                //发布物流
                sign = "flow";
                tv_title.setText("物流信息已成功提交审核");
                tv_describe.setText("审核通过后将正式发布，可前往我的物流查看");
                tv_operate_one.setText("继续发布物流");
                tv_operate_two.setText("查看我的物流");
            } else if (getIntent().getStringExtra("SIGN").equals("intention")) {
                //发布采购意向单
                sign = "intention";
                tv_title.setText("您的采购意向单已成功发送给卖家");
                tv_describe.setText("可前往【我的订单】中查看");
                tv_operate_one.setText("联系卖家");
                tv_operate_two.setText("我的订单");

                // Read only in the intention case; for the other signs both stay null, and only
                // the intention branch of onClick uses them.
                mUserId = getIntent().getStringExtra("userId");
                mUserName = getIntent().getStringExtra("userName");
            }
        }
    }


    /**
     * The first button continues publishing or contacts the seller, and the second opens the
     * user's matching list or orders. Only the back icon finishes this screen itself.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_operate_one:
                //联系卖家或继续发布
                if (sign.equals("intention")) {
                    //和卖家单独聊天
                    AppData.Init().openChat(this, mUserId, mUserName);

                } else if (sign.equals("purchase")) {
                    //继续发布采购
                    Intent intent = new Intent(this, ReleasePurchasingctivity.class);
                    // Each continue branch starts the publish screen on top of this one and does
                    // not finish it.
                    startActivity(intent);

                } else if (sign.equals("flow")) {
                    //继续发布物流
                    Intent intent = new Intent(this, ReleaseLogisticsActivity.class);
                    startActivity(intent);
                } else if (sign.equals("suplly")) {
                    //继续发布供应
                    Intent intent = new Intent(this, ReleaseSupplyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_operate_two:
                //查看发布结果或订单
                if (!TextUtils.isEmpty(sign)) {
                    if (sign.equals("suplly")) {
                        //查看我的供应
                        Intent intent = new Intent(this, MySupplyActivity.class);
                        startActivity(intent);
                        // Only the supply branch asks AppManager to finish screens by class. Here
                        // it names ReleaseSupplyActivity and MySupplyActivity, right after a new
                        // MySupplyActivity was started.
                        AppManager.Manager().onFinish(ReleaseSupplyActivity.class);
                        AppManager.Manager().onFinish(MySupplyActivity.class);
                    } else if (sign.equals("purchase")) {
                        //查看我的采购
                        Intent intent = new Intent(this, MyPurchaseActivtiy.class);
                        startActivity(intent);
                    } else if (sign.equals("flow")) {
                        //查看我的物流
                        Intent intent = new Intent(this, MyLogisticsActivity.class);
                        startActivity(intent);
                    } else if (sign.equals("intention")) {
                        //我的订单
                        Intent intent = new Intent(this, AllOrderActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
