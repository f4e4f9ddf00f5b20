/*
 * Lists the user's favorited supplies (favType "1") in a paged pull-to-refresh list, 15 per page,
 * and opens SupplyDetailsActivity for a tapped item. Init wires the refresh listener and the
 * adapter over lists, and onResume triggers the first load. onNetSuccess then merges each
 * favoriteList reply into lists and adjusts pageNo so that pull-up paging stays in step with what
 * was actually loaded.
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
import com.bm.tiansxn.bean.supply.SupplyBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.MycollectionActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.adapter.SupplyAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionSupplyFragment extends BaseFragment {

    @InjectView
    PullToRefreshListView lv_content;

    /**
     * Backing list of madapter. Whether it is empty decides if onResume loads anything.
     */
    List<SupplyBean> lists = new ArrayList<>();
    SupplyAdapter madapter;
    
    /**
     * Current page, starting at 1. Pull-down resets it, pull-up raises it, and a later page that
     * comes back empty lowers it again.
     */
    int pageNo = 1;
    List<SupplyBean> dataList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is shown and this tab is current type 0, so returning to a
        // filled tab keeps its rows and page. This call passes true to _PostEntry, while the pull
        // refresh passes false.
        if (lists != null && lists.size()==0&&MycollectionActivity.currentType==0){
            favoriteList(true);
        }
    }

    @Override
    protected int InitLayer() {
        return R.layout.fg_mycollectionsupply;
    }

    @Override
    protected void Init() {
        pageNo = 1;
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads page 1 and replaces the rows. Pull-up asks for pageNo plus one and
        // appends it.
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                favoriteList(false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                favoriteList(false);
            }
        });

        madapter = new SupplyAdapter(getActivity(), lists);
        madapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // Every key opens the supply details, passing the supply id under "data-key".
                SupplyBean info = (SupplyBean) data;
                 /* 供应详情*/
                Intent intent = new Intent(getActivity(), SupplyDetailsActivity.class);
                intent.putExtra("data-key",info.getSupplyId());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(madapter);
    }

    /**
     * Same request shape as the procurement tab but with favType "1", 15 rows for the current
     * pageNo, answered under Urls.ActionId.favoriteList.
     */
    private void favoriteList(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("userId" , AppData.Init().getUserInfo().getAppuser_id());
        param.add("pageSize" , 15);
        param.add("pageNo" , pageNo);
        param.add("favType" , "1");
        _PostEntry("fav/favoriteList.do" , param , Urls.ActionId.favoriteList, isShow);
    }

    @Override
    protected void onNetSuccess(int actionId, String result) {
        super.onNetSuccess(actionId, result);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId){
            case Urls.ActionId.favoriteList:
                // Ends the pull-to-refresh state before any branch handles the reply.
                lv_content.onRefreshComplete();
                if (!TextUtils.isEmpty(result.getData().toString())) {
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        dataList = FJson.getObjects(result.getData().toString() , SupplyBean.class);
                        if (pageNo == 1) {
                            lists.clear();
                        }

                        if (dataList != null) {
                            // An empty later page undoes the pull-up. If page 4 returns nothing,
                            // pageNo drops back to 3 so the next pull-up retries page 4.
                            if (dataList.size() == 0) {
                                if (pageNo == 1) {
                                    showTips("暂无收藏供应信息" , null);
                                } else if (pageNo > 1) {
                                    pageNo--;
                                }


                            } else {

                                lists.addAll(dataList);
                            }

                        } else if (pageNo > 1) {
                            pageNo--;
                        }

                        madapter.setDataList(lists);


                    } else {
                        // On a "[]" reply, page 1 clears the list and shows the empty tip, while a
                        // later page only steps pageNo back.
                        if (pageNo == 1) {
                            lists.clear();
                            showTips("暂无收藏供应信息" , null);
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        madapter.setDataList(lists);
                    }
                } else {

                    // An empty data string is handled like "[]", except that no tip is shown.
                    if (pageNo == 1) {
                        lists.clear();
                    }
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    madapter.setDataList(lists);


                }
                break;
        }

    }
}
