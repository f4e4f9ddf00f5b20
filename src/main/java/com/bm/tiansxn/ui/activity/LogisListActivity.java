/*
 * Shows a freight list screen with two tabs, each backed by its own fragment in R.id.fl, plus a
 * filter popup and a help link. Switching to the second tab fetches the car type and car length
 * lists once they are missing; these lists feed the UnitChoose dialogs. Each filter choice (car
 * type, car length, start and end region) is written into the single ownLogisEvent, and confirming
 * the popup posts that object on the default EventBus. The help button requests a description
 * entry and, when one arrives, opens it in WebViewActivity. Every server reply arrives through
 * onNetSuccess and is dispatched by action id.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.wheel.widget.use.city.CityChoose;
import cn.welraro.wheel.widget.use.unit.UnitChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.CarLengthBean;
import com.bm.tiansxn.bean.CarTypeBean;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.logis.OwnLogisEvent;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.fagment.LogisAppFragment;
import com.bm.tiansxn.ui.fagment.LogisOtherFragment;
import com.bm.tiansxn.utils.FJson;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 描述：  物流列表
 */
@InjectLayer(R.layout.activity_logis_list)
public class LogisListActivity extends BaseFragmentActivity {

    @InjectView
    LinearLayout freight_app;// app货列表
    @InjectView
    LinearLayout freight_other;// 其他货源列表
    /**
     * Stay null until a successful response with data arrives, and the tab switch uses that null
     * to decide whether to request them.
     */
    List<CarTypeBean> carTypeList;
    List<CarLengthBean> carLengthList;
    LogisAppFragment mLogisAppFragment;
    LogisOtherFragment mLogisOtherFragment;
    @InjectView
    View line_app;
    @InjectView
    View line_other;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_app;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_other;
    @InjectView(click = "onHelp")
    TextView tv_help;
    @InjectView(click = "onFifter")
    TextView tv_fifter;
    @InjectView(click = "onPopu")
    Button btn_cancel;
    @InjectView(click = "onPopu")
    Button btn_enter;
    @InjectView(click = "onBack")
    ImageView iv_back;

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogisAppFragment = new LogisAppFragment();
        // The first fragment is added only on a fresh start; after recreation the fragment manager
        // restores what was already in R.id.fl, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl, mLogisAppFragment).commit();
        }
    }

    public void onCheckChange(View view) {
        // Every indicator and header action is hidden first, so only the ones for the tapped tab
        // end up visible.
        line_app.setVisibility(View.GONE);
        line_other.setVisibility(View.GONE);
        tv_help.setVisibility(View.GONE);
        tv_fifter.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.ll_app:
                //app货
                tv_help.setVisibility(View.VISIBLE);
                line_app.setVisibility(View.VISIBLE);
                // A new fragment instance replaces the current one on every tap, even when this
                // tab is already shown, so its list reloads from scratch.
                mLogisAppFragment = new LogisAppFragment();
                // 新的列表替换掉原来的
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, mLogisAppFragment).commit();
                break;
            // The lookups run only while the lists are still null; a failed or empty reply leaves
            // them null, so the next switch to this tab asks again.
            case R.id.ll_other:
                //其他货
                if (carTypeList == null) findCarType();
                if (carLengthList == null) findCarLength();
                tv_fifter.setVisibility(View.VISIBLE);
                line_other.setVisibility(View.VISIBLE);
                mLogisOtherFragment = new LogisOtherFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, mLogisOtherFragment).commit();
                break;
        }
    }

    /**
     * 帮助
     *
     * @param stype 信息类type
     */
    private void findDesc(String stype) {
        // The reply comes back in onNetSuccess under the findDesc action id.
        OkHttpParam param = new OkHttpParam();
        param.add("stype", stype);
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
    }

    /**
     * 获取车的长度 列表
     */
    private void findCarLength() {
        OkHttpParam param = new OkHttpParam();
        _PostEntry("logis/findCarLength.do", param, Urls.ActionId.findCarLength, true);
    }

    /**
     * 获取车的 型号 列表
     */
    private void findCarType() {
        OkHttpParam param = new OkHttpParam();
        _PostEntry("logis/findCarType.do", param, Urls.ActionId.findCarType, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findDesc:
                if (result.isSuccess()) {
                    List<FindDescBean> findDescBalByType;
                    // Missing data is parsed as "[]", giving an empty list that leads to no
                    // navigation rather than a failure.
                    findDescBalByType = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    // Only the first entry is used: its title becomes the page title and its
                    // content is passed as the "url" extra, with type "1".
                    if (findDescBalByType.size() > 0) {
                        Intent intent = new Intent(LogisListActivity.this, WebViewActivity.class);
                        intent.putExtra("title", findDescBalByType.get(0).getSingle_page_title());
                        intent.putExtra("type", "1");
                        intent.putExtra("url", findDescBalByType.get(0).getSingle_page_content());
                        startActivity(intent);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findCarType:
                findCarTypeFinish(result);
                break;
            case Urls.ActionId.findCarLength:
                findCarLengthFinish(result);
                break;
        }
    }

    private void findCarLengthFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // A successful reply with null data leaves carLengthList unchanged.
            if (result.getData() != null) {
                carLengthList = FJson.getObjects(result.getData().toString(), CarLengthBean.class);
            }
        } else {
            showTips(result.getMsg(), null);
        }
    }

    private void findCarTypeFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            if (result.getData() != null) {
                carTypeList = FJson.getObjects(result.getData().toString(), CarTypeBean.class);
            }
        } else {
            showTips(result.getMsg(), null);
        }
    }

    public void onHelp(View view) {
        // Asks for the description with stype "13"; the result is handled in the findDesc branch
        // of onNetSuccess.
        findDesc("13");
    }

    public void onFifter(View view) {
        ll_popu.setVisibility(View.VISIBLE);
    }

    @InjectView(click = "onOutCancel")
    LinearLayout ll_popu;

    /**
     * Tapping the popup's outer layout hides it without posting anything.
     */
    public void onOutCancel(View view) {
        ll_popu.setVisibility(View.GONE);
    }

    /**
     * One instance collects every filter choice and is posted as the same object each time, so the
     * choices build up across openings of the popup.
     */
    OwnLogisEvent ownLogisEvent = new OwnLogisEvent();

    public void onPopu(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel only hides the popup; choices already written to ownLogisEvent remain and
                // are included in the next post.
                ll_popu.setVisibility(View.GONE);
                break;
            case R.id.btn_enter:
                ll_popu.setVisibility(View.GONE);
                // Subscribers receive the combined car type, car length, start and end selections
                // made so far.
                EventBus.getDefault().post(ownLogisEvent);
                break;
        }
    }

    @InjectView(click = "carType")
    TextView tv_car_type;

    public void carType(View view) {
        carType();
    }

    @InjectView(click = "carLength")
    TextView tv_car_len;

    public void carLength(View view) {
        carLength();
    }

    @InjectView(click = "startPoint")
    TextView tv_car_start;

    public void startPoint(View view) {
        SelectCarStart();
    }

    @InjectView(click = "endPoint")
    TextView tv_car_end;

    public void endPoint(View view) {
        SelectCarEnd();
    }

    /**
     * 选择 车型
     */
    public void carType() {
        // Receives whatever findCarType has stored so far, which is null until a successful reply
        // with data has arrived.
        UnitChoose<CarTypeBean> chooseUnit = new UnitChoose<>(LogisListActivity.this,
                carTypeList);
        chooseUnit.setChooseListener(new UnitChoose
                .IChooseUnitListener<CarTypeBean>() {
            @Override
            public void onFinished(CarTypeBean result) {
                String mcarType = "";
                // An empty name leads to an empty label, and an empty id is stored as "", so this
                // callback never writes null into the event.
                if (TextUtils.isEmpty(result.getTypeName())) {
                    mcarType = "";
                } else {
                    mcarType = result.getTypeName().trim();
                }
                String s = TextUtils.isEmpty(result.getCtid()) ?
                        "" : result.getCtid().trim();
                ownLogisEvent.setCarTypeId(s);
                tv_car_type.setText(mcarType);
            }
        });
        chooseUnit.showDialog();
    }

    /**
     * 设置车长选择界面
     */
    public void carLength() {
        UnitChoose<CarLengthBean> chooseUnit = new UnitChoose<>(LogisListActivity.this,
                carLengthList);
        // Works like carType(), but fills the car length id and the tv_car_len label.
        chooseUnit.setChooseListener(new UnitChoose
                .IChooseUnitListener<CarLengthBean>() {
            @Override
            public void onFinished(CarLengthBean result) {
                String mcarLength = "";
                if (TextUtils.isEmpty(result.getLengthName())) {
                    mcarLength = "";
                } else {
                    mcarLength = result.getLengthName().trim();
                }
                String s = TextUtils.isEmpty(result.getClid()) ? "" : result.getClid().trim();
                ownLogisEvent.setCarRowLengthId(s);
                tv_car_len.setText(mcarLength);
            }
        });
        chooseUnit.showDialog();
    }

    /**
     * 设置起点地址选择界面
     */
    public void SelectCarStart() {
        CityChoose cityChoose = new CityChoose(LogisListActivity.this);
        cityChoose.showDialog();
        cityChoose.setChooseCityListener(new CityChoose.IChooseCityListener() {
            @Override
            public void onFinished(String prvId, String prvName, String cityId, String cityName, String areaId, String areaName) {
                // Only when province, city and area are all "全国" is the selection treated as
                // nationwide, and then the three start ids are cleared to "".
                if ("全国".equals(prvName) &&
                        "全国".equals(cityName) &&
                        "全国".equals(areaName)) {
                    //全国
                    tv_car_start.setText("全国");
                    ownLogisEvent.setStartAreaId("");
                    ownLogisEvent.setStartCityId("");
                    ownLogisEvent.setStartProvinceId("");
                } else {
                    // The label joins the three names with no separator, so names "A", "B" and "C"
                    // show as "ABC".
                    tv_car_start.setText(prvName + cityName + areaName);
                    ownLogisEvent.setStartAreaId(areaId);
                    ownLogisEvent.setStartCityId(cityId);
                    ownLogisEvent.setStartProvinceId(prvId);
                }
            }
        });
    }

    /**
     * 设置终点地址选择界面
     */
    public void SelectCarEnd() {
        CityChoose cityChoose = new CityChoose(LogisListActivity.this);
        // Mirrors SelectCarStart(), but writes the end region ids and the tv_car_end label.
        cityChoose.showDialog();
        cityChoose.setChooseCityListener(new CityChoose.IChooseCityListener() {
            @Override
            public void onFinished(String prvId, String prvName, String cityId, String cityName, String areaId, String areaName) {
                // All three levels must equal "全国" for the end ids to be cleared rather than
                // filled.
                if ("全国".equals(prvName) &&
                        "全国".equals(cityName) &&
                        "全国".equals(areaName)) {
                    //全国
                    tv_car_end.setText("全国");
                    ownLogisEvent.setEndAreaId("");
                    ownLogisEvent.setEndCityId("");
                    ownLogisEvent.setEndProvinceId("");
                } else {
                    tv_car_end.setText(prvName + cityName + areaName);
                    ownLogisEvent.setEndAreaId(areaId);
                    ownLogisEvent.setEndCityId(cityId);
                    ownLogisEvent.setEndProvinceId(prvId);
                }
            }
        });
    }
}
