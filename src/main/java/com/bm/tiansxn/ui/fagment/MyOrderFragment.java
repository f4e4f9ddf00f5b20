/*
 * Shows the user's wish list entries from wish/myWishList.do as a paged pull-to-refresh list, and
 * opens IntentionDetailActivity with the tapped IntentionBean. Every onResume resets to page 1 and
 * reloads, so the list is refetched each time the screen returns. Requests carry action id 535,
 * which onNetSuccess matches before parsing an IntentionListBean and merging its dataList into
 * mDatas.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.IntentionBean;
import com.bm.tiansxn.bean.IntentionListBean;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.IntentionDetailActivity;
import com.bm.tiansxn.ui.adapter.MyOrderAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseFragment {

    @InjectView
    PullToRefreshListView lv_content;
    MyOrderAdapter mBuyerAdapter;
    List<IntentionBean> mDatas = new ArrayList<>();
    /**
     * Current page, starting at 1. Resume and pull-down set it to 1, pull-up raises it, and an
     * empty later page lowers it again.
     */
    int pageNo = 1;
    IntentionListBean mIntentionListBean;

    @Override
    protected void Init() {
        initAdapter();
    }

    @Override
    protected int InitLayer() {
        return R.layout.fg_myorder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to page 1 on every resume, so the page 1 reply replaces any rows that earlier
        // pull-ups appended.
        pageNo = 1;
        myWishList(false);
    }

    private void myWishList(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("userId" , AppData.Init().getUserInfo().getAppuser_id());
        param.add("pageSize" , 15);
        param.add("pageNo" , pageNo);
        // 535 is the action id that onNetSuccess matches the reply on, so both places must change
        // together.
        _PostEntry("wish/myWishList.do" , param , 535 , isShow);
    }

    private void initAdapter() {
        /* 加载更多*/
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads page 1 and pull-up requests the next page, each with the same 15-row
        // size.
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                myWishList(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                myWishList(false);
            }
        });

        mBuyerAdapter = new MyOrderAdapter(getActivity() , mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {

                // Every key opens the detail screen with the whole bean under the "bean" extra.
                IntentionBean bean = (IntentionBean) data;
                Intent intent = new Intent(getActivity() , IntentionDetailActivity.class);
                intent.putExtra("bean" , bean);
                startActivity(intent);
            }
        });

        lv_content.setAdapter(mBuyerAdapter);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case 535:
                lv_content.onRefreshComplete();
                // Unlike the favorite lists, a failed reply is caught here and shows the server's
                // message.
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        // The rows sit under dataList inside the parsed object rather than forming
                        // the payload array itself.
                        mIntentionListBean = FJson.getObject(result.getData().toString(), IntentionListBean.class);
                        if (pageNo == 1) {
                            mDatas.clear();

                        }
                        if (mIntentionListBean.getDataList() != null) {
                            // An empty page 1 shows the tip. An empty later page steps pageNo
                            // back, so after an empty page 2 it is 1 again.
                            if (mIntentionListBean.getDataList().size() == 0) {
                                if (pageNo == 1) {
                                    showTips("暂无数据" , null);
                                } else {
                                    pageNo--;
                                }
                            } else {
                                mDatas.addAll(mIntentionListBean.getDataList());
                            }
                        } else if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    } else {
                        // On a "[]" or empty payload, page 1 clears without any tip and a later
                        // page steps pageNo back.
                        if (pageNo == 1) {
                            mDatas.clear();

                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    }
                } else {
                    showTips(result.getMsg() , null);
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    mBuyerAdapter.setDataList(mDatas);

                }
                break;
        }

    }
}
