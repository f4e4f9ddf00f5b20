/*
 * Lists the current user's logistics entries fifteen per page in a pull-to-refresh list that pulls
 * both ways. Resuming or pulling down reloads page 1, and pulling up asks for the next page.
 * loadData sends the page held in mPageNo, and getDataFinish merges the reply into mData, which
 * the adapter shares. When a later page comes back empty or the request fails, mPageNo is stepped
 * back so the next pull-up asks for that same page again. The release button opens the logistics
 * release screen.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.MyLogisticsBean;
import com.bm.tiansxn.bean.MyLogisticsDataList;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.MyLogisticsAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_wode_wuliu)
//我的物流
public class MyLogisticsActivity extends BaseActivity {

    /**
     * Set in onCreate to this activity; it is used to build the adapter and intents.
     */
    Context mContext;
    @InjectView(id = R.id.lv_content)
    PullToRefreshListView mListView;
    /**
     * One list shared with the adapter: a page 1 reply replaces its contents and later pages
     * append to it.
     */
    List<MyLogisticsDataList> mData = new ArrayList<>();
    MyLogisticsBean myLogisticsBean;
    MyLogisticsAdapter mLogisticsAdapter;

    @InjectView(click = "onClick")
    private TextView tv_fabu_wuliu;
    @InjectView(click = "onClick")
    ImageView iv_back;

    /**
     * Last page requested, starting at 1; it moves ahead before a load-more request and back when
     * that page yields nothing.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the first page with the loading dialog, so the list refreshes
        // after returning from the release screen.
        loadData(true);
    }

    PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts at page 1 without the loading dialog.
            mPageNo = 1;
            loadData(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page advances before the request, so a reply that brings nothing has to undo it
            // in getDataFinish.
            mPageNo = mPageNo + 1;
            loadData(false);
        }
    };

    private void initView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        mLogisticsAdapter = new MyLogisticsAdapter(mContext, mData);
        mListView.setAdapter(mLogisticsAdapter);
    }

    /**
     * When isShowDialog is true the page is forced to 1; pull gestures pass false and keep the
     * page they just set.
     */
    private void loadData(Boolean isShowDialog) {
        // 回到本页时从第一页重新加载
        if (isShowDialog) {
            mPageNo = 1;
        }
        UserInfo user = AppData.Init().getUserInfo();
        String id = user.getAppuser_id();
        OkHttpParam tempParams = new OkHttpParam();
        tempParams.add("userId", id);
        tempParams.add("pageSize", 15);
        tempParams.add("pageNo", mPageNo);
        // The reply is routed back by the myLogisList action id to onNetSuccess and from there to
        // getDataFinish.
        _PostEntry("logis/myLogisList.do", tempParams, Urls.ActionId.myLogisList, isShowDialog);
    }

    @Override
    protected void onNetSuccess(int action, ResponseEntry result) {
        super.onNetSuccess(action, result);
        switch (action) {
            case Urls.ActionId.myLogisList:
                getDataFinish(result);
                break;
            default:
                break;
        }
    }

    private void getDataFinish(ResponseEntry result) {
        // The refresh indicator is stopped first, so it ends on every reply, whether empty, filled
        // or failed.
        mListView.onRefreshComplete();
        if (result.isSuccess()) {
            // Worked case: with mPageNo at 3 and a reply of [], the page drops to 2 and mData
            // keeps its rows; on page 1 the list is emptied instead.
            if (TextUtils.isEmpty(result.getData().toString())
                    || "[]".equals(result.getData().toString())) {
                if (mPageNo > 1) {
                    mPageNo -= 1;
                } else if (mPageNo == 1) {
                    mData.clear();
                }
                mLogisticsAdapter.setDataList(mData);
            } else {
                // 读取json数据
                myLogisticsBean = FJson.getObject(result.getData().toString(), MyLogisticsBean.class);
                List<MyLogisticsDataList> tempLogisticsList = myLogisticsBean.getDataList();
                if (mPageNo == 1) {
                    mData.clear();
                }
                // A null or empty dataList leaves page 1 cleared, and on a later page it steps the
                // page back.
                if (tempLogisticsList != null && tempLogisticsList.size() > 0) {
                    mData.addAll(tempLogisticsList);
                } else if (mPageNo > 1) {
                    mPageNo -= 1;
                }
                mLogisticsAdapter.setDataList(mData);
            }
        } else {
            // A failed request also steps back a later page; rows already shown stay, and a retry
            // message appears.
            if (mPageNo > 1) {
                mPageNo -= 1;
            }
            showTips("获取物流信息失败，请重试。", null);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.Manager().onFinish(this);
                break;
            case R.id.tv_fabu_wuliu:
                Intent intent = new Intent(mContext, ReleaseLogisticsActivity.class);
                // isChoose is passed as false to the release screen.
                intent.putExtra("isChoose", false);
                startActivity(intent);
                break;
        }
    }
}
