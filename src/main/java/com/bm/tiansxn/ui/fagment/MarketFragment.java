/*
 * Shows a pull-to-refresh list of activity banner entries loaded page by page from the server, and
 * opens a detail screen when the adapter reports a click on an entry. Init builds the list and
 * adapter, then requests the first page. The reply comes back through onNetSuccess into
 * getDataFinish, which appends the page to allDatas and hands that list to the adapter. The pull
 * listener and getDataFinish share pageNo: pull-down resets it to 1 and clears allDatas, pull-up
 * increments it, and an empty later page decrements it again.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.supply.ActivityBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.DetailActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.ui.adapter.ActivityAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends BaseFragment {

    @InjectView(id = R.id.lv_content)
    PullToRefreshListView mListView;
    /**
     * Once a reply arrives, this holds only the most recent page. The adapter is first built on
     * this list but afterwards receives allDatas instead.
     */
    List<ActivityBean> mData = new ArrayList<>();
    /**
     * Collects every page since the last pull-down; after each reply the adapter shows this list.
     */
    List<ActivityBean> allDatas = new ArrayList<>();
    ActivityAdapter marketAdapter;

    private int pageNo = 1;

    @InjectView(click = "onClick")
    ImageView iv_back;

    @Override
    protected int InitLayer() {
        return R.layout.fragment_market;
    }

    @Override
    protected void Init() {

        initListView();
        getData();
    }

    private void initListView() {
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        marketAdapter = new ActivityAdapter(getActivity(), mData);
        mListView.setAdapter(marketAdapter);
        // The adapter reports row actions through this callback; only OPERATE_CLICK is handled,
        // and other keys do nothing.
        marketAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                switch (key){
                    case ActivityAdapter.OPERATE_CLICK:
                        Intent intent2 = new Intent(getActivity(), DetailActivity.class);
                        // The cast relies on the adapter passing the row's ActivityBean as data;
                        // its advertisement id goes to DetailActivity under "data-id".
                        ActivityBean orderList=(ActivityBean)data;
                        String AdvertId = orderList.getAdvertisementId();//广告id
                        intent2.putExtra("data-id", AdvertId);
                        startActivity(intent2);
                        break;
                }
            }
        });
        mListView.setAdapter(marketAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setListener() {

        // A row click opens WebViewActivity with a chart title and type 0. Its url query carries
        // the row's source type and the advertisement id of mData at the same position.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String sourceType = marketAdapter.getItem(position).getSourceType();
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "行情走势图");

                intent.putExtra("url", "http://www.agri-market.example/market-api/api/report/init.do?typeId="
                        + sourceType + "&marketId=" + mData.get(position).getAdvertisementId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }


    private void getData() {//获取数据
        // Each request asks for ten entries of banner type 4 at the current pageNo, and the reply
        // is routed by Urls.ActionId.findTopicBanner.
        OkHttpParam param = new OkHttpParam();
        param.add("bannerType", 4);
        param.add("pageSize", 10);
        param.add("pageNo", pageNo);
        _PostEntry("index/findTopicBanner.do", param, Urls.ActionId.findTopicBanner, false);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findTopicBanner:
                getDataFinish(result);
                break;
        }
    }


    private void getDataFinish(ResponseEntry result) {
        // The pull indicator is stopped first, so it ends whether the request succeeded or not.
        mListView.onRefreshComplete();
        if (result.isSuccess()) {
            String json = result.getData().toString();
            // An empty payload leaves both lists and pageNo unchanged.
            if (!TextUtils.isEmpty(json)) {
                mData = FJson.getObjects(json, ActivityBean.class);
                // Example: page 1 returns 10 entries, so allDatas holds 10; a pull-up asks for
                // page 2, which returns 3, and allDatas grows to 13.
                allDatas.addAll(mData);
                marketAdapter.setDataList(allDatas);
                // An empty later page steps pageNo back, so the next pull-up asks for it again.
                if (mData.isEmpty() && pageNo > 1) {
                    pageNo--;
                }
            }
        } else {
            // On failure a tip is shown and allDatas stays as it was.
            showTips("查询行情信息失败。", null);
        }
    }

    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
            // pageNo is reset and allDatas cleared before the request, so the reply starts a fresh
            // list instead of being appended after the old rows.
            pageNo = 1;
            allDatas.clear();
            getData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
            // getDataFinish rolls pageNo back on an empty page; a failed page still advances the
            // counter for the next pull-up.
            pageNo++;
            getData();
        }
    };

    /**
     * The iv_back injection names this method as its click handler, and the back icon opens
     * MainActivity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
        }
    }
}
