/*
 * Shows supply listings that match a search keyword, which comes from the launching intent as
 * either a plain string or a HotBean, and re-runs the search when it is changed. Filter state
 * lives in shared fields: location names, price order, auth type, keyword and page number. Every
 * trigger (editor action, category event, location dialog, price toggle, filter popup, pull
 * gestures) updates those fields and calls loadSupply. The response comes back in onNetSuccess,
 * which fills or appends to mDatas for the adapter and steps pageNo back when a later page returns
 * nothing.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.bm.tiansxn.bean.soso.HotBean;
import com.bm.tiansxn.bean.supply.SupplyBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SupplyAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_soso_result_supply)
public class SosoResultSupplyActivity extends BaseActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;
    /**
     * 搜索词
     */
    @InjectView
    EditText ed_search;
    @InjectView(click = "ClickClassify")
    TextView tv_classify;
    /**
     * 筛选
     */
    @InjectView(click = "onCheckChange")
    LinearLayout ll_filter;
    @InjectView
    View line_filter;
    /**
     * 价格
     */
    @InjectView(click = "onCheckChange")
    LinearLayout ll_price;
    @InjectView
    View line_price;
    @InjectView
    ImageView iv_price;
    /**
     * 地区
     */
    @InjectView(click = "onCheckChange")
    LinearLayout ll_addr;
    @InjectView
    View line_addr;
    @InjectView
    ImageView iv_addr;
    /**
     * 列表
     */
    @InjectView
    PullToRefreshListView lv_content;

    boolean addr_ASC = false;
    /**
     * Price sort direction; false before the first tap, so the first tap on the price header
     * selects ascending.
     */
    boolean price_ASC = false;
    /**
     * Backing list handed to the adapter at construction and passed again through setDataList
     * after each response; page 1 replaces its contents and later pages append.
     */
    List<SupplyBean> mDatas = new ArrayList<SupplyBean>();
    SupplyAdapter mSupplyAdapter;
    List<SupplyBean> SupplyListBean;
    /**
     * 1-based page number sent with each request; every filter or keyword change resets it to 1
     * before loading.
     */
    int pageNo = 1;

    /**
     * Location filters stay empty strings until the city dialog returns, and empty values are
     * still sent as request parameters.
     */
    String mProvinceName = "";
    String mCityName = "";
    String mAreaName = "";
    String mCategoryId = "";
    /**
     * Auth filter sent as authType: empty for all, or "2", "3" or "4" as picked in the filter
     * popup.
     */
    String authType = "";
    String sosoKey = "";
    /**
     * Empty until the price header is tapped, then "ASC" or "DESC".
     */
    String priceOrder = "";

    /**
     * Popup content view, inflated on the first showing only and reused afterwards, so checkbox
     * states carry over between showings.
     */
    View view;
    private PopupWindow popupWindow;
    LinearLayout pup_all;
    LinearLayout pup_realname;
    LinearLayout pup_company;
    LinearLayout pup_credit;
    LinearLayout popu_fifter;
    /**
     * 筛选菜单
     */
    CheckBox ck_all;
    CheckBox ck_realname;
    CheckBox ck_company;
    CheckBox ck_credit;
    @InjectView
    View line_popu;

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        // The extra decides how "data-key" is read: as a string when true, otherwise as a
        // serialized HotBean whose type name becomes the keyword.
        boolean isSoso = getIntent().getBooleanExtra("intent.soso.type", false);
        if (isSoso) {
            sosoKey = getIntent().getStringExtra("data-key");
            LeeTools.setText(ed_search, sosoKey);
        } else {
            HotBean hotBean = (HotBean) getIntent().getSerializableExtra("data-key");
            sosoKey = hotBean.getTypeName();
            LeeTools.setText(ed_search, hotBean.getTypeName());
        }
        // The first load passes true as the isShow flag to loadSupply, unlike the pull gestures
        // and the editor search, which pass false.
        pageNo = 1;
        loadSupply(true);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or an Enter key; when a key event is present only
                // ACTION_DOWN counts, so a hardware Enter, which sends a down and then an up, runs
                // the search once.
                if ((actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    sosoKey = LeeTools.getText(ed_search);
                    pageNo = 1;
                    loadSupply(false);
                    // The keyword is stored in history only after the request is started, and it
                    // is stored even when the field is empty.
                    AppData.Init().addHistory(sosoKey);
                    return true;
                }
                return false;
            }
        });
        // Registration here is paired with unregister in onDestroy, so category events reach
        // onEventMainThread only while this activity exists.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A category picked elsewhere replaces both the visible search text and the keyword, then
     * reloads page 1; the category id filter is not changed.
     */
    public void onEventMainThread(TypeEvent event) {
        CategoryType bean = event.getType();
        ed_search.setText(bean.getCategoryName());
        sosoKey = bean.getCategoryName();
        pageNo = 1;
        loadSupply(true);
    }

    /**
     * 列表初始化
     */
    private void initAdapter() {

        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadSupply(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request, and onNetSuccess steps it back if
                // that page comes back empty or fails.
                pageNo++;
                loadSupply(false);
            }
        });
        mSupplyAdapter = new SupplyAdapter(this, mDatas);
        // A row callback opens the detail screen, passing the tapped item's supply id as
        // "data-key".
        mSupplyAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                SupplyBean info = (SupplyBean) data;
                Intent intent = new Intent(SosoResultSupplyActivity.this, SupplyDetailsActivity.class);
                intent.putExtra("data-key", info.getSupplyId());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(mSupplyAdapter);
    }

    /**
     * 加载供应列表
     */
    private void loadSupply(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("provinceName", mProvinceName);
        param.add("cityName", mCityName);
        param.add("areaName", mAreaName);
        param.add("info", sosoKey);
        param.add("priceOrder", priceOrder);
        // userId is added only for a logged-in user; otherwise the parameter is left out.
        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        }
        param.add("categoryId", mCategoryId);
        param.add("authType", authType);
        // Fixed page size of 15 rows per request.
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        _PostEntry("supply/v2/supplyList.do", param, Urls.ActionId.publishList, isShow);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.publishList://供应列表
                // Ends the pull animation before the result is checked, so it stops on success and
                // on failure.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    // An empty data string or a literal "[]" counts as no rows, for example when
                    // the last page has been passed.
                    if (TextUtils.isEmpty(result.getData().toString()) || ("[]").equals(result.getData().toString())) {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // Rolls back the page that had no rows: after pulling up from page 2 to 3
                        // with an empty result, pageNo returns to 2, so the next pull asks for
                        // page 3 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mSupplyAdapter.setDataList(mDatas);
                    } else {
                        SupplyListBean = FJson.getObjects(result.getData().toString(), SupplyBean.class);
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        // A null parse result is treated like an empty page: nothing is appended
                        // and the page number is stepped back.
                        if (SupplyListBean != null) {
                            mDatas.addAll(SupplyListBean);
                        } else {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                        mSupplyAdapter.setDataList(mDatas);
                    }
                } else {
                    // On a server error the message is shown; page 1 then clears the list, and
                    // later pages keep their rows and step the page back.
                    showTips(result.getMsg(), null);
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    mSupplyAdapter.setDataList(mDatas);
                }
                break;
        }
    }

    /**
     * 分类
     *
     * @param v
     */
    public void ClickClassify(View v) {
        Intent intent = new Intent(SosoResultSupplyActivity.this, CategoryActivity.class);
        startActivity(intent);
    }

    public void onCheckChange(View v) {
        // All three underlines are hidden first, so only the tapped header's underline is shown
        // afterwards.
        line_addr.setVisibility(View.GONE);
        line_price.setVisibility(View.GONE);
        line_filter.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_addr:
                line_addr.setVisibility(View.VISIBLE);
                // A new city dialog is built on each tap; only its finish callback changes the
                // location filter and reloads page 1.
                CityChoose ch = new CityChoose(this);
                ch.setChooseCityListener(new CityChoose.IChooseCityListener() {
                    @Override
                    public void onFinished(String provinceId, String provinceName, String cityId,
                                           String cityName, String areaId, String areaName) {
                        mProvinceName = provinceName;
                        mCityName = cityName;
                        mAreaName = areaName;
                        pageNo = 1;
                        loadSupply(true);
                    }
                });
                ch.showDialog();
                break;
            case R.id.ll_price:
                line_price.setVisibility(View.VISIBLE);
                // Flips direction on each tap: the first tap gives "ASC" with the up icon, the
                // second "DESC" with the down icon, and so on.
                if (!price_ASC) {
                    price_ASC = true;
                } else {
                    price_ASC = false;
                }
                if (price_ASC) {
                    priceOrder = "ASC";
                    iv_price.setImageResource(R.drawable.top_gray);
                } else {
                    priceOrder = "DESC";
                    iv_price.setImageResource(R.drawable.down_gray);
                }
                pageNo = 1;
                loadSupply(true);
                break;
            case R.id.ll_filter:
                line_filter.setVisibility(View.VISIBLE);
                // The popup is anchored below line_popu, not below the tapped header.
                onShowPopu(line_popu);
                break;
            default:
                break;
        }
    }

    public void onShowPopu(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Views and click handlers are wired only on the first inflation; later calls reuse the
        // cached view and its checkboxes.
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

        // A new full-size PopupWindow wraps the cached view on each showing; popupWindow always
        // refers to the latest one, which onClickPopu dismisses.
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With outside touch enabled and a background drawable set, a touch outside the content
        // can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }

    /**
     * Shared handler for the filter popup rows. Any tap, including on the background container,
     * dismisses the popup. A tap on a row also reloads page 1.
     */
    class onClickPopu implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (v.getId() == R.id.popu_fifter) {
                return;
            }

            // Every box is unchecked first so exactly one stays checked.
            ck_all.setChecked(false);
            ck_company.setChecked(false);
            ck_credit.setChecked(false);
            ck_realname.setChecked(false);

            switch (v.getId()) {
                case R.id.pup_all://全部

                    ck_all.setChecked(true);
                    // The "all" row clears the auth filter to an empty string instead of sending a
                    // code.
                    authType = "";
                    break;
                case R.id.pup_realname://实名

                    ck_realname.setChecked(true);
                    authType = "2";
                    break;
                case R.id.pup_company://企业

                    ck_company.setChecked(true);
                    authType = "3";
                    break;
                case R.id.pup_credit://信用

                    ck_credit.setChecked(true);
                    authType = "4";
                    break;
            }
            pageNo = 1;
            loadSupply(true);
        }
    }
}
