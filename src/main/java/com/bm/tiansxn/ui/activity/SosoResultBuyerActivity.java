/*
 * Shows a paged list of purchase requests that match a search keyword, with address and
 * certification-type filters. onCreate takes the first keyword from the launching Intent. Keyboard
 * search, category events, the city dialog, the filter popup and pull-to-refresh each update the
 * shared query fields (sosoKey, address names, mCategoryId, authType, pageNo) and then call
 * loadPurchase. onNetSuccess receives the reply and appends it to mDatas, or replaces mDatas with
 * it. The adapter shows mDatas and its row callbacks open the submit, login or detail screens.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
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
import com.bm.tiansxn.bean.soso.HotBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.BuyerAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:求购搜索结果页面
 */
@InjectLayer(R.layout.activity_soso_result_buyer)
public class SosoResultBuyerActivity extends BaseActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;

    @InjectView
    EditText ed_search;

    @InjectView(click = "ClickClassify")
    TextView tv_classify;

    /**
     * Both this row and ll_filter send clicks to onCheckChange, which tells them apart by view id.
     */
    @InjectView(click = "onCheckChange")
    LinearLayout ll_addr;
    @InjectView
    ImageView iv_addr;
    @InjectView
    View line_addr;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_filter;
    @InjectView
    View line_filter;
    @InjectView
    View line_flag;

    @InjectView
    PullToRefreshListView lv_content;

    /**
     * Built in initAdapter around the same mDatas list, so onNetSuccess changes that list and then
     * hands it back through setDataList.
     */
    BuyerAdapter mBuyerAdapter;
    List<PurchaseDetail> mDatas = new ArrayList<PurchaseDetail>();
    /**
     * The 1-based page that the next request asks for; every new query resets it to 1, and a
     * pull-up increments it.
     */
    int pageNo = 1;
    // 地址参数
    String mProvinceName = "";
    String mCityName = "";
    String mAreaName = "";
    // 类别id
    String mCategoryId = "";
    // 认证类型
    String authType = "";
    // 搜索关键字
    String sosoKey = "";
    /**
     * Anchor view below which the filter popup opens.
     */
    @InjectView
    View line_popu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter runs before the first load so that the adapter exists when onNetSuccess
        // calls setDataList.
        initAdapter();
        // This flag decides what "data-key" holds: a plain keyword String when true, otherwise a
        // HotBean whose type name becomes the keyword.
        boolean isSoso = getIntent().getBooleanExtra("intent.soso.type", false);
        if (isSoso) {
            sosoKey = getIntent().getStringExtra("data-key");
            LeeTools.setText(ed_search, sosoKey);
        } else {
            HotBean hotBean = (HotBean) getIntent().getSerializableExtra("data-key");
            sosoKey = hotBean.getTypeName();
            LeeTools.setText(ed_search, hotBean.getTypeName());
        }
        pageNo = 1;
        loadPurchase(true);

        // 搜索
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Accepts the IME send action or the Enter key, but only its ACTION_DOWN event (or
                // a null event), so one Enter press does not start two searches.
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = LeeTools.getText(ed_search);
                    // Returning false for an empty box leaves the key event to the default
                    // handling and sends no request.
                    if (TextUtils.isEmpty(key)) {
                        ret = false;
                    } else {
                        sosoKey = key;
                        pageNo = 1;
                        loadPurchase(false);
                        // The keyword goes into history only after a non-empty search has been
                        // sent.
                        AppData.Init().addHistory(sosoKey);
                        ret = true;
                    }
                }
                return ret;
            }
        });
        // Registration happens after the first load; onDestroy unregisters, so events arrive only
        // while this screen is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when a TypeEvent is posted, and the category name
     * replaces the current keyword as a fresh page-1 search.
     */
    public void onEventMainThread(TypeEvent e) {
        CategoryType bean = e.getType();
        ed_search.setText(bean.getCategoryName());
        sosoKey = bean.getCategoryName();
        pageNo = 1;
        loadPurchase(true);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadPurchase(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If that page comes back empty or fails, onNetSuccess decrements pageNo again.
                // For example, 3 becomes 4 and then drops back to 3, so the next pull-up asks for
                // page 4 once more.
                pageNo++;
                loadPurchase(false);
            }
        });
        mBuyerAdapter = new BuyerAdapter(this, mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                PurchaseDetail info = (PurchaseDetail) data;
                // The submit action needs a logged-in user; without one the login screen opens and
                // nothing is passed to it.
                if (key == BuyerAdapter.SUBMIT) {
                    if (AppData.Init().isLogin()) {
                        Intent intent = new Intent(SosoResultBuyerActivity.this, BuyerSubmitActivity.class);
                        intent.putExtra("data-key", info);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SosoResultBuyerActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else if (key == 257) {
                    Intent intent = new Intent(SosoResultBuyerActivity.this, BuyerDetailActivity.class);
                    intent.putExtra("data-key-purchaseId", info.getPurchase_ID());
                    startActivity(intent);
                }
            }
        });
        lv_content.setAdapter(mBuyerAdapter);
    }

    /**
     * 请求网络求购详细列表
     */
    private void loadPurchase(boolean isShow) {
        // Sends the current query state as it stands. The address names and filters start as empty
        // strings and are sent even when nothing was chosen. isShow goes unchanged to _PostEntry:
        // fresh searches from the Intent, events, city and filter pass true, while pull refresh
        // and keyboard search pass false.
        OkHttpParam param = new OkHttpParam();
        param.add("yieldlyProvince", mProvinceName);
        param.add("yieldlyCity", mCityName);
        param.add("yieldlyArea", mAreaName);
        param.add("info", sosoKey);
        // userId is added only for a logged-in user; otherwise the parameter is left out.
        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        }
        param.add("categoryId", mCategoryId);
        param.add("authType", authType);
        // Pages hold 15 rows, and pageNo picks which page is returned.
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        _PostEntry("purchase/purchaseList.do", param, Urls.ActionId.purchaseList, isShow);
    }

    /**
     * 回调返回信息
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.purchaseList:
                // Called before any result check, so the pull indicator stops whether the reply
                // has rows, is empty or failed.
                lv_content.onRefreshComplete();

                if (result.isSuccess()) {
                    // Reply data that is an empty string or "[]" counts as no rows, and no JSON
                    // parsing is done for it.
                    if (TextUtils.isEmpty(result.getData().toString()) || "[]".equals(result.getData().toString())) {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // Rolls back the pull-up increment so the same page number is asked for
                        // again next time.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                        break;
                    }
                    // Page 1 replaces the list contents and later pages append. A null appData is
                    // handled like an empty page.
                    tempPurchaseListBean = FJson.getObject(result.getData().toString(), PurchaseListBean.class);
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (tempPurchaseListBean.getAppData() != null) {
                        mDatas.addAll(tempPurchaseListBean.getAppData());
                    } else {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    mBuyerAdapter.setDataList(mDatas);
                } else {
                    // A failed reply shows the server message and then follows the same
                    // clear-or-rollback rule as an empty reply.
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

    /**
     * Holds the last parsed reply; it is only read within onNetSuccess.
     */
    PurchaseListBean tempPurchaseListBean;

    /**
     * 点击分类
     */
    public void ClickClassify(View v) {
        Intent intent = new Intent(this, CategoryActivity.class);
        startActivity(intent);
    }

    /**
     * 返回
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * 按钮切换事件
     */
    public void onCheckChange(View v) {
        // Hides both underlines first, so only the tapped tab's underline shows afterwards.
        line_addr.setVisibility(View.GONE);
        line_filter.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_addr:
                line_addr.setVisibility(View.VISIBLE);
                // A new city dialog is made on each tap. Its callback stores the names (ids are
                // ignored) and reloads from page 1.
                CityChoose choose = new CityChoose(this);
                choose.setChooseCityListener(new CityChoose.IChooseCityListener() {
                    @Override
                    public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {
                        mProvinceName = provinceName;
                        mCityName = cityName;
                        mAreaName = areaName;
                        pageNo = 1;
                        loadPurchase(true);
                    }
                });
                choose.showDialog();
                break;
            case R.id.ll_filter:
                line_filter.setVisibility(View.VISIBLE);
                onShowPopu(line_popu);
                break;
        }
    }

    View view;
    LinearLayout popu_fifter;
    LinearLayout pup_all, pup_realname, pup_company, pup_credit;
    CheckBox ck_all, ck_realname, ck_company, ck_credit;

    private PopupWindow popupWindow;

    /**
     * 弹出下拉框
     */
    public void onShowPopu(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated and wired only once, so checkbox states stay the same
        // between openings.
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
        // A new PopupWindow wraps the same view each time; the popupWindow field keeps the latest
        // one so onClickPopu can dismiss it.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background drawable, focusable and outside-touchable all set, a touch outside the
        // window closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(v);
    }

    /**
     * Shared by the popup's root layout and its four option rows; the same class handles every
     * row.
     */
    class onClickPopu implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // A tap on the root layout only dismisses the popup and leaves the filter unchanged.
            if (v.getId() == R.id.popu_fifter) {
                return;
            }
            // All four boxes are cleared before the chosen one is checked, so exactly one box
            // shows as selected.
            ck_all.setChecked(false);
            ck_company.setChecked(false);
            ck_credit.setChecked(false);
            ck_realname.setChecked(false);
            switch (v.getId()) {
                case R.id.pup_all:
                    ck_all.setChecked(true);
                    // The "all" row sends an empty authType; each other row sets its own fixed
                    // value.
                    authType = "";
                    break;
                case R.id.pup_realname:
                    ck_realname.setChecked(true);
                    authType = "2";
                    break;
                case R.id.pup_company:
                    ck_company.setChecked(true);
                    authType = "3";
                    break;
                case R.id.pup_credit:
                    ck_credit.setChecked(true);
                    authType = "4";
                    break;
            }
            // Any change of filter restarts the search from page 1.
            pageNo = 1;
            loadPurchase(true);
        }
    }
}
