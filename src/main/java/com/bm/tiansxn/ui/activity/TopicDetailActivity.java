/*
 * Shows one promoted topic, fetched by the id from the "data-id" extra, with recommended supplies
 * below it. onCreate hides the content and posts index/findStretchInfo.do. onNetSuccess parses the
 * reply into mData, and notifyViewData fills the WebView, title and time, then reveals the
 * content. A failed reply shows the server message and closes the screen when its button is
 * pressed. Tapping a recommended item opens SupplyDetailsActivity for that supply.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.ScrollGridView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.home.TopicBean;
import com.bm.tiansxn.bean.supply.AdviceBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SupplyRecAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import java.text.SimpleDateFormat;
import java.util.List;

@InjectLayer(R.layout.activity_topic)
public class TopicDetailActivity extends BaseActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;

    @InjectView
    WebView web_view;
    @InjectView
    TextView tv_time, tv_comment;
    @InjectView
    ScrollView sv_text;

    @InjectView
    ScrollGridView gd_about;
    @InjectView
    LinearLayout ll_supply_goods;

    String _ID;
    String _Title;
    TopicBean mData;
    SupplyRecAdapter mSupplyRecAdapter;
    List<AdviceBean> supplyListInfos;

    SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _ID = this.getIntent().getStringExtra("data-id");
        // Content stays hidden until notifyViewData has data to show.
        sv_text.setVisibility(View.GONE);
        this.loadData();
    }

    private void loadData() {
        OkHttpParam param = new OkHttpParam();
        // _ID is sent as received, including null when the extra is absent.
        param.add("advId", _ID);
        this._PostEntry("index/findStretchInfo.do", param, Urls.ActionId.findStretchInfo, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findStretchInfo:
                if (result.isSuccess()) {
                    // The parsed topic replaces mData; notifyViewData does nothing if parsing
                    // yields null.
                    mData = FJson.getObject(result.getData().toString(), TopicBean.class);
                    this.notifyViewData();
                } else
                    this.showTips(result.getMsg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                break;
        }
    }

    private void notifyViewData() {
        if (mData != null) {
            sv_text.setVisibility(View.VISIBLE);
            // Renders advDetail as HTML with an empty base URL and no history URL.
            web_view.loadDataWithBaseURL("", mData.getStretchData().getAdvDetail(), "text/html", "utf-8", null);
            tv_comment.setText(mData.getStretchData().getAdvert_title());

            LeeTools.setText(tv_time, mData.getStretchData().getDateStr());

            // The recommended-supply list is part of the same reply as the topic.
            supplyListInfos = mData.getRecList();
            // The recommendation section shows only with at least one item and is hidden for a
            // null or empty list.
            if (null != supplyListInfos && supplyListInfos.size() > 0) {
                ll_supply_goods.setVisibility(View.VISIBLE);

                mSupplyRecAdapter = new SupplyRecAdapter(this, supplyListInfos);
                gd_about.setAdapter(mSupplyRecAdapter);
                mSupplyRecAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

                    @Override
                    public void onLazyAdpListener(int key, int position, Object data) {
                        AdviceBean _item = (AdviceBean) data;
                        Intent _intent = new Intent(TopicDetailActivity.this, SupplyDetailsActivity.class);
                        _intent.putExtra("data-key", _item.getSupplyId());
                        startActivity(_intent);
                    }
                });
            } else {
                ll_supply_goods.setVisibility(View.GONE);
            }
        }
    }

    public void onBack(View v) {
        this.finish();
    }
}
