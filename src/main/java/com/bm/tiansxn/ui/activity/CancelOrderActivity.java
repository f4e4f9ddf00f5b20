/*
 * Cancels one order. onCreate takes the order id from the launching intent and wires the four
 * reason checkboxes so that at most one stays checked. The submit button builds a request from the
 * checked box and the description text and posts it to order/cancelOrder.do under
 * Urls.ActionId.cancelOrder. onNetSuccess handles that action id: it closes the screen on success
 * and shows the server message otherwise.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

@InjectLayer(R.layout.activity_order_cancel)
public class CancelOrderActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    EditText edt_desc;
    @InjectView(click = "onClick")
    Button submit_ok;
    @InjectView
    CheckBox cb_wrong;
    @InjectView
    CheckBox cb_que;
    @InjectView
    CheckBox cb_sellout;
    @InjectView
    CheckBox cb_other;
    boolean data;

    /**
     * Replaced in onCreate by the "orderId" intent extra, which is null when the launcher supplied
     * none.
     */
    String orderId = "";
    /**
     * Rewritten on every submit: it first holds the typed description, then is overwritten by the
     * fixed text of whichever preset reason is checked.
     */
    String cancelledReason = "";
    String reasonDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");

        cbinit();
    }

    /**
     * Each preset box sends its fixed text as cancelReason, plus a reasonDesc. The "other" box
     * sends the typed text as reasonDesc only, and stops with a tip, posting nothing, when that
     * text is empty. With no box checked the request carries just orderId and userId.
     */
    private void submit() {
        cancelledReason = LeeTools.getText(edt_desc);

        OkHttpParam param = new OkHttpParam();
        param.add("orderId", orderId);
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        if (cb_wrong.isChecked()) {
            cancelledReason = "价格填错了";
            param.add("cancelReason", cancelledReason);
            if (reasonDesc.equals("")) {
                param.add("reasonDesc", "");
            } else {
                param.add("reasonDesc", reasonDesc);
            }
        }
        if (cb_que.isChecked()) {
            cancelledReason = "供货不足";
            param.add("cancelReason", cancelledReason);
            if (reasonDesc.equals("")) {
                param.add("reasonDesc", "");
            } else {
                param.add("reasonDesc", reasonDesc);
            }
        }
        if (cb_sellout.isChecked()) {
            cancelledReason = "货已售出";
            param.add("cancelReason", cancelledReason);
            if (reasonDesc.equals("")) {
                param.add("reasonDesc", "");
            } else {
                param.add("reasonDesc", reasonDesc);
            }
        }
        if (cb_other.isChecked()) {
            // cancelledReason still holds the typed text here, because the listeners in cbinit
            // keep the preset boxes unchecked whenever this box is checked.
            if (TextUtils.isEmpty(cancelledReason)) {
                showTips("请输入取消订单的原因", null);
                return;
            } else {
                param.add("reasonDesc", cancelledReason);
            }
        }

        _PostEntry("order/cancelOrder.do", param, Urls.ActionId.cancelOrder, true);
    }

    /**
     * Only the cancelOrder action id is handled; other ids fall through after the base class has
     * seen them.
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.cancelOrder:
                if (result.isSuccess()) {
                    this.finish();
                } else {

                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.edt_desc:
                // Tapping the description field keeps whatever was typed so it can be edited.
                edt_desc.requestFocus();
                break;
            case R.id.submit_ok:
                submit();
                break;
        }
    }

    /**
     * Makes the four boxes act as a single choice: checking one unchecks the other three, while
     * unchecking does nothing, so zero or one box ends up checked. For example, with cb_wrong
     * checked, tapping cb_que calls cb_wrong.setChecked(false). That fires cb_wrong's listener
     * with isChecked false, which returns without further changes.
     */
    private void cbinit() {
        cb_wrong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_que.setChecked(false);
                    cb_sellout.setChecked(false);
                    cb_other.setChecked(false);
                }
            }
        });
        cb_que.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wrong.setChecked(false);
                    cb_sellout.setChecked(false);
                    cb_other.setChecked(false);
                }
            }
        });
        cb_sellout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_que.setChecked(false);
                    cb_wrong.setChecked(false);
                    cb_other.setChecked(false);
                }
            }
        });
        cb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_wrong.setChecked(false);
                    cb_sellout.setChecked(false);
                    cb_que.setChecked(false);
                }
            }
        });
    }
}
