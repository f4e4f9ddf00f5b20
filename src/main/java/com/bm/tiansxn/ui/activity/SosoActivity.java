/*
 * Search screen. The user types a keyword and picks a mode, supply or buyer, from a popup.
 * Submitting through the keyboard or the top-right button opens the matching result activity and
 * records the keyword in AppData history. On every resume, history and hot keywords are fetched
 * from the server. Logged-in users see the server history, while guests see the local AppData
 * list; the hot keywords come from the server in both cases. A text watcher switches the button
 * label between "搜索" and "取消", and onCancel reads that label to decide whether to search.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.FlowLayout;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.soso.HistoryBean;
import com.bm.tiansxn.bean.soso.HistorySearchBean;
import com.bm.tiansxn.bean.soso.HotBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SosoHistoryAdapter;
import com.bm.tiansxn.ui.adapter.SosoHotAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：全局搜索
 */
@InjectLayer(R.layout.activity_soso)
public class SosoActivity extends BaseActivity implements TextWatcher {
    @InjectView
    EditText edt_search;
    @InjectView
    FlowLayout fl_history;
    @InjectView
    FlowLayout fl_hot;
    @InjectView(click="onPopu")
    TextView tv_type;
    @InjectView(click = "onCancel")
    TextView tv_cancel;
    @InjectView(click="onClear")
    Button btn_clear;

    @InjectView
    LinearLayout ll_history;

    List<String> mData = new ArrayList<String>();

    /**
     * A new popup is created on every onPopu tap; the item listeners dismiss whichever one this
     * field currently holds.
     */
    private PopupWindow popupWindow;

    SosoHistoryAdapter mHistoryAdapter;
    SosoHotAdapter mHotAdapter;
    List<HistoryBean> mHistoryBeans;
    List<HotBean> mHotBeans;

    /**
     * true opens SosoResultSupplyActivity and false opens SosoResultBuyerActivity; the popup items
     * set this value together with the tv_type label.
     */
    private boolean isSupply = true;

    /**
     * Holds the latest findHistorySearch reply, which notifyViewData reads to choose the list
     * sources.
     */
    HistorySearchBean tempHistorySearchBean;


    /**
     * The button reads "搜索" while the box has text, and acts as a search in the chosen mode. It
     * then finishes.
     */
    public void onCancel(View v) {
        if(tv_cancel.getText().toString().equals("搜索")){
            String key = LeeTools.getText(edt_search);
            Intent i = new Intent(SosoActivity.this, isSupply ? SosoResultSupplyActivity.class : SosoResultBuyerActivity.class);
            i.putExtra("intent.soso.type", true);
            i.putExtra("data-key",key);
            startActivity(i);
            // The keyword is added to the local AppData history whether or not the user is logged
            // in.
            AppData.Init().addHistory(key);
        }
        finish();
    }

    public void onPopu(View v){
        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_soso, null);
        TextView tv_supply=(TextView)view.findViewById(R.id.tv_supply);
        TextView tv_buyer=(TextView)view.findViewById(R.id.tv_buyer);
        tv_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tv_type.setText("供应");
                isSupply = true;
            }
        });
        tv_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tv_type.setText("采购");
                isSupply = false;
            }
        });
        popupWindow = new PopupWindow(view,
                v.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss a PopupWindow, so the
        // outside-touchable setting depends on this line.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
    }

    public void onClear(View v){
        // A logged-in user's history is cleared on the server, and the list is emptied when
        // onNetSuccess confirms it. A guest's history is cleared locally right away, and only if
        // it has at least one entry.
        if (AppData.Init().isLogin()) {
            OkHttpParam param = new OkHttpParam();
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
            _PostEntry("search/clearHistorySearch.do", param, Urls.ActionId.clearHistorySearch, true);
        } else {
            if (AppData.Init().getHistorys().size() > 0) {
                AppData.Init().clearHistory();
                if(mHistoryBeans!=null){
                    mHistoryBeans.clear();
                }
                // The history view gets a new adapter over the emptied list in place of the
                // current one.
                fl_history.setAdapter(new SosoHistoryAdapter(this, mHistoryBeans));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes keywords searched on a result screen appear when the
        // user returns.
        loadKeyData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edt_search.addTextChangedListener(this);
        initAdapter();
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or an Enter key press. A null event, which is
                // the usual case for IME actions, passes the second test; for Enter, only
                // ACTION_DOWN passes. For example, an Enter press sends DOWN then UP: DOWN
                // searches and returns true, and UP returns false.
                if ((actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String key = LeeTools.getText(edt_search);
                    // An empty keyword only hides the keyboard; it opens no result screen and adds
                    // no history entry.
                    if (TextUtils.isEmpty(key)) {
                        hideSoftInput(edt_search.getWindowToken());
                    } else {
                        hideSoftInput(edt_search.getWindowToken());
                        if (isSupply) {
                            Intent i = new Intent(SosoActivity.this, SosoResultSupplyActivity.class);
                            i.putExtra("intent.soso.type", true);
                            i.putExtra("data-key", key);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(SosoActivity.this, SosoResultBuyerActivity.class);
                            i.putExtra("intent.soso.type", true);
                            i.putExtra("data-key", key);
                            startActivity(i);
                        }
                        AppData.Init().addHistory(key);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        // Runs once in onCreate over null lists, then again from notifyViewData, which builds
        // fresh adapters and listeners each time data arrives.
        mHistoryAdapter = new SosoHistoryAdapter(this, mHistoryBeans);
        mHistoryAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

            @Override
            public void onLazyAdpListener(int key, int position, Object t) {
                HistoryBean bean = (HistoryBean) t;
                if (isSupply) {
                    Intent i = new Intent(SosoActivity.this, SosoResultSupplyActivity.class);
                    i.putExtra("intent.soso.type", true);
                    // A history tap passes the keyword string with type true, while a hot tap
                    // passes the whole HotBean with type false. The result screens get different
                    // data-key types depending on that flag.
                    i.putExtra("data-key", bean.getSrInfo());
                    startActivity(i);
                } else {
                    Intent i = new Intent(SosoActivity.this, SosoResultBuyerActivity.class);
                    i.putExtra("intent.soso.type", true);
                    i.putExtra("data-key", bean.getSrInfo());
                    startActivity(i);
                }
            }
        });
        fl_history.setAdapter(mHistoryAdapter);

        //热门搜索
        mHotAdapter = new SosoHotAdapter(this, mHotBeans);
        mHotAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

            @Override
            public void onLazyAdpListener(int key, int position, Object t) {
                HotBean bean = (HotBean) t;
                if (isSupply) {
                    Intent i = new Intent(SosoActivity.this, SosoResultSupplyActivity.class);
                    i.putExtra("intent.soso.type", false);
                    i.putExtra("data-key", bean);
                    startActivity(i);
                } else {
                    Intent i = new Intent(SosoActivity.this, SosoResultBuyerActivity.class);
                    i.putExtra("intent.soso.type", false);
                    i.putExtra("data-key",  bean);
                    startActivity(i);
                }
            }
        });
        fl_hot.setAdapter(mHotAdapter);
    }

    private void loadKeyData() {
        OkHttpParam param = new OkHttpParam();
        // terminalType is always 1; userId is added only for a logged-in user, so a guest request
        // carries only the terminal type.
        param.add("terminalType", 1);
        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        }
        _PostEntry("search/findHistorySearch.do", param, Urls.ActionId.findHistorySearch, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findHistorySearch:
                if (result.isSuccess()) {
                    tempHistorySearchBean = FJson.getObject(result.getData().toString(), HistorySearchBean.class);
                    notifyViewData();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.clearHistorySearch:
                if (result.isSuccess()) {
                    if(mHistoryBeans!=null){
                        mHistoryBeans.clear();
                    }
                    fl_history.setAdapter(new SosoHistoryAdapter(SosoActivity.this, mHistoryBeans));
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    private void notifyViewData() {
        // Nothing changes when no reply has been parsed. Otherwise, history comes from the server
        // for a logged-in user and from AppData for a guest.
        if (AppData.Init().isLogin()) {
            if (tempHistorySearchBean != null) {
                mHistoryBeans = tempHistorySearchBean.getHistorySeaech();
                mHotBeans = tempHistorySearchBean.getHotType();
                initAdapter();
            }
        } else {
            if (tempHistorySearchBean != null) {
                mHistoryBeans = AppData.Init().getHistorys();
                mHotBeans = tempHistorySearchBean.getHotType();
                initAdapter();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit sets the label to "搜索". When an edit leaves the box empty, afterTextChanged
        // runs next and sets it back to "取消". For example, deleting the last character ends with
        // "取消".
        tv_cancel.setText("搜索");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s.length()==0){
            tv_cancel.setText("取消");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the box on stop fires the watcher, so the label returns to "取消"; onRestart sets
        // "取消" again as well.
        edt_search.setText("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tv_cancel.setText("取消");
    }
}
