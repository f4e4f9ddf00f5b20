/*
 * Shows the current user's points total and a paged history of point records, fifteen per page, in
 * a list that pulls both ways. Resuming and pulling down load page 1, and pulling up loads the
 * next page. Each reply is merged into lists, which the adapter shares, and the total in
 * tv_jifen_zongshu is refreshed from the same reply. The rules link fetches a description entry
 * and opens its first result in WebViewActivity. Both requests share one onNetSuccess, which tells
 * them apart by action id.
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
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.FindUserScoreBean;
import com.bm.tiansxn.bean.FindUserScoreListBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.MyPointsAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_wode_jifen)
public class MyPointsActivity extends BaseActivity {
    Context mContext;
    @InjectView(click = "onClick")
    ImageView iv_back;
    /**
     * Shows the points total, taken from the dataInfo field of each non-empty history reply.
     */
    @InjectView
    TextView tv_jifen_zongshu;
    @InjectView(click = "onClick")
    TextView tv_guize;
    @InjectView(click = "onClick")
    PullToRefreshListView lv_jilu;
    /**
     * Last history page requested; pull-up raises it before the request, and an empty or failed
     * later page lowers it back.
     */
    private int mPageNo = 1;
    View hadeView;
    /**
     * Shared with the adapter: page 1 replaces its rows and later pages append.
     */
    List<FindUserScoreBean> lists = new ArrayList<>();
    FindUserScoreListBean bean;
    MyPointsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setVisibility(View.VISIBLE);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume reloads from the first page.
        mPageNo = 1;
        findUserScore();
    }

    private void initView() {
        lv_jilu.setMode(PullToRefreshBase.Mode.BOTH);
        lv_jilu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mPageNo = 1;
                findUserScore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is raised before the request, and the reply handler lowers it again if
                // that page brings no rows.
                mPageNo++;
                findUserScore();
            }
        });
        adapter = new MyPointsAdapter(this, lists);
        lv_jilu.setAdapter(adapter);
    }

    private void findUserScore() {
        UserInfo userInfo = AppData.Init().getUserInfo();
        String id = userInfo.getAppuser_id();
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.add("userId", id);
        okHttpParam.add("pageNo", mPageNo);
        okHttpParam.add("pageSize", 15);
        // Every history load passes true as the last argument, pull gestures included, unlike the
        // logistics and purchase lists, whose pulls pass false.
        _PostEntry("score/findUserScore.do", okHttpParam, Urls.ActionId.findUserScore, true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.Manager().onFinish(this);
                break;
            case R.id.tv_guize:
                // The rules text is looked up by the stype value "16" and opened when the reply
                // arrives.
                findDesc("16");
                break;
            default:
                break;
        }
    }

    private void findDesc(String stype) {
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.add("stype", stype);
        _PostEntry("release/findDesc.do", okHttpParam, Urls.ActionId.findDesc, false);
    }

    @Override
    protected void onNetSuccess(int action, ResponseEntry result) {
        super.onNetSuccess(action, result);
        switch (action) {
            case Urls.ActionId.findDesc:
                if (result.isSuccess()) {
                    // A null data field is treated as an empty array, so a missing reply opens
                    // nothing instead of failing the parse.
                    List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
                    if (beans.size() > 0) {
                        // Only the first entry is used: its title becomes the page title, its
                        // content is passed as url, and type is set to 1.
                        Intent intent2 = new Intent(mContext, WebViewActivity.class);
                        intent2.putExtra("title", beans.get(0).getSingle_page_title());
                        intent2.putExtra("type", "1");
                        intent2.putExtra("url", beans.get(0).getSingle_page_content());
                        startActivity(intent2);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findUserScore:
                // The pull indicator stops on every history reply, before any branch is taken.
                lv_jilu.onRefreshComplete();
                if (result.isSuccess()) {
                    // Worked case: on page 2 a reply of [] lowers the page to 1 and keeps the
                    // rows, while on page 1 it empties the list; the total label is left unchanged
                    // in both.
                    if (TextUtils.isEmpty(result.getData().toString()) || "[]".equals(result.getData().toString())) {
                        if (mPageNo > 1) {
                            mPageNo -= 1;
                        } else if (mPageNo == 1) {
                            lists.clear();
                        }
                        adapter.setDataList(lists);
                    } else {
                        bean = FJson.getObject(result.getData().toString(), FindUserScoreListBean.class);
                        // The total is written before the rows are checked, so it updates even
                        // when the row list is empty.
                        tv_jifen_zongshu.setText(bean.getDataInfo());
                        List<FindUserScoreBean> tempLogisticsList = bean.getDataList();
                        if (mPageNo == 1) {
                            lists.clear();
                        }
                        if (tempLogisticsList != null && tempLogisticsList.size() > 0) {
                            lists.addAll(tempLogisticsList);
                        } else if (mPageNo > 1) {
                            mPageNo -= 1;
                        } else {
                            // The no-data tip appears only when page 1 parses but holds no rows.
                            showTips("暂无数据", null);
                        }
                        adapter.setDataList(lists);
                    }
                } else {
                    // A failure lowers a later page back and shows an error; rows already on
                    // screen stay.
                    if (mPageNo > 1) {
                        mPageNo -= 1;
                    }
                    showTips("查询余额信息失败。", null);
                }
                break;
        }
    }
}
