/*
 * Collects a supply offer (packing, price, quantity, notes and shipping address) and posts it to
 * wish/publishWish.do. onCreate reads the SupplyDetail and the isSupply flag from the intent.
 * initViewData then loads packing units, and either fixes the price and count units from the
 * detail or fetches price units for the user to pick. Form state lives in String fields filled by
 * onNetSuccess, by the UnitChoose dialogs in onPacking and onMoneyUnit, and by the address picker
 * result in onActivityResult; onSubmit only reads them. A successful publish opens
 * SupplySubmitOkActivity and finishes this screen through AppManager.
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
import cn.welraro.wheel.widget.use.unit.UnitChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.FindUnitBean;
import com.bm.tiansxn.bean.PriceUnitBean;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.util.List;

@InjectLayer(R.layout.activity_submit_supply)
public class SupplySubmitActivity extends BaseActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView(click = "onHelp")
    TextView tv_help;
    @InjectView(click = "onPacking")
    TextView tv_packing;
    @InjectView(click = "onMoneyUnit")
    TextView tv_money_unit;
    @InjectView
    TextView tv_num_unit;
    @InjectView(click = "onSubmit")
    Button btn_submit;

    @InjectView(click = "onAddr")
    TextView tv_addr;

    @InjectView
    EditText edt_money, edt_num;
    @InjectView
    ContainsEmojiEditText edt_desc;
    /**
     * Packing units parsed from the findUnit reply; null until that reply arrives, and passed
     * as-is to the UnitChoose dialog in onPacking.
     */
    List<FindUnitBean> pageList;
    /**
     * Price units from the findUnit1 reply; only requested when the detail carries no price unit.
     */
    List<PriceUnitBean> priceList;
    SupplyDetail _Info;
    /**
     * These start as empty strings; onSubmit treats an empty packageUnit, price, count or address
     * id as missing input.
     */
    String supplyId = "";
    String publishAccount = "";
    String supplyNum = "";
    String varietyId = "";
    String variety = "";
    String packageUnit = "";
    String packageUnitId = "";
    String procurementPriceUnit = "";
    String procurementPriceUnitId = "";
    String procurementPrice = "";
    String procurementCountUnit = "";
    String procurementCountUnitId = "";
    String procurementCount = "";
    String otherRequirements = "";
    String shippingAddressId = "";
    String shippingAddress = "";
    String consignee = "";
    String phone = "";
    /**
     * Sent unchanged with every submit; nothing in this class changes it.
     */
    String publishTerminal = "1";
    /**
     * onCreate overwrites this with the "isSupply" intent extra, so it becomes null when the
     * caller omits that extra.
     */
    String isSupply = "1";
    /**
     * True only when the detail has no price unit; onMoneyUnit ignores taps while it is false.
     */
    boolean isUnitEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null when the caller passes no "data-key" extra; initViewData handles that case.
        _Info = (SupplyDetail) getIntent().getSerializableExtra("data-key");
        isSupply = getIntent().getStringExtra("isSupply");

        this.initViewData();
        setPricePoint(edt_money);
    }

    private void initViewData() {
        // Packing units are requested on every launch; the reply is handled by the findUnit case
        // in onNetSuccess.
        findPageUnit("1");
        if (this._Info != null && !TextUtils.isEmpty(this._Info.getPriceUnit())) {
            isUnitEdit = false;

            //	"unit": "元/公斤"
            procurementPriceUnit = this._Info.getPriceUnit();  //报价单位 这里传有的
            procurementPriceUnitId = this._Info.getPriceUnitId();
            // Count unit is the text after the first "/", e.g. "元/公斤" gives indexOf 1 and
            // substring(2) = "公斤"; with no "/" indexOf is -1 and the whole string is kept. The
            // count unit id reuses the price unit id.
            procurementCountUnit = this._Info.getPriceUnit().substring(_Info.getPriceUnit().indexOf("/") + 1); //数量单位  这里传有的 是后面的
            procurementCountUnitId = this._Info.getPriceUnitId();
            LeeTools.setText(this.tv_money_unit, procurementPriceUnit);
            LeeTools.setText(this.tv_num_unit, procurementCountUnit);
        } else {
            isUnitEdit = true;
            // The reply lands in the findUnit1 case, which preselects the first price unit.
            findPriceUnit("2");
        }
        if (_Info != null) {
            varietyId = this._Info.getCategoryId();
            variety = this._Info.getCategoryName();
            supplyId = _Info.getSupply_ID();
            supplyNum = _Info.getSupplyNum();
        }
        // Requires a logged-in user; getUserInfo() is dereferenced directly.
        publishAccount = AppData.Init().getUserInfo().getAppuser_id();
    }

    //查询包装单位
    private void findPageUnit(String ptype) {
        OkHttpParam param = new OkHttpParam();
        param.add("ptype", ptype);
        // Both unit queries post to the same endpoint and differ only in ptype and action id, and
        // the action id routes each reply to its own case in onNetSuccess.
        this._PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit, true);
    }

    //查询价格单位
    private void findPriceUnit(String ptype) {
        OkHttpParam param = new OkHttpParam();
        param.add("ptype", ptype);
        this._PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit1, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findUnit:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        System.out.println(result.getData());
                        // Replaces pageList; if the reply has no data the previous value
                        // (initially null) stays.
                        pageList = FJson.getObjects(result.getData().toString(), FindUnitBean.class);
                    }
                } else {
                    this.showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findUnit1:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        priceList = FJson.getObjects(result.getData().toString(), PriceUnitBean.class);

                        // Preselects the first price unit; this needs a non-empty list whose first
                        // entry has at least one child. The label shows the text after "/", while
                        // the stored count unit comes from the first child entry.
                        tv_money_unit.setText(priceList.get(0).getPname());
                        tv_num_unit.setText(priceList.get(0).getPname().substring(priceList.get(0).getPname().indexOf("/") + 1));

                        procurementPriceUnit = priceList.get(0).getPname();
                        procurementPriceUnitId = priceList.get(0).getPuid();
                        procurementCountUnit = priceList.get(0).getChildData().get(0).getPname();
                        procurementCountUnitId = priceList.get(0).getChildData().get(0).getPuid();
                    }
                } else {
                    this.showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.publishWish:
                if (result.isSuccess()) {
                    //跳转提交成功页 关闭页面
                    Intent intent = new Intent(SupplySubmitActivity.this, SupplySubmitOkActivity.class);
                    intent.putExtra("SIGN", "suplly");
                    this.startActivity(intent);
                    // Closes this screen through AppManager rather than finish().
                    AppManager.Manager().onFinish(this);
                } else {
                    this.showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findDesc:
                if (result.isSuccess()) {
                    // Missing data is read as an empty list; 513 and 515 check getData() first too.
                    List<FindDescBean> list = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    if (list.size() > 0) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("title", list.get(0).getSingle_page_title());
                        // Type "1" makes WebViewActivity render the content as HTML in its
                        // WebView.
                        intent.putExtra("type", "1");
                        intent.putExtra("url", list.get(0).getSingle_page_content());
                        this.startActivity(intent);
                    }
                } else {
                    this.showTips(result.getMsg(), null);
                }
                break;

            default:
                break;
        }
    }

    public void onBack(View v) {
        this.finish();
    }

    private void findDesc(String stype) {
        OkHttpParam param = new OkHttpParam();
        param.add("stype", stype);
        this._PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
    }

    //查询帮助说明
    public void onHelp(View v) {
        // The reply is handled by the findDesc case, which opens the first returned page in
        // WebViewActivity.
        findDesc("14");
    }

    //提交供货单
    public void onSubmit(View v) {
        // Inputs are read only at submit time, trimmed, so whitespace-only entries count as empty.
        procurementPrice = edt_money.getText().toString().trim();
        procurementCount = edt_num.getText().toString().trim();
        otherRequirements = edt_desc.getText().toString().trim();

        // Checks run in this order and only the first failure is shown; nothing is sent until all
        // four pass.
        if (TextUtils.isEmpty(packageUnit)) {
            this.showTips("请选择包装", null);
        } else if (TextUtils.isEmpty(procurementPrice)) {
            this.showTips("请输入价格", null);
        } else if (TextUtils.isEmpty(procurementCount)) {
            this.showTips("请输入供货数量", null);
        } else if (TextUtils.isEmpty(shippingAddressId)) {
            this.showTips("请选择供货地址", null);
        } else {
            OkHttpParam param = new OkHttpParam();
            param.add("supplyId", supplyId);
            param.add("publishAccount", publishAccount);
            param.add("supplyNum", supplyNum);
            param.add("varietyId", varietyId);
            param.add("variety", variety);
            param.add("packageUnit", packageUnit);
            param.add("packageUnitId", packageUnitId);
            param.add("procurementPriceUnit", procurementPriceUnit);
            param.add("procurementPriceUnitId", procurementPriceUnitId);
            param.add("procurementPrice", procurementPrice);
            param.add("procurementCountUnit", procurementCountUnit);
            param.add("procurementCountUnitId", procurementCountUnitId);
            param.add("procurementCount", procurementCount);
            param.add("otherRequirements", otherRequirements);
            param.add("shippingAddressId", shippingAddressId);
            param.add("shippingAddress", shippingAddress);
            param.add("consignee", consignee);
            param.add("phone", phone);
            param.add("publishTerminal", publishTerminal);
            param.add("isSupply", isSupply);
            this._PostEntry("wish/publishWish.do", param, Urls.ActionId.publishWish, true);
        }
    }

    //包装改变
    public void onPacking(View v) {

        // pageList is passed even if the findUnit reply has not arrived yet.
        UnitChoose<FindUnitBean> choosePack = new UnitChoose<FindUnitBean>(this, pageList);
        choosePack.setChooseListener(new UnitChoose.IChooseUnitListener<FindUnitBean>() {
            @Override
            public void onFinished(FindUnitBean result) {
                //	"unit": "公斤/件"
                packageUnit = result.getPname();  //数量包装单位 这里传有的  不用组合了
                packageUnitId = result.getPuid();
                tv_packing.setText(packageUnit);
            }
        });
        choosePack.showDialog();
    }

    //单价修改
    public void onMoneyUnit(View v) {
        // When the units came from the detail, tapping does nothing and those units stay.
        if (isUnitEdit) {
            UnitChoose<PriceUnitBean> choosePrice = new UnitChoose<PriceUnitBean>(this, priceList);
            choosePrice.setChooseListener(new UnitChoose.IChooseUnitListener<PriceUnitBean>() {
                @Override
                public void onFinished(PriceUnitBean result) {
                    //	"unit": "元/公斤"
                    procurementPriceUnit = result.getPname();  //报价单位 这里传有的
                    procurementPriceUnitId = result.getPuid();
                    // Count unit comes from the chosen price unit's first child, so each choice
                    // needs at least one child.
                    procurementCountUnit = result.getChildData().get(0).getPname(); //数量单位  这里传有的 是后面的
                    procurementCountUnitId = result.getChildData().get(0).getPuid();
                    tv_money_unit.setText(procurementPriceUnit);
                    tv_num_unit.setText(procurementCountUnit);
                }
            });
            choosePrice.showDialog();
        }
    }

    //默认地址选择跳转
    public void onAddr(View v) {
        Intent intent = new Intent(SupplySubmitActivity.this, AddressManagerActivity.class);
        intent.putExtra("isChoose", true);
        // Request code 3 is matched in onActivityResult.
        this.startActivityForResult(intent, 3);
    }

    //获得地址返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                // resultCode is not checked; any returned intent is read, and its "bean" extra
                // must be present.
                if (data != null) {
                    AddressInfoBean bean = (AddressInfoBean) data.getSerializableExtra("bean");
                    // Parts are joined with no separator, e.g. province, city, area and detail run
                    // together in that order.
                    shippingAddress = bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getAddressInfo();
                    shippingAddressId = bean.getId();
                    consignee = bean.getPersonName();
                    phone = bean.getPersonPhone();
                    tv_addr.setText(shippingAddress);
                }
                break;
            default:
                break;
        }
    }
}
