/*
 * Form to add, edit or delete one bank card, driven by the "type" extra read in onCreate. Add and
 * edit check the card number, bank name, holder name and ID number in a fixed order, stop at the
 * first problem with a tip, then POST the fields with an action id. onNetSuccess routes each reply
 * by that id to a handler that shows a result tip and closes the screen on success. Deletion goes
 * through a confirm dialog and needs the stored editId.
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
import com.bm.tiansxn.utils.IDCard;

/**
 *
 * (添加、编辑银行卡界面)
 */
@InjectLayer(R.layout.activity_add_edit_bank)
public class AddEditBankActivity extends BaseActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_title;
    @InjectView
    EditText et_card_number;
    @InjectView
    EditText et_kaihuhang;
    @InjectView
    EditText et_real_name;
    @InjectView
    EditText et_idcard_number;
    @InjectView(click = "onClick")
    Button bt_queren_tianjia;
    @InjectView(click = "onClick")
    TextView tv_shanchu;
    /**
     * Any value other than "0" or "1" leaves the confirm button with no effect.
     */
    String type = "0";// 0,添加银行卡;1,编辑银行卡;
    String editId;// 需要编辑的银行卡ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {// 传递类型:0-添加,1-编辑,
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if ("0".equals(type)) {
            tv_title.setText("添加银行卡");
            tv_shanchu.setVisibility(View.GONE);

        } else {
            if ("1".equals(type)) {
                tv_title.setText("编辑银行卡");
                bt_queren_tianjia.setText("确认编辑");
                tv_shanchu.setVisibility(View.VISIBLE);

                // Edit mode needs the cardNo, bankName, name, personNo and id extras from the
                // caller; a missing one shows as an empty field.
                String cardNo = intent.getStringExtra("cardNo");
                String bank = intent.getStringExtra("bankName");
                String name = intent.getStringExtra("name");
                String personNo = intent.getStringExtra("personNo");
                et_card_number.setText(cardNo);
                et_kaihuhang.setText(bank);
                et_real_name.setText(name);
                et_idcard_number.setText(personNo);
                // editId gates both editing (checked in onClick) and deletion (checked in delete).
                editId = intent.getStringExtra("id");
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回键
                finish();
                break;
            case R.id.tv_shanchu:// 删除
                deleteCard();
                break;
            case R.id.bt_queren_tianjia:// 添加或者编辑银行卡
                if ("0".equals(type)) {
                    addCard();
                } else {
                    // Edit is skipped outright when editId is empty, so no edit request is sent
                    // without a record id.
                    if ("1".equals(type) && !TextUtils.isEmpty(editId)) {
                        editCard();
                    }
                }
                // There is no default branch: clicks on other registered views, such as tv_title,
                // fall through and do nothing.
                break;
        }
    }

    /**
     * 删除一个银行卡
     */
    private void deleteCard() {
        // Confirmation only; the request is sent by delete() from the positive button.
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setMsg("是否确认删除该银行卡?");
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
     * 删除用户的一个银行卡(远程访问网络)
     */
    protected void delete() {
        // Does nothing and shows no tip when there is no id.
        if (!TextUtils.isEmpty(editId)) {
            OkHttpParam param = new OkHttpParam();
            param.add("id", editId.trim());
            _PostEntry("bank/delCard.do", param,
                    Urls.ActionId.delCard, true);
        }
    }

    /**
     * 编辑一张银行卡
     */
    private void editCard() {
        // User info is read before any validation, so the user and its phone must be non-null even
        // when the form will be rejected.
        UserInfo user = AppData.Init().getUserInfo();
        String phone = user.getPhone().trim();
        String cardNo = et_card_number.getText().toString();
        String bankName = et_kaihuhang.getText().toString();
        String personNo = et_idcard_number.getText().toString();
        String personName = et_real_name.getText().toString();
        OkHttpParam param = new OkHttpParam();
        if (TextUtils.isEmpty(cardNo)) {
            showTips("请输入银行卡号", null);
        } else if (cardNo.length() < 15) {
            showTips("请输入正确的银行卡号", null);
        } else if (TextUtils.isEmpty(bankName)) {
            showTips("请输入开户行名称", null);
        } else if (TextUtils.isEmpty(personName)) {
            showTips("请输入姓名", null);
        } else if (TextUtils.isEmpty(personNo)) {
            showTips("请输入身份证号", null);
        } else if (!IDCard.IDCardValidate(personNo.toUpperCase()).equals("1")) {
            // Validation runs a second time here only to get the message text shown in the tip.
            showTips(IDCard.IDCardValidate(personNo.toUpperCase()), null);
        } else {
            param.add("phone", phone);
            // bankType 1 marks a bank card; the Alipay screen sends 2.
            param.add("bankType", 1);
            param.add("cardNo", cardNo);
            param.add("bankName", bankName);
            param.add("personNo", personNo);
            param.add("personName", personName);
            // Edit identifies the record by id; addCard sends userId instead.
            param.add("id", editId);
            _PostEntry("bank/editCard.do", param,
                    Urls.ActionId.editCard, true);
        }

    }

    /**
     * 添加一张银行卡
     */
    private void addCard() {
        UserInfo user = AppData.Init().getUserInfo();
        String phone = user.getPhone().trim();
        String cardNo = et_card_number.getText().toString();
        String bankName = et_kaihuhang.getText().toString();
        String personNo = et_idcard_number.getText().toString();
        String personName = et_real_name.getText().toString();
        OkHttpParam param = new OkHttpParam();
        // Same checks in the same order as editCard, each stopping at the first failure.
        if (TextUtils.isEmpty(cardNo)) {
            showTips("请输入银行卡号", null);
        } else if (cardNo.length() < 15) {
            showTips("请输入正确的银行卡号", null);
        } else if (TextUtils.isEmpty(bankName)) {
            showTips("请输入开户行名称", null);
        } else if (TextUtils.isEmpty(personName)) {
            showTips("请输入姓名", null);
        } else if (TextUtils.isEmpty(personNo)) {
            showTips("请输入身份证号", null);
        } else if (!IDCard
                .IDCardValidate(personNo.toUpperCase())
                .equals("1")) {
            showTips(IDCard.IDCardValidate(personNo.toUpperCase()), null);
        } else {
            param.add("phone", phone);
            param.add("bankType", 1);
            param.add("cardNo", cardNo);
            param.add("bankName", bankName);
            param.add("personNo", personNo);
            param.add("personName", personName);
            // A new card is linked to the user's id rather than to a record id.
            param.add("userId", user.getAppuser_id().trim());
            _PostEntry("bank/save.do", param,
                    Urls.ActionId.saveCard, true);
        }

    }

    /**
     * 网络请求.成功之后的回调函数调用
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        // Base handling runs first for every reply.
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.saveCard:// 添加用户银行卡完成之后；
                addCardFinish(result);
                break;
            case Urls.ActionId.delCard:// 删除用户一个银行卡完成之后
                deleteCardFinish(result);
                break;
            case Urls.ActionId.editCard:// 修改用户银行卡完成之后；
                editCardFinish(result);
                break;
            default:
                break;
        }
    }

    /**
     * 删除用户一个银行卡完成之后
     *
     * @param result
     */
    private void deleteCardFinish(ResponseEntry result) {
        // Success closes the screen only through the tip's listener; failure leaves the form open
        // for a retry.
        if (result.isSuccess()) {
            showTips("删除银行卡成功。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("删除银行卡失败，请重试。", null);
        }
    }

    /**
     * 修改用户的银行卡完成之后
     *
     * @param result
     */
    private void editCardFinish(ResponseEntry result) {
        // Same pattern as deleteCardFinish: on success, the screen closes through the tip's
        // listener.
        if (result.isSuccess()) {
            showTips("编辑银行卡成功。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("编辑银行卡失败，请重试。", null);

        }

    }

    /**
     * 添加用户银行卡完成之后的回调函数
     *
     * @param result
     */
    private void addCardFinish(ResponseEntry result) {
        // Same pattern as deleteCardFinish: on success, the screen closes through the tip's
        // listener, and on failure it stays open.
        if (result.isSuccess()) {
            showTips("添加银行卡成功。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showTips("添加银行卡失败，请重试。", null);

        }

    }
}
