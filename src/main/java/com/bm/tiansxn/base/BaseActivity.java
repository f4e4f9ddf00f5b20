/*
 * Base activity that registers itself with AppManager for its whole lifetime and wraps common UI
 * work. _PostEntry posts a request through OkHttpTools and delivers both server replies and
 * transport errors back on the main thread, through onNetSuccess and onNetFailure, which
 * subclasses override. A single loading dialog is tracked in loadingDialog. Other helpers show tip
 * dialogs, load web content, open the image selector and clean up price input.
 */
package com.bm.tiansxn.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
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
import com.bm.tiansxn.widget.image_selector.MultiImageSelectorActivity;
import com.bm.tiansxn.widget.image_selector.util.MultiImageConfig;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 所有非Fragment界面的基类：布局注入、网络请求、提示框、等待框、选图
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends Activity {

	/** 服务器地址 */
	public static final String BASE_URL = "http://www.farm-app.example/app-api/api/";

	protected final String TAG = getClass().getSimpleName();
	protected XDialog loadingDialog;
	/** 选中的图片 */
	protected ArrayList<String> mSelectPath = new ArrayList<>();
	protected ArrayList<String> mImgPath = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before layout injection, so AppManager tracks the activity even if injection
		// fails afterwards.
		AppManager.Manager().addActivity(this);
		Ioc_Util.injectLayer(this);
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		AppManager.Manager().removeActivity(this);
		super.onDestroy();
	}

	protected void _PostEntry(String action, OkHttpParam param, final int actionId, boolean isShow) {
		// Returns with a tip before any loading dialog or request, so neither callback fires when
		// the network check fails.
		if (!Tools.isNetworkAvailable(this)) {
			showTips("当前网络不通，请检查网络", null);
			return;
		}
		if (isShow) {
			// The loading dialog is shown only when the caller asks for it. Both callbacks dismiss
			// it anyway, which has no effect when none is open.
			showDialog(this, "");
		}
		OkHttpTools.getOkHttp()._Post(BASE_URL + action, param, new OkHttpEntry() {

			@Override
			public void onResponse(Call call, final ResponseEntry result) {
				// Moves handling to the main thread, where the dialogs and subclass UI work must
				// run.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A finishing activity ignores late replies, so callbacks do not touch a
						// screen that is closing.
						if (isFinishing()) {
							return;
						}
						dismissDialog();
						// Gives failed replies that carry no message a default text, so subclasses
						// can always show result.getMsg().
						if (!result.isSuccess() && TextUtils.isEmpty(result.getMsg())) {
							result.setMsg("操作失败");
						}
						// Called for both successful and failed server replies. Subclasses check
						// result.isSuccess() and tell requests apart by actionId.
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
						// Transport errors always show a generic tip before the subclass hook
						// runs.
						showTips("操作失败", null);
						onNetFailure(call, ex);
					}
				});
			}
		});
	}

	protected void onNetSuccess(int actionId, ResponseEntry result) {

	}

	protected void onNetFailure(Call call, Exception ex) {

	}

	/**
	 * 弹出提示框
	 */
	public void showTips(String msg, OnClickListener ok) {
		if (!isFinishing()) {
			new AlertDialog(this).builder().setTitle("提示").setMsg(msg).setCancelable(false).setPositiveButton("确定", ok).show();
		}
	}

	public void showTips(String msg, OnClickListener ok, OnClickListener cancel) {
		if (!isFinishing()) {
			new AlertDialog(this).builder().setTitle("提示").setMsg(msg).setCancelable(false).setPositiveButton("确定", ok)
					.setNegativeButton("取消", cancel).show();
		}
	}

	/**
	 * 显示等待框
	 */
	public void showDialog(Context ctx, String msg) {
		// Closes any previous loading dialog first, so the field only ever refers to the one on
		// screen.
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
	 * 隐藏软键
	 */
	protected void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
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

	/**
	 * 加载网页，链接在本WebView里打开
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadUrl(WebView wv, String url) {
		wv.getSettings().setJavaScriptEnabled(true);
		// A default WebViewClient makes clicked links load inside this WebView.
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(url);
	}

	/**
	 * 选择图片，结果在onActivityResult的请求码1里读"select_result"
	 */
	protected void openChosePic(int maxNum, boolean showCamera, boolean multi) {
		openSelector(maxNum, showCamera, multi, mSelectPath, 1);
	}

	/**
	 * 选择图片，结果在请求码2里
	 */
	protected void openChoseImg(int maxNum, boolean showCamera, boolean multi) {
		openSelector(maxNum, showCamera, multi, mImgPath, 2);
	}

	private void openSelector(int maxNum, boolean showCamera, boolean multi, ArrayList<String> selected, int requestCode) {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// The maximum count is set on a static field before the intent is built, so it applies to
		// the next selector launched.
		MultiImageConfig.maxNum = maxNum;
		MultiImageConfig.initMultiImageSelector(intent, multi, showCamera);
		// The current selection list is passed to the selector. Each entry method uses its own
		// list and request code, 1 for mSelectPath and 2 for mImgPath.
		intent.putStringArrayListExtra("default_list", selected);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 推送别名
	 */
	protected void setAlias(String alias) {
		// Uses the push library's setAlias with no result callback.
		JPushInterface.setAlias(this, alias, null);
	}

	/**
	 * 价格输入：只能是数字，最多两位小数
	 */
	protected void setPricePoint(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				String fixed = text;
				// Keeps at most two digits after the point: "12.345" becomes "12.34".
				if (fixed.contains(".") && fixed.length() - 1 - fixed.indexOf(".") > 2) {
					fixed = fixed.substring(0, fixed.indexOf(".") + 3);
				}
				// A leading point gets a zero in front: ".5" becomes "0.5".
				if (fixed.startsWith(".")) {
					fixed = "0" + fixed;
				}
				// Drops one leading zero unless a point follows: "05" becomes "5", while "0.5" is
				// kept.
				if (fixed.startsWith("0") && fixed.length() > 1 && fixed.charAt(1) != '.') {
					fixed = fixed.substring(1);
				}
				// setText triggers this watcher again with the fixed text. The next pass changes
				// nothing more and stops, and a pasted "005" needs two passes to become "5".
				if (!fixed.equals(text)) {
					et.setText(fixed);
					// Puts the cursor at the end, because replacing the text would otherwise move
					// it.
					et.setSelection(fixed.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
