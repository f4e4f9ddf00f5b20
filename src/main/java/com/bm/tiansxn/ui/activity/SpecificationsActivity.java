/*
 * Loads the specification groups for the category id passed as "data-k" and shows them in a list
 * where choices are checked. On confirm, getResult makes one pass to check that required groups
 * have a choice and a second to collect the checked choices. It returns them as a JSON list of
 * groups plus a comma-separated description, via setResult before finishing. Selection state is
 * read from the same SpecInfo objects that the response parsing hands to the adapter.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.alibaba.fastjson.JSON;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.ChooseSpec;
import com.bm.tiansxn.bean.ChooseSpecGrp;
import com.bm.tiansxn.bean.SpecGrpInfo;
import com.bm.tiansxn.bean.SpecInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.SpecificationAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_guige)
public class SpecificationsActivity extends BaseActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;

    @InjectView(click = "onClick")
    ListView lv_jilu;

    @InjectView(click = "onClick")
    TextView tv_queren;

    SpecificationAdapter adapter;
    /**
     * Null until the spec response arrives; confirming before then finishes without setting a
     * result.
     */
    List<SpecGrpInfo> grpInfos;
    /**
     * Rebuilt on each successful confirm; only groups with at least one checked choice are added.
     */
    List<ChooseSpecGrp> resultList;
    String cateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_back.setVisibility(View.VISIBLE);
        adapter = new SpecificationAdapter(this, grpInfos);
        lv_jilu.setAdapter(adapter);
        cateId = getIntent().getStringExtra("data-k");
        loadSpec();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.Manager().onFinish(this);
                break;
            case R.id.tv_queren://确定
                getResult();
                break;
        }
    }

    /**
     * 选取结果
     */
    private void getResult() {
        // An empty or missing group list closes the screen without calling setResult.
        if (grpInfos != null && grpInfos.size() > 0) {
            for (int i = 0; i < grpInfos.size(); i++) {
                SpecGrpInfo temp = grpInfos.get(i);
                // Groups with no choice list are skipped in both passes, even when marked
                // required.
                if (temp.getChooseData() != null && temp.getChooseData().size() > 0) {
                    List<SpecInfo> specInfos = new ArrayList<>();
                    for (int k = 0; k < temp.getChooseData().size(); k++) {
                        boolean isChecked = temp.getChooseData().get(k).isChecked();
                        if (isChecked) {
                            specInfos.add(temp.getChooseData().get(k));
                        }
                    }
                    // Validation stops at the first required group (isRequired 1) with nothing
                    // checked, shows its name in a tip and keeps the screen open.
                    if (temp.getIsRequired() == 1 && specInfos.size() == 0) {
                        showTips(temp.getSpecName() + "为必选规格", null);
                        return;
                    }
                }
            }
            StringBuffer sb = new StringBuffer("");
            resultList = new ArrayList<>();
            for (int i = 0; i < grpInfos.size(); i++) {
                SpecGrpInfo temp = grpInfos.get(i);
                if (temp.getChooseData() != null && temp.getChooseData().size() > 0) {
                    List<SpecInfo> specInfos = new ArrayList<>();
                    for (int k = 0; k < temp.getChooseData().size(); k++) {
                        boolean isChecked = temp.getChooseData().get(k).isChecked();
                        if (isChecked) {
                            specInfos.add(temp.getChooseData().get(k));
                        }
                    }
                    // A separator goes before a group's names only when an earlier group was added
                    // and this one has choices, so empty groups add no stray commas; for example,
                    // group A with "red" and "green" and group B with "large" give
                    // "red,green,large".
                    if (resultList.size() > 0 && specInfos.size() > 0) {
                        sb.append(",");
                    }
                    if (specInfos.size() > 0) {
                        List<ChooseSpec> chooseSpecs = new ArrayList<>();
                        for (int j = 0; j < specInfos.size(); j++) {
                            ChooseSpec spec = new ChooseSpec();
                            // Each chosen spec keeps only its id and display name in the result
                            // JSON.
                            spec.setChooseId(specInfos.get(j).getId());
                            spec.setChooseName(specInfos.get(j).getChooseName());
                            chooseSpecs.add(spec);
                            sb.append(specInfos.get(j).getChooseName());
                            if (j < specInfos.size() - 1) {
                                sb.append(",");
                            }
                        }
                        ChooseSpecGrp info = new ChooseSpecGrp();
                        info.setChooseList(chooseSpecs);
                        info.setSpecId(temp.getSpecId());
                        info.setSpecName(temp.getSpecName());
                        resultList.add(info);
                    }
                }
            }
            // Serialized with fastjson into a list of groups, each holding specId, specName and
            // its chooseList, and returned as "data-json" with the text as "data-desc".
            String strJson = JSON.toJSONString(resultList);
            String strDesc = sb.toString();
            Intent intent = new Intent();
            intent.putExtra("data-json", strJson);
            intent.putExtra("data-desc", strDesc);
            setResult(RESULT_OK, intent);
            AppManager.Manager().onFinish(this);
        } else {
            AppManager.Manager().onFinish(this);
        }
    }

    /**
     * 加载规格
     */
    private void loadSpec() {
        OkHttpParam param = new OkHttpParam();
        param.add("cateId", cateId);
        _PostEntry("release/findInfoByCate.do", param, Urls.ActionId.findInfoByCate, true);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findInfoByCate://获取规格列表

                if (result.isSuccess()) {
                    // The parsed list replaces grpInfos and goes to the adapter, so the checked
                    // flags that getResult reads are on these same objects.
                    grpInfos = FJson.getObjects(result.getData().toString(), SpecGrpInfo.class);
                    adapter.setDataList(grpInfos);
                } else {
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }
}
