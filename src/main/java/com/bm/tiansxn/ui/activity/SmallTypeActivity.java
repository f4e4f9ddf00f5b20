/*
 * Lists product categories for the type id passed in "key-id", with the title taken from
 * "key-name". onCreate attaches an adapter over a list that is still null, then posts
 * release/findCateByType.do; a successful, non-empty reply is handed to the adapter. Tapping a
 * category posts a TypeEvent on EventBus and asks AppManager to finish ProductTypeActivity and
 * CategoryActivity. When AppData's start-classify flag is set, the tap clears that flag and also
 * opens ResultActivity for the chosen category.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.configs.TConfig;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.Category4Adapter;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

/**
 * 功能：产品分类
 */
@InjectLayer(R.layout.ac_smalltype)
public class SmallTypeActivity extends BaseActivity {

    @InjectView
    GridView gv;
    @InjectView
    TextView tv_title;
    @InjectView(click = "onBack")
    ImageView iv_back;

    Category4Adapter mCategory4Adapter;
    /**
     * Stays null until the category reply arrives, and is replaced by each successful reply.
     */
    private List<CategoryType> mDatas;
    private String _id;
    private String _name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _id = getIntent().getStringExtra("key-id");
        _name = getIntent().getStringExtra("key-name");
        LeeTools.setText(tv_title, _name);
        initView();
        findCateByType();
    }

    private void initView() {
        // The adapter is built before any data exists, so mDatas is null here; setDataList fills
        // it later.
        mCategory4Adapter = new Category4Adapter(this, mDatas);
        mCategory4Adapter.setAdpListener(new AdapterBase.IAdpBaseListener() {

            @Override
            public void onLazyAdpListener(int key, int position, Object t) {
                CategoryType bean = (CategoryType) t;
                // The flag is cleared at once, so only the first tap after it was set takes this
                // path. This path does not finish the current activity.
                if (AppData.Init().isStartClassify()) { //采购找产品进来
                    AppData.Init().setStartClassify(false);
                    EventBus.getDefault()
                            .post(new TypeEvent(bean));
                    Intent i = new Intent(SmallTypeActivity.this, ResultActivity.class);
                    i.putExtra("data-key", bean.getCategory_ID());
                    i.putExtra("data-name", bean.getCategoryName());
                    startActivity(i);
                    AppManager.Manager().onFinish(ProductTypeActivity.class);
                    AppManager.Manager().onFinish(CategoryActivity.class);
                } else {
                    // All three publishType branches perform the same post and the same closes;
                    // after any of them this activity finishes itself.
                    if (TConfig.publishType == 0) { //供应
                        EventBus.getDefault()
                                .post(new TypeEvent(bean));
                        AppManager.Manager().onFinish(ProductTypeActivity.class);
                        AppManager.Manager().onFinish(CategoryActivity.class);
                    } else if (TConfig.publishType == 1) { //采购
                        EventBus.getDefault()
                                .post(new TypeEvent(bean));
                        AppManager.Manager().onFinish(ProductTypeActivity.class);
                        AppManager.Manager().onFinish(CategoryActivity.class);
                    } else { //筛选
                        EventBus.getDefault()
                                .post(new TypeEvent(bean));
                        AppManager.Manager().onFinish(ProductTypeActivity.class);
                        AppManager.Manager().onFinish(CategoryActivity.class);
                    }
                    finish();
                }

            }
        });
        gv.setAdapter(mCategory4Adapter);
    }

    private void findCateByType() {
        OkHttpParam param = new OkHttpParam();
        param.add("typeId", _id);
        // Sends the id from the intent as typeId; the reply is handled in onNetSuccess under
        // findCateByType.
        _PostEntry("release/findCateByType.do", param, Urls.ActionId.findCateByType, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findCateByType:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        mDatas = FJson.getObjects(result.getData().toString(), CategoryType.class);
                        // A null or empty parsed list leaves the adapter unchanged, so the grid
                        // keeps its earlier contents.
                        if (mDatas != null && mDatas.size() > 0) {
                            mCategory4Adapter.setDataList(mDatas);
                        }
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

    @Override
    protected void onNetFailure(Call call, Exception e) {
        super.onNetFailure(call, e);
    }

    public void onBack(View v) {
        finish();
    }

}
