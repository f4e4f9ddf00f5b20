/*
 * Shows a paged list of supply entries that the user can narrow by search text, region, price
 * order, certification type and a category name received over EventBus. Each filter lives in a
 * field. Every change resets pageNo to 1 and calls loadSupply, which posts all current filter
 * fields in one request. The reply comes back through onNetSuccess, which either replaces or
 * extends mDatas. That list is shared with the adapter and pushed to it again after each reply.
 * Pull-down reloads page 1 and pull-up requests the next page; a page that fails or comes back
 * empty rolls pageNo back.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;
import cn.welraro.wheel.widget.use.city.CityChoose;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.bean.supply.SupplyBean;
import com.bm.tiansxn.bean.supply.SupplyListInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SupAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is bound through the injection annotations, and each click attribute names the method
 * below that handles that view, so renaming one of those methods breaks the binding.
 */
@InjectLayer(R.layout.activity_supply)
public class SupplyActivity extends BaseActivity {
    boolean addr_ASC = false;
    /**
     * Starts false, so the first tap on the price header flips it to true and asks for ascending
     * order; priceOrder stays empty, meaning no ordering is sent, until that first tap.
     */
    boolean price_ASC = false;
    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView
    PullToRefreshListView lv_content;
    @InjectView
    TextView tv_address;
    @InjectView
    TextView tv_categrity;
    @InjectView
    TextView tv_price;
    @InjectView
    TextView tv_renzheng;
    /**
     * 分类
     */
    @InjectView(click = "ClickClassify")
    LinearLayout tv_classify;
    @InjectView(click = "onCheckChange")
    LinearLayout category_btn;

    @InjectView(click = "onCheckChange")
    LinearLayout ll_addr;

    @InjectView
    ImageView iv_addr;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_price;

    @InjectView
    ImageView iv_price;

    @InjectView
    View line_popu;
    @InjectView
    View line_price;
    @InjectView
    View line_filter;
    @InjectView(click = "onCheckChange")
    LinearLayout ll_filter;

    SupAdapter mSupplyAdapter;
    /**
     * The adapter receives this same list object in initAdapter, so it is cleared and appended in
     * place rather than replaced.
     */
    List<SupplyBean> mDatas = new ArrayList<SupplyBean>();
    String cateName = "";
    /**
     * 1-based page index sent with each request; it is reset to 1 by every filter change and
     * lowered again when a later page brings nothing back.
     */
    int pageNo = 1;
    /**
     * Holds only the most recently parsed page, before it is appended to mDatas.
     */
    List<SupplyBean> SupplyListBean;
    /**
     * 地域
     */

    String mProvinceName = "";
    /**
     * The names are kept for reference only; loadSupply sends just the three ids.
     */
    String mCityName = "";
    String mAreaName = "";

    private List<SupplyListInfo> categoryName;
    private PopupWindow popupWindow;
    String mCategoryId = "";
    String authType = "";
    String sosoKey = "";
    String priceOrder = "";
    String mProvinceId = "";
    String mCityId = "";
    String mAreaId = "";

    /**
     * 搜索
     */
    @InjectView
    AnimSearchView search;

    /**
     * The listeners must be set up before the first load so that pull-to-refresh is already wired
     * when page 1 arrives; the EventBus registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        pageNo = 1;
        loadSupply(true);
        search.getCircle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.updateShow(true);
            }
        });
        // The cancel button's label is switched by the TextWatcher below, so it reads "取消" while
        // the box is empty and "搜索" while it holds text, and one button serves both roles.
        search.getTv_cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textCancel = search.getTv_cancel().getText().toString().trim();
                if (textCancel.equals("取消")) {
                    sosoKey = "";
                    search.updateShow(false);
                    LeeTools.setText(search.getEdt_search(), "");
                } else if (textCancel.equals("搜索")) {
                    sosoKey = LeeTools.getText(search.getEdt_search());
                }
                // Any search through this button clears the category label, because a category
                // pick also works by overwriting sosoKey.
                tv_categrity.setText("不限");
                tv_categrity.setTextSize(16);
                pageNo = 1;
                // Passes false, unlike the keyboard path below, which passes true for the same
                // reload.
                loadSupply(false);
                if (!TextUtils.isEmpty(sosoKey)) {
                    AppData.Init().addHistory(sosoKey);
                }
            }
        });

        search.getEdt_search().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key. A key event is only acted
                // on when it is ACTION_DOWN, so the matching key-up does not run the search a
                // second time.
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = LeeTools.getText(search.getEdt_search());
                    // An empty box returns false and leaves the event to default handling without
                    // reloading.
                    if (!TextUtils.isEmpty(key)) {
                        sosoKey = key;
                        pageNo = 1;
                        loadSupply(true);
                        AppData.Init().addHistory(sosoKey);
                        hideSoftInput(search.getEdt_search().getWindowToken());
                        return true;
                    }
                }
                return false;
            }
        });
        search.getEdt_search().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    search.getTv_cancel().setText("取消");
                } else {
                    search.getTv_cancel().setText("搜索");
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    public void onBack(View v) {
        this.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Mode.BOTH enables both gestures. Pull-down starts again from page 1, and pull-up asks for
     * pageNo + 1; onNetSuccess undoes that increment if the page is empty or fails.
     */
    private void initAdapter() {
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadSupply(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadSupply(false);
            }
        });
        mSupplyAdapter = new SupAdapter(this, mDatas);
        // A row callback opens the detail screen, passing the tapped entry's supplyId under the
        // "data-key" extra.
        mSupplyAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                SupplyBean info = (SupplyBean) data;
                Intent intent = new Intent(SupplyActivity.this, SupplyDetailsActivity.class);
                intent.putExtra("data-key", info.getSupplyId());
                startActivity(intent);
            }
        });
        lv_content.setAdapter(mSupplyAdapter);

    }

    /**
     * Builds the request from the current field values, so callers set their fields and pageNo
     * before calling. Unset filters are sent as empty strings, pages hold 15 entries, and userId
     * is added only while logged in. The reply is routed back to onNetSuccess by
     * Urls.ActionId.publishList, and isShow is passed straight through to _PostEntry.
     */
    private void loadSupply(boolean isShow) {
        OkHttpParam param = new OkHttpParam();
        param.add("provinceId", mProvinceId);
        param.add("cityId", mCityId);
        param.add("areaId", mAreaId);
        param.add("info", sosoKey);
        param.add("priceOrder", priceOrder);
        param.add("categoryId", mCategoryId);
        param.add("authType", authType);
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);

        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        }
        this._PostEntry("supply/v2/supplyList.do", param, Urls.ActionId.publishList, isShow);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.publishList:
                // Ends the pull indicator before the result is checked, so it stops on success and
                // on failure alike.
                lv_content.onRefreshComplete();
                if (result.isSuccess()) {
                    // An empty body or a literal "[]" counts as no more data. On page 1 the list
                    // is emptied. On a later page, for example a pull-up from 2 to 3 that returns
                    // nothing, pageNo goes back to 2 and the shown list stays as it was, so the
                    // next pull-up asks for page 3 again.
                    if (TextUtils.isEmpty(result.getData().toString()) || "[]".equals(result.getData().toString())) {
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (pageNo > 1)
                            pageNo--;
                        mSupplyAdapter.setDataList(mDatas);
                    } else {
                        SupplyListBean = FJson.getObjects(result.getData().toString(), SupplyBean.class);
                        // Page 1 replaces the list, while later pages are appended after the
                        // existing entries.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (mDatas != null) {
                            mDatas.addAll(SupplyListBean);
                        } else if (pageNo > 1) {
                            pageNo--;
                        }
                        mSupplyAdapter.setDataList(mDatas);
                    }
                } else {
                    // A failed call shows the server message and then applies the same page-1
                    // clear and later-page rollback as an empty result.
                    showTips(result.getMsg(), null);
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (pageNo > 1)
                        pageNo--;
                    mSupplyAdapter.setDataList(mDatas);
                }
                break;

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
     * Called by EventBus on the main thread when a category is chosen. The category name becomes
     * the search key rather than being sent as categoryId. The label font shrinks with name
     * length: 10 or more characters gives size 11, 7 to 9 gives 13, 5 or 6 gives 15, and up to 4
     * gives 16. A 2-character name therefore shows at 16.
     */
    public void onEventMainThread(TypeEvent event) {
        CategoryType bean = event.getType();
        cateName = bean.getCategoryName();
        sosoKey = cateName;
        tv_categrity.setText(cateName);
        if (cateName.length() >= 10) {
            tv_categrity.setTextSize(11);
        } else if (cateName.length() >= 7) {
            tv_categrity.setTextSize(13);
        } else if (cateName.length() > 4) {
            tv_categrity.setTextSize(15);
        } else {
            tv_categrity.setTextSize(16);
        }
        pageNo = 1;
        loadSupply(true);
    }

    /**
     * Only opens the category screen; the selection comes back asynchronously through
     * onEventMainThread.
     */
    public void ClickClassify(View v) {
        Intent intent = new Intent(SupplyActivity.this, CategoryActivity.class);
        startActivity(intent);
    }

    /**
     * 地域选择、价格排序、认证筛选
     *
     * @param v
     */
    public void onCheckChange(View v) {
        switch (v.getId()) {
            case R.id.ll_addr:
                CityChoose chooseCity = new CityChoose(this);
                chooseCity.setChooseCityListener(new CityChoose.IChooseCityListener() {
                    @Override
                    public void onFinished(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName) {
                        // Choosing "全国" clears all three region ids so the request carries no
                        // region filter; the stored names are left as they were.
                        if (provinceName.equals("全国")) {
                            tv_address.setText("全国");
                            pageNo = 1;
                            mProvinceId = "";
                            mCityId = "";
                            mAreaId = "";
                            loadSupply(true);
                        } else {
                            // When province and city names are equal, the city is left out of the
                            // label to avoid showing it twice; with province "A", city "A" and
                            // area "B" the label reads "AB".
                            if (provinceName.equals(cityName)) {
                                tv_address.setText(provinceName + areaName);
                            } else {
                                tv_address.setText(provinceName + cityName + areaName);
                            }
                            mProvinceName = provinceName;
                            mCityName = cityName;
                            mAreaName = areaName;
                            mProvinceId = provinceId;
                            mCityId = cityId;
                            mAreaId = areaId;
                            pageNo = 1;
                            loadSupply(true);
                        }
                    }
                });
                chooseCity.showDialog();
                break;
            case R.id.ll_price:
                // Each tap flips the direction, so taps alternate ASC, DESC, ASC and so on, with
                // the arrow and label following.
                price_ASC = !price_ASC;
                if (price_ASC) {
                    priceOrder = "ASC";
                    iv_price.setImageResource(R.drawable.drop_up);
                    tv_price.setText("从低到高");
                } else {
                    priceOrder = "DESC";
                    iv_price.setImageResource(R.drawable.drop_down);
                    tv_price.setText("从高到低");
                }
                pageNo = 1;
                loadSupply(true);
                break;
            case R.id.ll_filter:
                // The popup is anchored under the line_popu divider, not under the tapped header.
                onShowPopu(line_popu);
                break;

        }
    }

    View view;
    LinearLayout popu_fifter;
    LinearLayout pup_all;
    LinearLayout pup_realname;
    LinearLayout pup_company;
    LinearLayout pup_credit;

    /**
     * 认证 checkbox
     */
    CheckBox ck_all;
    CheckBox ck_realname;
    CheckBox ck_company;
    CheckBox ck_credit;

    /**
     * The content view and its listeners are inflated only on the first call and then reused,
     * which keeps the checkbox state between openings. A new PopupWindow is built around that view
     * each time.
     */
    public void onShowPopu(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.popu_fifter, null);
            popu_fifter = (LinearLayout) view.findViewById(R.id.popu_fifter);
            pup_all = (LinearLayout) view.findViewById(R.id.pup_all);
            pup_realname = (LinearLayout) view.findViewById(R.id.pup_realname);
            pup_company = (LinearLayout) view.findViewById(R.id.pup_company);
            pup_credit = (LinearLayout) view.findViewById(R.id.pup_credit);
            //checkbox
            ck_all = (CheckBox) view.findViewById(R.id.ck_all);
            ck_realname = (CheckBox) view.findViewById(R.id.ck_realname);
            ck_company = (CheckBox) view.findViewById(R.id.ck_company);
            ck_credit = (CheckBox) view.findViewById(R.id.ck_credit);

            //监听器
            popu_fifter.setOnClickListener(new onClickPopu());
            pup_all.setOnClickListener(new onClickPopu());
            pup_realname.setOnClickListener(new onClickPopu());
            pup_company.setOnClickListener(new onClickPopu());
            pup_credit.setOnClickListener(new onClickPopu());
        }
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key dismiss a focusable
        // PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }

    /**
     * A single-choice filter. The popup is dismissed; on a row all four boxes are cleared, and
     * then only the tapped one is checked. Any tap, including one on the popup's background
     * area, resets to page 1 and reloads with the current authType.
     */
    class onClickPopu implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The popup's root container also uses this listener. Skipping the clear for it keeps
            // the current check when the user taps the background to close the popup.
            if (view.getId() != R.id.popu_fifter) {
                ck_all.setChecked(false);
                ck_company.setChecked(false);
                ck_credit.setChecked(false);
                ck_realname.setChecked(false);
            }
            switch (view.getId()) {
                //全部
                case R.id.pup_all:
                    ck_all.setChecked(true);
                    // An empty authType means no certification filter.
                    tv_renzheng.setText("全部");
                    authType = "";
                    break;
                //个人
                case R.id.pup_realname:
                    ck_realname.setChecked(true);
                    tv_renzheng.setText("个人认证");
                    // These codes are sent as the authType parameter: "2" for personal, "3" for
                    // company and "4" for credit certification.
                    authType = "2";
                    break;
                //企业认证
                case R.id.pup_company:
                    ck_company.setChecked(true);
                    tv_renzheng.setText("企业认证");
                    authType = "3";
                    break;
                //信用认证
                case R.id.pup_credit:
                    ck_credit.setChecked(true);
                    tv_renzheng.setText("诚信认证");
                    authType = "4";
                    break;
            }
            pageNo = 1;
            loadSupply(true);
        }
    }
}
