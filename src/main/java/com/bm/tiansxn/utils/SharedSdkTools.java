/*
 * Lets an activity share one web page to QQ, QZone, Sina Weibo, Wechat or Wechat Moments through
 * ShareSDK and reports each result as a toast. Callers fill the share fields through the setters
 * first, then call showShare, which opens a bottom sheet whose five rows all go to one click
 * listener. That listener closes the sheet and hands the row to ClickShared, which picks a
 * per-platform method by view id. Each platform method copies the fields into that platform's
 * ShareParams at click time and registers this object as the result listener, whose callbacks post
 * message codes to mHandler for display.
 */
package com.bm.tiansxn.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraro.dialog.ActionSheetDialog;
import cn.welraro.dialog.AlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.bm.tiansxn.R;

import java.util.HashMap;

/**
 * 分享SDK<br>
 * 1.使用时初始化该类,2.调用setUrl(String str)设置网络地址,3.显示分享窗口调用 showShare()
 */
public class SharedSdkTools implements PlatformActionListener {

    /**
     * Message codes for mHandler; the cancel, error and five success codes are all distinct, so
     * handleMessage can tell every outcome apart.
     */
    private static final int SHARED_CANCLE = 0x100;
    private static final int SHARED_ERROR = 0x101;

    /** 分享成功id */
    private static final class SHARED_SUCCESS {
        /**
         * One success code per platform, so onComplete can report which platform finished.
         */
        private static final int QQ = 0x102;
        private static final int QQ_ZONE = 0x103;
        private static final int WECHAT = 0x104;
        private static final int WECHAT_MOMENT = 0x105;
        private static final int SINA_WEIBO = 0x106;
    }

    /**
     * Holds the fixed API base with the setUrl path appended; QQ, Weibo and both Wechat shares
     * read it, QZone does not.
     */
    private String url; // 网络地址
    String text; // 分享文本
    String title;// 微信、QQ和QQ空间等平台使用
    String titleUrl; // QQ空间使用
    String site;// QQ空间使用
    String siteUrl;// QQ空间使用
    private String imageUrl;// 图片的网络路径

    /**
     * Assigned only by showShare, so it stays null until the sheet has been shown once.
     */
    ActionSheetDialog shareDialog; // 分享窗口
    Activity mContext;

    LinearLayout ll_wx, ll_friend, ll_weibo, ll_qq, ll_qzone;

    public SharedSdkTools(Activity ctx) {
        this.mContext = ctx;
    }

    /** 显示分享列表窗口 */
    @SuppressLint("InflateParams")
    public void showShare() {
        // A fresh view and dialog are built on every call, so the row fields and shareDialog
        // always refer to the most recent sheet.
        View view = mContext.getLayoutInflater().inflate(R.layout.view_share, null);
        ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
        ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
        ll_wx.setOnClickListener(onShareListener);
        ll_friend.setOnClickListener(onShareListener);
        ll_weibo.setOnClickListener(onShareListener);
        ll_qq.setOnClickListener(onShareListener);
        ll_qzone.setOnClickListener(onShareListener);

        shareDialog = new ActionSheetDialog(mContext);
        shareDialog.builder().setContentView(view).setCancelable(true).setCanceledOnTouchOutside(true).show();

    }

    /**
     * Shared by all five rows; the sheet is closed before dispatch so it is gone before the
     * platform's own share screen appears.
     */
    public View.OnClickListener onShareListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            ClickShared(v);
        }
    };

    @SuppressWarnings("deprecation")
    public void ClickShared(View v) {
        // Initialises the SDK on every click, before any share method calls getPlatform.
        ShareSDK.initSDK(mContext);
        switch (v.getId()) {
        case R.id.ll_wx:
            shareWechat();
            break;
        case R.id.ll_friend:
            shareWechatMoments();
            break;
        case R.id.ll_weibo:
            shareSinaWeibo();
            break;
        case R.id.ll_qq:
            shareQQ();
            break;
        case R.id.ll_qzone:
            shareQzon();
            break;
        // Clicks from any view other than the five rows do nothing.
        default:
            break;
        }
    }

    /** 设置分享文本 */
    public void setText(String content) {
        text = content;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public void setTitleUrl(String pTitleUrl) {
        // Like setUrl, the argument is a path appended to the fixed base, so "a/1" becomes the
        // base followed by "a/1"; only QZone reads titleUrl and siteUrl.
        titleUrl = "http://www.shop.example/shop-api/api/" + pTitleUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String pSiteUrl) {
        siteUrl = "http://www.shop.example/shop-api/api/" + pSiteUrl;
    }

    public void setImageUrl(String pImageUrl) {
        imageUrl = pImageUrl;
    }

    /** 分享到Qzon */
    private void shareQzon() {
        // QZone gets title, both links, site name and image, but not the share text.
        Platform qzon = ShareSDK.getPlatform(QZone.NAME);
        qzon.setPlatformActionListener(this); // 设置分享事件回调
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title); // 分享标题
        sp.setTitleUrl(titleUrl); // 标题的超链接
        sp.setSite(site); // 给出分享本内容的网站名称
        sp.setSiteUrl(siteUrl);
        sp.setImageUrl(imageUrl);// 设置分享图片
        qzon.share(sp);
    }

    /** 分享到QQ */
    @SuppressLint({ "InlinedApi", "UseValueOf" })
    @SuppressWarnings("deprecation")
    private void shareQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调

        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        // QQ's title link is url from setUrl, not the titleUrl field.
        sp.setTitleUrl(url);
        sp.setImageUrl(imageUrl);
        qq.share(sp);
    }

    /** 分享到新浪微博 */
    @SuppressWarnings("deprecation")
    private void shareSinaWeibo() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // 如果传了链接，将text和链接合并
        if (!TextUtils.isEmpty(url)) {
            sp.setText(text + url);
        } else {
            sp.setText(text);
        }
        sp.setImageUrl(imageUrl);
        weibo.share(sp);
    }

    /** 设置网络分享地址 */
    public void setUrl(String url) {
        // Values are read only when a share method runs, so this must be called before the user
        // taps a row.
        this.url = "http://www.shop.example/shop-api/api/" + url;
    }

    /** 分享到微信朋友圈 */
    private void shareWechatMoments() {
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // Shares url as a web page rather than as plain text or an image.
        sp.shareType = Platform.SHARE_WEBPAGE; // 分享网页
        wechatMoments.share(sp);
    }

    /** 分享到微信 */
    private void shareWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);// 分享的链接
        sp.setImageUrl(imageUrl);
        sp.shareType = Platform.SHARE_WEBPAGE; // 分享网页
        wechat.share(sp);
    }

    /** 提示框 */
    public void showTips(String pContent, View.OnClickListener pOkClickListener) {
        // Not part of the share flow: shows a one-button alert with a fixed title, and
        // pOkClickListener runs when the confirm button is pressed.
        new AlertDialog(mContext).builder().setTitle("提示").setMsg(pContent).setPositiveButton("确定", pOkClickListener)
                .show();
    }

    /**
     * 执行分享后的回调方法
     */

    /* 用户取消 */
    @Override
    public void onCancel(Platform pPlatform, int pError) {
        // Callbacks only post codes to mHandler; every toast is shown from the handler.
        mHandler.sendEmptyMessage(SHARED_CANCLE);
    }

    /* 完成 */
    @Override
    public void onComplete(Platform pFrom, int pX, HashMap<String, Object> pMessage) {
        String platform = pFrom.getName();
        // Compared against each platform class's NAME constant; a platform that is not listed
        // posts no message, so no toast appears.
        if (platform.equals(QQ.NAME)) {
            /* QQ分享成功 */
            mHandler.sendEmptyMessage(SHARED_SUCCESS.QQ);
        } else if (platform.equals(QZone.NAME)) {
            /* QZon分享成功 */
            mHandler.sendEmptyMessage(SHARED_SUCCESS.QQ_ZONE);
        } else if (platform.equals(SinaWeibo.NAME)) {
            /* 微博分享成功 */
            mHandler.sendEmptyMessage(SHARED_SUCCESS.SINA_WEIBO);
        } else if (platform.equals(Wechat.NAME)) {
            /* 微信分享成功 */
            mHandler.sendEmptyMessage(SHARED_SUCCESS.WECHAT);
        } else if (platform.equals(WechatMoments.NAME)) {
            /* 微信朋友圈分享成功 */
            mHandler.sendEmptyMessage(SHARED_SUCCESS.WECHAT_MOMENT);
        }
    }

    @Override
    public void onError(Platform pP, int pX, Throwable pS) {
        pS.printStackTrace();

        // arg1 carries the SDK action code and obj carries the throwable; handleMessage reads only
        // obj.
        Message msg = new Message();
        msg.what = SHARED_ERROR;
        msg.arg1 = pX;
        msg.obj = pS;
        mHandler.sendMessage(msg);
    }

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that creates this
     * object, and all result toasts are shown on that thread.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		    switch (msg.what) {
		    case SHARED_CANCLE: {
			Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
		    }
		        break;
		    case SHARED_ERROR: {
		    	// Checks run in order and the first match wins: both Wechat client exceptions map
		    	// to the same unavailable text. A throwable whose text contains "prevent duplicate
		    	// publication" gets the duplicate message. Any other text containing "error" gets
		    	// the generic failure text plus " : " and the throwable's text, and anything else
		    	// gets only the generic failure text.
		    	String failtext ="";
		    	if (msg.obj instanceof WechatClientNotExistException) {
		    		failtext = mContext.getResources().getString(R.string.wechat_client_inavailable);
	    	    } else if (msg.obj instanceof WechatTimelineNotSupportedException) {
	    	    	failtext = mContext.getResources().getString(R.string.wechat_client_inavailable);
	    	    } else if(msg.obj instanceof Throwable
	    	        	&&msg.obj.toString()!=null
	    	        	&&msg.obj.toString().contains("prevent duplicate publication")){
	    	    	failtext = mContext.getResources().getString(R.string.prevent_duplicate);
	    	    }else if(msg.obj!=null
	    	    		&&msg.obj.toString().contains("error")){
	    	    	failtext = mContext.getResources().getString(R.string.share_failed)+ " : "+ msg.obj.toString();
		    	}else{
		    		failtext = mContext.getResources().getString(R.string.share_failed);
		    	}
	    	    // The same text is logged and then shown as a toast.
	    	    Log.e("------------------", failtext);
		        Toast.makeText(mContext, failtext, Toast.LENGTH_SHORT).show();
		    }
		        break;
		    case SHARED_SUCCESS.QQ: {
			Toast.makeText(mContext, "QQ分享成功", Toast.LENGTH_SHORT).show();
		    }
		        break;

		    case SHARED_SUCCESS.QQ_ZONE: {
			Toast.makeText(mContext, "QQ空间分享成功", Toast.LENGTH_SHORT).show();
		    }
		        break;

		    case SHARED_SUCCESS.WECHAT: {
			Toast.makeText(mContext, "微信分享成功", Toast.LENGTH_SHORT).show();
		    }
		        break;

		    case SHARED_SUCCESS.WECHAT_MOMENT: {
			Toast.makeText(mContext, "微信朋友圈分享成功", Toast.LENGTH_SHORT).show();
		    }
		        break;

		    case SHARED_SUCCESS.SINA_WEIBO: {
			Toast.makeText(mContext, "新浪微博分享成功", Toast.LENGTH_SHORT).show();
		    }
		        break;
		    }
		}

    };

}
