/*
 * Lists the user's saved information items (favType "3") in a pull-to-refresh list, 15 per page,
 * and opens InformationDetailActivity for a clicked row. Init only builds the list; the first
 * request comes from onResume, and only while nothing is loaded and
 * MycollectionActivity.currentType is 2. favoriteList sends the current pageNo. onNetSuccess
 * merges the reply into mDatas: page 1 clears it, later pages append, and pageNo steps back when a
 * later page brings nothing.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.InfomationDataList;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.InformationDetailActivity;
import com.bm.tiansxn.ui.activity.MycollectionActivity;
import com.bm.tiansxn.ui.adapter.InformationListAdapter2;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionConsultingFragment extends BaseFragment {
    @InjectView
    PullToRefreshListView lv_content;
    /**
     * The page number starts at 1. Pull-up raises it before the request, and onNetSuccess lowers
     * it when that page turns out empty.
     */
    int pageNo = 1;
    InformationListAdapter2 mBuyerAdapter;
    /**
     * The list shared with the adapter, handed back to it after every reply.
     */
    List<InfomationDataList> mDatas = new ArrayList<>();
    List<InfomationDataList> dataLists;
    @Override
    protected void Init() {

        initAdapter();
        pageNo = 1;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty and the parent activity's currentType is 2, so
        // returning to a filled list does not fetch it again.
        if(mDatas!=null&&mDatas.size()==0&& MycollectionActivity.currentType ==2){
            favoriteList(false);
        }
    }

    private void initAdapter() {
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down only resets the page; the old rows stay until the page-1 reply clears
                // mDatas.
                pageNo = 1;
                favoriteList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                favoriteList(false);
            }
        });
        mBuyerAdapter = new InformationListAdapter2(getActivity(), mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            // Every adapter key is treated as a row click. data must be the row's
            // InfomationDataList, whose advId goes to the detail screen under "advId".
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                InfomationDataList info=(InfomationDataList)data;
                String advId = info.getAdvId();
                Intent intent=new Intent(getActivity(),InformationDetailActivity.class);
                intent.putExtra("advId", advId);
                startActivity(intent);
            }
        });
        lv_content.setAdapter(mBuyerAdapter);
    }
    private void favoriteList(boolean isShow) {
        OkHttpParam param = new OkHttpParam();

        // Sends the cached user's id with page size 15, the current pageNo and favType "3".
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        param.add("favType", "3");
        _PostEntry("fav/favoriteList.do", param, Urls.ActionId.favoriteList, isShow);
    }
    @Override
    protected int InitLayer() {
        return R.layout.fg_mycollectionconsulting;
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId){
            case Urls.ActionId.favoriteList:
                // The pull indicator is stopped before any branch, so it ends in every case.
                lv_content.onRefreshComplete();
                // There are three outcomes: a payload other than empty or "[]" is parsed, "[]"
                // counts as no items, and an empty string shows the server message. All three roll
                // pageNo back on a later page.
                if (!TextUtils.isEmpty(result.getData().toString())) {
                    if(!TextUtils.isEmpty(result.getData().toString())
                            &&!"[]".equals(result.getData().toString())){
                        dataLists = FJson.getObjects(result.getData().toString(), InfomationDataList.class);
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (dataLists != null) {
                            // Example: on pageNo 3 an empty list drops pageNo to 2 and keeps the
                            // rows, so the next pull-up asks for page 3 again. On page 1 it shows
                            // the no-favourites tip instead.
                            if (dataLists.size() == 0) {
                                if (pageNo == 1) {
                                    showTips("暂无收藏资讯信息", null);
                                } else if (pageNo > 1) {
                                    pageNo--;
                                }
                            } else {
                                mDatas.addAll(dataLists);
                            }
                        } else {
                            // A null parse result only rolls back a later page; on page 1 the list
                            // was already cleared above.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    }else {
                        // For "[]", page 1 empties the list and shows the tip, while a later page
                        // rolls pageNo back.
                        if (pageNo == 1) {
                            mDatas.clear();
                            showTips("暂无收藏资讯信息",null);
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    }


                } else {
                    // The same rollback as the other branches applies, with the server's message
                    // shown.
                    showTips(result.getMsg(), null);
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
