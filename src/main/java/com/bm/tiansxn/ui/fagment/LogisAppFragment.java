/*
 * Shows a banner above a paged freight list that loads 15 items per request and supports pull-down
 * refresh and pull-up paging. Init wires the refresh callbacks and adapter, then requests the
 * banner and the first page. pageNo is shared state: the refresh callbacks set it before each
 * request, and onNetSuccess reads it to decide whether to clear or append. It also rolls pageNo
 * back after an empty or failed page.
 */
package com.bm.tiansxn.ui.fagment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.BannerGallery;
import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshScrollView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.home.HomeAdvert;
import com.bm.tiansxn.bean.logis.CropLogis;
import com.bm.tiansxn.bean.logis.CropLogisBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.FreightAppAdapter;
import com.bm.tiansxn.ui.adapter.HomeAdvertAdapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LogisAppFragment extends BaseFragment {


    @InjectView
    XListView lv_content;

    @InjectView
    BannerGallery banner;

    @InjectView
    LinearLayout banner_circle;

    @InjectView
    RelativeLayout rl_banner;

    @InjectView
    PullToRefreshScrollView scroll;

    HomeAdvertAdapter advertAdapter;

    List<HomeAdvert> homeAdverts;

    FreightAppAdapter mAppAdapter;

    CropLogisBean tempCropLogisBean;


    /**
     * The 1-based page that the next or pending list request asks for.
     */
    int pageNo = 1;

    /**
     * One list instance that both the adapter and onNetSuccess work on; pages are appended to it,
     * and it is cleared only for page 1.
     */
    List<CropLogis> mDatas = new ArrayList<>();

    @Override
    protected int InitLayer() {
        return R.layout.frag_logis_app;
    }

    @Override
    protected void Init() {
        // The adapter and refresh callbacks are set up before any request, so a response always
        // finds mAppAdapter in place.
        initAdapter();
        loadAdvert();
        loadLogisList(true);
    }

    private void initAdapter() {
        scroll.setMode(PullToRefreshBase.Mode.BOTH);
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1, so the response clears and refills the list.
                pageNo = 1;
                loadLogisList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up advances pageNo before sending. If that page comes back empty or fails,
                // onNetSuccess rolls pageNo back.
                pageNo++;
                loadLogisList(false);
            }
        });
        mAppAdapter = new FreightAppAdapter(getActivity(), mDatas);
        lv_content.setAdapter(mAppAdapter);
    }


    //加载列表数据
    private void loadLogisList(boolean isSHow) {
        OkHttpParam param = new OkHttpParam();
        // Fixed page size of 15 per request.
        param.add("pageSize", 15);
        param.add("pageNo", pageNo);
        _PostEntry("logis/cropLogisList.do", param, Urls.ActionId.cropLogisList, isSHow);
    }

    private void loadAdvert() {
        OkHttpParam param = new OkHttpParam();
        param.add("terminalType", 1);
        // Asks for bannerType 2, the banner set for this screen.
        param.add("bannerType", 2);
        _PostEntry("index/findBanner.do", param, Urls.ActionId.findBanner, false);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findBanner:
                if (result.isSuccess()) {
                    homeAdverts = FJson.getObjects(result.getData().toString(), HomeAdvert.class);
                    notifyAdvert();
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
            case Urls.ActionId.cropLogisList:
                // Stops the pull spinner before the result is checked, so it ends on success and
                // failure alike.
                scroll.onRefreshComplete();
                if (result.isSuccess()) {
                    // Treats an empty string or the literal "[]" as no data, and only other
                    // payloads are parsed into CropLogisBean.
                    if (!TextUtils.isEmpty(result.getData().toString()) && !"[]".equals(result.getData().toString())) {
                        tempCropLogisBean = FJson.getObject(result.getData().toString(), CropLogisBean.class);
                        // Page 1 replaces the list contents, while later pages are appended.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (tempCropLogisBean.getDataList() != null && !tempCropLogisBean.getDataList().isEmpty()) {
                            mDatas.addAll(tempCropLogisBean.getDataList());
                        } else {
                            // Rolls back an empty page so the next pull-up asks for the same page
                            // again. For example, pageNo 3 empty goes back to 2, and the next
                            // pull-up requests 3 again.
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                        }
                        mAppAdapter.setDataList(mDatas);
                    } else {
                        // A response with no data on page 1 empties the list.
                        if (pageNo == 1) {
                            mDatas.clear();
                        }
                        if (pageNo > 1) {
                            pageNo = pageNo - 1;
                        }
                        mAppAdapter.setDataList(mDatas);
                    }
                } else {
                    showTips(result.getMsg(), null);
                    // On failure, page 1 is cleared and later pages are rolled back, the same as
                    // an empty response, after the server message is shown.
                    if (pageNo == 1) {
                        mDatas.clear();
                    }
                    if (pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    mAppAdapter.setDataList(mDatas);
                }
                break;
        }
    }

    //广告
    private void notifyAdvert() {
        // A null list hides the whole banner area. Otherwise a new adapter is built and the banner
        // restarted, with taps opening the advert at that position.
        if (homeAdverts == null) {
            rl_banner.setVisibility(View.GONE);
        } else {
            rl_banner.setVisibility(View.VISIBLE);
            advertAdapter = new HomeAdvertAdapter(getActivity(), homeAdverts);
            banner.Start(advertAdapter, banner_circle, R.drawable.ic_dot_focused, R.drawable.ic_dot_normal, 3000);
            banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppData.Init().openAdvert(getActivity(), homeAdverts.get(position));
                }
            });
        }
    }
}
