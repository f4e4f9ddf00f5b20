/*
 * Displays either promotion records (type 1) or income details (type 2), chosen by the "type"
 * extra, in a pull-to-refresh expandable list whose groups each hold a result list of rows. Both
 * kinds send the same paged request, userId plus page, and share one parse and merge in
 * onNetSuccess. Pulling down reloads page 1 and replaces the list; pulling up asks for the next
 * page and appends. Expanding a group collapses the others.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshExpandableListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.RecordsExtensionIncome;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.RecordsExpandableListViewAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广记录和收入明细共用ExpandableListView
 */
public class RecordsListActivity extends BaseActivity {

    PullToRefreshExpandableListView expandableListView;
    private RecordsExpandableListViewAdapter mAdapter;
    private List<RecordsExtensionIncome> mDatas = new ArrayList<>();
    /**
     * Position of the group most recently expanded.
     */
    private int currentPos = 0;
    /**
     * 1-based page sent to the server; it is rolled back when a later page comes back empty or
     * fails, so the next pull-up asks for the same page again.
     */
    private int pageNo = 1;
    private int type;
    TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recordslist);

        type = this.getIntent().getIntExtra("type", 0);
        initView();
        setListener();
        loadDatas();
    }

    private void loadDatas() {
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        okHttpParam.add("page", pageNo);
        // Any type other than 1 or 2 sends no request and leaves the title as the layout sets it.
        if (type == 1) {
            _PostEntry("agent/myAgentRecord.do", okHttpParam, Urls.ActionId.myAgentRecord, true);//推广记录
        } else if (type == 2) {
            _PostEntry("agent/generalIncome.do", okHttpParam, Urls.ActionId.generalIncome, true);//收入明细
        }

    }

    private void initView() {
        tv_title = ((TextView) findViewById(R.id.tv_title));
        if (type == 1) {
            tv_title.setText("推广记录");
        } else if (type == 2) {
            tv_title.setText("收入明细");
        }
        expandableListView = (PullToRefreshExpandableListView) findViewById(R.id.expandableListView);

        // The null check keeps the adapter and list styling from being set up twice if initView
        // runs again.
        if (mAdapter == null) {
            mAdapter = new RecordsExpandableListViewAdapter(this);
            mAdapter.setDatas(mDatas);
            mAdapter.setType(type);
            expandableListView.setVerticalScrollBarEnabled(false);
            expandableListView.getRefreshableView().setGroupIndicator(null);
            expandableListView.getRefreshableView().setDivider(null);
            expandableListView.getRefreshableView().setChildDivider(null);
            //绑定适配器
            expandableListView.getRefreshableView().setAdapter(mAdapter);
        }
        //设置上拉加载的提示文字
        expandableListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载上一年流水...");
        expandableListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        expandableListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开开始加载...");
    }

    private void setListener() {
        //群组任务的点击事件监听
        expandableListView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // The toast only tells the user the month has no rows; returning false still lets
                // the list expand the group as usual.
                if (mDatas.get(groupPosition).getResult().size() == 0) {
                    Toast.makeText(RecordsListActivity.this, "本月暂无数据", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        expandableListView.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                currentPos = groupPosition;
                // Collapses each group other than the one just expanded, as long as that group is
                // open.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        if (expandableListView.getRefreshableView().isGroupExpanded(groupPosition)) {
                            expandableListView.getRefreshableView().collapseGroup(i);//关闭除点击组之外的其他组
                        }
                    }

                }
            }
        });
        expandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageNo = 1;
                loadDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageNo++;
                loadDatas();
            }
        });
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        // Stops the refresh indicator before anything else, so it ends whatever the outcome.
        expandableListView.onRefreshComplete();
        if (result.isSuccess()) {
            // Both endpoints are parsed into RecordsExtensionIncome lists; the actionId is not
            // checked.
            List<RecordsExtensionIncome> tempDatas = FJson.getObjects(result.getData().toString(), RecordsExtensionIncome.class);
            if (tempDatas != null && tempDatas.size() > 0) {
                // Page 1 replaces the current list and later pages append, e.g. 12 groups from
                // page 1 and 12 from page 2 give 24.
                if (pageNo == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(tempDatas);
                mAdapter.notifyDataSetChanged();
                // Once any data is present, both pull directions are enabled.
                expandableListView.setMode(PullToRefreshBase.Mode.BOTH);
                if (pageNo == 1) {
                    // Opens the first group after a fresh load from page 1.
                    expandableListView.getRefreshableView().expandGroup(0);
                }
            } else {
                // Example: with pages 1 to 3 loaded, a pull-up asks for page 4; if it is empty,
                // pageNo returns to 3.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (mDatas.size() == 0) {
                    // With nothing loaded at all, pulling is turned off entirely.
                    expandableListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    //控件不能再触发刷新事件
                }
            }
        } else {
            if (pageNo > 1) {
                pageNo--;
            }
            showTips(result.getMsg(), null);
        }
    }

    public void onBack(View v) {
        finish();
    }
}
