/*
 * Lists the user's bank cards in one of two modes set by the boolean "isChoose" extra. Manage mode
 * shows the add-card link. Choose mode hides that link and, when a row is tapped, returns that
 * card to the caller with RESULT_OK. The cards are reloaded in every onResume. The adapter calls
 * back into this activity for row taps, delete and default toggles. Delete and set-default each
 * post a request, and on success they show a tip whose click reloads the list. onNetSuccess routes
 * each reply to its handler by action id.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.BankCardBean;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.adapter.BankAdapter;
import com.bm.tiansxn.utils.FJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
@InjectLayer(R.layout.activity_wode_yinhang)
public class MyBankActivity extends BaseActivity implements AdapterBase.IAdpBaseListener,
        BankAdapter.OnDeleteClickListener, BankAdapter.OnCheckBoxClickListener {
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    TextView tv_add_bank;
    @InjectView(click = "onClick")
    ListView lv;
    BankAdapter mAdapter;

    Context mContext;
    @InjectView(click = "onClick")
    TextView tv_title;

    /**
     * Must be set before initListView, because BankAdapter receives it once at construction.
     */
    boolean isChoose = false;

    /**
     * Replaced by the freshly parsed list on each successful load, then handed to the adapter.
     */
    List<BankCardBean> mCards = new ArrayList<BankCardBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;

        // getIntentData runs before initListView so the adapter is built with the right mode and
        // title.
        getIntentData();

        initListView();

    }

    private void getIntentData() {
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        if (isChoose) {
            tv_title.setText("选择银行卡");
            tv_add_bank.setVisibility(View.GONE);
        } else {
            tv_title.setText("我的银行卡");
            tv_add_bank.setVisibility(View.VISIBLE);
        }
    }

    private void initListView() {
        mAdapter = new BankAdapter(this, mCards, isChoose);
        mAdapter.setAdpListener(this);
        mAdapter.setOnDeleteClickListener(this);
        mAdapter.setOnCheckBoxClickListener(this);
        lv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up a card added in AddBankActivity once the user comes back.
        initData();
    }

    private void initData() {
        UserInfo user = AppData.Init().getUserInfo();
        String userId = user.getAppuser_id();
        // With an empty user id no request is sent, and the list keeps whatever it showed.
        if (!TextUtils.isEmpty(userId)) {
            OkHttpParam param = new OkHttpParam();
            param.add("userId", userId);
            _PostEntry("bank/findCardByInfo.do", param, Urls.ActionId.findCardByInfo, true);
        }
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findCardByInfo:
                getAllCardDataFinish(result);
                break;

            case Urls.ActionId.delCard:
                deleteCardFinish(result);
                break;
            case Urls.ActionId.editDefaultCard:
                EditDefaultCardFinish(result);
                break;

            default:
                break;
        }
    }

    /**
     * 设置默认银行卡 结果
     *
     * @param result
     */
    private void EditDefaultCardFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // The reload runs from the tip's click listener, not immediately, so the list updates
            // after the user dismisses the tip.
            showTips("设置默认银行卡成功。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();

                }
            });
        } else {
            Toast.makeText(mContext, "设置默认银行卡失败。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除银行卡 结果
     *
     * @param result
     */
    private void deleteCardFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            showTips("删除银行卡成功。", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        } else {
            Toast.makeText(mContext, "删除银行卡失败。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取 该用户的 银行卡 结果
     *
     * @param result
     */
    private void getAllCardDataFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // A null payload leaves the list and background as they were.
            if (result.getData() != null) {
                String json = result.getData().toString();
                if (!TextUtils.isEmpty(json)) {
                    // Non-empty JSON replaces the card list and uses a plain line-color
                    // background. An empty string clears the adapter with null and shows the
                    // empty-card drawable instead.
                    mCards = FJson.getObjects(json, BankCardBean.class);
                    mAdapter.setDataList(mCards);
                    lv.setBackgroundColor(getResources().getColor(R.color.app_line));
                }else{
                    mAdapter.setDataList(null);
                    lv.setBackgroundDrawable(getResources().getDrawable(R.drawable.yinhangka));
                }
            }
        } else {
            showTips("获取用户银行卡信息失败，请重试。", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }

    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_bank:// 添加银行卡
                Intent it = new Intent(this, AddBankActivity.class);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLazyAdpListener(int key, int position, Object data) {
        // The cast assumes the adapter always passes a BankCardBean for its callbacks.
        BankCardBean bean = (BankCardBean) data;

        switch (key) {
            case 1:// 选择银行卡回传值给 提现页面
                // Key 1 acts only in choose mode; in manage mode a row tap does nothing. The card
                // goes back in the "card" extra through setResult, and the screen closes through
                // AppManager rather than by calling finish() directly.
                if (isChoose) {
                    Intent intent = new Intent(this, WithdrawalsActivity.class);
                    intent.putExtra("card", bean);
                    setResult(RESULT_OK, intent);
                    AppManager.Manager().onFinish(this);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onDeleteClick(String id) {
        if (!TextUtils.isEmpty(id)) {
            OkHttpParam param = new OkHttpParam();
            // The id is trimmed before sending; an empty id sends nothing.
            param.add("id", id.trim());
            _PostEntry("bank/delCard.do", param, Urls.ActionId.delCard, true);
        }
    }

    @Override
    public void onCheckBoxClick(String id, boolean isChecked) {
        if (!TextUtils.isEmpty(id)) {
            OkHttpParam param = new OkHttpParam();
            param.add("id", id.trim());
            // A checked box sends isDefault 2 and an unchecked one sends 1; the reply is handled
            // by EditDefaultCardFinish.
            if (isChecked) {
                param.add("isDefault", 2);
            } else {
                param.add("isDefault", 1);
            }
            _PostEntry("bank/editDefaultCard.do", param, Urls.ActionId.editDefaultCard, true);
        }

    }
}
