/*
 * Shows the current user's supply quotations as a pull-to-refresh list of fifteen per page, and
 * opens a detail screen when a row is tapped. pageNo is the paging cursor shared by onResume, the
 * refresh listener and onNetSuccess. onResume and a pull-down reset it to 1, a pull-up increments
 * it, and findMySupplyQuo sends it with each request. The reply, handled in onNetSuccess under the
 * same action id, clears mDatas for page 1 and appends to it otherwise. When a later page is empty
 * or fails, pageNo goes back by one, so the next pull-up asks for that page again.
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
import com.bm.tiansxn.bean.FindMySupplyQuoBean;
import com.bm.tiansxn.bean.FindMySupplyQuoListBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.SupplyOfferDetailActivity;
import com.bm.tiansxn.ui.adapter.MyPriceAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

public class MyPriceFragment extends BaseFragment {

    @InjectView
    PullToRefreshListView lv_content;
    MyPriceAdapter mBuyerAdapter;
    FindMySupplyQuoListBean mIntentionListBean;
    /**
     * Kept as one instance for the adapter's whole life: it is cleared and appended in place, then
     * passed again through setDataList after every reply.
     */
    List<FindMySupplyQuoBean> mDatas = new ArrayList<>();
    /**
     * One-based page index; every decrement happens only while it is above 1, so it never drops
     * below 1.
     */
    int pageNo = 1;
    @Override
    protected void Init() {
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A return to the fragment always reloads from the first page, passing false for the show
        // flag.
        pageNo = 1;
        findMySupplyQuo(false);
    }

    /**
     * 查询我的采购单报价
     *
     * @param isshow
     */
    private void findMySupplyQuo(boolean isshow) {
        OkHttpParam param = new OkHttpParam();
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        _PostEntry("quotation/findMySupplyQuo.do", param, Urls.ActionId.findMySupplyQuo, isshow);
    }

    private void initAdapter() {
        // BOTH turns on pull-down (reload page 1) and pull-up (next page).
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                findMySupplyQuo(false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request is sent; if that page comes back empty or fails,
                // onNetSuccess undoes it, e.g. 3 becomes 4 and then returns to 3.
                pageNo++;
                findMySupplyQuo(false);
            }
        });
        mBuyerAdapter = new MyPriceAdapter(getActivity(), mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // The adapter passes the row's bean as data; key and position are not used here.
                FindMySupplyQuoBean bean1 = (FindMySupplyQuoBean) data;
                bean1.getQuotationStatus();
                Intent it = new Intent(getActivity(), SupplyOfferDetailActivity.class);
                it.putExtra("SIGN","nomal");
                it.putExtra("data-pur",bean1.getPurchaseId());
                it.putExtra("data-quo",bean1.getQuotation_ID());
                startActivity(it);
            }
        });
        lv_content.setAdapter(mBuyerAdapter);
    }

    @Override
    protected int InitLayer() {
        return R.layout.fg_myorder;
    }
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findMySupplyQuo:
                // Ends the pull-to-refresh state before any result check, so the list also stops
                // refreshing after a failed reply.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    // A blank data string or a literal "[]" counts as no page at all and goes to
                    // the else branch below.
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        mIntentionListBean = FJson.getObject(result.getData().toString(), FindMySupplyQuoListBean.class);
                        // Only page 1 replaces the shown rows; later pages are appended after
                        // them.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (mIntentionListBean.getDataList() != null) {
                            // An empty list on page 2 or later lowers pageNo, as the null and
                            // "[]" cases do.
                            if (mIntentionListBean.getDataList().size() == 0) {
                                if (pageNo == 1) {
                                    // An empty first page shows a "no data" tip and leaves the
                                    // cleared list empty.
                                    showTips("暂无数据", null);
                                } else {
                                    pageNo--;
                                }
                            } else {
                                mDatas.addAll(mIntentionListBean.getDataList());
                            }
                        } else {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        // Rebinds the same list object so the adapter shows the cleared or
                        // extended rows.
                        mBuyerAdapter.setDataList(mDatas);
                    } else {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    }
                } else {
                    // A server-side failure shows the reply's message, then gets the same page-1
                    // clear or later-page rollback as an empty reply.
                    showTips(result.getMsg(), null);
                    if(pageNo ==1){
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
