/*
 * Shows the logistics records and vehicle details for one order, filtered by a time condition.
 * onCreate reads orderId from the intent. Each onResume, and each choice in the time chooser,
 * posts findLogisByOrder with orderId and timeCondition. The list of time options is fetched only
 * when the chooser is first tapped, and the reply opens the chooser through isShowTime.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.wheel.widget.use.logis.LogisChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.CarInfoBean;
import com.bm.tiansxn.bean.LogisBean;
import com.bm.tiansxn.bean.OrderLogisDataList;
import com.bm.tiansxn.bean.logis.LogisTime;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.FlowAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.widget.XListView;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.ac_material_flow)
public class MaterialFlowActivity extends BaseActivity {

    @InjectView(click = "onChooseTime")
    RelativeLayout ll_chooseTime;
    @InjectView
    TextView tv_choose_time;
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(id = R.id.xlistview)
    XListView mListView;
    @InjectView
    ScrollView sc;
    @InjectView
    TextView tv_flow_name;
    @InjectView
    TextView tv_flow_num;
    @InjectView
    TextView tv_car_weight;
    @InjectView
    TextView tv_car_type;
    @InjectView
    TextView tv_car_tel;
    @InjectView
    TextView tv_car_num;
    /**
     * Replaced by the list from each successful findLogisByOrder reply.
     */
    List<OrderLogisDataList> mLogisData = new ArrayList<>();
    FlowAdapter mAdapter;
    private String mOrderNumber = "";
    String orderId = "";
    /**
     * Records whether the pending findCondition request came from a tap, so its reply knows to
     * open the chooser.
     */
    boolean isShowTime = false;
    /**
     * Sent unchanged as timeCondition. The label set in initView describes this starting value, so
     * the two must change together.
     */
    String timeCondition = "7200";

    /**
     * Null until findCondition succeeds. onChooseTime fetches it while it is null.
     */
    List<LogisTime> chooseTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
    }

    private void loadChooseTime(boolean isShow) {
        isShowTime = isShow;
        OkHttpParam lp = new OkHttpParam();
        _PostEntry("order/findCondition.do", lp, Urls.ActionId.findCondition, isShow);
    }

    /**
     * Reloads every time the screen comes to the front, not only the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    private void initView() {
        sc.smoothScrollTo(0, 0);
        tv_choose_time.setText("2小时");
    }

    /**
     * orderId is null if the extra is missing, and it is then sent as is.
     */
    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initData() {
        OkHttpParam lp = new OkHttpParam();
        lp.add("orderId", orderId);
        lp.add("timeCondition", timeCondition);
        _PostEntry("order/findLogisByOrder.do", lp, Urls.ActionId.findLogisByOrder, true);
    }


    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            // On failure chooseTimes stays null, so the next tap sends the request again.
            case Urls.ActionId.findCondition:
                if (result.isSuccess()) {
                    chooseTimes = FJson.getObjects(result.getData().toString(), LogisTime.class);
                    if (isShowTime) {
                        onChooseTime(ll_chooseTime);
                    }
                }
                break;
            case Urls.ActionId.findLogisByOrder:
                getDataFinish(result);
                break;
            default:
                break;
        }

    }

    /**
     * Each successful reply builds a new adapter over the new list. Every car field falls back to
     * "暂无" when empty, and the length gets "米" added. A failed reply shows a tip with no click
     * action.
     */
    private void getDataFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            String json = result.getData().toString();
            LogisBean logisBean = FJson.getObject(json, LogisBean.class);
            mLogisData = logisBean.getLogisList();
            mAdapter = new FlowAdapter(this, mLogisData);
            mListView.setAdapter(mAdapter);
            CarInfoBean carInfoBean = logisBean.getCarInfo();
            if (!TextUtils.isEmpty(carInfoBean.getLogisStr())) {
                tv_flow_name.setText(carInfoBean.getLogisStr());
            } else {
                tv_flow_name.setText("暂无");
            }
            if (!TextUtils.isEmpty(carInfoBean.getLicenseNo())) {
                tv_car_num.setText(carInfoBean.getLicenseNo());
            } else {
                tv_car_num.setText("暂无");
            }
            if (!TextUtils.isEmpty(carInfoBean.getVehicleInfo())) {
                tv_car_type.setText(carInfoBean.getVehicleInfo());
            } else {
                tv_car_type.setText("暂无");
            }
            if (!TextUtils.isEmpty(carInfoBean.getVehicleLength())) {
                tv_car_weight.setText(carInfoBean.getVehicleLength() + "米");
            } else {
                tv_car_weight.setText("暂无");
            }
            if (!TextUtils.isEmpty(carInfoBean.getContactNo())) {
                tv_car_tel.setText(carInfoBean.getContactNo());
            } else {
                tv_car_tel.setText("暂无");
            }
        } else {
            showTips("获取数据失败", null);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }

    }


    /**
     * The first tap only starts the fetch, and the chooser opens when the reply arrives. A choice
     * stores its value as timeCondition, shows its key as the label and reloads the records.
     */
    public void onChooseTime(View v) {
        if (chooseTimes == null) {
            loadChooseTime(true);
        } else {
            LogisChoose logisChoose = new LogisChoose(MaterialFlowActivity.this, chooseTimes);
            logisChoose.setChooseListener(new LogisChoose.IChooseUnitListener<LogisTime>() {
                @Override
                public void onFinished(LogisTime data) {
                    timeCondition = data.getValue();
                    tv_choose_time.setText(data.getKey());
                    initData();
                }
            });
            logisChoose.showDialog();
        }

    }
}
