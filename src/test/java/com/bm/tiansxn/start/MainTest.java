package com.bm.tiansxn.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.SettingActivity;

import org.junit.Test;

/** The main screen's tabs, exit, first-open guide, silent login and update check. */
public class MainTest extends AppTest {

	private static boolean shown(MainActivity main, int id) {
		View v = main.findViewById(id);
		return v != null && v.isShown();
	}

	// the tabs switch fragments; publish and mine need a login
	@Test
	public void tabsSwitchAndTwoNeedALogin() {
		MainActivity main = start(MainActivity.class);
		assertTrue(((CheckBox) main.findViewById(R.id.ck_home)).isChecked());
		main.findViewById(R.id.ll_classify).performClick();
		waitFor("the topic list", () -> shown(main, R.id.lv_content));
		main.findViewById(R.id.ll_market).performClick();
		waitFor("the daily prices", () -> shown(main, R.id.gv_view));
		assertTrue(((CheckBox) main.findViewById(R.id.ck_market)).isChecked());
		main.findViewById(R.id.btn_publish).performClick();
		nextIntent(LoginActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		nextIntent(LoginActivity.class);
		assertTrue(((CheckBox) main.findViewById(R.id.ck_market)).isChecked());

		user("13800000001", "张三");
		login("13800000001");
		main.findViewById(R.id.btn_publish).performClick();
		waitFor("the publish hub", () -> shown(main, R.id.ll_gongying));
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> shown(main, R.id.tv_username));
	}

	// back asks, then closes the app
	@Test
	public void backAsksBeforeExit() {
		MainActivity main = start(MainActivity.class);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialogTexts().contains("退出确认"));
		clickDialog("确定");
		assertTrue(main.isFinishing());
	}

	// the first-open guide steps through three places and is not shown again
	@Test
	public void firstOpenGuideStepsThrough() {
		MainActivity main = start(MainActivity.class);
		View layer = main.findViewById(R.id.rl_layer);
		assertEquals(View.VISIBLE, layer.getVisibility());
		main.onWindowFocusChanged(true);
		main.findViewById(R.id.xiayibu1).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.xiayibu2).getVisibility());
		main.findViewById(R.id.xiayibu2).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.zhidao).getVisibility());
		main.findViewById(R.id.zhidao).performClick();
		assertEquals(View.GONE, layer.getVisibility());
		assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.rl_layer).getVisibility());
	}

	// the saved login is renewed on start; a refused one logs out and asks to log in
	@Test
	public void savedLoginIsRenewedOrDropped() {
		user("13800000001", "张三");
		login("13800000001");
		server.find("users", "phone", "13800000001").put("realname", "张三丰");
		start(MainActivity.class);
		waitFor("the renewed user", () -> "张三丰".equals(AppData.Init().getUserInfo().getRealname()));

		server.find("users", "phone", "13800000001").put("pwd", "654321");
		start(MainActivity.class);
		waitFor("the tip", () -> dialogTexts().contains("登录信息失效，请重新登录"));
		assertNull(AppData.Init().getUserInfo());
		assertNull(AppData.Init().getLoginInfo());
		clickDialog("确定");
		nextIntent(LoginActivity.class);
	}

	// the mine tab, once shown, survives logging out elsewhere and coming back
	@Test
	public void mineTabSurvivesLoggingOut() {
		user("13800000001", "张三");
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> shown(main, R.id.tv_username));
		start(SettingActivity.class).findViewById(R.id.bt_logout).performClick();
		nextIntent(LoginActivity.class);
		comeBack(main);
		assertNull(AppData.Init().getUserInfo());
	}

	// closing the login screen after a logout opens a new main screen: home tab, no user, mine asks for a login
	@Test
	public void logoutEndsInANewMainScreen() throws Exception {
		user("13800000001", "张三");
		mine("13800000001").findViewById(R.id.ib_settings).performClick();
		next(SettingActivity.class).findViewById(R.id.bt_logout).performClick();
		next(LoginActivity.class).findViewById(R.id.ib_close).performClick();
		Intent i = nextIntent(MainActivity.class);
		// a new instance, not the old main screen brought back with its mine tab
		assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app().getPackageManager().getActivityInfo(i.getComponent(), 0).launchMode);
		MainActivity main = start(i);
		assertTrue(((CheckBox) main.findViewById(R.id.ck_home)).isChecked());
		assertFalse(texts(main).contains("张三"));
		main.findViewById(R.id.ll_mine).performClick();
		nextIntent(LoginActivity.class);
		assertFalse(shown(main, R.id.lin_commonproblem));
	}

	// the main screen offers a newer version too
	@Test
	public void mainOffersANewerVersion() {
		server.table("version").getJSONObject(0).put("versionSeq", 2);
		start(MainActivity.class);
		waitFor("the update dialog", () -> dialogTexts().contains("当前有新版本"));
		clickDialog("取消");
		assertEquals("", dialogTexts());
	}
}
