/*
 * Shows the top-level product categories and a keyword search over categories. initData posts the
 * level-one request and builds both list adapters. onNetSuccess fills the category list from the
 * findLevel1Type response and the search list from each categorySearch response. Tapping a
 * top-level category starts ProductTypeActivity with its id and name. Tapping a search hit posts a
 * TypeEvent on the default EventBus and then hands this class to AppManager's onFinish. The search
 * panel is visible only while the search box has focus.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.CategoryBean;
import com.bm.tiansxn.bean.CategorySearchBean;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.Category1Adapter;
import com.bm.tiansxn.ui.adapter.CategorySearchAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * APP 一级 分类（包含二级，三级）
 *
 */
@InjectLayer(R.layout.fragment_classify)
public class CategoryActivity extends BaseFragmentActivity {
    @InjectView(click = "onBack")
    ImageView iv_back;

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setVisibility(View.VISIBLE);
        initData();
    }

    //搜索
    @InjectView
    ListView lv_search;
    @InjectView
    TextView tv_cancel;
    @InjectView
    RelativeLayout rl_search;
    @InjectView
    ContainsEmojiEditText et_search;

    private CategorySearchAdapter adapter;
    /**
     * Null until the first search response; then replaced by each parsed result list, or by an
     * empty list when a search returns no data.
     */
    private List<CategorySearchBean> searchDatas;
    /**
     * Latest text of the search box, copied in afterTextChanged. It is sent as the search keyword
     * and handed to the adapter through setKey when results arrive.
     */
    private String keyword = "";

    private void initData() {
        // The response is handled in onNetSuccess under findLevel1Type, which fills
        // category1Adapter, created by initAdapter just below.
        _PostEntry("release/findLevel1Type.do", new OkHttpParam(), Urls.ActionId.findLevel1Type, true);
        initAdapter();

        setListener();
    }

    private void setListener() {
        // Cancelling hides the panel and clears the box. setText("") fires the TextWatcher below,
        // so an empty-keyword search is posted and its response replaces the search list.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cancel.setVisibility(View.GONE);
                rl_search.setVisibility(View.GONE);
                et_search.clearFocus();
                et_search.setText("");
            }
        });
        // The Done key repeats the cancel steps. Returning false leaves the event unconsumed, so
        // the default handling of the action still runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE: {
                        tv_cancel.setVisibility(View.GONE);
                        rl_search.setVisibility(View.GONE);
                        et_search.clearFocus();
                        et_search.setText("");
                    }
                    break;
                }
                return false;
            }
        });
        // Focus alone decides whether the panel and cancel text are visible, so clearFocus in the
        // handlers above hides them as well.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    rl_search.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    rl_search.setVisibility(View.GONE);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each text change, whether typed or set in code, posts one categorySearch request
            // carrying the current keyword.
            @Override
            public void afterTextChanged(Editable s) {

                keyword = et_search.getText().toString();
                searchClassData();
            }
        });
        // Created with searchDatas, which is still null at this point; results are supplied later
        // through setDataList.
        adapter = new CategorySearchAdapter(this, searchDatas);
        adapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                CategorySearchBean categorySearchBean = (CategorySearchBean) data;
                //发送类型id，进行选择
                CategoryType categoryType = new CategoryType();
                categoryType.setCategory_ID(categorySearchBean.getCategory_ID());
                categoryType.setCategoryName(categorySearchBean.getCategoryName());
                EventBus.getDefault().post(new TypeEvent(categoryType));
                AppManager.Manager().onFinish(CategoryActivity.class);
            }
        });
        lv_search.setAdapter(adapter);
    }

    private void searchClassData() {
        OkHttpParam param = new OkHttpParam();
        param.add("keyword", keyword);
        _PostEntry("release/categorySearch.do", param, Urls.ActionId.categorySearch, false);
    }

    @InjectView
    ListView lv;
    /**
     * Null until the findLevel1Type response is parsed; the adapter gets its rows through
     * setDataList.
     */
    List<CategoryBean> mDatas;
    Category1Adapter category1Adapter;

    private void initAdapter() {

        category1Adapter = new Category1Adapter(this, mDatas);
        category1Adapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                CategoryBean categoryBean = (CategoryBean) data;
                // A null row is ignored. Otherwise the AppData start-classify flag is set to false
                // before ProductTypeActivity is launched with the type id and name under "key-id"
                // and "key-name".
                if (categoryBean != null) {
                    Intent intent = new Intent(CategoryActivity.this, ProductTypeActivity.class);
                    AppData.Init().setStartClassify(false);
                    intent.putExtra("key-id", categoryBean.getProduceType_ID());
                    intent.putExtra("key-name", categoryBean.getTypeName());
                    startActivity(intent);
                }
            }
        });
        lv.setAdapter(category1Adapter);
    }

    /**
     * Closes the screen whatever view is passed.
     */
    public void onClick(View v) {
        this.finish();
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findLevel1Type:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        // The response data is turned back into a JSON string and parsed into
                        // CategoryBean rows; a null data field leaves the list untouched.
                        mDatas = FJson.getObjects(result.getData().toString(), CategoryBean.class);
                        category1Adapter.setDataList(mDatas);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.categorySearch:
                if (result.isSuccess()) {
                    // Empty or null search data clears the previous results, so the list is
                    // emptied when a search finds nothing.
                    if (result.getData() != null && !result.getData().toString().equals("")) {
                        // A parse that yields null leaves the current search results showing.
                        searchDatas = FJson.getObjects(result.getData().toString(), CategorySearchBean.class);
                        if (searchDatas != null) {
                            adapter.setKey(keyword);
                            adapter.setDataList(searchDatas);
                        }
                    } else {
                        searchDatas = new ArrayList<CategorySearchBean>();
                        adapter.setKey(keyword);
                        adapter.setDataList(searchDatas);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

}
