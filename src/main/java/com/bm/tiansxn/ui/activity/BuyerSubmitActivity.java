/*
 * Collects a quote against a purchase request and submits it in two network steps: the chosen
 * images are uploaded first, and the returned group id is then sent with the quote fields. On
 * create it reads the purchase from the intent, asks for packaging units and, when the purchase
 * has no price unit, for price units too, and wires the image grid. Form state lives in string
 * fields filled by pickers, the address screen, the supply event and server replies. Every reply
 * arrives in onNetSuccess, keyed by the action id passed to _PostEntry (14, 513, 515, 512, 12,
 * 274), and the upload reply chains into publishQuotation.do.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.wheel.widget.use.time.TimeChoose;
import cn.welraro.wheel.widget.use.unit.UnitChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.FindUnitBean;
import com.bm.tiansxn.bean.PriceUnitBean;
import com.bm.tiansxn.bean.SupplyEvent;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.bean.supply.SupplyDetailBean;
import com.bm.tiansxn.bean.supply.SupplyListInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.GridAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.StringUtil;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : 求购报价提交
 */
@InjectLayer(R.layout.activity_buyer_submit)
public class BuyerSubmitActivity extends BaseActivity {

    /**
     * Each click value names the handler method below that receives taps on that view.
     */
    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView(click = "onMySupply")
    TextView tv_supply;
    @InjectView(click = "onPacking")
    TextView tv_packing;
    @InjectView(click = "onAddr")
    TextView tv_addr;
    @InjectView(click = "onStartTime")
    TextView tv_time_start;
    @InjectView(click = "onEndTime")
    TextView tv_time_end;
    @InjectView
    EditText edt_money;
    @InjectView
    TextView tv_num_unit;
    @InjectView(click = "onMoneyUnit")
    TextView tv_money_unit;
    @InjectView
    EditText edt_num;
    @InjectView
    ContainsEmojiEditText edt_desc;
    @InjectView(click = "onSubmit")
    Button btn_submit;
    @InjectView(click = "onXieyi")
    TextView tv_zhuce_xieyi;
    @InjectView
    CheckBox ck_yonghu_xieyi;

    /**
     * 获取选择照片和拍照
     */
    @InjectView(click = "onClick")
    GridView noScrollgridview;

    /**
     * Filled by the action 513 reply; onPacking hands whatever list is stored at that moment to
     * the chooser.
     */
    List<FindUnitBean> pageList;
    /**
     * Filled only by the action 515 reply, which is requested only when the purchase has no price
     * unit of its own.
     */
    List<PriceUnitBean> priceList;

    /**
     * The purchase being quoted, read from the "data-key" extra; it supplies variety, purchase
     * quantity and, when present, fixed price and quantity units.
     */
    PurchaseDetail _Info;

    /**
     * Set when a SupplyEvent arrives; its supply id drives the detail load that prefills the form.
     */
    SupplyListInfo selectedSupply;

    /**
     * Sent as priceUnit and priceUnitId; set from the purchase, the unit chooser or the first
     * entry of the 515 reply, whichever ran last.
     */
    String priceUnit = "", priceUnitId = "";
    String deliquty = "";   //供货数量
    String supplyUnit = "", supplyUnitId = ""; //数量单位
    String sendStartTime = "";  //开始时间
    String sendEndTime = "";    //结束时间
    String supplyDescribe = ""; //描述
    String imageGrpId = "";
    String varietyId = "";  //品种ID
    String variety = "";    //品种名称
    String packageUnit = ""; //包装
    String packageUnitId = ""; //包装ID
    /**
     * Copied from the purchase and sent back unchanged.
     */
    String purchaseNum = "";
    String shipAddressId = ""; //供货地址ID
    String shipAddress = ""; //供货地址
    String phone = "";  //电话
    /**
     * supplyNum and supplyId are set only by notifyViewData, so they stay empty unless an existing
     * supply was loaded.
     */
    String supplyNum = "";
    String supplyId = "";
    /**
     * Read from edt_money at submit time, not while typing.
     */
    String offer = "";  //价格


    /**
     * 最多可选图片数
     */
    public static int MAX_PIC_NUM = 5;

    /**
     * Built over mSelectPath, so the grid shows the same paths that publishImg uploads.
     */
    private GridAdapter mAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the SupplyEvent posted when a supply is
        // picked elsewhere; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // initViewData reads this object straight away.
        _Info = (PurchaseDetail) getIntent().getSerializableExtra("data-key");
        initViewData();
        mAdapter = new GridAdapter(this, mSelectPath);
        noScrollgridview.setAdapter(mAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The cell one past the last image, where position equals the list size, opens the
                // picker with MAX_PIC_NUM as its limit; any other cell asks before deleting that
                // image.
                if (position == mSelectPath.size()) {
                    openChosePic(MAX_PIC_NUM, true, true);
                } else {
                    AlertDialog dialog = new AlertDialog(BuyerSubmitActivity.this);
                    dialog.builder();
                    dialog.setTitle("确认删除");
                    dialog.setMsg("真的要删除图片吗？");
                    dialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override public void onClick(View v) {
                            // position is final so the dialog callback removes the image that was
                            // tapped; the adapter is then refreshed and the grid height recomputed
                            // for the shorter list.
                            mSelectPath.remove(position);
                            mAdapter.setDataList(mSelectPath);
                            StringUtil.setGridViewHeight(noScrollgridview, 3);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {

                        @Override public void onClick(View v) {

                        }
                    });
                    dialog.show();

                }
            }
        });
        setPricePoint(edt_money);
    }

    /**
     * 初始化
     */
    boolean isUnitEdit = false;

    /**
     * Packaging units are always requested with ptype "1" (action 513). With no price unit on the
     * purchase, isUnitEdit lets the user choose one and price units are requested with ptype "2"
     * (action 515); otherwise both units are taken from the purchase and the money-unit chooser
     * stays inactive.
     */
    private void initViewData() {
        findPageUnit("1");
        if (_Info == null || TextUtils.isEmpty(_Info.getPriceUnit())) {
            isUnitEdit = true;
            findPriceUnit("2");
        } else {
            isUnitEdit = false;
            priceUnit = _Info.getPriceUnit();
            priceUnitId = _Info.getPriceUnitId();
            supplyUnit = _Info.getPurchaseUnit();
            supplyUnitId = _Info.getPurchaseUnitId();
            LeeTools.setText(tv_money_unit, priceUnit);
            LeeTools.setText(tv_num_unit, _Info.getPurchaseUnit());
        }
        // Variety and purchase quantity come from the purchase in either branch.
        varietyId = _Info.getVarietyId();
        variety = _Info.getVariety();
        purchaseNum = _Info.getPurchaseNum();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取供应信息
     *
     * @param event
     */
    public void onEventMainThread(SupplyEvent event) {
        // Shows the supply's category name, then loads its detail (action 14), whose reply
        // prefills the form through notifyViewData.
        selectedSupply = event.getType();
        tv_supply.setText(selectedSupply.getCategoryName());
        loadSupply(selectedSupply.getSupply_ID());
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * The picked start date as numbers; year 0 means no start has been picked yet, which onEndTime
     * checks.
     */
    int year = 0, month = 0, day = 0;

    /**
     * 供货开始时间
     *
     * @param v
     */
    public void onStartTime(View v) {
        TimeChoose choose = new TimeChoose(this);
        choose.setTimeSelectedListener(new TimeChoose.TimeSelectedListener() {
            @Override public void onTimeSelected(String y, String m, String d) {
                // Kept as numbers so the end picker can open at the start date.
                year = Integer.parseInt(y);
                month = Integer.parseInt(m);
                day = Integer.parseInt(d);
                tv_time_start.setText(y + "-" + m + "-" + d);
                sendStartTime = y + "-" + m + "-" + d;
                // A new start clears any end date, so the end must be picked again after the start
                // changes.
                tv_time_end.setText("");
                sendEndTime = "";
            }
        });
        choose.showDialog();
    }

    /**
     * 供货结束时间
     *
     * @param v
     */
    public void onEndTime(View v) {
        // The end date cannot be picked before a start date has been picked in this screen.
        if (year == 0) {
            showTips("请选择开始日期", null);
        } else {
            TimeChoose choose = new TimeChoose(this);
            // Seeds the end picker with the chosen start date.
            choose.initDate(year, month, day);
            choose.setTimeSelectedListener(new TimeChoose.TimeSelectedListener() {
                @Override public void onTimeSelected(String y, String m, String d) {
                    tv_time_end.setText(y + "-" + m + "-" + d);
                    sendEndTime = y + "-" + m + "-" + d;
                }
            });
            choose.showDialog();
        }
    }

    /**
     * 供货地址
     *
     * @param v
     */
    public void onAddr(View v) {
        Intent intent = new Intent(this, AddressManagerActivity.class);
        intent.putExtra("isChoose", true);
        // Request code 3 is handled by the matching case in onActivityResult; "isChoose" asks the
        // address screen to return a selection.
        startActivityForResult(intent, 3);
    }

    /**
     * 提交
     *
     * @param v
     */
    public void onSubmit(View v) {
        // Only uploads images here; the quote itself is sent after the upload reply (action 512)
        // returns a group id.
        publishImg();
    }

    /**
     * 包装
     *
     * @param v
     */
    public void onPacking(View v) {
        UnitChoose<FindUnitBean> choosePack = new UnitChoose<FindUnitBean>(this, pageList);
        choosePack.setChooseListener(new UnitChoose.IChooseUnitListener<FindUnitBean>() {
            // Stores the chosen packaging name and id, which publishImg later requires to be
            // non-empty.
            @Override public void onFinished(FindUnitBean unitBeans) {
                packageUnit = unitBeans.getPname();
                packageUnitId = unitBeans.getPuid();
                tv_packing.setText(packageUnit);
            }
        });
        choosePack.showDialog();
    }

    /**
     * 货币单位
     *
     * @param v
     */
    public void onMoneyUnit(View v) {
        // Taps do nothing unless isUnitEdit is set, because the units otherwise come fixed from
        // the purchase.
        if (isUnitEdit) {
            UnitChoose<PriceUnitBean> choosePrice = new UnitChoose<PriceUnitBean>(this, priceList);
            choosePrice.setChooseListener(new UnitChoose.IChooseUnitListener<PriceUnitBean>() {
                @Override public void onFinished(PriceUnitBean unitBeans) {
                    priceUnit = unitBeans.getPname();
                    priceUnitId = unitBeans.getPuid();
                    // The quantity unit is taken from the first child of the chosen price unit.
                    supplyUnit = unitBeans.getChildData().get(0).getPname();
                    supplyUnitId = unitBeans.getChildData().get(0).getPuid();
                    tv_money_unit.setText(priceUnit);
                    tv_num_unit.setText(supplyUnit);
                }
            });
            choosePrice.showDialog();
        }
    }

    /**
     * 更新数据
     *
     * @param bean
     */
    private void notifyViewData(SupplyDetailBean bean) {
        // Prefills the form from a loaded supply; a null bean or detail leaves every field as it
        // was.
        if (bean != null && bean.getSupplyDetail() != null) {
            SupplyDetail detail = bean.getSupplyDetail();
            packageUnit = detail.getPackageUnit();
            packageUnitId = detail.getPackageUnitId();
            String price = "";
            LeeTools.setText(tv_packing, detail.getPackageUnit());
            // The begin price wins; the end price is used only when the begin price is empty, so
            // begin "" and end "3.5" give "3.5", and both empty give "".
            if (!TextUtils.isEmpty(detail.getPriceBeginShuttle())) {
                price = detail.getPriceBeginShuttle();
            } else if (TextUtils.isEmpty(detail.getPriceBeginShuttle()) && !TextUtils
                    .isEmpty(detail.getPriceEndShuttle())) {
                price = detail.getPriceEndShuttle();
            }
            LeeTools.setText(edt_money, price);
            LeeTools.setText(edt_num, detail.getSupply());
            // Only the labels change here; the priceUnit and supplyUnit fields sent on publish
            // keep their earlier values.
            if (isUnitEdit) {
                LeeTools.setText(tv_money_unit, detail.getPriceUnit());
                // The quantity label is the text after the first "/", so "X/Y" gives "Y"; with no
                // "/", indexOf returns -1 and the whole string is shown.
                LeeTools.setText(tv_num_unit,
                        detail.getPriceUnit().substring(detail.getPriceUnit().indexOf("/") + 1));
            }
            // publishImg reads dates back from these views, so prefilled dates are submitted, yet
            // year stays 0 and the end picker still asks for a start date first.
            LeeTools.setText(tv_time_start, detail.getSupplyBeginTime());
            LeeTools.setText(tv_time_end, detail.getSupplyEndTime());
            LeeTools.setText(edt_desc, detail.getSupplyDesc());
            LeeTools.setText(tv_addr, detail.getSupplyAddress());

            // Description, address and supply ids are copied into the fields publishInfo sends.
            supplyDescribe = detail.getSupplyDesc();
            shipAddress = detail.getSupplyAddress();
            shipAddressId = detail.getSupplyAddressId();
            supplyId = detail.getSupply_ID();
            supplyNum = detail.getSupplyNum();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries picked image paths under "select_result"; code 3 is the address
        // chosen through onAddr.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The returned list replaces mSelectPath and is passed to the adapter, so both
                    // the grid and the upload use it.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    mAdapter.setDataList(mSelectPath);
                    StringUtil.setGridViewHeight(noScrollgridview, 3);
                }
                break;
            case 3:
                // Only the presence of data is checked, not resultCode; backing out without data
                // leaves the old address.
                if (data != null) {
                    AddressInfoBean bean = (AddressInfoBean) data.getSerializableExtra("bean");
                    // The shown address is province, city, area and detail joined with no
                    // separator; its id is what validation checks.
                    shipAddress = bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getAddressInfo();
                    shipAddressId = bean.getId();
                    tv_addr.setText(shipAddress);
                }
                break;
            default:
                break;
        }
    }

    public void onMySupply(View v) {
        Intent intent = new Intent(this, MySupplyTJActivity.class);
        // Passes the purchase's variety id; the picked supply comes back as a SupplyEvent, not as
        // an activity result.
        intent.putExtra("data-key", _Info.getVarietyId());
        startActivity(intent);
    }

    /**
     * 交易协议
     */
    public void onXieyi(View view) {
        OkHttpParam param = new OkHttpParam();
        // stype 12 asks for the agreement text; the reply is handled under action 274.
        param.add("stype", 12);
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, true);
    }

    /**
     * 加载供应
     */
    private void loadSupply(String supply_ID) {
        OkHttpParam param = new OkHttpParam();
        param.add("supplyId", supply_ID);
        // The action 14 reply is parsed into SupplyDetailBean and passed to notifyViewData.
        _PostEntry("quotation/supplyDetail.do", param, Urls.ActionId.quotationSupplyDetail, true);
    }

    /**
     * 包装单位
     *
     * @param ptype 1.包装 2.价格
     */
    private void findPageUnit(String ptype) {
        OkHttpParam param = new OkHttpParam();
        param.add("ptype", ptype);
        // Both unit lookups use the same endpoint; the action ids 513 and 515 route the replies to
        // pageList or priceList.
        _PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit, true);
    }

    /**
     * 货币单位
     *
     * @param ptype 1.包装 2.价格
     */
    private void findPriceUnit(String ptype) {
        OkHttpParam param = new OkHttpParam();
        param.add("ptype", ptype);
        _PostEntry("release/findUnit.do", param, Urls.ActionId.findUnit1, true);
    }

    /**
     * 发布报价信息
     */
    private void publishInfo(String grpId) {
        // Called only from the action 512 reply, with the group id the image upload returned; the
        // phone sent comes from the logged-in user, not from the phone field.
        OkHttpParam param = new OkHttpParam();
        param.add("publishAccount", AppData.Init().getUserInfo().getAppuser_id());
        param.add("supplyDescribe", supplyDescribe);
        param.add("packageUnit", packageUnit);
        param.add("packageUnitId", packageUnitId);
        param.add("purchaseNum", purchaseNum);
        param.add("supplyUnit", supplyUnit);
        param.add("supplyUnitId", supplyUnitId);
        param.add("varietyId", varietyId);
        param.add("variety", variety);
        param.add("priceUnitId", priceUnitId);
        param.add("offer", offer);
        param.add("priceUnit", priceUnit);
        param.add("sendStartTime", sendStartTime);
        param.add("sendEndTime", sendEndTime);
        param.add("deliquty", deliquty);
        param.add("shipAddressId", shipAddressId);
        param.add("shipAddress", shipAddress);
        param.add("phone", AppData.Init().getUserInfo().getPhone());
        param.add("supplyNum", supplyNum);
        param.add("imageGrpId", grpId);
        param.add("supplyId", supplyId);
        _PostEntry("quotation/publishQuotation.do", param, Urls.ActionId.publishQuotation, true);
    }

    /**
     * 校验输入后上传图片，获取图片组ID
     */
    private void publishImg() {
        // Values are read from the views at submit time, so text typed in or prefilled by
        // notifyViewData both count.
        offer = edt_money.getText().toString().trim();
        deliquty = edt_num.getText().toString().trim();
        sendStartTime = tv_time_start.getText().toString().trim();
        sendEndTime = tv_time_end.getText().toString().trim();
        supplyDescribe = edt_desc.getText().toString().trim();

        // Checks run in order and only the first failing one is shown; nothing is sent until all
        // pass.
        if (TextUtils.isEmpty(packageUnit)) {
            showTips("请选择包装", null);
        } else if (TextUtils.isEmpty(offer) || // 价格
                "0".equals(offer) || // 价格
                "0.0".equals(offer) || // 价格
                "0.00".equals(offer)) { // 价格
            showTips("请输入价格", null);
        } else if (TextUtils.isEmpty(deliquty)) {
            showTips("请输入供货数量", null);
        } else if (TextUtils.isEmpty(sendStartTime)) {
            showTips("请选择开始发货时间", null);
        } else if (TextUtils.isEmpty(sendEndTime)) {
            showTips("请选择结束发货时间", null);
        } else if (TextUtils.isEmpty(shipAddressId)) {
            showTips("请选择供货地址", null);
        } else if (mSelectPath.size() <= 0) {
            showTips("请先上传图片", null);
        } else if (!ck_yonghu_xieyi.isChecked()) {                     // 点击同意用户协议

            showTips("您还未同意示例平台交易协议", null);
        } else {
            OkHttpParam param = new OkHttpParam();
            // Files go as multipart parts named img1 to imgN, so three paths become img1, img2 and
            // img3.
            param.setMultipart(true);
            for (int i = 0; i < mSelectPath.size(); i++) {
                param.add("img" + (i + 1), new File(mSelectPath.get(i)));
            }
            _PostEntry("supply/pubSupplyImg.do", param, Urls.ActionId.publishImg, true);
        }

    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        // Routes each reply by the action id given when the request was made; every failure shows
        // the server message.
        switch (actionId) {
            case Urls.ActionId.quotationSupplyDetail:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        SupplyDetailBean bean = FJson.getObject(result.getData().toString(), SupplyDetailBean.class);
                        notifyViewData(bean);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findUnit:// 包装
                if (result.isSuccess()) {
                    //将获得的结果打印出来
                    if (result.getData() != null) {
                        System.out.println(result.getData());
                        // The packaging list onPacking offers is replaced by this reply.
                        pageList = FJson.getObjects(result.getData().toString(), FindUnitBean.class);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findUnit1:// 价格
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        priceList = FJson.getObjects(result.getData().toString(), PriceUnitBean.class);
                        // Defaults to the first price unit and its first child unit; the quantity
                        // label is the text after the first "/".
                        tv_money_unit.setText(priceList.get(0).getPname());
                        tv_num_unit.setText(priceList.get(0).getPname()
                                .substring(priceList.get(0).getPname().indexOf("/") + 1));

                        priceUnit = priceList.get(0).getPname();
                        priceUnitId = priceList.get(0).getPuid();
                        supplyUnit = priceList.get(0).getChildData().get(0).getPname();
                        supplyUnitId = priceList.get(0).getChildData().get(0).getPuid();
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.publishImg:// 上传图片-获取图片组ID返回
                if (result.isSuccess()) {
                    //将获得的结果打印出来
                    if (result.getData() != null) {
                        System.out.println(result.getData());
                        String json = result.getData().toString();
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(json);
                            // optString gives an empty string when "grpId" is missing, so
                            // publishing still runs; a parse error stops here and nothing is
                            // published.
                            String grpId = jsonObj.optString("grpId");
                            publishInfo(grpId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.publishQuotation:// 发布报价
                if (result.isSuccess()) {
                    // A success with data opens the confirmation screen and closes this one
                    // through AppManager.
                    if (result.getData() != null) {
                        Intent intent = new Intent(this, BuyerSubmitOkActivity.class);
                        startActivity(intent);
                        AppManager.Manager().onFinish(this);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findDesc:// 交易协议
                if (result.isSuccess()) {
                    // The first entry supplies the title and page content, passed under "url" with
                    // type "1"; an empty list opens placeholder text with type "0".
                    List<FindDescBean> beans = FJson
                            .getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    Intent intent = new Intent(this, WebViewActivity.class);
                    if (beans.size() > 0) {
                        intent.putExtra("title", beans.get(0).getSingle_page_title());
                        intent.putExtra("type", "1");
                        intent.putExtra("url", beans.get(0).getSingle_page_content());
                    } else {
                        intent.putExtra("title", "常见问题");
                        intent.putExtra("type", "0");
                        intent.putExtra("url", "暂无内容");
                    }
                    startActivity(intent);
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            default:
                break;
        }
    }
}
