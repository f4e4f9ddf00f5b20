/*
 * Shows a paged, pull-to-refresh list of purchase requests that can be narrowed by search text,
 * category, region and authentication type, and lets a logged-in user start a quote on one. Every
 * filter change resets pageNo to 1 and calls loadPurchase, which posts all current filter fields
 * with the page number; onNetSuccess then replaces or extends mDatas depending on whether pageNo
 * is 1. Tapping an item stores that purchase's ids in fields and, in most branches, requests the
 * user's supplies in its category. The reply's count then chooses between a prompt to publish a
 * supply, a direct jump to BuyerDetailActivity, or a supply chooser dialog. Category picks arrive
 * as EventBus events, so the activity registers at the end of onCreate and unregisters in
 * onDestroy.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.AnimSearchView;
import cn.welraro.dialog.AlertDialog;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;
import cn.welraro.wheel.widget.use.city.CityChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.PurchaseListBean;
import com.bm.tiansxn.bean.supply.ChooseSupply;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.BuyerAdapter;
import com.bm.tiansxn.ui.adapter.BuyerDialogAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_buyer)
public class BuyerActivity extends BaseActivity {
    @InjectView
    PullToRefreshListView lv_content;
    PurchaseDetail purch = new PurchaseDetail();
    @InjectView(click = "ClickClassify")
    LinearLayout tv_classify;
    @InjectView
    TextView tv_renzheng;
    @InjectView
    AnimSearchView search;
    @InjectView
    TextView tv_categrity;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_addr;
    @InjectView
    TextView tv_address;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_filter;
    @InjectView
    ImageView iv_addr;
    @InjectView
    View line_addr;
    @InjectView
    View line_filter;
    @InjectView
    View line_popu;
    @InjectView(click = "onBack")
    ImageView iv_back;
    /**
     * Recreated on every onShowPopu call and kept here so onClickPopu can dismiss the one
     * currently shown.
     */
    private PopupWindow popupWindow;
    CheckBox ck_all, ck_realname, ck_company, ck_credit;
    LinearLayout popu_fifter;
    LinearLayout pup_all, pup_realname, pup_company, pup_credit;
    /**
     * Shared list handed to BuyerAdapter and changed in place by onNetSuccess; it holds every page
     * loaded since the last reset to page 1.
     */
    List<PurchaseDetail> mDatas = new ArrayList<>();
    /**
     * Supplies from the latest chooseSupply reply, backing BuyerDialogAdapter in the multi-supply
     * chooser dialog.
     */
    List<ChooseSupply.SupplyListDataBean> mDetailDatas = new ArrayList<>();
    BuyerAdapter mBuyerAdapter;
    BuyerDialogAdapter mBuyerDialogAdapter;
    PurchaseListBean tempPurchaseListBean;
    /**
     * One-based page number of the latest request: pull-up increments it before loading, and
     * onNetSuccess steps it back when a later page comes back empty or fails.
     */
    int      pageNo        = 1;
    /**
     * Region filters sent as empty strings until a region is chosen, and reset to empty when the
     * nationwide option 全国 is picked.
     */
    String   mProvinceName = "";
    String   mCityName     = "";
    String   mAreaName     = "";
    String   mCategoryId   = "";
    String   authType      = "";
    /**
     * Popup content, inflated once by onShowPopu and reused for each new PopupWindow.
     */
    View     view;
    ChooseSupply chooseSupply;
    ChooseSupply.SupplyListDataBean info;
    PurchaseDetail info2;
    /**
     * These fields hold the last tapped purchase or supply; adapter callbacks fill them and
     * onNetSuccess reads them later when building the detail intent.
     */
    String categoryId = "";
    String purchaseId = "";
    String supplyNum = "";
    String publishAccount ="";
    String purchaseNum ="";
    String imageGrpId ="";
    String supplyId=  "";
    String cateName ="";
    /**
     * Search text sent as the "info" parameter; onEventMainThread also overwrites it with a chosen
     * category name.
     */
    String sosoKey = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the first load so mBuyerAdapter exists by the time onNetSuccess calls
        // setDataList.
        initAdapter();
        pageNo = 1;
        loadPurchase(false);
        search.getCircle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search.updateShow(true);
            }
        });
        // The same button acts as cancel or search depending on the label that the TextWatcher
        // below keeps in sync with the edit text.
        search.getTv_cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sosoTxt = search.getTv_cancel().getText().toString().trim();
                if (sosoTxt.equals("取消")) {
                    sosoKey = "";
                    search.updateShow(false);
                    LeeTools.setText(search.getEdt_search(), "");
                } else if (sosoTxt.equals("搜索")) {
                    sosoKey = LeeTools.getText(search.getEdt_search());
                }
                // A search replaces any category name held in sosoKey, so the category label goes
                // back to 不限 at the default 16sp.
                tv_categrity.setText("不限");
                tv_categrity.setTextSize(16f);
                pageNo = 1;
                loadPurchase(false);
                // Only non-empty keys go into history; after a cancel sosoKey is empty and nothing
                // is added.
                if (!TextUtils.isEmpty(sosoKey)) {
                    AppData.Init().addHistory(sosoKey);
                }
            }
        });
        search.getEdt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The label follows the text: one typed character switches it to 搜索, deleting the last
            // one switches back to 取消.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    search.getTv_cancel().setText("取消");
                } else {
                    search.getTv_cancel().setText("搜索");
                }
            }
        });
        search.getEdt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the IME send action or an Enter key; when a KeyEvent is present only
                // ACTION_DOWN passes, so one key press does not load twice. Empty text returns
                // false and leaves the default editor handling in place.
                if ((i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = LeeTools.getText(search.getEdt_search());
                    if (!TextUtils.isEmpty(key)) {
                        sosoKey = key;
                        pageNo = 1;
                        loadPurchase(true);
                        AppData.Init().addHistory(sosoKey);
                        hideSoftInput(search.getEdt_search().getWindowToken());
                        return true;
                    }
                }
                return false;
            }
        });
        EventBus.getDefault().register(this);
}

    private void initAdapter() {
        // Pull down reloads page 1 and pull up requests the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadPurchase(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; if page 4 then comes back empty, onNetSuccess
                // moves pageNo back to 3 so the next pull-up retries 4.
                pageNo++;
                loadPurchase(false);
            }
        });
        mBuyerAdapter = new BuyerAdapter(BuyerActivity.this, mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // The purchase fields are recorded before branching because the later chooseSupply
                // reply builds its intent from purchaseId and purchaseNum.
                PurchaseDetail info2 = (PurchaseDetail) data;
                purchaseId = info2.getPurchaseId();
                purchaseNum = info2.getPurchaseNum();
                publishAccount = info2.getPublishAccount();
                categoryId = ((PurchaseDetail) data).getVarietyId();
                // Quoting needs login; otherwise the login screen opens and nothing is requested.
                if (key == BuyerAdapter.SUBMIT) {
                    if (AppData.Init().isLogin()) {

                        OkHttpParam param = new OkHttpParam();
                        param.add("categoryId", categoryId);
                        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        _PostEntry("quotation/supAboutCate.do", param, Urls.ActionId.chooseSupply, true);
                    } else {
                        Intent intent = new Intent(BuyerActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                } else if (key == 257) {
                    if (!AppData.Init().isLogin()){
                        Intent intent = new Intent(BuyerActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }  else if (AppData.Init().getUserInfo().getAppuser_id().equals(publishAccount)){
                        Intent intent = new Intent(BuyerActivity.this, BuyerDetailActivity.class);
                        intent.putExtra("data-key-purchaseId", purchaseId);
                        intent.putExtra("data-key-purchaseNum", purchaseNum);
                        startActivity(intent);

                    }else {                            //跳转到供应页面

                        OkHttpParam param = new OkHttpParam();
                        param.add("categoryId", categoryId);
                        if (AppData.Init().isLogin()) {
                            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
                        }
                        _PostEntry("quotation/supAboutCate.do", param, Urls.ActionId.chooseSupply, true);

                    }
                }
            }
        });
        mBuyerDialogAdapter = new BuyerDialogAdapter(BuyerActivity.this, mDetailDatas);
        mBuyerDialogAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // A pick in the chooser dialog pairs the chosen supply with the purchase recorded
                // by the last list tap.
                info = (ChooseSupply.SupplyListDataBean) data;
                supplyNum = info.getSupplyNum();
                imageGrpId = info.getImageGrpId();
                supplyId = info.getSupplyId();
                if (key == 257) {
                    Intent intent = new Intent(BuyerActivity.this, BuyerDetailActivity.class);
                    intent.putExtra("data-key-supplyId", supplyId);
                    intent.putExtra("data-key-purchaseId", purchaseId);
                    intent.putExtra("data-key-purchaseNum", purchaseNum);
                    startActivity(intent);

                }
            }
        });

        lv_content.setAdapter(mBuyerAdapter);
    }
    /**
     * isShow is passed straight to _PostEntry: pull gestures and the cancel/search button pass
     * false, while keyboard search, category, region and filter changes pass true.
     */
    private void loadPurchase(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("yieldlyProvince", mProvinceName);
        param.add("yieldlyCity", mCityName);
        param.add("yieldlyArea", mAreaName);
        param.add("info", sosoKey);
        param.add("categoryId", mCategoryId);
        param.add("authType", authType);
        // Page size is fixed at 15 rows per request.
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        // userId is only added for a logged-in user; anonymous lists are requested without it.
        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        }
        _PostEntry("purchase/purchaseList.do", param, Urls.ActionId.purchaseList, isShow);
    }
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.purchaseList:
                // Ends the refresh animation first, whatever the outcome, so a failed or empty
                // reply does not leave the list stuck refreshing.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    // Empty data or the literal "[]" is treated as a page with no rows.
                    if (!TextUtils.isEmpty(result.getData().toString())
                            && !"[]".equals(result.getData().toString())) {
                        tempPurchaseListBean = FJson.getObject(result.getData().toString(),
                                PurchaseListBean.class);
                        // Page 1 replaces the list, and any later page appends to it.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // A parsed bean without rows counts as the end of data, so a later page
                        // number is stepped back.
                        if (tempPurchaseListBean.getAppData() != null) {
                            mDatas.addAll(tempPurchaseListBean.getAppData());
                        } else {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    } else {
                        // An empty first page clears the list; an empty later page keeps what is
                        // shown and steps pageNo back.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                    }
                } else {
                    // On a failed reply the message is shown, loaded rows stay, and a later page
                    // number is stepped back so it can be retried.
                    showTips(result.getMsg(), null);
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    mBuyerAdapter.setDataList(mDatas);
                }
                break;
            case Urls.ActionId.chooseSupply:
                if (result.isSuccess() && !TextUtils.isEmpty(result.getData().toString())
                        && !"[]".equals(result.getData().toString())) {
                    chooseSupply = FJson.getObject(result.getData().toString(), ChooseSupply.class);
                    // The branch is picked from the reported listCnt, not from the list size: 0
                    // prompts to publish a supply, 1 opens the detail screen with that supply, and
                    // more than 1 shows the chooser.
                    int count = chooseSupply.getListCnt();
                    if (chooseSupply.getSupplyListData() != null) {
                        // Replaced only when the reply carries a list; otherwise the previous
                        // entries stay in the chooser's data.
                        mDetailDatas.clear();
                        mDetailDatas.addAll(chooseSupply.getSupplyListData());
                    }
                    if (count==0){
                        final AlertDialog dialog = new AlertDialog(this);
                        dialog.builder();
                        dialog.setMsg("您尚未发布此类供应，请先发布供应才能报价");
                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent=new Intent(BuyerActivity.this, ReleaseSupplyActivity.class);
                                startActivity(intent);

                            }

                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        dialog.show();
                    }
                    if (count == 1){
                         // Relies on the reply's list holding at least one entry whenever listCnt
                         // is 1.
                         supplyId = chooseSupply.getSupplyListData().get(0).getSupplyId();
                         //带参数supplyId跳转到报价界面
                        Intent intent = new Intent(BuyerActivity.this, BuyerDetailActivity.class);
                        intent.putExtra("data-key-supplyId", supplyId);
                        intent.putExtra("data-key-purchaseId", purchaseId);
                        intent.putExtra("data-key-purchaseNum", purchaseNum);
                        startActivity(intent);
                    }
                    if (count > 1){
                        LayoutInflater inflater  =  LayoutInflater.from(BuyerActivity.this);

                        View Dialogview = inflater.inflate(R.layout.buyer_dialogview,null);
                        // The dialog is shown first and its window content is then replaced with
                        // the custom layout holding the chooser list.
                        android.app.AlertDialog ad = new android.app.AlertDialog.Builder(this).create();
                        ad.show();
                        Window window  =  ad.getWindow();
                        window.setContentView(Dialogview);
                        // Rows in this list report taps through the BuyerDialogAdapter listener
                        // set in initAdapter.
                        ListView listView = (ListView) Dialogview.findViewById(R.id.lv_buyerdialog_item);
                        //给 ListView设置适配器
                        listView.setAdapter(mBuyerDialogAdapter);
                    }
                }


            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles a category chosen via CategoryActivity: its name becomes the search key while
     * mCategoryId stays as it was. The label shrinks with length, e.g. 10 or more characters give
     * 11sp, 8 give 13sp, 5 give 15sp and 4 give 16sp.
     */
    public void onEventMainThread(TypeEvent event) {
        CategoryType bean = event.getType();
        cateName = bean.getCategoryName();
        sosoKey = cateName;
        tv_categrity.setText(cateName);
        if (cateName.length() >= 10) {
            tv_categrity.setTextSize(11f);
        } else if (cateName.length() >= 7 ) {
            tv_categrity.setTextSize(13f);
        }else if (cateName.length() > 4 ) {
            tv_categrity.setTextSize(15f);
        }else {
            tv_categrity.setTextSize(16f);
        }
        pageNo = 1;
        loadPurchase(true);
    }

    /**
     * The chosen category comes back as a TypeEvent to onEventMainThread rather than as an
     * activity result.
     */
    public void ClickClassify(View v){
        Intent intent = new Intent(BuyerActivity.this, CategoryActivity.class);
        startActivity(intent);
    }
    public void onBack(View v) {
        finish();
    }

    /**
     * Shared click handler for the region and filter rows; line_filter is hidden on every tap.
     */
    public void onCheckChange(View v) {
        line_filter.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_addr:
                CityChoose choose = new CityChoose(this);
                choose.setChooseCityListener(new CityChoose.IChooseCityListener() {
                    @Override
                    public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {
                        // The nationwide choice clears all three region filters. Otherwise, when
                        // the province and city names match, the label shows province plus area so
                        // the name is not repeated.
                        if (provinceName.equals("全国")) {
                            tv_address.setText("全国");
                            mProvinceName = "";
                            mCityName = "";
                            mAreaName = "";
                            pageNo = 1;
                            loadPurchase(true);
                        } else {
                            if (provinceName.equals(cityName)) {
                                tv_address.setText(provinceName + areaName);
                            } else {
                                tv_address.setText(provinceName + cityName + areaName);
                            }
                            mProvinceName = provinceName;
                            mCityName = cityName;
                            mAreaName = areaName;

                            pageNo = 1;
                            loadPurchase(true);
                        }
                    }
                });
                choose.showDialog();
                break;
            case R.id.ll_filter:
                // The popup drops down beneath line_popu rather than beneath the tapped row.
                onShowPopu(line_popu);
                break;
        }
    }

    /**
     * The content view and its listeners are set up only on the first call; each call then wraps
     * it in a new full-screen PopupWindow. A background drawable is set together with outside
     * touch so taps outside the popup dismiss it.
     */
    public void onShowPopu(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.popu_fifter, null);
            popu_fifter = (LinearLayout) view.findViewById(R.id.popu_fifter);
            pup_all = (LinearLayout) view.findViewById(R.id.pup_all);
            pup_realname = (LinearLayout) view.findViewById(R.id.pup_realname);
            pup_company = (LinearLayout) view.findViewById(R.id.pup_company);
            pup_credit = (LinearLayout) view.findViewById(R.id.pup_credit);
            ck_all = (CheckBox) view.findViewById(R.id.ck_all);
            ck_realname = (CheckBox) view.findViewById(R.id.ck_realname);
            ck_company = (CheckBox) view.findViewById(R.id.ck_company);
            ck_credit = (CheckBox) view.findViewById(R.id.ck_credit);
            popu_fifter.setOnClickListener(new onClickPopu());
            pup_all.setOnClickListener(new onClickPopu());
            pup_realname.setOnClickListener(new onClickPopu());
            pup_company.setOnClickListener(new onClickPopu());
            pup_credit.setOnClickListener(new onClickPopu());
        }
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }

    /**
     * One instance is attached to the popup's root layout and one to each of the four option rows,
     * and all of them act on the shared checkboxes and authType.
     */
    class onClickPopu implements View.OnClickListener {

        /**
         * When an option is tapped, all checkboxes are cleared first so that only one of them is
         * ever checked. A tap on the popup's root layout also comes here. It only dismisses the
         * popup and reloads page 1 with the current authType.
         */
        @Override
        public void onClick(View view) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (view.getId() != R.id.popu_fifter) {
                ck_all.setChecked(false);
                ck_company.setChecked(false);
                ck_credit.setChecked(false);
                ck_realname.setChecked(false);
            }
            // authType is "", "2", "3" or "4" depending on the row and is sent by loadPurchase; a
            // tap on the root layout matches no case and keeps the current value.
            switch (view.getId()) {
                case R.id.pup_all:
                    ck_all.setChecked(true);
                    tv_renzheng.setText("全部");
                    authType = "";
                    break;
                case R.id.pup_realname:
                    ck_realname.setChecked(true);
                    tv_renzheng.setText("个人认证");
                    authType = "2";
                    break;
                case R.id.pup_company:
                    ck_company.setChecked(true);
                    tv_renzheng.setText("企业认证");
                    authType = "3";
                    break;
                case R.id.pup_credit:
                    ck_credit.setChecked(true);
                    tv_renzheng.setText("诚信认证");
                    authType = "4";
                    break;
            }
            pageNo = 1;
            loadPurchase(true);
        }
    }
}
