/*
 * Shows a paged, pull-to-refresh list of purchase requests, filtered by category, search text,
 * region and an auth-type popup, and sends row actions to the submit, login or detail screens.
 * Every filter input stores its value in a field, resets pageNo to 1 and calls loadPurchase. Those
 * inputs are the arguments read in Init, EventBus events, the city picker and the popup rows.
 * loadPurchase posts all current filters together. onNetSuccess handles the reply: page 1 replaces
 * the list, later pages append, and pageNo steps back when a later page brings nothing. mDatas is
 * the one list shared with BuyerAdapter and is changed in place.
 */
package com.bm.tiansxn.ui.fagment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;
import cn.welraro.wheel.widget.use.city.CityChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.EventSoso;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.bean.purchase.PurchaseListBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.BuyerSubmitActivity;
import com.bm.tiansxn.ui.activity.CategoryActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.adapter.BuyerAdapter;
import com.bm.tiansxn.utils.FJson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResultBuyerFragment extends BaseFragment {

    @InjectView
    EditText ed_search;

    /**
     * The click attribute names the handler method by string, so renaming ClickClassify or
     * onCheckChange means changing these annotation values too.
     */
    @InjectView(click = "ClickClassify")
    TextView tv_classify;
    @InjectView
    ImageView iv_addr;
    @InjectView
    PullToRefreshListView lv_content;


    @InjectView(click = "onCheckChange")
    LinearLayout ll_filter;
    @InjectView
    View line_filter;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_addr;
    @InjectView
    View line_addr;
    @InjectView
    View line_flag;

    BuyerAdapter mBuyerAdapter;
    /**
     * onNetSuccess clears or appends to this same instance and then hands it back to the adapter
     * through setDataList.
     */
    List<PurchaseDetail> mDatas = new ArrayList<PurchaseDetail>();
    /**
     * 1-based page of the latest request; pull-up raises it before loading and onNetSuccess lowers
     * it again when that page is empty or fails, so it ends up at the last page actually shown.
     */
    int pageNo = 1;
    /**
     * Region, category, search and auth filters are sent on every request; an empty string means
     * the filter is unset, which is also what the popup's all row restores for authType.
     */
    String mProvinceName = "";
    String mCityName = "";
    String mAreaName = "";
    String mCategoryId = "";
    String authType = "";
    String sosoKey = "";
    /**
     * Last parsed reply page, used only between parsing and copying its rows into mDatas.
     */
    PurchaseListBean tempPurchaseListBean;


    @InjectView
    View line_popu;
    /**
     * Rebuilt on every onShowPopu call, while its content view is inflated once and reused.
     */
    private PopupWindow popupWindow;
    LinearLayout popu_fifter;
    LinearLayout pup_all;
    LinearLayout pup_realname;
    LinearLayout pup_company;
    LinearLayout pup_credit;
    CheckBox ck_all;
    CheckBox ck_realname;
    CheckBox ck_company;
    CheckBox ck_credit;
    /**
     * Cached popup content; null until the first onShowPopu, which also looks up the rows and
     * checkboxes stored in the fields above.
     */
    View view;

    @Override
    protected int InitLayer() {
        return R.layout.frag_result_buyer;
    }

    @Override
    protected void Init() {

        // The adapter and refresh listener must exist before the first load, because onNetSuccess
        // uses lv_content and mBuyerAdapter when the reply arrives.
        initAdapter();
        // The starting category comes from the arguments under "data-key"; getArguments() returns
        // null when no arguments were set, and this line would then throw.
        mCategoryId = getArguments().getString("data-key");
        pageNo = 1;
        loadPurchase(true);
        // Registration comes after the first load and is undone in onDestroy, so events posted
        // before Init runs are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each TypeEvent; a new category restarts paging at
     * page 1 and keeps the other filters.
     */
    public void onEventMainThread(TypeEvent event) {

        CategoryType bean = event.getType();
        mCategoryId = bean.getCategory_ID();
        pageNo = 1;
        loadPurchase(true);
    }

    /**
     * The search key is kept in sosoKey and sent as "info" on this request and every later one.
     */
    public void onEventMainThread(EventSoso event) {

        sosoKey = event.getKey();
        pageNo = 1;
        loadPurchase(true);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                // Pull-down reloads page 1 and passes false for isShow, unlike the filter-driven
                // reloads, which pass true.
                pageNo = 1;
                loadPurchase(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                // pageNo is raised before the request; if page 3 comes back empty or fails,
                // onNetSuccess puts it back to 2, so the next pull-up asks for page 3 again.
                pageNo++;
                loadPurchase(false);
            }
        });
        mBuyerAdapter = new BuyerAdapter(getActivity(), mDatas);
        mBuyerAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // The adapter passes the row's PurchaseDetail as data; the cast throws if anything
                // else is passed.
                PurchaseDetail info = (PurchaseDetail) data;
                // 提交
                if (key == BuyerAdapter.SUBMIT) {
                    // Submitting needs a logged-in user; otherwise the login screen opens and the
                    // submit is not resumed here.
                    if (AppData.Init().isLogin()) {
                        Intent intent = new Intent(getActivity(), BuyerSubmitActivity.class);
                        // The whole PurchaseDetail travels as an extra, which this putExtra
                        // overload accepts only for a Serializable or Parcelable type.
                        intent.putExtra("data-key", info);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                // 查看详情
                } else if (key == 257) {
                    // Key 257 opens the detail screen, which receives only the purchase id, not
                    // the whole object.
                    Intent intent = new Intent(getActivity(), BuyerDetailActivity.class);
                    intent.putExtra("data-key-purchaseId", info.getPurchaseId());
                    startActivity(intent);
                }
            }

        });

        lv_content.setAdapter(mBuyerAdapter);
    }

    /**
     * 加载采购单列表
     */
    private void loadPurchase(boolean isShow) {
        // Each filter is sent on every request, empty strings included, so the server always sees
        // the full current state.
        OkHttpParam param = new OkHttpParam();
        param.add("yieldlyProvince", mProvinceName);
        param.add("yieldlyCity", mCityName);
        param.add("yieldlyArea", mAreaName);
        param.add("info", sosoKey);
        // userId is added only for a logged-in user; otherwise the parameter is left out entirely.
        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        }
        param.add("categoryId", mCategoryId);
        param.add("authType", authType);
        // Pages hold 15 rows; pageNo is whatever the caller set just before this call.
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        // The reply reaches onNetSuccess tagged with Urls.ActionId.purchaseList, which is the case
        // it matches there.
        _PostEntry("purchase/purchaseList.do", param, Urls.ActionId.purchaseList, isShow);
    }

    /**
     * 请求返回
     */
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.purchaseList:
                // Stopping the refresh indicator before any branch covers the early return below
                // as well.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    // An empty string or a literal "[]" counts as no rows: page 1 is cleared, so a
                    // filter with no matches shows an empty list, and a later page undoes the
                    // pull-up increment.
                    if (TextUtils.isEmpty(result.getData().toString()) ||
                            "[]".equals(result.getData().toString())) {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mBuyerAdapter.setDataList(mDatas);
                        return;
                    }
                    // Non-empty data is parsed as a PurchaseListBean wrapper whose getAppData list
                    // holds the rows.
                    tempPurchaseListBean = FJson.getObject(result.getData().toString(), PurchaseListBean.class);
                    // Page 1 replaces the list; later pages append, e.g. page 2 adds up to 15 rows
                    // after page 1's.
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (tempPurchaseListBean.getAppData() != null) {
                        mDatas.addAll(tempPurchaseListBean.getAppData());
                    } else if (pageNo > 1) {
                        pageNo--;
                    }
                    mBuyerAdapter.setDataList(mDatas);
                } else {
                    // A failed response shows its message, then follows the same rule as an empty
                    // page: clear on page 1, step back on later pages.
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
     * 分类选择
     */
    public void ClickClassify(View v) {
        // Opens the category picker without asking for a result; this fragment takes category
        // changes through onEventMainThread(TypeEvent).
        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        startActivity(intent);
    }

    /**
     * 切换
     */
    public void onCheckChange(View v) {
        // Both underline markers are hidden first, then only the one under the tapped tab is
        // shown.
        line_addr.setVisibility(View.GONE);
        line_filter.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_addr:
                line_addr.setVisibility(View.VISIBLE);
                // 地址选择器
                CityChoose city = new CityChoose(getActivity());
                // Only the names from the picker are kept, not the ids; they go out as
                // yieldlyProvince, yieldlyCity and yieldlyArea.
                city.setChooseCityListener(new CityChoose.IChooseCityListener() {
                    @Override
                    public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {
                        mProvinceName = provinceName;
                        mCityName = cityName;
                        mAreaName = areaName;
                        pageNo = 1;
                        loadPurchase(true);
                    }

                });
                city.showDialog();
                break;
            case R.id.ll_filter:
                line_filter.setVisibility(View.VISIBLE);
                // The popup drops below line_popu, not below the tapped tab.
                onShowPopu(line_popu);
                break;
            default:
                break;
        }
    }

    //显示popuwindow
    public void onShowPopu(View v) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //加载筛选菜单布局
        if (view == null) {
            view = inflater.inflate(R.layout.popu_fifter, null);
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
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(v);
    }

    /**
     * Taps inside the filter popup always close it; a tap on the full-screen root popu_fifter
     * changes nothing else.
     */
    class onClickPopu implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (popupWindow != null)
                popupWindow.dismiss();
            if (v.getId() == R.id.popu_fifter)
                return;


            // All checkboxes are cleared before one is set, so exactly one stays checked; all
            // sends an empty authType, while the other rows send "2", "3" or "4".
            ck_all.setChecked(false);
            ck_company.setChecked(false);
            ck_credit.setChecked(false);
            ck_realname.setChecked(false);
            switch (v.getId()) {
                case R.id.pup_all:
                    ck_all.setChecked(true);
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

            // Any new auth filter restarts the list at page 1.
            pageNo = 1;
            loadPurchase(true);
        }

    }

}
