/*
 * Shows the same share sheet as SharedSdkTools, but each of the five rows gets its own anonymous
 * listener that closes the sheet and calls a per-platform method directly. The Wechat method
 * initialises ShareSDK and shares a fixed web page with a hard-coded title, link, text and image.
 * Its result listener ignores every outcome. There are no setters, so callers only construct it
 * with an activity and call showShare.
 */
package com.bm.tiansxn.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.welraro.dialog.ActionSheetDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bm.tiansxn.R;

import java.util.HashMap;

public class _ShareSDK { 

    ActionSheetDialog shareDialog; // 分享窗口
    private Activity mAty;
    
    LinearLayout ll_wx, ll_friend, ll_weibo, ll_qq, ll_qzone;

    public _ShareSDK(Activity aty) {
	this.mAty = aty;
    }

    public void showShare() {

	// Every call inflates a new view and creates a new dialog, replacing the earlier references.
	View view = mAty.getLayoutInflater().inflate(R.layout.view_share, null);
	ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
	ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
	ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
	ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
	ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
	ll_wx.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		// shareDialog is assigned after the listeners are attached, but rows can only be clicked
		// once the dialog is shown, so it is set by then.
		if (shareDialog != null) {
		    shareDialog.dismiss();
		}

		shareWX();
	    }
	});

	ll_friend.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		if (shareDialog != null) {
		    shareDialog.dismiss();
		}

		shareFriend();
	    }
	});

	ll_weibo.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		if (shareDialog != null) {
		    shareDialog.dismiss();
		}

		shareWeibo();
	    }
	});

	ll_qq.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		if (shareDialog != null) {
		    shareDialog.dismiss();
		}

		shareQQ();
	    }
	});

	ll_qzone.setOnClickListener(new View.OnClickListener() {

	    public void onClick(View v) {
		if (shareDialog != null) {
		    shareDialog.dismiss();
		}

		shareQzone();
	    }
	});

	shareDialog = new ActionSheetDialog(mAty);
	shareDialog.builder().setContentView(view).setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    private void shareQzone() {
    }

    @SuppressWarnings("deprecation")
    private void shareQQ() {
    }

    @SuppressWarnings("deprecation")
    private void shareWeibo() {
    }

    private void shareFriend() {
    }

    private void shareWX() {
	// Initialised here because this method calls getPlatform and shares without any earlier setup.
	ShareSDK.initSDK(mAty);

	Wechat.ShareParams sp = new Wechat.ShareParams();
	sp.setTitle("分享");
	sp.setUrl("http://www.shop.example/");
	sp.setTitleUrl("http://www.shop.example/"); // 标题的超链接
	sp.setText("http://www.shop.example/");
	sp.setImageUrl("http://bbs.mob.com/uc_server/avatar.php?uid=25515&size=middle");
	sp.shareType = Platform.SHARE_WEBPAGE; // 分享网页

	Platform wx = ShareSDK.getPlatform(Wechat.NAME);
	// All three callbacks are empty, so success, failure and cancel give the user no feedback.
	wx.setPlatformActionListener(new PlatformActionListener() {

	    @Override
	    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {

	    }

	    @Override
	    public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {

	    }

	    @Override
	    public void onCancel(Platform paramPlatform, int paramInt) {

	    }
	});

	wx.share(sp);
    }

}
