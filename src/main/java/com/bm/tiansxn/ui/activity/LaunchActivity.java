/*
 * Launch screen that first checks the server for a newer app version, making up to three attempts
 * before showing an error. A "2" answer offers a download dialog, and a "1" answer requests the
 * guide and start-page images. The start image is shown in iv. A successful guide response starts
 * a three-second countdown and posts a jump that opens WelcomeActivity or MainActivity after 3 s,
 * while the skip button goes straight to MainActivity. isRunning keeps that delayed jump from
 * firing after a skip.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.welraro.dialog.AlertDialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.FindNewVersionBean;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;
import com.bm.tiansxn.utils.Tools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动页，进行网络请求数据
 */
@InjectLayer(R.layout.activity_launch)
public class LaunchActivity extends BaseActivity implements View.OnClickListener {

	@InjectView
	ImageView iv;
	@InjectView
	TextView tv_appname, tv_appver, tv_time,tv_times;
	@InjectView(click = "onClick")
	ImageButton bt_tiao;
	PackageManager pm;
	PackageInfo pi;
	FinalBitmap fb;
	FindNewVersionBean bean;
	/**
	 * Filled by findGuideFinish and read by jumpNextPage to choose the next page.
	 */
	ArrayList<String> images;// 引导页图片
	/**
	 * Incremented before each version request; at 1 and 2, sendData retries, and at 3 it shows the
	 * message and stops, so at most three requests go out.
	 */
	int index;// 标识获取升级数据的次数
	/**
	 * Countdown value: the timer thread decrements it and the handler displays it.
	 */
	private int i = 3;
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Set by the first of the skip click or the delayed jump, so the jump runs at most once.
	 */
	boolean isRunning = false;

	@Override
	protected void onResume() {
		// JPush is told about resume and pause along with the activity lifecycle.
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(getApplicationContext());
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fb = FinalBitmap.create(this);
		pm = getPackageManager();
		try {
			// If the lookup fails, pi stays null and no version check or page request is started.
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			findNewVersion(pi.versionCode);
		}
	}

	private void findNewVersion(int versionCode) {

		// Without a network the user is told and the screen finishes on tap; index is not
		// incremented.
		if (!Tools.isNetworkAvailable(this)) {
			showTips("当前网络不通，请检查网络", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			return;
		}

		index++;
		OkHttpParam param = new OkHttpParam();
		param.add("versionSeq", versionCode);
		_PostEntry("appVersion/findNewVersion.do", param, Urls.ActionId.findNewVersion, false);
	}

	private void sendData(String msg) {

		// Retries while fewer than three attempts have been made; otherwise the message is shown
		// and tapping it finishes the screen.
		if (index < 3) {
			findNewVersion(pi.versionCode);
		} else {
			showTips(msg, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public void delay2Second() {

		// Runs jumpNextPage on the Timer's background thread after 2000 ms.
		Timer timer = new Timer();

		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				jumpNextPage();
			}
		};

		timer.schedule(task, 2 * 1000);
	}

	/**
	 * Created on the main thread during construction, so tick messages are handled there and may
	 * touch views.
	 */
	private Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {

			tv_time.setText(msg.arg1 + "");
			// startTime replaces timer before stopTime runs, so when i reaches 0 stopTime cancels
			// that new timer and the ticks end; from 3 the labels show 2, 1 and then 0 before they
			// are hidden.
			startTime();
			stopTime();
		}
	};

	public void startTime() {
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				i--;
				Message msg = mhandler.obtainMessage();
				msg.arg1 = i;
				mhandler.sendMessage(msg);
			}
		};
		// One-shot tick after one second; the handler schedules the next one.
		timer.schedule(timerTask, 1000);
	}

	public void stopTime() {
		if (i == 0) {
			timer.cancel();
			tv_time.setVisibility(View.GONE);
			tv_times.setVisibility(View.GONE);
		}
	}

	private void getData() {
		OkHttpParam param = new OkHttpParam();
		// Both requests share the same empty parameter set, and their responses are handled
		// separately in onNetSuccess.
		_PostEntry("config/findGuidedPage.do", param, Urls.ActionId.findGuidedPage, false);
		_PostEntry("config/findStartPage.do", param, Urls.ActionId.findStartPage, false);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findGuidedPage:
			findGuideFinish(result);
			break;
		case Urls.ActionId.findStartPage:
			findStartFinish(result);
			break;
		case Urls.ActionId.findNewVersion:
			if (result.isSuccess()) {

				// Missing data counts as a failed attempt and goes through the retry path.
				if (result.getData() == null || TextUtils.isEmpty(result.getData().toString())) {
					sendData(result.getMsg());
					return;
				}

				bean = FJson.getObject(result.getData().toString(), FindNewVersionBean.class);
				// 是否需要更新 1、不需要 ，2、需要
				if (bean.getIsNewVersion().equals("2")) {
					AlertDialog dialog = new AlertDialog(this);
					dialog.builder();
					dialog.setTitle("有新版本更新");
					dialog.setMsg("当前有新版本，点击去下载");
					dialog.setPositiveButton("下载", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(bean.getDownlandUrl());
							intent.setData(content_url);
							startActivity(intent);
							finish();
						}
					});
					dialog.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					dialog.show();
				} else if (bean.getIsNewVersion().equals("1")) {
					// 没有新版本，取引导页图片后延时进入下一页
					getData();
				} else {
					// Any other flag value is treated as a failed attempt.
					sendData(result.getMsg());
				}

			} else {
				sendData("服务器数据请求异常");
			}
			break;
		}
	}

	@Override
	protected void onNetFailure(Call call, Exception ex) {
		super.onNetFailure(call, ex);
		// Once the version check has passed, later failures belong to the page requests.
		if (bean != null && "1".equals(bean.getIsNewVersion())) {
			return;
		}
		sendData("服务器数据请求异常");
	}

	private void findStartFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			// The data is one object whose "imgPath" is shown in iv; parse errors are only
			// printed.
			String json = result.getData().toString();
			JSONObject jsonArray;
			try {
				jsonArray = new JSONObject(json);
				String image = (String) jsonArray.get("imgPath");
				fb.display(iv, image);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			showTips(result.getMsg(), null);
		}

	}

	private void findGuideFinish(ResponseEntry result) {
		if (result.isSuccess()) {
			// The countdown starts as soon as the guide request succeeds, before its images are
			// parsed.
			images = new ArrayList<String>();
			startTime();
			String json = result.getData().toString();

			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element is an object whose "imgPath" string is collected in
					// order.
					String image = (String) ((JSONObject) jsonArray.get(i)).get("imgPath");
					images.add(image);
				}
				// One delayed jump is posted, and isRunning lets it run only once;
				// a skip click also sets it, so the post then does nothing.
				tv_appname.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isRunning) {
							isRunning = !isRunning;
							jumpNextPage();
							finish();
						}
					}
				}, 3000);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			showTips(result.getMsg(), null);
		}

	}

	private void jumpNextPage() {

		// Whether the guide was shown before (the flag the guide saves) picks the guide
		// (WelcomeActivity) or MainActivity; the flag defaults to false, so a new install sees the guide.
		// With no guide pages there is no guide to show, so MainActivity opens.
		boolean userGuide = AppData.Init().isFirst();
		if (!userGuide && !images.isEmpty()) {
			startActivity(new Intent(this, WelcomeActivity.class).putStringArrayListExtra("images", images));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// A skip click goes straight to MainActivity without consulting the guide flag.
		isRunning = true;
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
