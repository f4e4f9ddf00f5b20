/*
 * Shows a filterable, paged freight list of 15 items per request, with pull-down refresh, pull-up
 * paging and a found-count line above it. Eight filter id fields and pageNo are sent with every
 * request. An OwnLogisEvent from EventBus replaces all filters and reloads from page 1.
 * onNetSuccess clears the list on page 1 and appends on later pages. After an empty or failed page
 * it rolls pageNo back so the next pull-up retries that page.
 */
package com.bm.tiansxn.ui.fagment;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.logis.OwnLogis;
import com.bm.tiansxn.bean.logis.OwnLogisBean;
import com.bm.tiansxn.bean.logis.OwnLogisEvent;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.FreightOtherAdapter;
import com.bm.tiansxn.utils.FJson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LogisOtherFragment extends BaseFragment {


    @InjectView
    PullToRefreshListView lv_content;

    @InjectView
    TextView tv_other_tips;

    FreightOtherAdapter mOtherAdapter;

    OwnLogisBean tempOwnLogisBean;

    /**
     * Filter ids start as empty strings and are sent as is, so the first load asks for the list
     * without filters applied.
     */
    String carRowLengthId = "";
    String carTypeId = "";
    String startProvinceId = "";
    String startCityId = "";
    String startAreaId = "";
    String endProvinceId = "";
    String endCityId = "";
    String endAreaId = "";
    /**
     * The 1-based page requested next, shared between the refresh callbacks, the event handler and
     * onNetSuccess.
     */
    int pageNo = 1;

    List<OwnLogis> mData = new ArrayList<>();

    @Override
    protected int InitLayer() {
        return R.layout.frag_logis_other;
    }


    /**
     * Overwrites all eight filters from the event, including any the event leaves unset, so no
     * earlier filter value carries over.
     */
    public void onEventMainThread(OwnLogisEvent event) {
        carRowLengthId = event.getCarRowLengthId();
        carTypeId = event.getCarTypeId();
        startProvinceId = event.getStartProvinceId();
        startCityId = event.getStartCityId();
        startAreaId = event.getStartAreaId();
        endProvinceId = event.getEndProvinceId();
        endCityId = event.getEndCityId();
        endAreaId = event.getEndAreaId();
        // Resets to page 1 so the response replaces the list instead of appending to it.
        pageNo = 1;
        loadLogisList(true);
    }

    @Override
    protected void Init() {
        initAdapter();
        loadLogisList(true);
        // Registers after the first load has been sent, so a filter event triggers a second load
        // rather than replacing the first.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initAdapter() {
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadLogisList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances pageNo before sending. An empty or failed result moves it back
                // by one.
                pageNo++;
                loadLogisList(false);
            }
        });
        mOtherAdapter = new FreightOtherAdapter(getActivity(), mData);
        lv_content.setAdapter(mOtherAdapter);
    }


    //加载列表数据
    private void loadLogisList(boolean isSHow) {
        OkHttpParam param = new OkHttpParam();
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        // Every filter id is sent on each request, including pull-to-refresh pages, so paging
        // stays inside the current filter.
        param.add("carRowLengthId", carRowLengthId);
        param.add("carTypeId", carTypeId);
        param.add("startProvinceId", startProvinceId);
        param.add("startCityId", startCityId);
        param.add("startAreaId", startAreaId);
        param.add("endProvinceId", endProvinceId);
        param.add("endCityId", endCityId);
        param.add("endAreaId", endAreaId);
        _PostEntry("logis/logisList.do", param, Urls.ActionId.logisList, isSHow);
    }


    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.logisList:
                // Ends the pull spinner before checking the result, so it stops on every outcome.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        tempOwnLogisBean = FJson.getObject(result.getData().toString(), OwnLogisBean.class);
                        if (pageNo == 1) {
                            mData.clear();
                        }
                        if (tempOwnLogisBean.getDataList() != null && !tempOwnLogisBean.getDataList().isEmpty()) {
                            mData.addAll(tempOwnLogisBean.getDataList());
                        } else {
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                        }
                        mOtherAdapter.setDataList(mData);
                        // On a parsed response, the count shown is the server's dataCnt, wrapped
                        // in colored font tags and rendered through Html.fromHtml.
                        String tipsText = "<font color=\"#555555\">共找到  </font> <font color=\"#5CB43C\">" + tempOwnLogisBean.getDataCnt() + "   </font><font color=\"#555555\">条物流信息</font>";
                        tv_other_tips.setText(Html.fromHtml(tipsText));
                    } else {
                        if (pageNo == 1) {
                            mData.clear();
                        }
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        mOtherAdapter.setDataList(mData);
                    }
                } else {
                    showTips(result.getMsg(), null);
                    if (pageNo == 1) {
                        mData.clear();
                    }
                    if (pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    mOtherAdapter.setDataList(mData);

                    // On failure, the count line shows the number of items still held in mData
                    // rather than a server value. For example, after a failed page 3 it shows the
                    // 30 items from pages 1 and 2.
                    String tipsText = "<font color=\"#555555\">共找到  </font> <font color=\"#5CB43C\">" + mData.size() + "   </font><font color=\"#555555\">条物流信息</font>";
                    tv_other_tips.setText(Html.fromHtml(tipsText));
                }
                break;
        }
    }


}
