/*
 * Shows the home screen: the city label, an advert carousel, up to three topic tiles, a
 * recommended-supply grid and an unread-message dot, and routes taps to other screens. Init wires
 * the adapters, starts location lookup, fires three requests and registers for EventBus events.
 * Each request carries its own action id, and onNetSuccess switches on that id to store the parsed
 * list and refresh the matching view. The city label and AppData.MOREN_CITY can change from three
 * places: a location fix, the city picker result, and startup. Each of these passes through
 * setTextCityFontSize.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.BannerGallery;
import cn.welraro.ScrollGridView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bd.BDLoacat;
import com.bm.tiansxn.bd.BDLocatInfo;
import com.bm.tiansxn.bean.MessageEvent;
import com.bm.tiansxn.bean.home.HomeAdvert;
import com.bm.tiansxn.bean.supply.AdviceBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.BuyerActivity;
import com.bm.tiansxn.ui.activity.CitysActivity;
import com.bm.tiansxn.ui.activity.InformationListActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.LogisListActivity;
import com.bm.tiansxn.ui.activity.NotificationActivity;
import com.bm.tiansxn.ui.activity.SosoActivity;
import com.bm.tiansxn.ui.activity.SupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.activity.TopicDetailActivity;
import com.bm.tiansxn.ui.adapter.HomeAdvertAdapter;
import com.bm.tiansxn.ui.adapter.SupplyRecAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.XGlide;
import com.hyphenate.easeui.controller.EaseUI;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeFragment extends BaseFragment {

    @InjectView(click = "onCity")
    TextView tv_city;
    @InjectView(click = "onMsg")
    TextView tv_msg;
    @InjectView(click = "onSoso")
    EditText edt_soso;

    @InjectView
    ScrollGridView gd_recommend;
    @InjectView
    BannerGallery banner;
    @InjectView
    LinearLayout banner_circle;

    @InjectView(click = "onSupply")
    LinearLayout ll_supply;
    @InjectView(click = "onSupply")
    LinearLayout ll_news;
    @InjectView(click = "onBuyer")
    LinearLayout ll_buyer;
    @InjectView(click = "onCar")
    LinearLayout ll_car;


    /**
     * Carousel data, replaced as a whole on each successful findBanner response. The banner click
     * handler indexes into whatever list this field holds when the tap happens.
     */
    List<HomeAdvert> homeAdverts;


    HomeAdvertAdapter advertAdapter;

    @InjectView(click = "onTopic")
    ImageView iv_topic_1;
    @InjectView
    RelativeLayout rl_topic_1;
    @InjectView
    LinearLayout ll_topic_2;
    @InjectView(click = "onTopic")
    ImageView iv_topic_2;
    @InjectView(click = "onTopic")
    ImageView iv_topic_3;

    SupplyRecAdapter mRecAdapter;

    /**
     * Recommended supplies from the indexInfo response. The field is only read by notifyViewData,
     * which copies it into mRecAdapter.
     */
    List<AdviceBean> mDatas;

    /**
     * Topic banners from the findTopic response; the order of the list decides which of the three
     * topic images shows which item.
     */
    List<HomeAdvert> mTopicDatas;

    /**
     * Red dot toggled by showNewmsg to show that there are unread chat messages.
     */
    @InjectView
    ImageButton ib_hongdian;

    @Override
    protected int InitLayer() {
        return R.layout.fragment_home;
    }

    @Override
    protected void Init() {
        // Shows the stored default city first, so the label has text before any location fix or
        // picker result arrives.
        tv_city.setText(AppData.MOREN_CITY);
        setTextCityFontSize(tv_city);
        // mDatas is whatever it holds when Init runs; later results reach the grid through
        // setDataList, not through this constructor argument.
        mRecAdapter = new SupplyRecAdapter(mContext, mDatas);
        mRecAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {
                // The grid adapter hands back the tapped item as an Object, and its supplyId goes
                // to the details screen under the extra "data-key".
                AdviceBean info = (AdviceBean) data;
                Intent intent = new Intent(mContext, SupplyDetailsActivity.class);
                intent.putExtra("data-key", info.getSupplyId());
                startActivity(intent);
            }
        });
        gd_recommend.setAdapter(mRecAdapter);

        BDLoacat bdLoacat = new BDLoacat(mContext, 0);
        bdLoacat.setBDReceivedListener(new BDLoacat.BDReceiveListener() {
            @Override
            public void onReceiveLocation(BDLocatInfo location) {
                // No fix: the city label stays as it is.
                if (location == null) {
                    return;
                }
                if (location != null) {
                    System.out.println("定位地址：" + location.getAddress());
                    // A fix without a city name also leaves the label as it is.
                    if (TextUtils.isEmpty(location.getCity())) {
                        return;
                    }
                }
                String city = location.getCity();
                // Removes every occurrence of the character 市 from the city name, so "西安市" becomes
                // "西安".
                if (!TextUtils.isEmpty(city) && !"null".equals(city) && city != null && city.contains("市")) {
                    city = city.replace("市", "");
                }
                // Stripping can leave an empty string, as when the name was only "市". In that case
                // the label shows 西安 and AppData.MOREN_CITY keeps its previous value.
                if (TextUtils.isEmpty(city)) {
                    tv_city.setText("西安");
                } else {
                    AppData.MOREN_CITY = city;
                    tv_city.setText(city);
                }
                // Re-fits the font size to the new label length.
                setTextCityFontSize(tv_city);
            }
        });

        // Location lookup and the three requests are started in sequence without waiting on each
        // other, so their responses can arrive in any order. notifyAdvert runs first and starts
        // the banner with the current homeAdverts, before the advert response has come back.
        bdLoacat.start();
        notifyAdvert();
        loadHomeAdvert();
        loadHomeTopic();
        loadHomeData();
        // Registration comes after the views are wired, because onEventMainThread touches
        // ib_hongdian.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in Init so the bus stops delivering events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    public void onEventMainThread(MessageEvent event) {
        showNewmsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        showNewmsg();
    }

    /**
     * The dot is visible only when a user is logged in and EaseUI reports more than zero unread
     * messages. INVISIBLE rather than GONE keeps its layout space.
     */
    private void showNewmsg() {
        if (AppData.Init().isLogin()) {
            if (EaseUI.getInstance().getUnreadMsgCount() > 0) {
                ib_hongdian.setVisibility(View.VISIBLE);
            } else {
                ib_hongdian.setVisibility(View.INVISIBLE);
            }
        } else {
            ib_hongdian.setVisibility(View.INVISIBLE);
        }
    }

    //广播
    BroadcastReceiver newmsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //处理广播事件
            showNewmsg();
        }
    };
    //广播过滤器
    IntentFilter intentFilter;

    //广告
    private void notifyAdvert() {
        // Builds a new adapter each time it runs and restarts the banner with it. It runs once
        // from Init and again after every successful advert response.
        advertAdapter = new HomeAdvertAdapter(mContext, homeAdverts);
        banner.Start(advertAdapter, banner_circle, R.drawable.ic_dot_focused, R.drawable.ic_dot_normal, 3000);
        banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes homeAdverts as it stands at tap time, and AppData opens the
                // matching advert.
                AppData.Init().openAdvert(getActivity(), homeAdverts.get(position));
            }
        });
    }

    private void loadHomeData() {
        OkHttpParam param = new OkHttpParam();
        // Logged-in users send their app user id; guests send an empty userId.
        if (AppData.Init().isLogin()) {
            param.add("userId", AppData.Init().getUserInfo().getAppuser_id());
        } else {
            param.add("userId", "");
        }
        // indexInfo is the only one of the three requests that passes true as the last argument.
        _PostEntry("index/v2/indexInfo.do", param, Urls.ActionId.indexInfo, true);
    }

    //话题
    private void loadHomeTopic() {
        OkHttpParam param = new OkHttpParam();
        param.add("terminalType", 1);
        // Same endpoint as loadHomeAdvert. Only bannerType (4 here, 1 there) and the action id
        // differ, and the action id is what keeps the two responses apart in onNetSuccess.
        param.add("bannerType", 4);
        _PostEntry("index/findBanner.do", param, Urls.ActionId.findTopic, false);
    }

    private void loadHomeAdvert() {
        OkHttpParam param = new OkHttpParam();
        param.add("terminalType", 1);
        param.add("bannerType", 1);
        _PostEntry("index/findBanner.do", param, Urls.ActionId.findBanner, false);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        // Every failed response, whichever the action, shows the server message through showTips
        // and leaves the existing data untouched.
        switch (actionId) {
            case Urls.ActionId.indexInfo:
                if (result.isSuccess()) {
                    // A successful response overwrites mDatas even when the list is empty;
                    // notifyViewData decides whether the grid changes.
                    mDatas = FJson.getObjects(result.getData().toString(), AdviceBean.class);
                    notifyViewData();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findBanner:
                if (result.isSuccess()) {
                    // On success, the parsed list replaces homeAdverts and notifyAdvert rebuilds
                    // the carousel.
                    if (result.getData().toString() != null) {
                        homeAdverts = FJson.getObjects(result.getData().toString(), HomeAdvert.class);
                        notifyAdvert();
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.findTopic:
                if (result.isSuccess()) {
                    // Parsed into HomeAdvert, the same type the carousel uses, since topics come
                    // from the banner endpoint.
                    mTopicDatas = FJson.getObjects(result.getData().toString(), HomeAdvert.class);
                    notifyTopic();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    private void notifyTopic() {
        // Hides every tile first, so a shorter list than before does not leave old images showing.
        rl_topic_1.setVisibility(View.GONE);
        ll_topic_2.setVisibility(View.GONE);
        iv_topic_2.setVisibility(View.GONE);
        iv_topic_3.setVisibility(View.GONE);
        if (mTopicDatas != null && mTopicDatas.size() > 0) {
            // For example, with 2 topics: rl_topic_1, ll_topic_2 and iv_topic_2 become visible,
            // and iv_topic_3 stays GONE.
            if (mTopicDatas.size() > 0) {
                rl_topic_1.setVisibility(View.VISIBLE);
                XGlide.init(mContext).display(iv_topic_1, mTopicDatas.get(0).getBannerImg());
            }
            if (mTopicDatas.size() > 1) {
                ll_topic_2.setVisibility(View.VISIBLE);
                iv_topic_2.setVisibility(View.VISIBLE);
                XGlide.init(mContext).display(iv_topic_2, mTopicDatas.get(1).getBannerImg());
            }
            if (mTopicDatas.size() > 2) {
                // The second row's container is shown whenever there are at least two topics; the
                // second and third tiles share it.
                ll_topic_2.setVisibility(View.VISIBLE);
                iv_topic_3.setVisibility(View.VISIBLE);
                XGlide.init(mContext).display(iv_topic_3, mTopicDatas.get(2).getBannerImg());
            }
        }
    }


    private void notifyViewData() {
        // Only a non-empty list replaces the grid contents, so an empty response keeps the
        // previous recommendations on screen.
        if (mDatas != null) {
            if (mDatas != null && mDatas.size() > 0) {
                mRecAdapter.setDataList(mDatas);
            }
        }
    }

    public void onSupply(View v) {
        // ll_supply and ll_news share this handler, and the clicked view's id picks the
        // destination.
        switch (v.getId()) {
            case R.id.ll_supply:
                startActivity(new Intent(mContext, SupplyActivity.class));
                break;
            case R.id.ll_news:
                startActivity(new Intent(mContext, InformationListActivity.class));
                break;
        }
    }

    public void onTopic(View v) {
        // Maps the tapped image to its slot in mTopicDatas; an unmatched id falls back to slot 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.iv_topic_1:
                index = 0;
                break;
            case R.id.iv_topic_2:
                index = 1;
                break;
            case R.id.iv_topic_3:
                index = 2;
                break;
        }
        Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
        // The topic's advertisement id goes to the detail screen under "data-id".
        intent.putExtra("data-id", mTopicDatas.get(index).getAdvertisement_id());
        startActivity(intent);
    }

    public void onBuyer(View v) {
        startActivity(new Intent(mContext, BuyerActivity.class));
    }

    public void onCar(View v) {
        startActivity(new Intent(mContext, LogisListActivity.class));
    }

    public void onCity(View v) {
        // Request code 1 is the case that onActivityResult handles.
        startActivityForResult(new Intent(mContext, CitysActivity.class), 1);
    }

    public void onSoso(View v) {
        startActivity(new Intent(mContext, SosoActivity.class));
    }

    public void onMsg(View v) {
        // Guests are sent to the login screen instead of the notification list.
        if (AppData.Init().isLogin()) {
            startActivity(new Intent(mContext, NotificationActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    //设置城市文字大小
    private void setTextCityFontSize(TextView tv) {
        // Sizes by trimmed character count: 2 or fewer gives 16 (for example "西安"), exactly 3
        // gives 13, 4 or more gives 10. The three checks cover every length, so exactly one size
        // is applied.
        String temp = tv.getText().toString().trim();
        if (temp.length() <= 2) {
            tv.setTextSize(16);
        }
        if (temp.length() == 3) {
            tv.setTextSize(13);
        }
        if (temp.length() >= 4) {
            tv.setTextSize(10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Whenever the city picker returns a non-null Intent, its "city" extra becomes both
            // the label and AppData.MOREN_CITY.
            case 1:
                if (data != null) {
                    String city = data.getStringExtra("city");
                    tv_city.setText(city);
                    AppData.MOREN_CITY = city;
                    setTextCityFontSize(tv_city);
                }
                break;
        }
    }


}
