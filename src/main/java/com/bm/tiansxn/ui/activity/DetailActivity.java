/*
 * Shows a topic banner's detail page. The id from the data-id extra is posted as advertisementId,
 * and the reply comes back through onNetSuccess, matched by the same action id, where it is parsed
 * into a TopDetailBean. notifyViewData then reveals the scroll view that onCreate hid and fills
 * the web view, title and date from that bean. A grid of related supplies is filled only when
 * supplyListInfos holds items, and tapping an item opens SupplyDetailsActivity.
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
import com.bm.tiansxn.bean.supply.AdviceBean;
import com.bm.tiansxn.bean.supply.SupplyListInfo;
import com.bm.tiansxn.bean.supply.TopDetailBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SupplyRecAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import java.text.SimpleDateFormat;
import java.util.List;

@InjectLayer(R.layout.activity_topic)
public class DetailActivity extends BaseActivity {
    /**
     * Id of the banner to load, read once in onCreate and sent as advertisementId.
     */
    String _ID;
    String _Title;

    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView
    WebView web_view;
    @InjectView
    LinearLayout ll_supply_goods;
    @InjectView/** 猜你想找 */
    ScrollGridView gd_about;
    @InjectView
    TextView tv_comment;
    @InjectView
    TextView tv_time;
    @InjectView
    ScrollView sv_text;

    SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
    TopDetailBean mData;
    SupplyRecAdapter mSupplyRecAdapter;

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _ID = getIntent().getStringExtra("data-id");
        // The content stays hidden until a successful reply is parsed, so a failed or empty load
        // never shows blank fields.
        sv_text.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        OkHttpParam mParam = new OkHttpParam();
        mParam.add("advertisementId", _ID);
        // The action id passed here is what routes the reply to the findTopicBannerDetail case
        // below.
        _PostEntry("index/findTopicBannerDetail.do", mParam, Urls.ActionId.findTopicBannerDetail, true);
    }

    List<AdviceBean> supplyListInfos;

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findTopicBannerDetail:
                if (result.isSuccess()) {
                    // The data payload is turned to a string and parsed into mData. notifyViewData
                    // does nothing if the parse yields null.
                    mData = FJson.getObject(result.getData().toString(), TopDetailBean.class);
                    notifyViewData();
                } else {
                    // On failure the server message is shown, and the listener given with it
                    // finishes the activity when clicked.
                    showTips(result.getMsg(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    private void notifyViewData() {
        if (mData != null) {
            sv_text.setVisibility(View.VISIBLE);
            // The bean's detail text is rendered as UTF-8 HTML with an empty base URL and no
            // history URL.
            web_view.loadDataWithBaseURL("", mData.getAdvDetail(), "text/html", "utf-8", null);
            tv_comment.setText(mData.getAverTitle());
            LeeTools.setText(tv_time, mData.getDateStr());

            // The related-supply section is shown only for a non-null, non-empty list. Otherwise
            // its container is hidden.
            if (supplyListInfos != null && supplyListInfos.size() > 0) {

                ll_supply_goods.setVisibility(View.VISIBLE);
                mSupplyRecAdapter = new SupplyRecAdapter(this, supplyListInfos);
                gd_about.setAdapter(mSupplyRecAdapter);
                mSupplyRecAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
                    @Override
                    public void onLazyAdpListener(int key, int position, Object data) {
                        // The tapped item's supply id is passed under data-key to the supply
                        // detail screen.
                        SupplyListInfo mData = (SupplyListInfo) data;
                        Intent mIntent = new Intent(DetailActivity.this, SupplyDetailsActivity.class);
                        mIntent.putExtra("data-key", mData.getSupply_ID());
                        startActivity(mIntent);
                    }
                });
            } else {
                ll_supply_goods.setVisibility(View.GONE);
            }
        }
    }
}
