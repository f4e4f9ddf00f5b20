/*
 * Base for screens that host fragments. onCreate registers the activity with AppManager and then
 * runs Ioc_Util.injectLayer; onDestroy closes any loading dialog and unregisters it. _PostEntry
 * checks the network, may show the loading dialog, and posts to BaseActivity.BASE_URL plus the
 * action. It moves each reply onto the UI thread before passing it to onNetSuccess or onNetFailure
 * along with the caller's actionId. Subclasses override those two hooks, and showTips, showDialog
 * and dismissDialog are shared helpers for prompts and waiting.
 */
package com.bm.tiansxn.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import cn.mivenex.ioc.Ioc_Util;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.http.OkHttpEntry;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.OkHttpTools;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.Tools;
import com.bm.tiansxn.widget.XDialog;

import okhttp3.Call;

/**
 * 带Fragment界面的基类，与BaseActivity相同的注入、请求和提示
 */
@SuppressLint("NewApi")
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected XDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.Manager().addActivity(this);
		Ioc_Util.injectLayer(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before super.onDestroy so it is not left attached to a window that
		// is going away.
		dismissDialog();
		AppManager.Manager().removeActivity(this);
		super.onDestroy();
	}

	protected void _PostEntry(String action, OkHttpParam param, final int actionId, boolean isShow) {
		// With no network only a tip is shown, and neither hook is called for this actionId.
		if (!Tools.isNetworkAvailable(this)) {
			showTips("当前网络不通，请检查网络", null);
			return;
		}
		if (isShow) {
			showDialog(this, "");
		}
		OkHttpTools.getOkHttp()._Post(BaseActivity.BASE_URL + action, param, new OkHttpEntry() {

			@Override
			public void onResponse(Call call, final ResponseEntry result) {
				// The reply is moved to the main thread because the hooks and the dialog work with
				// views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A finishing screen drops the reply without calling a hook, and onDestroy
						// takes care of the dialog.
						if (isFinishing()) {
							return;
						}
						dismissDialog();
						// A failed reply with no message gets a default one, so onNetSuccess can
						// show getMsg directly. A successful reply passes through unchanged.
						if (!result.isSuccess() && TextUtils.isEmpty(result.getMsg())) {
							result.setMsg("操作失败");
						}
						onNetSuccess(actionId, result);
					}
				});
			}

			@Override
			public void onFailure(final Call call, final Exception ex) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						dismissDialog();
						onNetFailure(actionId, call, ex);
					}
				});
			}
		});
	}

	protected void onNetSuccess(int actionId, ResponseEntry result) {

	}

	protected void onNetFailure(int actionId, Call call, Exception ex) {
		showTips("操作失败", null);
	}

	/**
	 * 弹出提示框
	 */
	public void showTips(String msg, OnClickListener ok) {
		if (!isFinishing()) {
			new AlertDialog(this).builder().setTitle("提示").setMsg(msg).setCancelable(false).setPositiveButton("确定", ok).show();
		}
	}

	/**
	 * 弹出不能取消的提示框，只能点确定
	 */
	public void showTipNoncancelable(String msg, OnClickListener ok) {
		showTips(msg, ok);
	}

	/**
	 * 显示等待框
	 */
	public void showDialog(Context ctx, String msg) {
		// Any earlier loading dialog is closed first, so the field never loses track of one that
		// is still showing.
		dismissDialog();
		loadingDialog = new XDialog(ctx, R.style.Dialog_image, msg);
		loadingDialog.show();
	}

	public void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 加载html内容
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadData(WebView wv, String html) {
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
