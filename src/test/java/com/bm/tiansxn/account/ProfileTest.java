/*
 * Tests editing one's own profile, the settings screen, the feedback form and the WebView page
 * viewer, reading the results back from the server tables and from AppData. profile and settings
 * come in through the mine screen. avatar walks the avatar dialog, answers the camera or album
 * request with a generated picture, and returns the crop screen, whose result handBack delivers to
 * the profile. Every save is awaited through isFinishing before the stored user row is checked.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.ChangeUserInfoActivity;
import com.bm.tiansxn.ui.activity.ClipHeaderActivity;
import com.bm.tiansxn.ui.activity.FeedBackActivity;
import com.bm.tiansxn.ui.activity.SettingActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, the settings, feedback and the page viewer. */
public class ProfileTest extends AccountTest {

	/**
	 * Opens the mine screen as this user and taps its avatar, which is expected to land on the
	 * profile editor.
	 */
	private ChangeUserInfoActivity profile(String phone, String realname) {
		mine(phone, realname).findViewById(R.id.ci_touxiang).performClick();
		return next(ChangeUserInfoActivity.class);
	}

	/**
	 * Settings are always opened as 13700000001.
	 */
	private SettingActivity settings() {
		mine("13700000001", "张三").findViewById(R.id.ib_settings).performClick();
		return next(SettingActivity.class);
	}

	/** The avatar dialog, then the camera or the album; answers it with a picture. */
	private static ClipHeaderActivity avatar(ChangeUserInfoActivity info, boolean camera) {
		info.findViewById(R.id.re_geren).performClick();
		clickDialog(camera ? "拍照" : "相册");
		Intent asked = nextIntent(null);
		// With storage present the camera intent names its output file in EXTRA_OUTPUT; the
		// picture is written there and the result carries no data, as with a camera writing to
		// EXTRA_OUTPUT.
		if (camera) {
			picture(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			answer(info, asked, null);
		} else {
			assertEquals(Intent.ACTION_PICK, asked.getAction());
			// The album path is an ACTION_PICK answered with a file Uri as the result data.
			answer(info, asked, new Intent().setData(Uri.fromFile(picture(new File(app().getCacheDir(), "album.png")))));
		}
		ClipHeaderActivity clip = next(ClipHeaderActivity.class);
		// The crop screen is asked for a 200-pixel side.
		assertEquals(200, clip.getIntent().getIntExtra("side_length", 0));
		return clip;
	}

	/**
	 * Reads the whole body into memory; an IOException is rethrown as AssertionError so the test
	 * fails instead of declaring a checked exception.
	 */
	private static byte[] download(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	// the avatar shown from its file needs real image decoding
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editsNameAndAvatar() {
		// Storage present is what lets the camera intent carry an output file; profileBranches
		// shows the case without.
		sdcard(true);
		ChangeUserInfoActivity info = profile("13700000001", "张三");
		assertEquals("张三", text(info, R.id.et_xingming));
		ClipHeaderActivity clip = avatar(info, true);
		clip.findViewById(R.id.bt_ok).performClick();
		handBack(info, clip);
		// The cropped avatar is read from the crop screen's cache file and must match, byte for
		// byte, what the saved icon URL serves.
		File head = new File(clip.getCacheDir(), "clip_header.png");
		type(info, R.id.et_xingming, "张小三");
		info.findViewById(R.id.btn_save).performClick();
		waitFor("the save", info::isFinishing);
		assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
		JSONObject u = user("13700000001");
		assertEquals("张小三", u.getString("realname"));
		assertArrayEquals(bytes(head), download(u.getString("icon")));
		// The saved name and icon also reach the user held in AppData.
		assertEquals("张小三", AppData.Init().getUserInfo().getRealname());
		assertEquals(u.getString("icon"), AppData.Init().getUserInfo().getIcon());
	}

	@Test
	public void profileBranches() {
		// isrealname 3 marks the user verified, which locks the name field.
		user("13700000001", "张三").put("isrealname", 3);
		ChangeUserInfoActivity info = profile("13700000001", "张三");
		// 认证过的姓名不能改
		assertFalse(info.findViewById(R.id.et_xingming).isEnabled());
		// 没有存储卡：拍照后无法存储
		sdcard(false);
		info.findViewById(R.id.ci_touxiang).performClick();
		clickDialog("拍照");
		Intent camera = nextIntent(null);
		// Without storage the camera intent has no output file, and answering it brings the 未找到存储卡
		// dialog.
		assertFalse(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		answer(info, camera, null);
		ok("未找到存储卡，无法存储照片！");
		// 相册选图，裁剪时取消：头像不变，保存只改姓名
		ClipHeaderActivity clip = avatar(info, false);
		// Quitting the crop hands nothing back, so the icon stays the empty string it has after
		// the save.
		clip.findViewById(R.id.bt_quit).performClick();
		assertTrue(clip.isFinishing());
		info.findViewById(R.id.re_geren).performClick();
		clickDialog("取消");
		// 取消 closes the avatar dialog without opening anything.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		info.findViewById(R.id.btn_save).performClick();
		waitFor("the save", info::isFinishing);
		assertEquals("", user("13700000001").getString("icon"));
	}

	// the address picked is what is saved
	@Test
	public void choosesTheAddress() {
		ChangeUserInfoActivity info = profile("13700000001", "张三");
		// An address row for this user, listed by the address manager; the profile is expected to
		// join its four place parts for display.
		JSONObject a = new JSONObject();
		a.put("id", server.newId());
		a.put("userId", id("13700000001"));
		a.put("provinceId", "370000");
		a.put("provinceName", "山东省");
		a.put("cityId", "370100");
		a.put("cityName", "济南市");
		a.put("areaId", "370102");
		a.put("areaName", "历下区");
		a.put("addressInfo", "经十路1号");
		a.put("personName", "张三");
		a.put("personPhone", "13700000001");
		a.put("isDefault", "1");
		a.put("defaultRecive", "1");
		server.table("addresses").add(a);
		info.findViewById(R.id.rl_address_manager).performClick();
		AddressManagerActivity m = next(AddressManagerActivity.class);
		tap((AdapterView<?>) m.findViewById(R.id.lv), 0);
		// handBack returns the tapped address to the profile, which then shows and saves its
		// province, city and area.
		handBack(info, m);
		assertEquals("山东省济南市历下区经十路1号", text(info, R.id.tv_address));
		info.findViewById(R.id.btn_save).performClick();
		waitFor("the save", info::isFinishing);
		JSONObject u = user("13700000001");
		assertEquals("山东省", u.getString("provinceName"));
		assertEquals("370100", u.getString("cityId"));
		assertEquals("历下区", u.getString("areaName"));
	}

	@Test
	public void clearsTheCache() throws IOException {
		// 2 * 1024 * 1024 bytes, divided by 1024 twice, gives 2.00, shown as 2.00M.
		try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "pictures.bin"))) {
			out.write(new byte[2 * 1024 * 1024]);
		}
		SettingActivity s = settings();
		assertEquals("2.00M", text(s, R.id.tv_clear));
		s.findViewById(R.id.rel_clear).performClick();
		ok("缓存已清除");
		assertEquals("0 M", text(s, R.id.tv_clear));
		// After clearing, the size reads 0 M, with a space, and the cache directory holds no
		// files.
		assertEquals(0, app().getCacheDir().listFiles().length);
	}

	@Test
	public void checksForANewVersion() {
		SettingActivity s = settings();
		assertEquals("V1.0", text(s, R.id.tv_banben));
		s.findViewById(R.id.rel_version).performClick();
		ok("当前已是最新版本");
		// Raising versionSeq on the version row makes the same check find a newer version.
		server.table("version").getJSONObject(0).put("versionSeq", 2);
		s.findViewById(R.id.rel_version).performClick();
		waitFor("the new version", () -> dialogTexts().contains("当前有新版本，点击去下载"));
		clickDialog("下载");
		Intent get = nextIntent(null);
		assertEquals(Intent.ACTION_VIEW, get.getAction());
		// 下载 opens the download URL with ACTION_VIEW.
		assertEquals("http://www.farm-app.example/download/app.apk", get.getDataString());
	}

	@Test
	public void turnsPushOffAndOn() {
		SettingActivity s = settings();
		View push = s.findViewById(R.id.tv_push);
		// Push starts checked; each click toggles JPush's stopped state.
		assertTrue(((android.widget.CheckBox) push).isChecked());
		push.performClick();
		assertTrue(JPushInterface.isPushStopped(s));
		push.performClick();
		assertFalse(JPushInterface.isPushStopped(s));
	}

	@Test
	public void aboutUs() {
		SettingActivity s = settings();
		s.findViewById(R.id.rel_about).performClick();
		WebViewActivity page = next(WebViewActivity.class);
		assertEquals("关于我们", text(page, R.id.tv_comment));
		assertEquals(View.GONE, page.findViewById(R.id.sv_text).getVisibility());
		WebView web = page.findViewById(R.id.web_view);
		// The about text is loaded as data through loadDataWithBaseURL, not as a URL.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("连接产地与采购商"));
		page.findViewById(R.id.iv_back).performClick();
		assertTrue(page.isFinishing());

		// 没有内容时显示占位文字
		server.table("pages").removeAll(server.rows("pages", p -> "5".equals(p.getString("stype"))));
		s.findViewById(R.id.rel_about).performClick();
		page = next(WebViewActivity.class);
		assertEquals(View.GONE, page.findViewById(R.id.web_view).getVisibility());
		assertEquals("暂无数据", text(page, R.id.tv_text));
	}

	// a link is loaded in the page itself
	@Test
	public void pageViewerLoadsALink() {
		// With type 2 and a url, the page loads that URL directly.
		WebViewActivity page = start(new Intent(app(), WebViewActivity.class).putExtra("title", "网银支付").putExtra("type", "2")
				.putExtra("url", "http://www.farm-app.example/pay?no=1"));
		assertEquals("http://www.farm-app.example/pay?no=1", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void sendsFeedback() {
		settings().findViewById(R.id.rel_feedback).performClick();
		FeedBackActivity f = next(FeedBackActivity.class);
		f.findViewById(R.id.bt_submit).performClick();
		// An empty submit only toasts; a blank one stores nothing either.
		assertEquals("请填写您的反馈信息", ShadowToast.getTextOfLatestToast());
		type(f, R.id.tv_content, "  ");
		f.findViewById(R.id.bt_submit).performClick();
		assertTrue(server.table("feedbacks").isEmpty());
		type(f, R.id.tv_content, "希望增加冷链车源");
		type(f, R.id.tv_contact, "qq 10001");
		f.findViewById(R.id.bt_submit).performClick();
		ok("提交成功，感谢您的反馈");
		assertTrue(f.isFinishing());
		JSONObject row = server.table("feedbacks").getJSONObject(0);
		// The feedback row keeps content, contact and the user id under upper-case columns.
		assertEquals("希望增加冷链车源", row.getString("FEEDBACK_CONTENT"));
		assertEquals("qq 10001", row.getString("LINKWAYS"));
		assertEquals(id("13700000001"), row.getString("USERID"));
	}
}
