/*
 * Shows the top-level product categories in a list. Init posts a request for level-1 types and
 * then builds the adapter, and onNetSuccess later parses the reply into CategoryBean objects and
 * passes them to that adapter. Tapping a category sets the classify flag in AppData and opens
 * ProductTypeActivity with the category's id and name. The back button starts MainActivity.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.CategoryBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.ProductTypeActivity;
import com.bm.tiansxn.ui.adapter.Category1Adapter;
import com.bm.tiansxn.ui.adapter.ClassifyAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.List;

/**
 * 分类列表界面
 */
public class ClassifyFragment extends BaseFragment {
    @InjectView
    ListView lv;

    @InjectView(click = "onClick")
    ImageView iv_back;

    /**
     * This stays null until the findLevel1Type reply is parsed. The adapter is first created with
     * this value.
     */
    List<CategoryBean> mDatas;
    ClassifyAdapter classifyAdapter;

    Category1Adapter category1Adapter;


    @Override
    protected int InitLayer() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void Init() {
        initData();

    }

    private void initData() {
        OkHttpParam okHttpParam = new OkHttpParam();
        String url="release/findLevel1Type.do";
        _PostEntry(url, okHttpParam, Urls.ActionId.findLevel1Type, false);

        // The adapter must exist before onNetSuccess handles findLevel1Type, because that handler
        // calls setDataList on category1Adapter.
        initAdapter();
    }

    private void initAdapter() {

        category1Adapter = new Category1Adapter(mContext, mDatas);
        category1Adapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
            @Override
            public void onLazyAdpListener(int key, int position, Object data) {

                // The clicked entry arrives as an Object and is cast here; a null entry does
                // nothing.
                CategoryBean info = (CategoryBean) data;
                if (info != null) {
                    // 更改每个界面刷新的判断
                    AppData.Init().setStartClassify(true);
                    Intent in = new Intent(mContext, ProductTypeActivity.class);
                    // The extra keys "key-id" and "key-name" are how the receiving activity finds
                    // the category's id and name.
                    in.putExtra("key-id", info.getProduceType_ID());
                    in.putExtra("key-name", info.getTypeName());
                    startActivity(in);
                }

            }
        });

        lv.setAdapter(category1Adapter);


    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        // Base handling runs first, then this fragment reacts to its own action id.
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findLevel1Type:
                if (result.isSuccess()) {
                    // A successful reply with null data leaves the list as it was. A failed reply
                    // shows the server's message instead.
                    if (result.getData() != null) {
                        mDatas = FJson.getObjects(result.getData().toString(), CategoryBean.class);
                        category1Adapter.setDataList(mDatas);
                    }
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }

    }



    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_back:
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
        }
    }

}
