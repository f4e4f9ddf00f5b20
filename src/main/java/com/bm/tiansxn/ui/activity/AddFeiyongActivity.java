/*
 * Collects a labor cost for one order. The order id arrives as an intent extra, and submit() posts
 * it with the entered amount. onNetSuccess returns to AllOrderActivity on success and shows the
 * server's message otherwise.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.LeeTools;

/**
 * 售货商添加人工费的界面
 *
 */
@InjectLayer(R.layout.activity_feiyong)
public class AddFeiyongActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView
    EditText et_rengongfei;
    @InjectView(click = "onClick")
    Button bt_feiyong;
    /**
     * Replaced in onCreate by the extra, which is null if the caller passed none.
     */
    String orderId = "";
    String costOfLabor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
    }

    public void onClick(View v) {// 控件点击事件
        switch (v.getId()) {
            case R.id.iv_back:// 返回按钮
                // Back explicitly opens the order list before finishing, so the user lands there
                // whichever screen launched this one.
                startActivity(new Intent(this, AllOrderActivity.class));
                finish();
                break;
            case R.id.bt_feiyong:// 确认添加人工费
                submit();
                break;

            default:
                break;
        }
    }

    private void submit() {
        // Only emptiness is checked here; the text is sent as typed, with no numeric check on this
        // side.
        costOfLabor = LeeTools.getText(et_rengongfei);

        if (TextUtils.isEmpty(costOfLabor)) {
            showTips("您输入的人工费不能为空", null);
        } else {
            OkHttpParam param = new OkHttpParam();
            param.add("orderId", orderId);
            param.add("costOfLabor", costOfLabor);

            // The addCost action id is what onNetSuccess matches to handle the reply.
            _PostEntry("order/addCost.do", param,
                    Urls.ActionId.addCost, true);
        }
    }

    /**
     * 打开客服
     *
     * @param v
     */
    public void goKefu(View v) {
        AppData.Init().openKefu(this);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.addCost:// 添加人工费完成之后
                if (result.isSuccess()) {
                    // On success the order list is opened again, the same way the back button does
                    // it.
                    startActivity(new Intent(this, AllOrderActivity.class));
                    finish();
                } else {
                    // On failure the server's own message is shown, unlike the fixed texts on the
                    // card screens.
                    showTips(result.getMsg(), null);
                }
                break;
        }

    }

}
