/*
 * Shows the signed-in user's supply entries for one category, passed in the intent extra
 * "data-key", as a paged pull-to-refresh list, and hands a tapped entry back through EventBus.
 * onCreate reads the category, wires the list and adapter, then requests page 1. Pull-down resets
 * pageNo to 1 and pull-up increments it, and each pull then sends a new request. onNetSuccess
 * replaces mDatas on page 1 and appends to it on later pages. When a later page comes back empty
 * or fails, it steps pageNo back so the next pull-up asks for the same page again.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.SupplyEvent;
import com.bm.tiansxn.bean.supply.SupplyListBean;
import com.bm.tiansxn.bean.supply.SupplyListInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.MySupplyTJAdapter;
import com.bm.tiansxn.utils.FJson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的供应-供应推荐
 */
@InjectLayer(R.layout.activity_supply_tuijian)
public class MySupplyTJActivity extends BaseActivity {
    @InjectView
    PullToRefreshListView lv_content;
    @InjectView(click = "onBack")
    ImageView iv_back;

    //查询结果
    MySupplyTJAdapter mSupplyAdapter;
    SupplyListBean tempSupplyListBean;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place, and
     * then passed again through setDataList.
     */
    List<SupplyListInfo> mDatas = new ArrayList<>();

    public void onBack(View view) {
        finish();
    }

    /**
     * 1-based page counter. It is changed before each request is sent, so onNetSuccess sees the
     * page that was asked for.
     */
    int pageNo = 1;
    String _ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _ID = getIntent().getStringExtra("data-key");
        initAdapter();
        pageNo = 1;
        // Only this first load passes true for isShow to _PostEntry; the pull-triggered loads pass
        // false.
        loadSupply(true);
    }

    private void initAdapter() {
        // BOTH enables the pull-down gesture (refresh from page 1) and the pull-up gesture (next
        // page).
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadSupply(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadSupply(false);
            }
        });
        mSupplyAdapter = new MySupplyTJAdapter(MySupplyTJActivity.this, mDatas);
        mSupplyAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // The adapter's key and position are ignored. data must be the row's
                // SupplyListInfo or this cast throws.
                SupplyListInfo supply = (SupplyListInfo) data;
                // The chosen entry reaches subscribers as a SupplyEvent rather than as an activity
                // result, and the screen then closes.
                EventBus.getDefault().post(new SupplyEvent(supply));
                finish();
            }
        });
        lv_content.setAdapter(mSupplyAdapter);
    }

    private void loadSupply(boolean isShow) {
        OkHttpParam _Param = new OkHttpParam();
        _Param.add("categoryId", _ID);
        _Param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        // Each page holds at most 15 entries.
        _Param.add("pageSize", 15);
        _Param.add("pageNo", pageNo);
        _PostEntry("quotation/mySupplyList.do", _Param, Urls.ActionId.quotationMySupplyList, isShow);
    }

    @Override
    protected void onNetSuccess(int _ID, ResponseEntry _Result) {
        super.onNetSuccess(_ID, _Result);
        switch (_ID) {
            // Only reply id 13 is handled; replies with any other id are ignored.
            case 13:
                // The refresh indicator is stopped before branching, so it ends on success and on
                // failure alike.
                lv_content.onRefreshComplete();
                if (_Result.isSuccess()) {
                    // An empty body or a literal "[]" is treated as "no more data".
                    if (TextUtils.isEmpty(_Result.getData().toString()) || "[]".equals(_Result.getData().toString())) {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // Example: pull-up moved pageNo from 2 to 3 and page 3 is empty, so pageNo
                        // returns to 2 and the next pull-up requests 3 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mSupplyAdapter.setDataList(mDatas);
                    } else {
                        tempSupplyListBean = FJson.getObject(_Result.getData().toString(), SupplyListBean.class);
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // A parsed reply without supplyData is handled like an empty page and
                        // rolls the counter back.
                        if (tempSupplyListBean.getSupplyData() != null) {
                            mDatas.addAll(tempSupplyListBean.getSupplyData());
                        } else {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        mSupplyAdapter.setDataList(mDatas);
                    }
                } else {
                    // On a failed reply the page counter is rolled back in the same way, and the
                    // server's message is shown.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showTips(_Result.getMsg(), null);
                }
                break;
            default:
                break;
        }
    }
}
