/*
 * Shows one news item, chosen by the "advId" extra, and lets the user comment on it, favourite it
 * and share it. Every resume posts a detail request that returns the article body, title, time,
 * favourite flag and a one-comment preview. Comment, favourite and share clicks each post their
 * own request. Every reply arrives in onNetSuccess, which routes it by action id to the matching
 * *Finish handler. Login state is read on resume: it decides whether a userId is sent, and whether
 * comment and favourite clicks open LoginActivity instead. mUserId and mId are filled during the
 * detail load, so later requests depend on that load having run first.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.CommentBean;
import com.bm.tiansxn.bean.CommentDataList;
import com.bm.tiansxn.bean.InformationDetailBean;
import com.bm.tiansxn.bean.InformationDetailDataList;
import com.bm.tiansxn.bean.UserInfo;
import com.bm.tiansxn.bean.shareBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.SharedSdkTools;
import com.bm.tiansxn.utils.XGlide;
import com.bm.tiansxn.widget.ContainsEmojiEditText;

import java.util.List;

/**
 * 
 *************************************************************************
 * 类描述：资讯详情界面
 *************************************************************************
 */
@InjectLayer(R.layout.ac_infromation_deatil)
public class InformationDetailActivity extends BaseFragmentActivity {

    @InjectView(click = "onClick")
     TextView tv_send;

    /**
     * Replaced in onCreate by the intent extra, which is null if the extra is absent. Sent as the
     * article key in the detail, comment and favourite requests, and forwarded to CommentActivity.
     */
    String mAdvId = "";

    @InjectView(id = R.id.webview)
    WebView mWebview;
    
    @InjectView(id = R.id.iv_pic)
    ImageView mIconImage;
    @InjectView(id = R.id.tv_name)
    TextView mReplyNameText;
    @InjectView(id = R.id.tv_time)
    TextView mReplyTimeText;
    @InjectView(id = R.id.tv_content)
    TextView mReplyContentText;
    @InjectView(id = R.id.tv_all_evaluate)
    TextView mCountTextView;

    
    @InjectView(click = "onClick")
    ImageView iv_back;
    
    @InjectView(click = "onClick")
    ImageView iv_share;
    
    @InjectView
    TextView tv_empty_comment;
    
    @InjectView
    LinearLayout conmment_ll;
    
    @InjectView(click = "onClick")
    LinearLayout ll_look_all;
    
    @InjectView
    ContainsEmojiEditText et_content;
    
    @InjectView(id = R.id.tv_infodetail_title)
    TextView mTitleTextView;

    @InjectView(id = R.id.tv_infodetail_time)
    TextView mTimeTextView;
    
    @InjectView(click = "onClick", id = R.id.iv_collect)
    ImageView mFavoriteImage;
    
    private String mUserId = "";
    /**
     * True while the icon shows the item as favourited. It is flipped locally after each
     * successful favourite request instead of being reloaded from the server.
     */
    private boolean mInitFavorite = false;
    private boolean mIsLogin = false;
    /**
     * The article's list id from the detail response, sent as contentId when sharing. It is null
     * until the first detail response has been handled.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login is re-read on every resume, so coming back from LoginActivity reloads the detail
        // with the user's id and favourite state.
        mIsLogin = AppData.Init().isLogin();
        getData();
    }

    private void getData() {
        OkHttpParam param = new OkHttpParam();
        param.add("advId", mAdvId);
        if (mIsLogin) {
            UserInfo UserInfo = AppData.Init().getUserInfo();
            mUserId = UserInfo.getAppuser_id();
            param.add("userId", mUserId);
        } else {
            param.add("userId", "");
        }
        // Only one comment is requested, because the page shows a single preview with a link to
        // the full list.
        param.add("pageNo", 1);
        param.add("pageSize", 1);
        _PostEntry("info/findInfoDetail.do", param, Urls.ActionId.findInfoDetail, true);
    }

    private void getIntentData() {
        mAdvId = getIntent().getStringExtra("advId");
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
            case Urls.ActionId.findInfoDetail:
                getDataFinish(result);
                break;
            case Urls.ActionId.publishEval:
                sendCommentFinish(result);
                break;
            case Urls.ActionId.chooseFavorite:
                doFavoriteFinish(result);
                break;
            case Urls.ActionId.share:
                shareFinish(result);
                break;
            default:
                break;
        }
    }

    private void shareFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // A reply that parses to null shows nothing at all. Title and text both use shareText,
            // and all three URL setters get the same shareUrl.
            String json = result.getData().toString();
            shareBean data = FJson.getObject(json, shareBean.class);
            if (data != null) {
                SharedSdkTools share = new SharedSdkTools(InformationDetailActivity.this);
                share.setTitle(data.getShareText());
                share.setText(data.getShareText());
                share.setImageUrl(data.getShareImg());
                share.setTitleUrl(data.getShareUrl());
                share.setSiteUrl(data.getShareUrl());
                share.setUrl(data.getShareUrl());
                share.showShare();
            }
        }else{
            showTips("获取分享信息失败", null);
        }
    }

    private void sendCommentFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // The detail reload is the tip's click listener, so the comment count and preview
            // refresh through that listener rather than straight away. The input box is cleared
            // right after the tip is shown.
            showTips("发布评论成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
            et_content.setText("");
        }else{
            showTips("发布评论失败，请重试。", null);
        }
    }
    
    private void doFavoriteFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // One endpoint serves both adding and removing, so success just inverts the local
            // state. For example, a false flag with the collect icon becomes true with the
            // isfavorit icon, and the server's message is shown.
            if(mInitFavorite){
                mInitFavorite = false;
                mFavoriteImage.setImageResource(R.drawable.collect);
            } else {
                mInitFavorite = true;
                mFavoriteImage.setImageResource(R.drawable.isfavorit);
                }
            showTips(result.getMsg(), null);
        } else {
            showTips("收藏失败，请重试。", null);
        }
    }

    private void getDataFinish(ResponseEntry result) {
        if (result.isSuccess()) {
            // The parsed bean and its parts are used without null checks. The article view is
            // filled before the comment preview.
            InformationDetailBean informationDetailBean = FJson.getObject(result.getData().toString(),InformationDetailBean.class);
            CommentBean commentBean = informationDetailBean.getDataModel();
            InformationDetailDataList informationDetailDataList = informationDetailBean.getInfoDetail();
            initInfoView(informationDetailDataList);
            initCommentsView(commentBean);
        } else {
            showTips("获取资讯详情失败，请重试。", null);
        }
    }

    private void initCommentsView(CommentBean commentBean) {
        //评论总数
        String replyCount = commentBean.getDataCnt();
        // The count is shown in parentheses, e.g. a dataCnt of "3" is displayed as "(3)".
        mCountTextView.setText("("+replyCount+")");
        
        List<CommentDataList> comments = commentBean.getDataList();
        // With at least one comment, the first is shown in the preview slot and the "look all"
        // link is revealed. Otherwise both are hidden and the empty-comment text is shown.
        if(comments!=null&&comments.size()>0){
            //查看评论列表
            ll_look_all.setVisibility(View.VISIBLE);
            //显示评论控件
            conmment_ll.setVisibility(View.VISIBLE);
            tv_empty_comment.setVisibility(View.GONE);
            
            //显示一条评论信息
            CommentDataList CommentDataList = comments.get(0);
            mReplyNameText.setText(CommentDataList.getRealName());
            mReplyTimeText.setText(CommentDataList.getTimeLater());
            mReplyContentText.setText(CommentDataList.getEvaluateContent());
            String iconUrl = CommentDataList.getIcon();
            // An empty or null icon URL falls back to the default face. Otherwise the image is
            // loaded cropped to a circle.
            if (!TextUtils.isEmpty(iconUrl)) {
                XGlide.init(this).displayCircle(mIconImage, iconUrl);
            } else {
                mIconImage.setImageResource(R.drawable.face_default);
                }
            
        }else{
//            没有评论为空
            ll_look_all.setVisibility(View.GONE);
            conmment_ll.setVisibility(View.GONE);
            tv_empty_comment.setVisibility(View.VISIBLE);
        }
    }

    private void initInfoView(InformationDetailDataList informationDetailDataList) {
        String detail = informationDetailDataList.getAdvisoryDetail();
        String title = informationDetailDataList.getAdvisoryTitle();
        String time = informationDetailDataList.getPublishTime();
        String isFavorite = informationDetailDataList.getIsFavorite();
        mId = informationDetailDataList.getAdvisoryList_ID();
        
        // An empty body leaves the web view as it was.
        if(!TextUtils.isEmpty(detail)){
            loadData(mWebview, detail);
        }
        mTitleTextView.setText(title);
        mTimeTextView.setText(time);
        
        // 判断是否已经收藏
        if (mIsLogin) { // 登录后
            // Only "1" (not favourited) and "2" (favourited) are handled. Any other value leaves
            // both the icon and mInitFavorite unchanged. When logged out, the icon is always the
            // plain collect one, but the flag keeps its last value.
            if ("1".equals(isFavorite)) {
                mInitFavorite = false;
                mFavoriteImage.setImageResource(R.drawable.collect);
            } else if ("2".equals(isFavorite)) {
                mInitFavorite = true;
                mFavoriteImage.setImageResource(R.drawable.isfavorit);
            }
        } else {
            mFavoriteImage.setImageResource(R.drawable.collect);
        }
    }

    /**
     * Reached through the click = "onClick" attribute of the injected views. Sending a comment
     * while logged out opens LoginActivity instead.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                if(mIsLogin){
                    sendComment();
                }else{
                    Intent intent = new Intent(InformationDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_collect:
                doFavorite();
                break;
            case R.id.iv_share:
                doShare();
                break;
            case R.id.ll_look_all:
                // Opens the full comment list for the same article.
                Intent intent = new Intent(InformationDetailActivity.this, CommentActivity.class);
                intent.putExtra("advId", mAdvId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void doShare() {
        OkHttpParam param = new OkHttpParam();
        param.add("typeId", 9);
        param.add("contentId", mId);
        // Sent without a loading dialog. Because contentId is mId, a share before the detail has
        // loaded sends a null id.
        _PostEntry("share/share.do", param, Urls.ActionId.share, false);
    }

    private void sendComment() {
        // The text is trimmed, so whitespace-only input counts as empty. The 150 limit is compared
        // against String.length, which counts UTF-16 units.
        String text = et_content.getText().toString().trim();
        if(TextUtils.isEmpty(text)){
            showTips("输入框不能为空！", null);
        }else if(text.length()>150){
            showTips("评论长度不得超过150字。", null);
        }else{
            OkHttpParam param = new OkHttpParam();
            param.add("advId", mAdvId);
            // mUserId was set by getData on the last resume while logged in.
            param.add("userId", mUserId);
            param.add("content", text);
            _PostEntry("info/publishEval.do", param, Urls.ActionId.publishEval, true);
        }
    }
    
    private void doFavorite() {
        if (mIsLogin) {
            OkHttpParam param = new OkHttpParam();
            // The article is identified by mAdvId here, not by mId as in sharing. Sent without a
            // loading dialog.
            param.add("publishId", mAdvId);
            param.add("userId", mUserId);
            param.add("publishType", 3);
            _PostEntry("supply/chooseFavorite.do", param, Urls.ActionId.chooseFavorite, false);
        } else {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
    }
    

}
