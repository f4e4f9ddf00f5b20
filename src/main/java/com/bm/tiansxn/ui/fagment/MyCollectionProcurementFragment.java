/*
 * Shows the user's favorited purchase requests in a paged pull-to-refresh list and lets them start
 * a quote against one. favoriteList posts a page request with favType "2", and onNetSuccess merges
 * each favoriteList reply into mDatas, which backs mBuyerAdapter. Tapping an item stores its
 * purchaseId and purchaseNum in fields, then posts a chooseSupply request for the item's variety
 * id. The reply picks one of three paths by its supply count: a prompt to publish a supply, a
 * direct jump to BuyerDetailActivity, or a chooser dialog backed by mBuyerDialogAdapter. The
 * stored fields must be set before that reply arrives, because the reply reads them to build the
 * detail intent.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.supply.ChooseSupply;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MycollectionActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.adapter.BuyerAdapter;
import com.bm.tiansxn.ui.adapter.BuyerDialogAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 采购
 */
public class MyCollectionProcurementFragment extends BaseFragment {

    /* 收藏*/
    @InjectView
    PullToRefreshListView lv_content;

    /* 我的收藏*/
    BuyerAdapter mBuyerAdapter;
    /**
     * Backing list for mBuyerAdapter; a page 1 reply replaces its contents and later pages append
     * to it.
     */
    List<PurchaseDetail> mDatas = new ArrayList<>();
    /* 选择供应*/
    BuyerDialogAdapter mBuyerDialogAdapter;

    /**
     * Page number sent to the server, starting at 1. Pull-down resets it, pull-up raises it, and a
     * later page that comes back with no rows lowers it again.
     */
    int pageNo = 1;
    String categoryId = "" ;
    /**
     * Set from the tapped purchase item and later copied into the BuyerDetailActivity intent, on
     * both the single-supply path and the dialog path.
     */
    String purchaseId = "";
    /**
     * supplyNum and imageGrpId are assigned only by the dialog adapter's listener. The
     * single-supply path reads whatever they hold at that moment, which is the empty string if no
     * dialog row has been tapped yet.
     */
    String supplyNum = "";
    String purchaseNum = "";
    String imageGrpId = "";
    ChooseSupply.SupplyListDataBean info;
    List<PurchaseDetail> dataList;
    ChooseSupply chooseSupply;
    /**
     * Supplies from the last chooseSupply reply, given to mBuyerDialogAdapter. Each reply that
     * carries a supply list clears and refills it.
     */
    List<ChooseSupply.SupplyListDataBean> mDetailDatas = new ArrayList<>();

    @Override
    protected int InitLayer() {
        return R.layout.fg_mycollectionprocurement;
    }

    @Override
    protected void Init() {
        // Wires the listeners and adapters before any data arrives; the first load comes from
        // onResume.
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
        // Only loads when nothing is shown yet and this tab is the current one (type 1).
        if (mDatas!=null&&mDatas.size()==0&&MycollectionActivity.currentType==1){
            favoriteList(false);
        }
    }

    private void initAdapter() {
        /* 加载更多*/
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads page 1 and replaces the rows. Pull-up requests the next page and
        // appends it, so from page 2 it asks for page 3.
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

        /* 我的收藏*/
        mBuyerAdapter = new BuyerAdapter(getActivity(), mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // Both keys record the tapped item's purchase id and number first, because the
                // chooseSupply reply reads these fields and not the item.
                PurchaseDetail info = (PurchaseDetail) data;
                purchaseId = info.getPurchaseId();
                purchaseNum = info.getPurchaseNum();
                // SUBMIT needs a login. A logged-in user gets a chooseSupply request with their
                // user id; anyone else is sent to LoginActivity and nothing is posted.
                if (key == BuyerAdapter.SUBMIT) {
                    if (AppData.Init().isLogin()) {
                        categoryId = mDatas.get(position).getVarietyId();
                        OkHttpParam param = new OkHttpParam();
                        param.add("categoryId", categoryId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        _PostEntry("quotation/supAboutCate.do", param, Urls.ActionId.chooseSupply, true);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                } else if (key == 257) {
                    // For key 257 the same request is posted whether or not the user is logged in,
                    // and userId is added only when they are.
                    categoryId = mDatas.get(position).getVarietyId();
                    OkHttpParam param = new OkHttpParam();
                    param.add("categoryId" , categoryId);
                    if (AppData.Init().isLogin()) {
                        param.add("userId" , AppData.Init().getUserInfo().getAppuser_id());
                    }
                    _PostEntry("quotation/supAboutCate.do", param, Urls.ActionId.chooseSupply, true);
                    System.out.println(categoryId);
                }
            }
        });

         /* 选择供应*/

        mBuyerDialogAdapter = new BuyerDialogAdapter(mContext, mDetailDatas);
        mBuyerDialogAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // Stores the picked supply and copies its number and image group id into fields
                // before the key check, so every key updates them.
                info = (ChooseSupply.SupplyListDataBean) data;
                supplyNum = info.getSupplyNum();
                imageGrpId = info.getImageGrpId();
                // Only key 257 opens the detail screen. It passes the picked supply together with
                // the purchase id and number recorded when the purchase item was tapped.
                if (key == 257) {
                    Intent intent = new Intent(getActivity(), BuyerDetailActivity.class);
                    intent.putExtra("data-key-supplyId", info.getSupplyId());
                    intent.putExtra("data-key-purchaseId", purchaseId);
                    intent.putExtra("data-key-supplyNum", supplyNum);
                    intent.putExtra("data-key-imageGrpId", imageGrpId);
                    intent.putExtra("data-key-purchaseNum", purchaseNum);
                    startActivity(intent);
                }
            }
        });

        // The main list shows purchases. mBuyerDialogAdapter is attached only to the dialog's
        // list, when a chooseSupply reply reports more than one supply.
        lv_content.setAdapter(mBuyerAdapter);
    }

    /**
     * Posts one page of favorites of type "2", 15 per page, for the current pageNo. The reply
     * returns through onNetSuccess under Urls.ActionId.favoriteList, and isShow is passed straight
     * to _PostEntry.
     */
    private void favoriteList(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("userId" , AppData.Init().getUserInfo().getAppuser_id());
        param.add("pageSize" , 15);
        param.add("pageNo" , pageNo);
        param.add("favType" , "2");
        _PostEntry("fav/favoriteList.do" , param , Urls.ActionId.favoriteList, isShow);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.favoriteList:
                // Ends the pull-to-refresh state for every favoriteList reply, whichever branch
                // follows.
                lv_content.onRefreshComplete();
                // Three outcomes follow: rows are parsed and merged; a "[]" reply shows the empty
                // tip on page 1; or an empty data string shows the server's message.
                if (!TextUtils.isEmpty(result.getData().toString())) {
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        dataList = FJson.getObjects(result.getData().toString(), PurchaseDetail.class);
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (dataList != null) {
                            if (dataList.size() == 0) {
                                // A later page with no rows undoes the pull-up increment. If page
                                // 3 comes back empty, pageNo returns to 2 and the next pull-up
                                // asks for page 3 again.
                                if (pageNo == 1) {
                                    showTips("暂无收藏采购信息" , null);
                                } else if (pageNo > 1) {
                                    pageNo--;
                                }
                            } else {
                                mDatas.addAll(dataList);
                            }
                        } else if (pageNo > 1) {
                            pageNo--;
                        }
                        // Hands mDatas to the adapter on every path so the view matches the list.
                        mBuyerAdapter.setDataList(mDatas);
                    } else {
                        if (pageNo == 1) {
                            mDatas.clear();
                            showTips("暂无收藏采购信息" , null);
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
            case Urls.ActionId.chooseSupply:
                // Only a successful reply with a non-empty, non-"[]" payload is acted on. Any
                // other reply leaves the screen unchanged.
                if (result.isSuccess()&&!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                    chooseSupply = FJson.getObject(result.getData().toString(), ChooseSupply.class);
                    // listCnt, not the size of the parsed list, picks the path: 0 asks the user to
                    // publish a supply, 1 goes straight to the detail screen, and more than 1
                    // shows the chooser.
                    int count = chooseSupply.getListCnt();
                    if (chooseSupply.getSupplyListData() != null) {
                        mDetailDatas.clear();
                        mDetailDatas.addAll(chooseSupply.getSupplyListData());

                    }
                    if (count == 0) {
                        /* 您尚未发布此类供应，请先发布供应才能报价*/
                        AlertDialog dialog = new AlertDialog(getActivity());
                        dialog.builder();
                        dialog.setTitle("您尚未发布此类供应，请先发布供应才能报价");
                        // The confirm button opens ReleaseSupplyActivity; the cancel button has an
                        // empty handler.
                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ReleaseSupplyActivity.class);
                                startActivity(intent);
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();

                    }
                    if (count == 1) {
                        Intent intent = new Intent(getActivity(), BuyerDetailActivity.class);
                        // Takes the first entry of the supply list, so with a count of 1 the list
                        // must be non-null and non-empty.
                        intent.putExtra("data-key-supplyId", chooseSupply.getSupplyListData().get(0).getSupplyId());
                        intent.putExtra("data-key-purchaseId", purchaseId);
                        intent.putExtra("data-key-supplyNum", supplyNum);
                        intent.putExtra("data-key-imageGrpId", imageGrpId);
                        intent.putExtra("data-key-purchaseNum", purchaseNum);
                        startActivity(intent);
                    }
                    if (count > 1) {
                       /* 多个选择供应*/
                        View Dialogview = LayoutInflater.from(getActivity()).inflate(R.layout.buyer_dialogview, null);
                        android.app.AlertDialog ad = new android.app.AlertDialog.Builder(getActivity()).create();
                        // show() comes before setContentView because AlertDialog installs its own
                        // layout when first shown, and that would replace content set earlier. The
                        // inflated list then uses mBuyerDialogAdapter, and picking a row goes
                        // through that adapter's listener.
                        ad.show();
                        Window window = ad.getWindow();
                        window.setContentView(Dialogview);
                        ListView listView = (ListView) Dialogview.findViewById(R.id.lv_buyerdialog_item);
                        listView.setAdapter(mBuyerDialogAdapter);
                    }

                }
                break;
        }
    }
}
