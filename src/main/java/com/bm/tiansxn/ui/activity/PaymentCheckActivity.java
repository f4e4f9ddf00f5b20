/*
 * Shows the outcome of an order payment from intent extras. The order number and amount are always
 * filled in, while the extra "SIGN" adjusts the layout: "payment" hides the pay prompt and success
 * block and shows tv_success, and "zhifubao" sets a success message and the Alipay label. Two
 * links leave the screen, to home or to the order list. Both close PaymentTypeActivity,
 * EvidenceActivity and AllOrderActivity through AppManager so that back navigation does not fall
 * into the payment flow.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;

@InjectLayer(R.layout.ac_payment_check)
//订单支付结果页
public class PaymentCheckActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    /**
     * All five views call onClick, but only tv_back_home and tv_my_order have cases; taps on the
     * others fall to default.
     */
    @InjectView(click = "onClick")
    TextView tv_order_no, tv_payment_money, tv_payment_type, tv_back_home,
            tv_my_order;
    @InjectView
    TextView tv_zhifu,tv_success;
    @InjectView
    LinearLayout ll_success;
    @InjectView
    TextView tv_comment;
    String bussinesNo = "";
    String mPersonId = "";
    String payAmount = "";
    String mKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bussinesNo = getIntent().getStringExtra("bussinesNo");
        payAmount = getIntent().getStringExtra("payAmount");
        tv_order_no.setText(bussinesNo);
        // Example: a payAmount of "120.50" displays as ￥120.50元.
        tv_payment_money.setText("￥" + payAmount + "元");
        if (getIntent() != null) {
            // isEmpty covers both null and "", so the equals calls below cannot throw on a missing
            // extra.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("SIGN"))) {
                //线下支付
                if (getIntent().getStringExtra("SIGN").equals("payment")) {
                    tv_zhifu.setVisibility(View.GONE);
                    tv_success.setVisibility(View.VISIBLE);
                    ll_success.setVisibility(View.GONE);
                    tv_payment_type.setText("线下支付");
                }
                // Checked separately from "payment". Any other SIGN value leaves the layout's
                // default texts and visibility.
                if(getIntent().getStringExtra("SIGN").equals("zhifubao")){
                    tv_comment.setText("支付成功");
                    tv_payment_type.setText("支付宝");
                }
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_back_home:
                // This intent variable is reused by the tv_my_order case below.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                AppManager.Manager().onFinish(
                        PaymentTypeActivity.class);
                AppManager.Manager().onFinish(
                        EvidenceActivity.class);
                AppManager.Manager().onFinish(
                        AllOrderActivity.class);
                finish();
                break;
            case R.id.tv_my_order:
                intent = new Intent(this, AllOrderActivity.class);
                // Passes SIGN "purchase" for AllOrderActivity to read.
                intent.putExtra("SIGN", "purchase");
                startActivity(intent);
                AppManager.Manager().onFinish(
                        PaymentTypeActivity.class);
                AppManager.Manager().onFinish(
                        AllOrderActivity.class);
                AppManager.Manager().onFinish(
                        EvidenceActivity.class);
                finish();
                break;

            default:
                break;
        }
    }
}
