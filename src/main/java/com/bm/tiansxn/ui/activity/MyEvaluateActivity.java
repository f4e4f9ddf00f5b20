/*
 * Shows the signed-in user's received evaluations in two tabs, supply and purchase, each held by a
 * fragment placed in the R.id.fl container. onCreate puts the supply fragment in on a fresh start,
 * and a tab click swaps the two labels' colours and replaces the fragment. Each onResume posts a
 * count request keyed by the user id, and onNetSuccess writes the returned supplyCnt and
 * purchaseCnt into the tab labels.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.fagment.EvaluatePurchaseFragment;
import com.bm.tiansxn.ui.fagment.EvaluateSupplyFragment;
import com.bm.tiansxn.utils.LeeTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评价
 */
@InjectLayer(R.layout.ac_my_evaluate)
public class MyEvaluateActivity extends BaseFragmentActivity {

    /**
     * Both tab labels send clicks to onClick and later show their counts in parentheses after the
     * tab name.
     */
    @InjectView(click = "onClick")
    TextView tv_supply, tv_purchase;
    @InjectView(click = "onClick")
    ImageView iv_back;

    /**
     * These hold the latest fragment made for each tab; a new instance is created on every tab
     * click rather than reused.
     */
    EvaluateSupplyFragment fg_evaluateSupply;
    EvaluatePurchaseFragment fg_evaluatePurchase;
    FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first fragment is added only on a fresh start; after recreation the fragment manager
        // brings back the fragment it already held, so adding again would stack a second one in
        // R.id.fl.
        if (savedInstanceState == null) {
            fg_evaluateSupply = new EvaluateSupplyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl, fg_evaluateSupply).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again each time the screen returns to the front, so they reflect
        // evaluations changed elsewhere.
        findEvalCnt();
    }

    public void onClick(View view) {
        // A transaction is opened for every click, back included, and committed at the end; for
        // back it carries no operations.
        ft = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_supply:
                // The chosen tab gets a white background with app_adr text, and the other gets an
                // ashen background with white text.
                tv_supply.setBackgroundColor(getResources().getColor(R.color.app_white));
                tv_purchase.setBackgroundColor(getResources().getColor(R.color.ashen));
                tv_supply.setTextColor(getResources().getColor(R.color.app_adr));
                tv_purchase.setTextColor(getResources().getColor(R.color.app_white));
                fg_evaluateSupply = new EvaluateSupplyFragment();
                ft.replace(R.id.fl, fg_evaluateSupply);
                break;
            case R.id.tv_purchase:
                tv_supply.setBackgroundColor(getResources().getColor(R.color.ashen));
                tv_purchase.setBackgroundColor(getResources().getColor(R.color.app_white));
                tv_supply.setTextColor(getResources().getColor(R.color.app_white));
                tv_purchase.setTextColor(getResources().getColor(R.color.app_adr));
                fg_evaluatePurchase = new EvaluatePurchaseFragment();
                ft.replace(R.id.fl, fg_evaluatePurchase);
                break;
        }
        ft.commit();
    }

    /**
     * 查询商家信息各评价数量
     */
    private void findEvalCnt() {
        OkHttpParam httpParam = new OkHttpParam();
        // The server is asked for counts of evaluations whose evaluateObject is the current user
        // id.
        httpParam.add("evaluateObject", AppData.Init().getUserInfo().getAppuser_id());
        _PostEntry("eval/findEvalByUserCnt.do", httpParam, Urls.ActionId.findEvalByUserCnt, true);
    }

    @Override
    protected void onNetSuccess(int action, ResponseEntry result) {
        super.onNetSuccess(action, result);
        switch (action) {
            case Urls.ActionId.findEvalByUserCnt:
                //查询商家信息各评价数量
                if (result.isSuccess()) {
                    String string = result.getData().toString();
                    try {
                        // optString gives an empty string for a missing key, so a missing count
                        // shows as 供应() instead of failing; only data that is not a JSON object
                        // reaches the catch.
                        JSONObject jsonObject = new JSONObject(string);
                        // 采购
                        String purchaseCnt = jsonObject.optString("purchaseCnt");
                        // 供应
                        String supplyCnt = jsonObject.optString("supplyCnt");

                        LeeTools.setText(tv_supply, "供应(" + supplyCnt + ")");
                        LeeTools.setText(tv_purchase, "采购(" + purchaseCnt + ")");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a server failure the labels keep their earlier text and the server
                    // message is shown.
                    showTips(result.getMsg(), null);
                }
                break;
        }
    }

}
