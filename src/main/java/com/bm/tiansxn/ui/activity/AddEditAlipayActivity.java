/*
 * Form to add, edit or delete one Alipay payout account, with its mode taken from the launching
 * intent's "type" extra. onCreate reads that extra and prefills the fields. Button clicks validate
 * the input and send a POST tagged with an action id, and onNetSuccess routes each reply by that
 * id to one handler per action. Each handler shows a tip and closes the screen on success once the
 * tip's listener fires. The type and editId fields carry state from setup to the click handlers.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;

/**
 *
 * (添加、编辑支付宝界面)
 */
@InjectLayer(R.layout.activity_add_edit_zhifubao)
public class AddEditAlipayActivity extends BaseActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_title;
    @InjectView
    EditText et_alipay_account;
    @InjectView
    EditText et_alipay_name;
    @InjectView(click = "onClick")
    Button bt_queren;
    @InjectView(click = "onClick")
    TextView tv_shanchu;
    /**
     * Overwritten in getIntentData by the intent extra; only "0" and "1" lead to a request, and
     * any other value leaves the confirm button doing nothing.
     */
    String type = "0";// 0,添加支付宝账号;1,编辑支付宝;
    /**
     * Set only in edit mode; it is both the record id sent by editAlipayAccount and the gate for
     * delete, which sends nothing while it is empty.
     */
    String editId;// 需要编辑的账户ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if ("0".equals(type)) {
            tv_title.setText("添加支付宝账号");
            // The delete link is hidden in add mode because no stored account exists yet to
            // remove.
            tv_shanchu.setVisibility(View.GONE);

        } else {
            if ("1".equals(type)) {
                tv_title.setText("编辑支付宝账号");
                bt_queren.setText("确认编辑");
                tv_shanchu.setVisibility(View.VISIBLE);
                // Edit mode expects the caller to pass alipayAccount, name and id extras; a
                // missing one shows as an empty field and leaves editId null.
                String alipayAccount = intent.getStringExtra("alipayAccount");
                String name = intent.getStringExtra("name");
                et_alipay_account.setText(alipayAccount);
                et_alipay_name.setText(name);
                editId = intent.getStringExtra("id");
            }
        }
    }

    /**
     * 控件点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回键
                finish();
                break;
            case R.id.tv_shanchu:// 删除
                deleteAccount();
                break;
            case R.id.bt_queren:// 确认
                // Dispatch on the mode read at startup: "0" creates a new account, "1" updates the
                // one named by editId.
                if ("0".equals(type)) {
                    saveAlipayAccount();
                } else {
                    if ("1".equals(type)) {
                        editAlipayAccount();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除一个支付宝账户
     */
    private void deleteAccount() {
        // Deletion takes two steps: this dialog only asks for confirmation, and the request is
        // sent from delete() when the positive button is tapped; the cancel button is given no
        // listener.
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setMsg("是否确认删除该支付宝账户?");
        alertDialog.setTitle("提示");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delete();
            }
        });
        alertDialog.setNegativeButton("取消", null);
        alertDialog.show();
    }

    /**
     * 删除用户的一个账户(远程访问网络)
     */
    protected void delete() {
        // Without an id (add mode or a missing extra) nothing is sent and no tip appears.
        if (!TextUtils.isEmpty(editId)) {
            OkHttpParam param = new OkHttpParam();
            param.add("id", editId.trim());
            // The delCard action id tags the request so onNetSuccess can route the reply to
            // deleteAccountFinish.
            _PostEntry("bank/delCard.do", param,
                    Urls.ActionId.delCard, true);
        }

    }

    /**
     * 编辑支付宝账号，访问网络
     */
    private void editAlipayAccount() {
        String account = et_alipay_account.getText().toString();
        String name = et_alipay_name.getText().toString();
        // Account is checked before name, so when both are empty only the account tip shows.
        if (TextUtils.isEmpty(account)) {
            showTips("请输入支付宝账号", null);
        } else {
            if (TextUtils.isEmpty(name)) {
                showTips("请输入姓名", null);
            } else {
                // The phone comes from the stored user rather than the form; the user and its
                // phone must be non-null here, or trim() throws.
                UserInfo user = AppData.Init().getUserInfo();
                String phone = user.getPhone().trim();

                OkHttpParam param = new OkHttpParam();
                param.add("phone", phone);// 手机号
                // bankType 2 marks the record as Alipay; AddEditBankActivity sends 1 for bank
                // cards to the same endpoints.
                param.add("bankType", 2);// 2表示支付宝
                param.add("cardNo", TextUtils.isEmpty(account) ? "" : account);
                param.add("bankName", "支付宝");// 开户行名称
                param.add("personName", TextUtils.isEmpty(name) ? "" : name);// 持有人姓名
                // Edit identifies the record by id and sends no userId, while saveAlipayAccount
                // sends userId and no id.
                param.add("id", editId);
                _PostEntry("bank/editCard.do", param,
                        Urls.ActionId.editCard, true);
            }

        }

    }

    /**
     * 添加支付宝账号，访问网络
     */
    private void saveAlipayAccount() {
        String account = et_alipay_account.getText().toString();
        String name = et_alipay_name.getText().toString();
        // Same validation order as editAlipayAccount: account first, then name.
        if (TextUtils.isEmpty(account)) {
            showTips("请输入支付宝账号", null);
        } else {
            if (TextUtils.isEmpty(name)) {
                showTips("请输入姓名", null);
            } else {
                UserInfo user = AppData.Init().getUserInfo();
                String phone = user.getPhone().trim();

                OkHttpParam param = new OkHttpParam();

                param.add("phone", phone);// 手机号
                param.add("bankType", 2);// 2表示支付宝
                param.add("cardNo", TextUtils.isEmpty(account) ? "" : account);
                param.add("bankName", "支付宝");// 开户行名称
                param.add("personName", TextUtils.isEmpty(name) ? "" : name);// 持有人姓名
                // A new record is tied to the user by userId instead of a record id.
                param.add("userId", user.getAppuser_id().trim());// 用户ID
                _PostEntry("bank/save.do", param,
                        Urls.ActionId.saveCard, true);
            }

        }

    }

    /**
     * 网络请求.成功之后的回调函数调用
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        // The base handler runs first for every action; this switch only adds the handling
        // specific to this screen.
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.saveCard:// 添加用户银行卡完成之后；
                saveAlipayAccountFinish(result);
                break;
            case Urls.ActionId.delCard:// 删除用户一个银行卡完成之后
                deleteAccountFinish(result);
                break;
            case Urls.ActionId.editCard:// 修改用户银行卡完成之后；
                editAlipayAccountFinish(result);
                break;
            // Action ids not raised by this screen are ignored.
            default:
                break;
        }
    }

    /**
     * 删除用户一个账户完成之后
     *
     * @param result
     */
    private void deleteAccountFinish(ResponseEntry result) {
        // On success the screen closes only when the tip's listener is triggered; on failure the
        // null listener leaves the form open so the user can retry.
        if (result.isSuccess()) {
            showTips("删除支付宝账户成功。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("删除支付宝账户失败，请重试。", null);
        }
    }

    /**
     * 修改用户的账户完成之后
     *
     * @param result
     */
    private void editAlipayAccountFinish(ResponseEntry result) {
        // Same pattern as deleteAccountFinish: on success, finish runs only through the tip's
        // listener.
        if (result.isSuccess()) {
            showTips("编辑支付宝账户成功。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("编辑支付宝账户失败，请重试。", null);

        }

    }


    /**
     * 添加用户账户完成之后的回调函数
     *
     * @param result
     */
    private void saveAlipayAccountFinish(ResponseEntry result) {
        // Same pattern as deleteAccountFinish: on success, the screen closes through the tip's
        // listener, and on failure it stays open.
        if (result.isSuccess()) {
            showTips("添加支付宝账户成功。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("添加支付宝账户失败，请重试。", null);

        }

    }
}
