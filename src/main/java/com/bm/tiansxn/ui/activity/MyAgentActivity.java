/*
 * Shows the signed-in user's agent screen, with one of three layouts chosen by the
 * application-state string passed in the launching Intent. onCreate copies four string extras into
 * fields and then calls initAgentActivity. Only the approved branch ("1") fills the summary
 * figures, loads two per-user commission pages into WebViews, and posts the current-agent request.
 * Its response arrives in onNetSuccess, which stores the parsed bean and list and calls
 * notifyData; notifyData binds the list and sizes the ListView to fit every row. The two WebView
 * loaders share and overwrite the userId and url fields, and onClick opens the related record and
 * application screens.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.supply.CurrentAgentBean;
import com.bm.tiansxn.bean.supply.CurrentDataBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.CurrentAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代理
 */
@InjectLayer(R.layout.my_agent_activity)
public class MyAgentActivity extends BaseActivity {

    //返回
    @InjectView(click = "onClick")
    ImageView iv_back;
    //申请代理
    @InjectView(click = "onClick")
    Button apply_again;
    //申请中
    @InjectView
    TextView applying;
    //审核失败
    @InjectView
    LinearLayout apply_fail;
    //代理红色字
    @InjectView
    LinearLayout agent_true;
    //当前代理数量
    @InjectView(click = "onClick")
    LinearLayout agent_number;
    //代理记录
    @InjectView(click = "onClick")
    LinearLayout agent_all;
    //推广记录
    @InjectView(click = "onClick")
    TextView jilu;
    //无代理时开始显示的数据
    @InjectView
    TextView data_zanwu;
    @InjectView
    TextView tv_wushuju;
    //无数据
    @InjectView
    ImageView iv_wushuju;
    //加号
    @InjectView
    ImageView iv_1;
    //图
    @InjectView
    ImageView cha;
    //本月新增
    @InjectView
    TextView add_new;
    //累计佣金额度
    @InjectView
    TextView accumulative_total;
    //当前代理数量
    @InjectView
    TextView number;
    @InjectView
    LinearLayout ll_tuiguang;
    @InjectView
    WebView we_bintu;
    @InjectView
    WebView we_zhe;

    @InjectView
    ListView lv_current;
    @InjectView
    TextView tv_amout;
    @InjectView
    TextView tv_total;

    /**
     * These empty defaults are replaced in onCreate by the Intent's string extras; applyState
     * alone decides which layout branch initAgentActivity runs.
     */
    String applyState = "";//审核状态（申请中0，已同意1，已否决2）
    String campaignCount = "";//本月新增
    String allAccount = "";//累计佣金额度
    String agentCode = "";//代理数量
    String userId = "";
    /**
     * Both WebView loaders write this field. initMommission runs before initLineChar, so after
     * setup it holds the history-commission address.
     */
    String url = "";


    /**
     * Set from each successful currentGrossed response; notifyData reads the month and total
     * amounts from it.
     */
    CurrentAgentBean currentAgentBean;
    CurrentAdapter currentAdapter;

    /**
     * Replaced, not appended to, by the list of each response, so the adapter always shows only
     * the latest page.
     */
    List<CurrentDataBean> resultList = new ArrayList<CurrentDataBean>();

    //跳转推广和代理记录
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data-" keys must match what the caller put into the Intent; any other applyState
        // value than "0", "1" or "2" matches no branch and leaves the layout's own visibility.
        applyState = getIntent().getStringExtra("data-applyState");
        campaignCount = getIntent().getStringExtra("data-campaignCount");
        allAccount = getIntent().getStringExtra("data-allAccount");
        agentCode = getIntent().getStringExtra("data-agentCode");
        initAgentActivity();
    }

    private void initAgentActivity() {
        // Pending: hides the promotion area and records link and shows the in-progress label with
        // the empty-data placeholders; no request or page load is started.
        if (applyState.equals("0")) {
            ll_tuiguang.setVisibility(View.GONE);
            applying.setVisibility(View.VISIBLE);
            data_zanwu.setVisibility(View.VISIBLE);
            iv_wushuju.setVisibility(View.VISIBLE);
            tv_wushuju.setVisibility(View.VISIBLE);

            jilu.setVisibility(View.GONE);
            cha.setVisibility(View.GONE);
        } else if (applyState.equals("1")) {
            agent_true.setVisibility(View.VISIBLE);
            ll_tuiguang.setVisibility(View.VISIBLE);
            we_bintu.setVisibility(View.VISIBLE);
            we_zhe.setVisibility(View.VISIBLE);

            iv_wushuju.setVisibility(View.GONE);
            tv_wushuju.setVisibility(View.GONE);
            iv_1.setVisibility(View.GONE);
            jilu.setVisibility(View.VISIBLE);
            cha.setVisibility(View.VISIBLE);
            add_new.setText(campaignCount);
            accumulative_total.setText(allAccount);
            number.setText(agentCode);

            initMommission();
            initLineChar();
            initData();
        } else if (applyState.equals("2")) {
            ll_tuiguang.setVisibility(View.GONE);
            apply_fail.setVisibility(View.VISIBLE);
            data_zanwu.setVisibility(View.VISIBLE);
            iv_wushuju.setVisibility(View.VISIBLE);
            tv_wushuju.setVisibility(View.VISIBLE);
            jilu.setVisibility(View.GONE);
            cha.setVisibility(View.GONE);
        }

    }

    /**
     * Always asks for page 1 only; there is no paging here. The reply is handled in onNetSuccess
     * under Urls.ActionId.currentGrossed, and the final true is the same flag MyBalanceActivity
     * passes as isShow.
     */
    private void initData() {
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        int page = 1;
        param.add("page", page);
        _PostEntry("agent/currentGrossed.do", param, Urls.ActionId.currentGrossed, true);

    }

    private void initMommission() {
        userId = AppData.Init().getUserInfo().getAppuser_id();
        // %s is replaced by the current user's id, so the WebView shows that user's monthly
        // commission page.
        String format = "https://www.agentapp.example/app-api/api/agent/agentMommission.do?userId=%s";
        url = String.format(format, userId);

        we_bintu.getSettings().setJavaScriptEnabled(true);// 可用JS
        we_bintu.getSettings().setBlockNetworkImage(false);// 解决图片不显示

        we_bintu.loadUrl(url);
        we_bintu.getSettings().setUseWideViewPort(true);
        we_bintu.getSettings().setLoadWithOverviewMode(true);

        // Each of the two WebViews installs a listener like this, so dismissDialog runs once for
        // each page that reaches 100 percent.
        we_bintu.setWebChromeClient(new WebChromeClient() {
            //监听网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    dismissDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.currentGrossed:
                /**
                 * 获取当前代理信息
                 */
                if (result.isSuccess()) {
                    // A null or empty payload changes nothing, so the placeholders set by
                    // initAgentActivity stay as they are.
                    if (result.getData() != null && !result.getData().equals("")) {
                        currentAgentBean = FJson.getObject(result.getData().toString(), CurrentAgentBean.class);
                        resultList = currentAgentBean.getResultList();
                        // A non-empty list hides the no-data text and fills the list; an empty one
                        // shows that text and leaves the previous adapter in place.
                        if (resultList.size() > 0) {
                            data_zanwu.setVisibility(View.GONE);
                            notifyData();
                        } else {
                            data_zanwu.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    private void initLineChar() {
        userId = AppData.Init().getUserInfo().getAppuser_id();
        String format = "https://www.agentapp.example/app-api/api/agent/historyMommission.do?userId=%s";
        url = String.format(format, userId);
        we_zhe.getSettings().setJavaScriptEnabled(true);// 可用JS
        we_zhe.getSettings().setBlockNetworkImage(false);// 解决图片不显示

        we_zhe.loadUrl(url);
        we_zhe.getSettings().setUseWideViewPort(true);
        we_zhe.getSettings().setLoadWithOverviewMode(true);

        we_zhe.setWebChromeClient(new WebChromeClient() {
            //监听网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    dismissDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    // 初始化数据源 和listView
    private void notifyData() {

        // Only monthAmount is checked: when it is null, both amount texts show "---", even if
        // totalAmount has a value.
        if (currentAgentBean.getMonthAmount() == null) {
            tv_amout.setText("---");
            tv_total.setText("---");
        } else {
            tv_amout.setText(currentAgentBean.getMonthAmount());
            tv_total.setText(currentAgentBean.getTotalAmount());
        }


        // 设定适配器
        currentAdapter = new CurrentAdapter(this,resultList);
        // A new adapter is built for every response, over the list that was just parsed.
        lv_current
                .setAdapter(currentAdapter);
        // Fixes the ListView height to the total height of its rows, so every row is laid out at
        // once instead of scrolling inside the list.
        setListViewHeightBasedOnChildren(lv_current);
    }

    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built fresh with a null convertView and measured with measure(0, 0), which
        // is unspecified in both directions, so each row reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem == null) {
                continue;
            }

            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. notifyData
        // calls this only for a non-empty list, so count − 1 is never negative there.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
        // 最后再加上分隔线的高度避免多item时的显示问题
        listView.setLayoutParams(params);
    }

    /**
     * Bound through the InjectView click attribute on the annotated fields. Both record entries
     * open the same RecordsListActivity and differ only in the int "type" extra (1 or 2), which
     * the type field mirrors.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.apply_again://申请代理
                Intent apply = new Intent(this, ApplyAgentActivity.class);
                startActivity(apply);
                break;
            case R.id.agent_number://当前代理数量
                Intent extend = new Intent(this, CurrentRecordsListActivity.class);
                startActivity(extend);
                type = 1;
                break;
            case R.id.agent_all://代理记录
                Intent extend2 = new Intent(this, RecordsListActivity.class);
                extend2.putExtra("type", 1);
                startActivity(extend2);
                type = 1;
                break;
            case R.id.jilu://推广记录
                Intent detail = new Intent(this, RecordsListActivity.class);
                detail.putExtra("type", 2);
                startActivity(detail);
                type = 2;
                break;
        }
    }
}
