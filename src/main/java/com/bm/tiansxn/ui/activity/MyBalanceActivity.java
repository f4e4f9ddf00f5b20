/*
 * Shows the user's balance total and a paged list of balance entries, reloading from page 1 in
 * every onResume. Pull-down resets mPageNo to 1 and pull-up increments it before getData posts the
 * request. getDataFinish clears mData on page 1 and appends on later pages. When a later page
 * comes back empty or fails, it steps mPageNo back, so the next pull-up asks for the same page
 * again. The total from the latest response is kept for the withdrawal screen. The help link
 * fetches description entries and opens the first one in WebViewActivity.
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
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.MyBalanceBean;
import com.bm.tiansxn.bean.MyBalanceDataList;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.MyBalanceAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的余额
 */
@InjectLayer(R.layout.activity_wodeyue)
public class MyBalanceActivity extends BaseActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_bangzhu;
    @InjectView
    TextView tv_total_money;
    @InjectView(click = "onClick")
    TextView btn_tixian;
    @InjectView(click = "onClick")
    TextView tv_wode_yinghangka;
    @InjectView(id = R.id.lv_jilu)
    PullToRefreshListView mListView;

    Context mContext;

    /**
     * The one list shared with mAdapter: cleared when page 1 arrives, appended to for later pages.
     */
    List<MyBalanceDataList> mData = new ArrayList<MyBalanceDataList>();

    MyBalanceAdapter mAdapter;
    /**
     * 1-based page counter. onResume and pull-down set it to 1, pull-up adds 1, and getDataFinish
     * subtracts 1 when a page above 1 yields nothing or fails.
     */
    private int mPageNo = 1;
    private MyBalanceBean myBalanceBean;

    /**
     * Both directions pass false as isShow, unlike onResume, which passes true.
     */
    PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            mPageNo = 1;
            getData(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            mPageNo = mPageNo + 1;
            getData(false);
        }
    };
    /**
     * Empty until the first response that carries data; sent as the "total" extra to
     * WithdrawalsActivity.
     */
    private String mTotalBalance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads in onResume so the balance is fresh after returning from withdrawal or the bank
        // card screen, from page 1 again.
        mPageNo = 1;
        getData(true);
    }

    private void initView() {

        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        mAdapter = new MyBalanceAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }

    private void getData(Boolean isShow) {
        UserInfo info = AppData.Init().getUserInfo();
        String id = info.getAppuser_id();
        OkHttpParam param = new OkHttpParam();
        param.add("userId", id);//用户id
        param.add("pageNo", mPageNo);//当前页
        // Fixed page size of 15 rows, used together with mPageNo.
        param.add("pageSize", 15);//页大小
        _PostEntry("balance/findBalance.do", param, Urls.ActionId.findBalance, isShow);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);

        switch (actionId) {
            case Urls.ActionId.findDesc:
                findDescFinish(result);
                break;
            case Urls.ActionId.findBalance:
                getDataFinish(result);
                break;

            default:
                break;
        }
    }

    /**
     * 帮助
     *
     * @param result
     */
    private void findDescFinish(ResponseEntry result) {

        if (result.isSuccess()) {
            // A null payload is parsed as "[]", which gives an empty list, so no page is opened.
            List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData()
                    .toString(), FindDescBean.class);
            if (beans.size() > 0) {
                Intent itPage = new Intent(mContext, WebViewActivity.class);
                // Only the first entry is used: its title becomes "title", and its content is
                // passed as the "url" extra with "type" set to "1".
                itPage.putExtra("title", beans.get(0).getSingle_page_title());
                itPage.putExtra("type", "1");
                itPage.putExtra("url", beans.get(0).getSingle_page_content());
                startActivity(itPage);
            }

        } else {
            showTips(result.getMsg(), null);
        }
    }

    /**
     * 余额明细列表
     *
     * @param result
     */
    private void getDataFinish(ResponseEntry result) {
        // Stops the pull indicator first, so it ends on every outcome, including failure.
        mListView.onRefreshComplete();
        if (result.isSuccess()) {
            // A payload whose text is empty or exactly "[]" goes to the no-data branch below.
            if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                myBalanceBean = FJson.getObject(result.getData().toString(), MyBalanceBean.class);
                // The total is refreshed from every response that has data, including later pages.
                mTotalBalance = myBalanceBean.getDataInfo();
                tv_total_money.setText(mTotalBalance);
                List<MyBalanceDataList> list = myBalanceBean.getDataList();
                // Clearing only on page 1 makes a refresh replace the list while pull-up appends
                // to it.
                if (mPageNo == 1) {
                    mData.clear();

                }
                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                } else {
                    // Example: pulling up to page 3 and getting no rows sets mPageNo back to 2, so
                    // the next pull-up asks for page 3 again. On page 1, the list has already been
                    // cleared and a no-data tip is shown.
                    if (mPageNo > 1) {
                        mPageNo--;
                    } else {
                        showTips("暂无数据", null);
                    }
                }
                mAdapter.setDataList(mData);

            } else {
                // For an empty payload, the same rollback applies above page 1; on page 1 the list
                // is cleared so the screen shows no rows.
                if (mPageNo > 1) {
                    mPageNo--;
                } else if (mPageNo == 1) {
                    mData.clear();
                }
                mAdapter.setDataList(mData);

            }
        } else {
            // On failure, only pages above 1 roll back; on page 1 the earlier rows stay on screen.
            if (mPageNo > 1) {
                mPageNo--;
            }
            showTips("查询余额信息失败。", null);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bangzhu://帮助
                findDesc("18");
                break;
            case R.id.btn_tixian://提现
                Intent it1 = new Intent(mContext, WithdrawalsActivity.class);
                // Passes the last total as a String; it is still "" if no response has arrived
                // yet.
                it1.putExtra("total", mTotalBalance);
                startActivity(it1);
                break;
            case R.id.tv_wode_yinghangka://我的银行卡
                Intent intent = new Intent(mContext, MyBankActivity.class);
                // false opens the bank list in manage mode, where adding is allowed and tapping a
                // card returns nothing.
                intent.putExtra("isChoose", false);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 获取帮助
     *
     * @param stype
     */
    private void findDesc(String stype) {
        // stype selects which help entry the server returns; the reply goes to findDescFinish with
        // the dialog flag false.
        OkHttpParam param = new OkHttpParam();
        param.add("stype", stype);
        _PostEntry(
                "release/findDesc.do", param, Urls.ActionId.findDesc, false);
    }

}
