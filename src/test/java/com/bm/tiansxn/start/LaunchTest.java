package com.bm.tiansxn.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.LaunchActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.WelcomeActivity;

import java.util.Arrays;

import cn.welraro.BannerGallery;

import org.junit.Test;

/** The launch screen, its update check, the skip button and the first-run guide. */
public class LaunchTest extends AppTest {

	// up to date -> the guide pages from the server -> the guide, on a first run
	@Test
	public void launchOpensTheGuideWithTheServersPages() {
		start(LaunchActivity.class);
		Intent guide = nextIntent(WelcomeActivity.class);
		assertEquals(Arrays.asList("http://www.farm-app.example/upload/guide1.png", "http://www.farm-app.example/upload/guide2.png",
				"http://www.farm-app.example/upload/guide3.png"), guide.getStringArrayListExtra("images"));
	}

	// no guide pages on the server -> the launch still leaves, to MainActivity
	@Test
	public void noGuidePagesGoesToMain() {
		server.table("guidePages").clear();
		LaunchActivity launch = start(LaunchActivity.class);
		nextIntent(MainActivity.class);
		assertTrue(launch.isFinishing());
	}

	// a failed start page is not a failed update check: the version is asked once, the guide opens
	@Test
	public void failedStartPageStillOpensTheGuide() {
		int[] asked = {0};
		server.route("appVersion/findNewVersion.do", q -> {
			asked[0]++;
			JSONObject v = new JSONObject();
			v.put("isNewVersion", "1");
			return v;
		});
		server.route("config/findStartPage.do", q -> {
			throw new IllegalStateException("the connection drops");
		});
		start(LaunchActivity.class);
		Intent guide = nextIntent(WelcomeActivity.class);
		assertEquals(3, guide.getStringArrayListExtra("images").size());
		assertEquals(1, asked[0]);
		assertFalse(dialogTexts().contains("服务器数据请求异常"));
	}

	// the skip button goes straight to MainActivity
	@Test
	public void skipGoesToMain() {
		LaunchActivity launch = start(LaunchActivity.class);
		TextView count = (TextView) launch.findViewById(R.id.tv_time);
		waitFor("the count down", () -> count.getText().toString().equals("2"));
		launch.findViewById(R.id.bt_tiao).performClick();
		nextIntent(MainActivity.class);
		assertTrue(launch.isFinishing());
	}

	// the last page shows the button; it saves the guide flag, so the next launch goes to MainActivity
	@Test
	public void guideEndsInMainAndIsNotShownAgain() {
		start(LaunchActivity.class);
		WelcomeActivity guide = next(WelcomeActivity.class);
		View join = guide.findViewById(R.id.btn_join);
		assertEquals(View.GONE, join.getVisibility());
		BannerGallery pages = (BannerGallery) guide.findViewById(R.id.banner);
		pages.setSelection(2);
		waitFor("the last page", () -> join.getVisibility() == View.VISIBLE);
		join.performClick();
		nextIntent(MainActivity.class);
		assertTrue(AppData.Init().isFirst());
		start(LaunchActivity.class);
		nextIntent(MainActivity.class);
		// one main screen per launch
		settle();
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	// the update answer: "2" offers the download and opens its url
	@Test
	public void newerVersionOffersTheDownload() {
		server.table("version").getJSONObject(0).put("versionSeq", 2);
		LaunchActivity launch = start(LaunchActivity.class);
		waitFor("the update dialog", () -> dialogTexts().contains("当前有新版本"));
		clickDialog("下载");
		Intent view = nextIntent(null);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.farm-app.example/download/app.apk", view.getDataString());
		assertTrue(launch.isFinishing());
	}

	// a bad or empty answer is asked three times, then a tip closes the app; so is a transport failure
	@Test
	public void badAnswersAndFailuresAreTriedThreeTimes() {
		int[] asked = {0};
		server.route("appVersion/findNewVersion.do", q -> {
			asked[0]++;
			q.msg = "版本数据异常";
			return asked[0] == 1 ? null : "";
		});
		LaunchActivity launch = start(LaunchActivity.class);
		waitFor("the tip", () -> dialogTexts().contains("版本数据异常"));
		assertEquals(3, asked[0]);
		clickDialog("确定");
		assertTrue(launch.isFinishing());

		asked[0] = 0;
		server.route("appVersion/findNewVersion.do", q -> {
			asked[0]++;
			throw new IllegalStateException("the connection drops");
		});
		LaunchActivity offline = start(LaunchActivity.class);
		waitFor("the tip", () -> dialogTexts().contains("服务器数据请求异常"));
		assertTrue(asked[0] >= 3);
		clickDialog("确定");
		assertTrue(offline.isFinishing());
	}
}
