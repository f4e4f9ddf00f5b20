/*
 * Builds the signed-in user's own page: name, verification states, balance, points and avatar,
 * plus a red dot for unread chat messages, and turns taps on its rows into screen launches. On
 * every resume it first draws from the user cached in AppData, then asks the server for fresh
 * details; when findUserDetail answers, it saves them and draws again. Tapping the agent row first
 * queries the agent relation, and jumpActivity picks the screen from that reply. The fragment
 * registers with EventBus in Init and unregisters in onDestroy, so MessageEvent posts refresh the
 * red dot only between those calls.
 */
package com.bm.tiansxn.ui.fagment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.bean.FindDescBean;
import com.bm.tiansxn.bean.MessageEvent;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.supply.AgentBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.ApplyAgentActivity;
import com.bm.tiansxn.ui.activity.AutonymApproveActivity;
import com.bm.tiansxn.ui.activity.ChangeUserInfoActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MyAgentActivity;
import com.bm.tiansxn.ui.activity.MyBalanceActivity;
import com.bm.tiansxn.ui.activity.MyEvaluateActivity;
import com.bm.tiansxn.ui.activity.MyLogisticsActivity;
import com.bm.tiansxn.ui.activity.MyPointsActivity;
import com.bm.tiansxn.ui.activity.MyPurchaseActivtiy;
import com.bm.tiansxn.ui.activity.MySupplyActivity;
import com.bm.tiansxn.ui.activity.MycollectionActivity;
import com.bm.tiansxn.ui.activity.NotificationActivity;
import com.bm.tiansxn.ui.activity.QuoteManagerActivity;
import com.bm.tiansxn.ui.activity.SettingActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.LeeTools;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.CircularImage;
import com.hyphenate.easeui.controller.EaseUI;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * ci_touxiang shows the user's icon and opens profile editing when tapped.
     */
    @InjectView(click = "onClick")
    CircularImage ci_touxiang, cir_img;  // 用户头像

    /**
     * initMineData fills these. tv_ishonesty shows the enterprise verification state and
     * tv_isrealn shows the real-name state.
     */
    @InjectView
    TextView tv_username, tv_ishonesty, tv_realn, tv_isrealn;

    @InjectView(click = "onClick")
    TextView tv_wode_yue, tv_wode_jifen;

    @InjectView(click = "onClick")
    LinearLayout ll_my_order,  // 我的订单
            ll_my_supply,  // 我的供应
            ll_my_purchase,  // 我的求购
            ll_geren_renzheng,  // 个人认证
            ll_qiye_renzheng,  // 企业认证
            ll_quote_manager,  // 报价管理
            ll_wode_wuliu,  // 我的物流
            ll_kefu,//客服电话
            ll_evaluate,
            ll_autonym_approve//实名认证
            ;

    @InjectView(click = "onClick")
    RelativeLayout lin_commonproblem;

    @InjectView(click = "onClick")
    LinearLayout lin_mycollection;

    /**
     * The red dot over the message button; only showNewmsg changes its visibility.
     */
    @InjectView
    ImageButton ib_hongdian;

    @InjectView(click = "onClick")
    ImageButton ib_xiaoxi,// 消息提醒
                ib_settings;  // 设置

    /*** 根据是否是代理商来跳转界面*/
    AgentBean agentBean;
    /*** 代理商相关的内容传递数据*/
    String isAgent = "",  // 是否是代理商
           applyState = "", // 申请状态
           campaignCount = "",
           allAccount = "",
           agentCode = ""; // 推荐码


    @Override
    protected void Init() {
        // This registration pairs with the unregister in onDestroy; after it, onEventMainThread
        // receives MessageEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int InitLayer() {
        return R.layout.fragment_mine;
    }

    /**
     * Any MessageEvent, whatever it carries, just rechecks the unread count.
     */
    public void onEventMainThread(MessageEvent event) {
        showNewmsg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order is the dot, then the server request, then an immediate draw from the cached
        // user, so cached values show until the reply replaces them.
        showNewmsg();
        loadUserInfo();
        initMineData();
    }

    /**
     * 显示新消息
     */
    private void showNewmsg() {
        if (AppData.Init().isLogin()) {
            // The dot appears for any positive EaseUI unread count and only while logged in.
            // INVISIBLE keeps its layout space, so the header does not shift when it toggles.
            if (EaseUI.getInstance().getUnreadMsgCount() > 0) {
                ib_hongdian.setVisibility(View.VISIBLE);
            } else {
                ib_hongdian.setVisibility(View.INVISIBLE);
            }
        } else {
            ib_hongdian.setVisibility(View.INVISIBLE);
        }

    }

    private void loadUserInfo() {
        // After logging out there is no stored user to refresh.
        if (!AppData.Init().isLogin()) {
            return;
        }
        OkHttpParam param = new OkHttpParam();
        // The request carries only the cached user's id; onNetSuccess handles its reply under
        // findUserDetail.
        param.add("userId", AppData.Init().getUserInfo().getAppuser_id());//用户id
        _PostEntry("appuser/findUserDetail.do", param, Urls.ActionId.findUserDetail, false);
    }


    // 初始化界面数据
    private void initMineData() {
        UserInfo user = AppData.Init().getUserInfo();
        // With no cached user nothing is redrawn, and the views keep whatever text they already
        // had.
        if (user != null) {
            LeeTools.setText(tv_username, user.getRealname());//昵称
            // The real name is also saved back into AppData each time the page is drawn.
            AppData.Init().saveRealname(user.getRealname());

            // Only ishonesty 2 counts as enterprise-verified, and any other value shows
            // unverified. Once verified, the row is made non-clickable, so taps on it no longer
            // reach onClick.
            if (user.getIshonesty() == 2) {
                LeeTools.setText(tv_ishonesty, "已认证");//已认证
                ll_qiye_renzheng.setClickable(false);
            } else {
                LeeTools.setText(tv_ishonesty, "未认证");//未认证
                ll_qiye_renzheng.setClickable(true);
            }

            LeeTools.setText(tv_realn, "实名认证");//实名认证

            // Real-name values 2 and 3 both read as verified and disable the row. Every other
            // value shows unverified and keeps the row tappable.
            if (user.getIsrealname() == 2) {
                LeeTools.setText(tv_isrealn, "已认证");
                ll_autonym_approve.setClickable(false);
            } else if (user.getIsrealname() == 3) {
                LeeTools.setText(tv_isrealn, "已认证");
                ll_autonym_approve.setClickable(false);
            } else {
                LeeTools.setText(tv_isrealn, "未认证");
                ll_autonym_approve.setClickable(true);
            }

            LeeTools.setText(tv_wode_yue, "我的余额: ￥ " + user.getSurplusmoney());//我的余额
            LeeTools.setText(tv_wode_jifen, "我的积分: F " + user.getUserscore());//我的积分
            XGlide.init(mContext).display(ci_touxiang, user.getIcon(), R.drawable.face_default);//头像
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Each case starts one activity except three: ll_qiye_renzheng only shows a tip,
            // lin_commonproblem starts the agent lookup, and ll_kefu opens a call dialog.
            case R.id.ci_touxiang://我的头像的点击事件
                Intent intent = new Intent(mContext, ChangeUserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_autonym_approve://实名认证的点击事件
                intent = new Intent(mContext, AutonymApproveActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_qiye_renzheng://企业认证的点击事件
                showTips("该功能暂未开放", null);
                break;
            case R.id.tv_wode_yue://我的余额的点击事件
                 intent = new Intent(mContext, MyBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_wode_jifen://我的积分的点击事件
                 intent = new Intent(mContext, MyPointsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_order://我的订单的点击事件
                 intent = new Intent(mContext, AllOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_supply://我的供应的点击事件
                 intent = new Intent(mContext, MySupplyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_purchase://我的求购的点击事件
                 intent = new Intent(mContext, MyPurchaseActivtiy.class);
                startActivity(intent);
                break;
            case R.id.ll_quote_manager://报价管理的点击事件
                 intent = new Intent(mContext, QuoteManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_commonproblem://我的代理的点击事件
                // No screen opens here directly; the agentRelation reply decides which one through
                // jumpActivity.
                initAgentData();
                break;
            case R.id.ll_wode_wuliu://我的物流的点击事件
                 intent = new Intent(mContext, MyLogisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_mycollection://我的收藏的点击事件
                 intent = new Intent(mContext, MycollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_evaluate://我的评价的点击事件
                 intent = new Intent(mContext, MyEvaluateActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_kefu://客服电话的点击事件
                // The dialog shows the hotline number. Only the positive button dials, through
                // LeeTools.callPhone; the negative button's listener does nothing and the dialog
                // just closes.
                final AlertDialog dialog = new AlertDialog(getActivity());
                dialog.builder();
                dialog.setTitle("客服电话");
                String phone = "400-000-0000";
                dialog.setMsg("是否拨打客服电话：" + phone);
                dialog.setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LeeTools.callPhone(getActivity(), "4000000000");
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();
                break;
            case R.id.ib_settings://设置
                intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_xiaoxi://消息
                intent = new Intent(mContext, NotificationActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 查询代理商相关信息
     */
    private void initAgentData() {
        UserInfo user = AppData.Init().getUserInfo();
        // Without a cached user no request is sent, so the tap has no effect.
        if (user == null) {
            return;
        }
        OkHttpParam param = new OkHttpParam();
        param.add("userId",user.getAppuser_id());
        _PostEntry("agent/agentRelation.do", param, Urls.ActionId.agentRelation, true);
    }

    /**
     * Asks for description entries with stype 4; the reply arrives as findDesc and goes to
     * openCommonProblemFinish.
     */
    private void openCommonProblem(){
        OkHttpParam param = new OkHttpParam();
        param.add("stype", 4);// 常见问题
        _PostEntry("release/findDesc.do", param, Urls.ActionId.findDesc, false);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        Intent intent = null;
        switch (actionId) {
            // A failed request is ignored. Success with no data sends the user to LoginActivity;
            // otherwise the parsed UserInfo replaces the cached one and the page is redrawn.
            case Urls.ActionId.findUserDetail:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        UserInfo info = FJson.getObject(result.getData().toString(), UserInfo.class);
                        AppData.Init().saveUserInfo(info);
                        initMineData();
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case Urls.ActionId.findDesc://常见问题
                openCommonProblemFinish(result);
                break;
            case Urls.ActionId.agentRelation: // 查询代理商相关信息
                // A failed request shows the server message. Success with null data does nothing,
                // so the tap ends without a visible result.
                if (result.isSuccess()) {
                    if(result.getData()!=null){
                        agentBean = FJson.getObject(result.getData().toString(), AgentBean.class);
                        jumpActivity();
                    }
                } else {
                    showTips(result.getMsg(),null);
                }
                break;
        }
    }

    /**
     * 处理不同的代理状态应该跳转到的界面
     * */
    private void jumpActivity() {
        // The reply's fields are copied into the fragment fields so the "1" branch can forward
        // them as extras.
        isAgent = agentBean.getIsAgent();
        applyState = agentBean.getApplyState();
        campaignCount = agentBean.getCampaignCount();
        allAccount = agentBean.getAllAccount();
        agentCode = agentBean.getAgentCode();

        // The null check has to come before equals. Any value other than "0" or "1" opens nothing.
        if(isAgent == null){
            showTips("数据请求异常",null);
        } else if(isAgent.equals("0")){
            startActivity(new Intent(getActivity(),ApplyAgentActivity.class));
        } else if(isAgent.equals("1")){
            // MyAgentActivity receives the apply state, campaign count, all-account value and
            // agent code under "data-" keys.
            Intent intent = new Intent(getActivity(),MyAgentActivity.class);
            intent.putExtra("data-applyState",applyState);
            intent.putExtra("data-campaignCount",campaignCount);
            intent.putExtra("data-allAccount",allAccount);
            intent.putExtra("data-agentCode",agentCode);
            startActivity(intent);
        }


    }

    private void openCommonProblemFinish(ResponseEntry result){

        if (result.isSuccess()) {
            // A null payload is parsed as "[]", which gives an empty list and the placeholder
            // branch below.
            List<FindDescBean> beans = FJson.getObjects(result.getData() == null ? "[]" : result.getData().toString(), FindDescBean.class);
            Intent intent;
            intent = new Intent(mContext, WebViewActivity.class);

            //0是查看的是非url链接，1是查看的是url链接
            if (beans.size() > 0) {
                // Only the first entry is used: its title and content fill the WebViewActivity
                // extras, sent with type "1".
                intent.putExtra("title", beans.get(0).getSingle_page_title());
                intent.putExtra("type", "1");
                intent.putExtra("url", beans.get(0).getSingle_page_content());
            } else {
                // With no entries, a fixed title and placeholder text are sent with type "0".
                intent.putExtra("title", "常见问题");
                intent.putExtra("type", "0");
                intent.putExtra("url", "暂无内容");
            }
            startActivity(intent);
        } else {
            // On failure the server message is shown and no screen opens.
            showTips(result.getMsg(), null);
        }


    }


}
