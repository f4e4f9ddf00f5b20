/*
 * Lists the current user's purchase requests fifteen per page in a list that pulls both ways, and
 * lets each row be deleted, edited, quoted or opened. Resuming and pulling down load page 1, and
 * pulling up loads the next page. onNetSuccess merges each page into mDatas, which the adapter
 * shares, and steps pageNo back when a later page yields nothing or fails. Row actions arrive from
 * the adapter as an integer key with the row's PurchaseDetail. A delete asks for confirmation,
 * posts the delete request and, on success, reloads page 1.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.PurchaseListBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.MyPurchaseAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的采购 页面
 */

@InjectLayer(R.layout.ac_my_purchase)
public class MyPurchaseActivtiy extends BaseActivity {
    @InjectView
    PullToRefreshListView lv_content;
    @InjectView(click = "onClick")
    ImageView iv_back;

    public Context mContext;
    /**
     * Last page requested, starting at 1; callers set it before calling loadPurchase.
     */
    int pageNo = 1;

    PurchaseListBean tempPurchaseListBean;
    MyPurchaseAdapter myPurchaseAdapter;
    /**
     * Shared with the adapter: page 1 replaces its rows and later pages append.
     */
    List<PurchaseDetail> mDatas = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts at page 1 with the flag set to true, so edits and deletes made on
        // other screens show up here.
        pageNo = 1;
        loadPurchase(true);
    }

    /**
     * 查询我的采购
     */
    private void loadPurchase(boolean isShow) {
        // The page sent is whatever pageNo holds: resume and pull-down set it to 1, and pull-up
        // sets it one higher.
        OkHttpParam httpParam = new OkHttpParam();
        httpParam.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        httpParam.add("pageSize", 15);
        httpParam.add("pageNo", pageNo);
        _PostEntry("purchase/myPurchaseList.do", httpParam, Urls.ActionId.myPurchaseList, isShow);
    }

    @Override
    protected void onNetSuccess(int action, ResponseEntry result) {
        super.onNetSuccess(action, result);
        switch (action) {
            case Urls.ActionId.myPurchaseList:
                // Stops the pull indicator for every list reply before the result is examined.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    System.out.println("=================00000000000000000=====================" + result);
                    // Worked case: a reply of [] on page 3 lowers pageNo to 2 and leaves the rows
                    // untouched; on page 1 it clears the list.
                    if (TextUtils.isEmpty(result.getData().toString())
                            || "[]".equals(result.getData().toString())) {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        myPurchaseAdapter.setDataList(mDatas);
                    } else {
                        tempPurchaseListBean = FJson.getObject(result.getData().toString(), PurchaseListBean.class);
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // Rows come from the bean's appData. A null there on a later page lowers
                        // the page, while an empty non-null list appends nothing and the page
                        // stays where it is.
                        if (tempPurchaseListBean.getAppData() != null) {
                            mDatas.addAll(tempPurchaseListBean.getAppData());
                        } else if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        myPurchaseAdapter.setDataList(mDatas);
                    }
                } else {
                    // On failure the server message is shown, page 1 is emptied, and a later page
                    // is stepped back.
                    showTips(result.getMsg(), null);
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    myPurchaseAdapter.setDataList(mDatas);
                }
                break;
            case Urls.ActionId.deleteMyPurchase:
                if (result.isSuccess()) {
                    // A successful delete reloads from page 1, so the removed row disappears and
                    // paging starts over.
                    pageNo = 1;
                    loadPurchase(true);
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initAdapter() {
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadPurchase(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadPurchase(false);
            }
        });

        myPurchaseAdapter = new MyPurchaseAdapter(this, mDatas);
        myPurchaseAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // Each key from the adapter carries the clicked row's PurchaseDetail as its data.
                final PurchaseDetail info = (PurchaseDetail) data;
                switch (key) {
                    case 1:// 删除
                        showDel(info.getPurchase_ID());
                        break;
                    case 2:// 编辑
                        // Edit reuses the release screen, with SIGN set to edit and the whole row
                        // passed under data-key.
                        Intent intent2edit = new Intent(mContext, ReleasePurchasingctivity.class);
                        intent2edit.putExtra("SIGN", "edit");
                        intent2edit.putExtra("data-key", info);
                        mContext.startActivity(intent2edit);
                        break;
                    case 3:// 报价
                        // The quote screen receives the whole row under data-obj.
                        Intent intent33 = new Intent(mContext, PurchaseOfferActivtiy.class);
                        intent33.putExtra("data-obj", info);
                        startActivity(intent33);
                        break;
                    case 257:
                        // Key 257 opens the buyer detail screen and passes only the purchase id.
                        Intent intent = new Intent(MyPurchaseActivtiy.this, BuyerDetailActivity.class);
                        intent.putExtra("data-key-purchaseId", info.getPurchase_ID());
                        startActivity(intent);
                        break;
                }
            }
        });
        lv_content.setAdapter(myPurchaseAdapter);
    }

    /**
     * 删除采购信息
     */
    private void deleteMyPurchase(String purchaseId) {
        // Sends the user id together with the purchase id; the reply returns under the
        // deleteMyPurchase action id, which triggers the reload.
        OkHttpParam httpParam = new OkHttpParam();
        httpParam.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        httpParam.add("purcahseId", purchaseId);
        _PostEntry("purchase/deleteMyPurchase.do", httpParam, Urls.ActionId.deleteMyPurchase, true);
    }

    private void showDel(final String id) {
        // Nothing is deleted until the positive button is pressed; the negative button's handler
        // is empty.
        AlertDialog alertDialog = new AlertDialog(mContext);
        alertDialog.builder();
        alertDialog.setMsg("产品删除后，将不能再恢复，是否确认删除");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMyPurchase(id);
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
