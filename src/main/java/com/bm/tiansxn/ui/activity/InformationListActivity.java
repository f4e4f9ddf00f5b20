/*
 * Lists news items grouped into category tabs. Every resume fetches the categories and rebuilds
 * the RadioGroup with one RadioButton per category: its id is the index and its tag is the
 * category id. The first tab is then selected and its first page is loaded. Switching tabs,
 * pulling down and pulling up each reload through loadInformation, and the results go into mData,
 * which the adapter displays. mPageNo is advanced before a page is requested and stepped back when
 * that page comes back empty or fails. Tapping an item opens InformationDetailActivity with its
 * advId.
 */
package com.bm.tiansxn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.InfomationBean;
import com.bm.tiansxn.bean.InfomationDataList;
import com.bm.tiansxn.bean.InfomationTypeBean;
import com.bm.tiansxn.bean.InfomationTypeDataList;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.InformationListAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *************************************************************************
 * 类描述：资讯列表界面
 *************************************************************************
 */
@InjectLayer(R.layout.ac_informationlist)
public class InformationListActivity extends BaseFragmentActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;

    Activity mContext;

    InformationListAdapter mAdapter;

    /**
     * Passed to the adapter when it is built and handed back via setDataList after every load.
     * Page 1 replaces its contents and later pages append to it.
     */
    List<InfomationDataList> mData = new ArrayList<>();
    
    List<String> mIdList = new ArrayList<>();
    
    InfomationBean mInfomationBean;

    @InjectView(id = R.id.lv_content)
    PullToRefreshListView mListView;

    @InjectView
    RadioGroup rg;

    /**
     * A 1-based page number for the current category.
     */
    private int mPageNo = 1;
    /**
     * The category that pull-to-refresh reloads. It is set from the first tab on rebuild and from
     * the tag of whichever tab is checked.
     */
    private String mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initListView();
    }

    /**
     * Reloading the types on each resume rebuilds the tabs and resets the selection to the first
     * category and its first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTypeData();
    }

    private void initListView() {
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(onRefreshListener);
        mAdapter = new InformationListAdapter(mContext, mData);
        mAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // The adapter's key and position are ignored; only the item's advId is forwarded.
                InfomationDataList InfomationDataList = (InfomationDataList) data;
                String advId = InfomationDataList.getAdvId();
                Intent intent = new Intent(InformationListActivity.this, InformationDetailActivity.class);
                intent.putExtra("advId", advId);
                startActivity(intent);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    public void loadInformation(String typeId, Boolean isShowDialog) {
        OkHttpParam param = new OkHttpParam();
        param.add("typeId", typeId);
        param.add("pageNo", mPageNo);
        // Each request asks for 15 items of the given category on page mPageNo.
        param.add("pageSize", 15);
        _PostEntry("info/findInfo.do", param, Urls.ActionId.findInfo, isShowDialog);
    }
    
    private void getTypeData() {
        OkHttpParam param = new OkHttpParam();
        param.add("terminalType", 1);
        _PostEntry("info/findInfoType.do", param, Urls.ActionId.findInfoType, true);
    }
    
    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mPageNo = 1;
            loadInformation(mTypeId,false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the reply arrives. loadInformationFinish undoes this on
            // an empty or failed reply, e.g. 2 → 3 → back to 2, so the next pull-up retries page
            // 3.
            mPageNo++;
            loadInformation(mTypeId,false);
        }
    };

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findInfo:
                loadInformationFinish(result);
                break;
            case Urls.ActionId.findInfoType:
                getTypeDataFinish(result);
                break;
            default:
                break;
        }
    }

    private void loadInformationFinish(ResponseEntry result) {
        // The pull indicator is stopped first, whatever the outcome.
        mListView.onRefreshComplete();
        if(result.isSuccess()){
            // With an empty or "[]" payload, pages after 1 roll the counter back and keep the
            // list. Page 1 clears the list, so an empty category shows no items.
            if (TextUtils.isEmpty(result.getData().toString()) || "[]".equals(result.getData().toString())) {
                if (mPageNo > 1) {
                    mPageNo--;
                } else if(mPageNo==1) {
                    mData.clear();
                }
                mAdapter.setDataList(mData);
            } else {
                mInfomationBean = FJson.getObject(result.getData().toString(),InfomationBean.class);
                List<InfomationDataList> dataList = mInfomationBean.getDataList();
                if(mPageNo==1){
                    mData.clear();
                }
                // A parsed page with no items rolls the counter back. On page 1 the list has
                // already been cleared.
                if(dataList!=null&&dataList.size()>0){
                    mData.addAll(dataList); 
                }else{
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                }
                mAdapter.setDataList(mData);
            }
        }else{
            // A failed request also rolls back a page past 1, so the next pull-up asks for the
            // same page again.
            if (mPageNo > 1) {
                mPageNo--;
            }
            showTips("获取资讯信息失败，请重试。", null);
        }
    }
    
    private void getTypeDataFinish(ResponseEntry result) {
        if(result.isSuccess()){
            // The tabs are left unchanged when the type list is null, blank or "[]", or when its
            // dataList is missing or empty.
            if(result.getData()!=null&&!TextUtils.isEmpty(result.getData().toString())&&!"[]".equals(result.getData().toString())){
                InfomationTypeBean infomationTypeBean = FJson.getObject(result.getData().toString(),InfomationTypeBean.class);
                List<InfomationTypeDataList> list = infomationTypeBean.getDataList();
                if (list != null && list.size() > 0) {
                    initTypeView(list);
                }
            }
        }else{
            showTips("获取分类信息失败，请重试。", null);
        }
    }
    
    @SuppressLint("NewApi")
    private void initTypeView(List<InfomationTypeDataList> list) {
        // Old tabs are removed before rebuilding, so repeated resumes do not stack duplicate tabs.
        int count = rg.getChildCount();
        if (count > 0) {
            rg.removeAllViewsInLayout();
        }
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rb.setText(list.get(i).getTypeName());
            rb.setTextSize(16);
            rb.setTextColor(getResources().getColor(R.color.app_white));
            rb.setPadding(30, 0, 30, 0);
            rb.setButtonDrawable(R.color.transparent);
            rb.setGravity(Gravity.CENTER);
            // The index is used as the view id, so the first tab is always id 0, which
            // onCheckedChanged relies on. The tag holds the category id that is sent as typeId.
            rb.setId(i);
            rb.setTag(list.get(i).getAdvisoryType_id());
            rb.setBackground(getResources().getDrawable(R.drawable.selector_rb));
            // The first tab is checked as it is added, and its page-1 load is started explicitly
            // after the loop.
            if (i == 0)
                rb.setChecked(true);
            rg.addView(rb);
        }
        rg.setOnCheckedChangeListener(onCheckedChangeListener);
        mPageNo = 1;
        mTypeId = list.get(0).getAdvisoryType_id();
        loadInformation(mTypeId, true);
    }

    /**
     * 类型切换监听
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // When a tab other than the first is checked, the first tab (id 0) is unchecked by
            // hand before the group's checked id is read.
            if (checkedId != 0) {
                RadioButton rb = (RadioButton) findViewById(0);
                rb.setChecked(false);
            }
            int radioButtonId = group.getCheckedRadioButtonId();
            RadioButton rb = (RadioButton) findViewById(radioButtonId);
            if (rb != null) {
                // A tab switch resets to page 1 and empties the list before loading with a dialog,
                // so items from the previous category are not kept.
                String typeId = (String) rb.getTag();
                mPageNo = 1;
                mTypeId = typeId;
                mData.clear();
                loadInformation(typeId,true);
            }
        }
    };

    /**
     * Only the back button is handled here; the call finishes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
