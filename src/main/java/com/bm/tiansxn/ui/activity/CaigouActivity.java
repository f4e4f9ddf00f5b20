/*
 * Builds, prefills and submits a purchase order. The status extra picks the mode: "1" loads a
 * supply listing, "2" loads an existing order for editing, and "3" loads a quotation. Each mode
 * posts a request, and onNetSuccess handles its reply by action id, copying fields into the
 * activity's shared state and views. A delivery address comes from the user's default on the first
 * resume or from AddressManagerActivity. It drives a logistics request that fills route ids,
 * distances, a vehicle list and a per-vehicle fee, which the cold-chain, vehicle and car-count
 * pickers then change. submitOrder validates the form and posts whatever the latest replies and
 * picks have left in the fields.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bm.tiansxn.bean.FindOrderDetail;
import com.bm.tiansxn.bean.QuotationCaigouBean;
import com.bm.tiansxn.bean.supply.GetLogistics;
import com.bm.tiansxn.bean.supply.InitSupplyInfo;
import com.bm.tiansxn.bean.supply.LogisticsData;
import com.bm.tiansxn.bean.supply.LogisticsListInfo;
import com.bm.tiansxn.bean.supply.Moren;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@InjectLayer(R.layout.item_order_caigou)
public class CaigouActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    /**
     * Display-only views filled from server replies. tv_chefei holds the fee text that submitOrder
     * sends as logisticsCost, and cunhuo_num holds the stock text that submitOrder scans for
     * digits.
     */
    @InjectView
    TextView tv_comment, tv_goods_name, tv_spec_info, tv_address, tv_count, tv_price_unit, tv_price_number, tv_money_unit, tv_num_unit, cunhuo_num, tv_chefei,wuliu_juli,wuliu_tishi,wuliu_tishi1,wuliu_tishi2;
    /**
     * Clicks on these views are handled by the id switch in onClick. edt_che and edt_chenum are
     * TextViews that open pickers, not text fields.
     */
    @InjectView(click = "onClick")
    TextView tv_confirm,tv_shanchu,edt_che,edt_chenum;
    @InjectView
    ImageView iv_img;
    @InjectView
    EditText edt_num, et_price;
    /**
     * The first pair picks the logistics mode and the second pair picks cold chain or not. The
     * listeners in cbinit keep each pair exclusive by unchecking the other box when one is
     * checked.
     */
    @InjectView
    CheckBox cb_ts_wuliu, cb_zhu_wuliu,cb_leng_lian,cb_noleng_lian;
    @InjectView
    ContainsEmojiEditText edt_desc;
    /**
     * Rows for vehicle type, vehicle count and route details. They are shown when cb_ts_wuliu is
     * checked with an address present and hidden when cb_zhu_wuliu is checked.
     */
    @InjectView
    RelativeLayout che,shuliang,wu;
    @InjectView
    LinearLayout yunshuww;


    /**
     * Tapping the delivery address opens the address picker through addClick.
     */
    @InjectView(click = "addClick")
    TextView tv_shouhuo;

    /**
     * Order fields sent by submitOrder. Each mode's reply handler fills a different subset, and
     * any field it does not fill stays an empty string.
     */
    String buyerId = "", sellerId = "", orderType = "", supplyId = "", quotationId = "", supply = "", inquiryId = "", unitPrice = "", priceUnit = "", orderQty = "", qtyUnit = "", logisticsCost = "", deliveryAddress = "", addressId = "", categoryId = "", remark = "", supplyPic = "", spec = "";
    /**
     * Set to 1 when cb_ts_wuliu is checked with an address present and to 2 when cb_zhu_wuliu is
     * checked, otherwise 0. Only the non-"1" branch of submitOrder reads it.
     */
    int logisticsType  ;
    /**
     * Address id sent to the logistics init request. It is set by the default-address reply, the
     * order detail or the address picker, and is null before any of them.
     */
    String deliveryAddressId;
    /**
     * Quantity text as typed, read from edt_num in submitOrder.
     */
    String editOrderQty;
    /**
     * Price parsed during validation; it is NaN when the text is not a number.
     */
    double u;
    double q;
    InitSupplyInfo supplyInfoData;
    private boolean isPriceTalk;
    /**
     * Central city ids parsed from the logistics reply and sent with the order.
     */
    int startCentralCity;
    int endCentralCity;
    /**
     * Fee for one vehicle as returned by the logistics requests. The shown fee is this value times
     * motorAmt.
     */
    int fee;
    double i;
    /**
     * Parsed default-address reply, kept after its fields are copied.
     */
    Moren moren;
    FindOrderDetail findOrderDetail;
    /**
     * Set after the first resume, so the default address is requested once per instance and does
     * not overwrite an address picked later.
     */
    boolean flag;
    /**
     * Choices for the edt_che picker. It is null until a logistics reply arrives.
     */
    ArrayList<LogisticsListInfo> beanList;
    LogisticsData logisticsData;
    /**
     * Distance sent with the order. It starts as the init reply's distance and is replaced by the
     * cold-chain reply's distance when that reply has one.
     */
    int totalDistance;
    GetLogistics getLogistics;
    QuotationCaigouBean initInfoData;

    /**
     * Digits of the stock text, parsed in submitOrder.
     */
    int s;


    //默认车辆数
    int motorAmt = 1;
    String vehicleId = "";
    String receiverAddressId = "";
    String receiverAddress = "";
    String yieldlyProvinceId = "";
    String yieldlyCityId = "";
    String yieldlyAreaId = "";
    String departureProvinceId = "";
    String departureCityId = "";
    String departureAreaId = "";
    String arrivalProvinceId = "";
    String arrivalCityId = "";
    String arrivalAreaId = "";
    /**
     * 1 means the non-cold-chain request and 2 the cold-chain request. initWuLiu resets it to 1,
     * and the cold-chain boxes change it.
     */
    int isColdChain = 0;
    String vehicleInfo = "";
    /**
     * Central city ids as strings. They go to the vehicle fee request only when isTransRegional is
     * 2.
     */
    String departureCentralCityId = "";
    String arrivalCentralCityId = "";
    int fixedDistance = 0;
    /**
     * Parsed from the logistics reply. The value 2 makes the vehicle fee request also send the
     * central city ids and fixedDistance.
     */
    int isTransRegional = 0;
    /**
     * Route distance parsed from the init reply. It is sent to the cold-chain and vehicle fee
     * requests.
     */
    int distance = 0;
    /**
     * String forms as received from the logistics reply. Integer.parseInt turns them into the int
     * fields above and throws NumberFormatException on empty or non-numeric text.
     */
    String distance2 = "";
    String fixedDistance2 = "";
    String isTransRegional2 = "";
    /**
     * Set from the intent only in edit mode; empty in the other modes.
     */
    String orderId = "";
    String status = "";
    String orderNo = "";
    /**
     * Order logistics id from the order detail. It is sent from the non-"1" branch of submitOrder
     * when logisticsType is 1.
     */
    String olId = "";

    String initPrice ="";
    String p="";
    /**
     * City ids from the logistics reply as ints. Each keeps its previous value when the reply
     * gives an empty id.
     */
    int startCity;
    int endCity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selects the mode. With any other value, or no extra, no load request is sent and no
        // title is set here.
        status = getIntent().getStringExtra("status");

        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//限制小数点且只能输入数字

        // Supply mode: the supply, category and seller come from the intent, and loadDetail
        // fetches the rest.
        if ("1".equals(status)) {
            supplyId = getIntent().getStringExtra("data-key-supplyId");
            categoryId = getIntent().getStringExtra("data-key-categoryId");
            sellerId = getIntent().getStringExtra("data-key-userId");

            initPrice = getIntent().getStringExtra("data-key-price");
            loadDetail();
            tv_comment.setText("采购订单");
        }

        // This chain is separate from the "1" check above. Edit mode loads the existing order by
        // its id.
        if ("2".equals(status)) {
            orderId = getIntent().getStringExtra("orderId");
            orderNo = getIntent().getStringExtra("orderNo");
            changOder();
            tv_comment.setText("修改订单");
        } else if ("3".equals(status)) {//从报价单
            // Quotation mode: the form is prefilled from the quotation reply.
            isPriceTalk = true;
            quotationId = getIntent().getStringExtra("quotationId");
            enterIntoOrder();
            tv_comment.setText("采购订单");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default address is requested only on the first resume, so returning from the address
        // picker keeps the picked address.
        if (!flag) {
            morenAddress();
            flag = true;
        }
        // Listeners are set again on every resume. Each call replaces the previous listener on the
        // same box.
        cbinit();

        // Refreshes route and fee whenever delivery is chosen, for example after a new address
        // returns from the picker. With no address it only shows a tip.
        if(cb_ts_wuliu.isChecked()){
            if(!TextUtils.isEmpty(tv_shouhuo.getText().toString())){
                initWuLiu();
            }else {
                showTips("请选择收货地址",null);
            }
        }

    }

    private void changOder() {
        // The reply is handled under findOrderDetail, which fills the order fields and the form.
        OkHttpParam param = new OkHttpParam();
        param.add("orderId", orderId);
        _PostEntry("order/findOrderDetail.do"
                , param, Urls.ActionId.findOrderDetail, true);
    }


    /**
     * @desc 初始化物流
     */
    private void initWuLiu() {
        // Requests the route and vehicle list from the supply's origin to the chosen address. The
        // reply under initLogisticsVehicleType fills route ids, distances, the vehicle list and
        // the fee, and a failed reply switches the form to cb_zhu_wuliu.
        OkHttpParam param = new OkHttpParam();
        param.add("supplyId", supplyId);
        param.add("deliveryAddressId", deliveryAddressId);
        // Reset to 1 to match the non-cold-chain flag sent with this request.
        isColdChain = 1;
        param.add("isColdChain", 1);
        _PostEntry("orderLogistics/initLogisticsVehicleType.do"
                , param, Urls.ActionId.initLogisticsVehicleType, true);
    }


    //默认地址
    private void morenAddress() {
        // Asks for the logged-in user's own address.
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        // Reply id is 568. Unless an order is edited, it fills deliveryAddress, deliveryAddressId,
        // addressId and tv_shouhuo.
        param.add("identify", 2);

        _PostEntry("address/findSelfAddress.do"
                , param, Urls.ActionId.morenaddress, true);
    }


    private void submitOrder() {
        // Price, quantity, fee and remark are read from the views at submit time, so what the user
        // sees replaces any values copied earlier from replies.
        logisticsCost = tv_chefei.getText().toString().trim();
        unitPrice = et_price.getText().toString().trim();
        editOrderQty = edt_num.getText().toString().trim();
        remark = edt_desc.getText().toString().trim();

        // Accepts a whole number without leading zeros and with at most two decimals. "12", "0.5"
        // and "12.34" match; "012", "12." and "1.234" do not.
        Pattern p = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{1,2})?");
        Matcher matcher = p.matcher(unitPrice);

        // Strips every non-digit from the stock text and parses the rest into s, so "120kg" gives
        // 120. Text with no digits leaves s unchanged.
        String supplyNum = cunhuo_num.getText().toString();
        Pattern p1 = Pattern.compile("[^0-9]");
        String supplyDigits = p1.matcher(supplyNum).replaceAll("").trim();
        if (!TextUtils.isEmpty(supplyDigits))
            s = Integer.valueOf(supplyDigits).intValue();

        // Checks run in a fixed order, and only the first one that fails shows a tip: empty price,
        // zero price, bad format, empty quantity, then no logistics mode.
        if (TextUtils.isEmpty(unitPrice)) {
            showTips("请输入采购价格", null);
        } else {
            try {
                // A non-number gives NaN, which is not equal to 0. It therefore passes the zero
                // check and gets the invalid-price tip from the format check.
                u = Float.parseFloat(unitPrice);
            } catch (NumberFormatException e) {
                u = Double.NaN;
            }
            // "0" and "0.00" both parse to zero and are rejected here, before the format check.
            if (u == 0) {
                showTips("采购价格不能为0", null);
            }else if (!matcher.matches()) {//匹配
                showTips("您输入的价格不合法(最多保留2位小数)", null);
            } else if (TextUtils.isEmpty(editOrderQty)) {
                showTips("请输入采购数量", null);
            }
            else if (!cb_ts_wuliu.isChecked() && !cb_zhu_wuliu.isChecked()){
                showTips("请选择物流", null);
            }
            else {
                // The quantity is sent as typed; only emptiness is checked.
                orderQty = editOrderQty;

                OkHttpParam param = new OkHttpParam();
                // Supply mode builds a new order of type 1. The logistics mode and cold-chain flag
                // come straight from the checkboxes, and the route fields are sent even when
                // cb_zhu_wuliu is chosen.
                if ("1".equals(status)) {
                    param.add("buyerId", buyerId);
                    param.add("orderType", 1);
                    param.add("supplyId", supplyId);
                    param.add("inquiryId", inquiryId);
                    param.add("unitPrice", unitPrice);
                    param.add("priceUnit", priceUnit);
                    param.add("orderQty", orderQty);
                    param.add("qtyUnit", qtyUnit);
                    // Cold chain is sent as 2 when cb_leng_lian is checked, otherwise as 1.
                    if(cb_ts_wuliu.isChecked()){
                        param.add("logisticsType", 1);
                        if(cb_leng_lian.isChecked()){
                            param.add("isColdChain", 2);
                        }else
                            param.add("isColdChain", 1);
                    }
                    if(cb_zhu_wuliu.isChecked()){
                        param.add("logisticsType", 2);
                    }

                    param.add("logisticsCost", logisticsCost);

                    param.add("startCity", startCity);
                    param.add("endCity", endCity);
                    param.add("startCentralCity", startCentralCity);
                    param.add("endCentralCity", endCentralCity);

                    param.add("totalDistance", totalDistance);
                    param.add("motorAmt", motorAmt);
                    param.add("vehicleId", vehicleId);
                    param.add("isTransRegional", isTransRegional);

                    param.add("deliveryAddress", deliveryAddress);
                    param.add("addressId", addressId);
                    param.add("categoryId", categoryId);
                    param.add("remark", remark);
                    param.add("supplyPic", supplyPic);
                    param.add("spec", spec);
                } else {
                    param.add("orderId", orderId);
                    param.add("buyerId", buyerId);
                    param.add("orderNo", orderNo);
                    // Quotation orders are sent as type 2 with the supply id. Edited orders keep
                    // the type and inquiry id copied from the order detail.
                    if ("3".equals(status)) {
                        param.add("orderType", 2);
                        param.add("supplyId", supplyId);
                    } else {
                        param.add("orderType", orderType);
                        param.add("inquiryId", inquiryId);
                    }
                    param.add("unitPrice", unitPrice);
                    param.add("priceUnit", priceUnit);
                    param.add("orderQty", orderQty);
                    param.add("qtyUnit", qtyUnit);
                    // In this branch the mode comes from logisticsType, not from the checkboxes.
                    // Any value other than 1 sends type 2 with no route, fee or vehicle fields.
                    if(logisticsType == 1){
                        param.add("logisticsType", 1);
                        param.add("olId", olId);
                        param.add("logisticsCost", logisticsCost);
                        param.add("isTransRegional", isTransRegional);
                        // Any isColdChain other than 1, including the initial 0, is sent as 2.
                        if(isColdChain == 1){
                            param.add("isColdChain", 1);
                        }else
                            param.add("isColdChain", 2);

                        param.add("startCity", startCity);
                        param.add("endCity", endCity);
                        param.add("startCentralCity", startCentralCity);
                        param.add("endCentralCity", endCentralCity);

                        param.add("totalDistance", totalDistance);
                        param.add("motorAmt", motorAmt);
                        param.add("vehicleId", vehicleId);
                    }else {
                        param.add("logisticsType", 2);
                    }
                    param.add("deliveryAddress", deliveryAddress);
                    param.add("addressId", addressId);
                    param.add("categoryId", categoryId);
                    param.add("remark", remark);
                    param.add("supplyPic", supplyPic);
                    param.add("spec", spec);
                }

                // The reply arrives under submitOrder in onNetSuccess.
                _PostEntry("order/submitOrder.do"
                        , param, Urls.ActionId.submitOrder, true);
            }
        }
    }



    private void cbinit() {

        // Checking this box needs a delivery address. With one, it requests the route and shows
        // the route rows. Without one, it shows a tip and checks cb_zhu_wuliu instead, whose
        // listener unchecks this box again. An uncheck event does nothing here.
        cb_ts_wuliu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_zhu_wuliu.setChecked(false);
                    if(!TextUtils.isEmpty(tv_shouhuo.getText().toString())) {
                        initWuLiu();
                        wuliu_tishi1.setVisibility(View.GONE);
                        wuliu_tishi.setVisibility(View.VISIBLE);
                        wuliu_juli.setVisibility(View.VISIBLE);
                        wuliu_tishi2.setVisibility(View.GONE);
                        wuliu_juli.setVisibility(View.VISIBLE);
                        yunshuww.setVisibility(View.VISIBLE);
                        che.setVisibility(View.VISIBLE);
                        shuliang.setVisibility(View.VISIBLE);
                        wu.setVisibility(View.VISIBLE);
                        logisticsType = 1;
                    }else {
                        showTips("请选择收货地址", null);
                        cb_zhu_wuliu.setChecked(true);
                    }

                }

            }
        });


        // Choosing this mode unchecks cb_ts_wuliu, sets the fee to "0.00" and hides the route
        // rows. The unchecked box's listener ignores the unchecked state, so no request is sent.
        cb_zhu_wuliu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_ts_wuliu.setChecked(false);
                    tv_chefei.setText("0.00");
                    wuliu_tishi2.setVisibility(View.VISIBLE);
                    wuliu_tishi.setTextColor(Color.RED);
                    wuliu_tishi.setVisibility(View.GONE);
                    wuliu_juli.setVisibility(View.GONE);
                    wuliu_tishi1.setVisibility(View.GONE);
                    yunshuww.setVisibility(View.GONE);
                    che.setVisibility(View.GONE);
                    shuliang.setVisibility(View.GONE);
                    wu.setVisibility(View.GONE);
                    logisticsType = 2;
                }

            }
        });

        // Re-quotes the route as cold chain, using the ids and distance stored from the last init
        // reply. Before that reply they are empty strings and 0. The reply is handled under
        // getLogisticsVehicleType.
        cb_leng_lian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    isColdChain = 2;
                    cb_noleng_lian.setChecked(false);
                    OkHttpParam param = new OkHttpParam();
                    param.add("departureProvinceId", departureProvinceId);
                    param.add("departureCityId", departureCityId);
                    param.add("departureAreaId", departureAreaId);
                    param.add("arrivalProvinceId", arrivalProvinceId);
                    param.add("arrivalCityId", arrivalCityId);
                    param.add("arrivalAreaId", arrivalAreaId);
                    param.add("distance", distance);
                    param.add("isColdChain", 2);
                    _PostEntry("orderLogistics/getLogisticsVehicleType.do"
                            , param, Urls.ActionId.getLogisticsVehicleType, true);
                }
            }
        });

        // Same request with isColdChain 1. Unchecking the other box triggers its listener with
        // false, which does nothing.
        cb_noleng_lian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    isColdChain = 1;
                    cb_leng_lian.setChecked(false);
                    OkHttpParam param = new OkHttpParam();
                    param.add("departureProvinceId", departureProvinceId);
                    param.add("departureCityId", departureCityId);
                    param.add("departureAreaId", departureAreaId);
                    param.add("arrivalProvinceId", arrivalProvinceId);
                    param.add("arrivalCityId", arrivalCityId);
                    param.add("arrivalAreaId", arrivalAreaId);
                    param.add("distance", distance);
                    param.add("isColdChain", 1);
                    _PostEntry("orderLogistics/getLogisticsVehicleType.do"
                            , param, Urls.ActionId.getLogisticsVehicleType, true);
                }
            }
        });

    }


    /**
     * @desc 详情
     */
    private void loadDetail() {
        // userId is added only when logged in. The reply fills supply fields through
        // setParametValue and the views through notifyViewData.
        OkHttpParam param = new OkHttpParam();
        param.add("supplyId", supplyId);
        if (AppData.Init().isLogin())
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        _PostEntry("order/initSupplyInfo.do"
                , param, Urls.ActionId.initSupplyInfo, true);
    }


    private void enterIntoOrder() {
        // The reply fills the form from the quotation through setParametValue3 and
        // notifyViewData3.
        OkHttpParam param = new OkHttpParam();
        param.add("quotationId", quotationId);
        _PostEntry("quotation/enterIntoOrder.do"
                , param, Urls.ActionId.enterIntoOrder, true);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_confirm:
                submitOrder();
                break;
            // Fetches a help page; the findDesc reply opens it in WebViewActivity.
            case R.id.tv_shanchu:
                OkHttpParam param2 = new OkHttpParam();
                param2.add("stype", 14);
                _PostEntry("release/findDesc.do", param2, Urls.ActionId.findDesc, true);
                break;
            case R.id.edt_che://车型选择
                // Lists beanList, which a logistics reply sets. Picking a vehicle stores its id
                // and text, then asks the server for that vehicle's fee.
                final UnitChoose<LogisticsListInfo> choosePrice = new UnitChoose<>(this, beanList);
                choosePrice.setChooseListener(new UnitChoose.IChooseUnitListener<LogisticsListInfo>() {
                    @Override
                    public void onFinished(LogisticsListInfo result) {
                        vehicleInfo = result.getVehicleInfo();
                        vehicleId = result.getVehicleId();
                        edt_che.setText(vehicleInfo);

                        OkHttpParam param = new OkHttpParam();
                        // When isTransRegional is 2, the request also sends the central city ids
                        // and fixedDistance; the other three fields are sent in every case.
                        if(isTransRegional == 2){
                            param.add("departureCentralCityId", departureCentralCityId);
                            param.add("arrivalCentralCityId", arrivalCentralCityId);
                            param.add("fixedDistance", fixedDistance);
                        }
                        param.add("isTransRegional", isTransRegional);
                        param.add("distance", distance);
                        param.add("vehicleId", vehicleId);
                        _PostEntry("orderLogistics/calculateLogisticsVehicleFee.do", param, Urls.ActionId.calculateLogisticsVehicleFee, true);

                    }
                });
                choosePrice.showDialog();

                break;

            case R.id.edt_chenum:
                // Offers the choices "1辆" to "10辆".
                List<String> carNums = new ArrayList<>();
                for(int i = 1 ; i < 11; i ++)
                    carNums.add(i + "辆");
                UnitChoose<String> cheNum = new UnitChoose<>(this, carNums);
                cheNum.setChooseListener(new UnitChoose.IChooseUnitListener<String>() {
                    @Override
                    public void onFinished(String result) {
                        edt_chenum.setText(result);
                        // Takes the number before "辆", so "3辆" gives motorAmt 3. The fee text is
                        // then recomputed locally as fee × motorAmt without a new request; for
                        // example, 500 × 3 shows 1500.
                        String carNum = result.split("辆")[0];
                        if(!TextUtils.isEmpty(carNum)){
                            motorAmt = Integer.parseInt(carNum);
                            LeeTools.setText(tv_chefei, "" + fee * motorAmt);
                            System.out.println("22222222222222222222222222" + motorAmt + fee);

                        }
                    }
                });
                cheNum.showDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        // Each case handles the reply to the request sent with the same action id.
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findDesc:
                if (result.isSuccess()) {
                    // Null data is treated as an empty list. With no entries, a fallback title and
                    // text are passed with type "0".
                    List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    Intent intent = new Intent(this, WebViewActivity.class);
                    if(beans.size()>0){
                        intent.putExtra("title",beans.get(0).getSingle_page_title());
                        intent.putExtra("type","1");
                        intent.putExtra("url",beans.get(0).getSingle_page_content());
                    }else {
                        intent.putExtra("title","常见问题");
                        intent.putExtra("type","0");
                        intent.putExtra("url","暂无内容");
                    }
                    startActivity(intent);

                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.morenaddress:
                if (result.isSuccess()) {
                    // 修改订单时保留订单原有的收货地址
                    if (result.getData() != null && !"2".equals(status)) {
                        moren = FJson.getObject(result.getData().toString(), Moren.class);
                        // deliveryAddressId feeds initWuLiu and addressId is sent with the order;
                        // both take the same id from the reply.
                        deliveryAddress = moren.getAddressFullInfo();
                        deliveryAddressId = moren.getSupplyAddressId();
                        addressId = moren.getSupplyAddressId();
                        tv_shouhuo.setText(moren.getAddressFullInfo());
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;

            case Urls.ActionId.submitOrder:
                // The confirm button is enabled again whatever the outcome. Success with data
                // opens the confirmation screen and closes this activity through AppManager.
                // Success with null data stays on the form.
                tv_confirm.setEnabled(true);
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        Intent intent = new Intent(this, OrderSubmitOkActivity.class);
                        startActivity(intent);
                        AppManager.Manager().onFinish(this);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;

            case Urls.ActionId.initSupplyInfo:
                if (result.isSuccess()) {
                    // The reply data is parsed only when its text is non-empty.
                    if (!TextUtils.isEmpty(result.getData().toString())) {
                        supplyInfoData = FJson.getObject(result.getData().toString(), InitSupplyInfo.class);
                        setParametValue(supplyInfoData);
                        notifyViewData();
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;

            case Urls.ActionId.initLogisticsVehicleType:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // Unpacks the route. String ids are kept for later cold-chain requests
                        // and, when non-empty, parsed into the int city fields sent with the
                        // order.
                        logisticsData = FJson.getObject(result.getData().toString(), LogisticsData.class);
                        setParametValue2(logisticsData);

                        beanList = logisticsData.getVehicleTypeList();
                        departureProvinceId = logisticsData.getDepartureProvinceId();
                        departureCityId = logisticsData.getDepartureCityId();
                        if(!TextUtils.isEmpty(departureCityId))
                            startCity = Integer.parseInt(departureCityId);
                        departureAreaId = logisticsData.getDepartureAreaId();
                        arrivalProvinceId = logisticsData.getArrivalProvinceId();
                        arrivalCityId = logisticsData.getArrivalCityId();
                        arrivalAreaId = logisticsData.getArrivalAreaId();
                        if(!TextUtils.isEmpty(arrivalCityId))
                            endCity = Integer.parseInt(arrivalCityId);
                        distance2 = logisticsData.getDistance();
                        departureCentralCityId = logisticsData.getDepartureCentralCityId();
                        if(!TextUtils.isEmpty(departureCentralCityId))
                            startCentralCity = Integer.parseInt(departureCentralCityId);
                        arrivalCentralCityId = logisticsData.getArrivalCentralCityId();
                        if(!TextUtils.isEmpty(arrivalCentralCityId))
                            endCentralCity = Integer.parseInt(arrivalCentralCityId);
                        fixedDistance2 = logisticsData.getFixedDistance();
                        isTransRegional2 = logisticsData.getIsTransRegional();
                        // These three are parsed without an emptiness check, so the reply must
                        // carry numeric fixedDistance, distance and isTransRegional.
                        fixedDistance = Integer.parseInt(fixedDistance2);
                        distance = Integer.parseInt(distance2);
                        // totalDistance starts as the route distance; a later cold-chain reply may
                        // replace it.
                        totalDistance = distance;
                        isTransRegional = Integer.parseInt(isTransRegional2);

                        // vehicleId takes the default vehicle, while edt_che shows the info of the
                        // first list entry.
                        vehicleId = logisticsData.getDefaultVehicleId();
                        // The fee text is fee × motorAmt; for example, fee 600 with 2 cars shows
                        // 1200.
                        fee = Integer.parseInt(logisticsData.getDeliveryFee());
                        LeeTools.setText(tv_chefei, "" + fee * motorAmt);
                        LeeTools.setText(wuliu_tishi, logisticsData.getDistanceStr());
                        LeeTools.setText(wuliu_juli, logisticsData.getDistance() + "公里");
                        LeeTools.setText(edt_che, logisticsData.getVehicleTypeList().get(0).getVehicleInfo());

                        // Redraws the supply views. This does nothing unless supplyInfoData was
                        // loaded in supply mode.
                        notifyViewData();

                    }
                } else {
                    // On failure the form falls back to cb_zhu_wuliu, whose listener sets the fee
                    // to zero and hides the route rows.
                    cb_zhu_wuliu.setChecked(true);
                    showTips(result.getMsg(), null);

                }
                break;

            case Urls.ActionId.getLogisticsVehicleType:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // Cold-chain reply. totalDistance changes only when the reply has a
                        // distance, and the fee, vehicle list and selected vehicle are replaced.
                        // distance and the route ids stay as the init reply set them.
                        getLogistics = FJson.getObject(result.getData().toString(), GetLogistics.class);
                        if(!TextUtils.isEmpty(getLogistics.getDistance()))
                            totalDistance = Integer.parseInt(getLogistics.getDistance());
                        System.out.println("====mmmmmmmmmmmmm=============" + vehicleId );
                        fee = Integer.parseInt(getLogistics.getDeliveryFee());
                        // 冷链/非冷链换了车型列表，默认第一种车
                        beanList = new ArrayList<>(getLogistics.getVehicleTypeList());
                        vehicleId = beanList.get(0).getVehicleId();
                        // The fee text keeps the chosen car count.
                        LeeTools.setText(tv_chefei, "" + fee * motorAmt);
                        LeeTools.setText(edt_che, getLogistics.getVehicleTypeList().get(0).getVehicleInfo());
                        notifyViewData();

                    }
                } else {
                    showTips(result.getMsg(), null);

                }
                break;

            case Urls.ActionId.calculateLogisticsVehicleFee:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // The data object is cast to int, which unboxes an Integer. The fee text
                        // is fee × motorAmt in both branches: 800 with 1 car shows 800, and with 2
                        // cars shows 1600.
                        fee = (int)result.getData();
                        if(motorAmt == 1){
                            LeeTools.setText(tv_chefei, "" + fee);
                        }else
                        LeeTools.setText(tv_chefei, "" + fee * motorAmt);
                    }
                } else {
                    showTips(result.getMsg(), null);

                }
                break;
            case Urls.ActionId.findOrderDetail:

                if (result.isSuccess()) {
                    // Edit mode copies the order into the fields and the form. logisticsType,
                    // isColdChain and the vehicle fields are not set from this reply.
                    findOrderDetail = FJson.getObject(result.getData().toString(), FindOrderDetail.class);
                    setParamet(findOrderDetail);
                    notifyViewData2();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;

            case Urls.ActionId.enterIntoOrder:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // Quotation mode fills the fields and prefills price and quantity.
                        initInfoData = FJson.getObject(result.getData().toString(), QuotationCaigouBean.class);
                        setParametValue3(initInfoData);
                        notifyViewData3();
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Copies the edited order's fields, its delivery address among them, so submitOrder can send
     * them back.
     */
    private void setParamet(FindOrderDetail findOrderDetail) {
        olId = findOrderDetail.getOlId();
        buyerId = findOrderDetail.getBuyerId();
        orderType = findOrderDetail.getOrderType();
        // submitOrder re-reads unitPrice and orderQty from et_price and edt_num, which
        // notifyViewData2 fills with these same values.
        unitPrice = findOrderDetail.getUnitPrice();
        priceUnit = findOrderDetail.getPriceUnit();
        orderQty = findOrderDetail.getOrderQty();
        qtyUnit = findOrderDetail.getQtyUnit();
        logisticsCost = findOrderDetail.getLogisticsCost();
        supplyPic = findOrderDetail.getSupplyPic();
        remark = findOrderDetail.getRemark();
        categoryId = findOrderDetail.getCategoryId();
        supplyId = findOrderDetail.getSupplyId();
        supply = findOrderDetail.getSupply();
        initPrice = findOrderDetail.getShowPrice();
        deliveryAddress = findOrderDetail.getReceiveAddress();
        deliveryAddressId = findOrderDetail.getReceiveAddressId();
        addressId = findOrderDetail.getReceiveAddressId();


    }

    private void notifyViewData2() {
        // Fills the form from the edited order, including the editable price, quantity and
        // delivery address.
        if(findOrderDetail != null){
            LeeTools.setText(tv_goods_name, findOrderDetail.getCategoryName());
            LeeTools.setText(tv_spec_info, findOrderDetail.getSpec());
            LeeTools.setText(tv_address, findOrderDetail.getCo());
            XGlide.init(this).display(iv_img, findOrderDetail.getSupplyPic());
            LeeTools.setText(tv_money_unit, findOrderDetail.getPriceUnit());
            LeeTools.setText(tv_num_unit, findOrderDetail.getQtyUnit());
            LeeTools.setText(et_price, findOrderDetail.getUnitPrice());
            LeeTools.setText(edt_num, findOrderDetail.getOrderQty());
            LeeTools.setText(tv_shouhuo, findOrderDetail.getReceiveAddress());
            LeeTools.setText(edt_num, findOrderDetail.getOrderQty());
            LeeTools.setText(cunhuo_num, findOrderDetail.getSupply());
            // An empty remark shows placeholder text in the remark field instead.
            if("".equals(findOrderDetail.getRemark())){
                LeeTools.setText(edt_desc,"暂无描述");
            }else
                LeeTools.setText(edt_desc,findOrderDetail.getRemark());
        }

    }

    /**
     * buyerId is always the logged-in user. inquiryId is cleared because a supply order has none.
     * The delivery address is the buyer's (the default one or the one picked), not the supply's.
     */
    private void setParametValue(InitSupplyInfo supplyInfoData) {
        buyerId = AppData.Init().getUserInfo().getAppuser_id();
        supplyId = supplyInfoData.getSupplyId();
        inquiryId = "";
        priceUnit = supplyInfoData.getPriceUnit();
        qtyUnit = supplyInfoData.getSupplyUnit();
        supplyPic = supplyInfoData.getImagePath();
        spec = supplyInfoData.getSpecInfo();

    }
    private void setParametValue2(LogisticsData logisticsData) {
        vehicleId = logisticsData.getDefaultVehicleId();
        // Integer.parseInt throws NumberFormatException if the reply's isTransRegional is empty or
        // not numeric.
        isTransRegional = Integer.parseInt(logisticsData.getIsTransRegional());


    }

    /**
     * The delivery address is the buyer's (the default one or the one picked), as on the form.
     */
    private void setParametValue3(QuotationCaigouBean initInfo) {
        // Unlike supply mode, the category id comes from this reply and not from the intent.
        categoryId = initInfo.getCategoryId();
        buyerId = AppData.Init().getUserInfo().getAppuser_id();
        supplyId = initInfo.getSupplyId();
        inquiryId = "";
        priceUnit = initInfo.getPriceUnit();
        qtyUnit = initInfo.getSupplyUnit();
        supplyPic = initInfo.getImagePath();
        spec = initInfo.getSpecInfo();

    }

    private void notifyViewData3() {
        if(initInfoData != null){
            LeeTools.setText(tv_goods_name, initInfoData.getCategoryName());
            LeeTools.setText(tv_spec_info, initInfoData.getSpecInfo());
            LeeTools.setText(tv_address, initInfoData.getProductAddress());
            XGlide.init(this).display(iv_img, initInfoData.getImagePath());
            LeeTools.setText(tv_money_unit, initInfoData.getPriceUnit());
            LeeTools.setText(tv_num_unit, initInfoData.getSupplyUnit());
            LeeTools.setText(cunhuo_num, initInfoData.getStockStr());
            // Price and quantity are prefilled with the quotation's offer and supply; both stay
            // editable before submit.
            LeeTools.setText(et_price, initInfoData.getOffer());
            LeeTools.setText(edt_num, initInfoData.getSupply());
        }

    }


    private void notifyViewData() {
        // Fills only the display views; price and quantity are left for the user to enter.
        if(supplyInfoData != null){
            LeeTools.setText(tv_goods_name, supplyInfoData.getCategoryName());
            LeeTools.setText(tv_spec_info, supplyInfoData.getSpecInfo());
            LeeTools.setText(tv_address, supplyInfoData.getProductAddress());
            XGlide.init(this).display(iv_img, supplyInfoData.getImagePath());
            LeeTools.setText(tv_money_unit, supplyInfoData.getPriceUnit());
            LeeTools.setText(tv_num_unit, supplyInfoData.getSupplyUnit());
            LeeTools.setText(cunhuo_num, supplyInfoData.getStockStr());
        }

    }


    //收货地址
    public void addClick(View v) {
        // Request code 3 matches the case in onActivityResult.
        Intent intent = new Intent(this, AddressManagerActivity.class);
        startActivityForResult(intent, 3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // Any non-null result is read as a picked address from its "bean" extra;
                // resultCode is not checked.
                if (data != null) {
                    AddressInfoBean bean = (AddressInfoBean) data
                            .getSerializableExtra("bean");

                    // The full address text joins the province, city, area and detail with no
                    // separator.
                    receiverAddress = bean.getProvinceName()
                            + bean.getCityName()
                            + bean.getAreaName() + bean.getAddressInfo();
                    // The order goes to the picked address. The fee request in onResume then uses
                    // the new id.
                    deliveryAddressId = bean.getId();
                    addressId = bean.getId();
                    deliveryAddress = receiverAddress;

                    yieldlyProvinceId = bean.getProvinceId();
                    yieldlyCityId = bean.getCityId();
                    yieldlyAreaId = bean.getAreaId();

                    tv_shouhuo.setText(receiverAddress);

                }
                break;
            default:
                break;
        }
    }


}
