/*
 * Collects the details for an integrity-certificate application and passes the created order on to
 * payment. onCreate asks honesty/findAssur.do for the price, which onNetSuccess stores in
 * payAmount and shows in tv_jiage. The pay button validates the form and posts it, with that
 * amount, to honesty/uploadHonstyInfo.do. The reply is parsed into an UploadHonstyInfoBean whose
 * amount, business number and certificate id open PaymentTypeActivity, and then this screen
 * closes.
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

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.UploadHonstyInfoBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.IDCard;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.StringUtils;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

@InjectLayer(R.layout.activity_shenqing_renzheng)
public class ApplyingCertificateActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_jiage;
    @InjectView(click = "onClick")
    EditText ed_lianxi_dianhua;
    @InjectView(click = "onClick")
    Button btn_zhifu;
    @InjectView(click = "onClick")
    ContainsEmojiEditText ed_name,ed_lianxi_dizhi;
    @InjectView(click = "onClick")
    EditText ed_shenfenzheng;
    String realName = "";
    String idNumber = "";
    String contactNumber = "";
    String publishTerminal = "1";
    /**
     * Stays empty until findAssur succeeds, so a submit before then sends an empty amount.
     */
    String payAmount = "";
    String addressInfo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findAssur();
    }

    private void findAssur() {
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        _PostEntry("honesty/findAssur.do", param, Urls.ActionId.findAssur, true);
    }




    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_zhifu:
                realName = ed_name.getText().toString().trim();
                idNumber = ed_shenfenzheng.getText().toString().trim();
                contactNumber = ed_lianxi_dianhua.getText().toString().trim();
                addressInfo = ed_lianxi_dizhi.getText().toString().trim();
                // Checks name, ID presence, ID checksum (valid when IDCardValidate returns "1",
                // otherwise its message is shown), phone presence, phone format, then address. The
                // first failure shows one tip and nothing is posted.
                if (TextUtils.isEmpty(realName)) {
                    showTips("请输入真实姓名",null);
                }  else if (TextUtils.isEmpty(idNumber)) {
                    showTips("请输入您的身份证号码",null);
                } else if (!IDCard.IDCardValidate(idNumber.toUpperCase()).equals("1")) {
                    showTips(IDCard.IDCardValidate(idNumber.toUpperCase()),null);
                } else if (TextUtils.isEmpty(contactNumber)) {
                    showTips("请输入您的联系电话",null);
                } else if (!StringUtils.isPhone(contactNumber)) {
                    showTips("请输入正确的联系电话",null);
                }else if (TextUtils.isEmpty(addressInfo)) {
                    showTips("请输入您的详细地址",null);
                } else {
                    OkHttpParam param = new OkHttpParam();
                    param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                    param.add("realName", realName);
                    param.add("idNumber", idNumber);
                    param.add("contactNumber", contactNumber);
                    param.add("publishTerminal", publishTerminal);
                    param.add("payAmount", payAmount);
                    param.add("addressInfo", addressInfo);
                    _PostEntry("honesty/uploadHonstyInfo.do", param, Urls.ActionId.uploadHonstyInfo, true);
                }
                break;
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findAssur:
                if (result.isSuccess()) {
                    // The raw data string is stored without parsing and shown with a yuan sign, so
                    // data 100 is displayed as ￥100.
                    payAmount = result.getData().toString();
                    LeeTools.setText(tv_jiage, "￥" + result.getData().toString());
                }else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.uploadHonstyInfo:
                if (result.isSuccess()) {
                    UploadHonstyInfoBean bean = FJson.getObject(result.getData().toString(),UploadHonstyInfoBean.class);
                    Intent intentnext = new Intent(this, PaymentTypeActivity.class);
                    // The amount sent on comes from this reply, not from the earlier findAssur
                    // value. personId is the ID number as typed, and key "2" goes to
                    // PaymentTypeActivity.
                    intentnext.putExtra("payAmount",bean.getPayAmount());
                    intentnext.putExtra("bussinesNo",bean.getBussinesNo());
                    intentnext.putExtra("integrityCertificateId",bean.getIntegrityCertificateId());
                    intentnext.putExtra("personId", idNumber);
                    intentnext.putExtra("key", "2");
                    intentnext.putExtra("subject", "田上新农诚信认证");
                    intentnext.putExtra("body", "田上新农诚信认证");
                    startActivity(intentnext);
                    // Finishing this screen takes it off the back stack, so going back from
                    // payment does not return to the form.
                    finish();
                }else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }
}
