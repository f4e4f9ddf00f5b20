/*
 * Exercises logging in, registering, resetting and changing a password, and logging out. Each flow
 * is driven through the screens, and the tests check toasts, dialogs and the test server's users,
 * smsCodes and agents rows. Registration and both password flows share two steps. First comes a
 * code screen, where smsCode requests a text code and types the one the server filed. Then comes
 * InputPasswordActivity, whose button label and agent-number row depend on the path that led
 * there. Login state is read back through AppData and the chat client's current user.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.ConfrimPwdActivity;
import com.bm.tiansxn.ui.activity.InputPasswordActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.RegisterActivity;
import com.bm.tiansxn.ui.activity.RestPwdActivity;
import com.bm.tiansxn.ui.activity.SettingActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in and out, registering, forgotten and changed passwords. */
public class LoginTest extends AccountTest {

	/**
	 * Reads the code the test server filed for the phone; callers use it only after tapping the
	 * request button, so a row exists.
	 */
	private static String code(String phone) {
		return server.find("smsCodes", "phone", phone).getString("code");
	}

	/** Asks for a text-message code on a code screen and types it in. */
	private static void smsCode(android.app.Activity a, String phone) {
		type(a, R.id.et_phone, phone);
		a.findViewById(R.id.bt_verification).performClick();
		ok("验证码已发送");
		assertFalse(a.findViewById(R.id.et_phone).isEnabled());
		assertTrue(text(a, R.id.bt_verification).endsWith("秒后重新获取"));
		type(a, R.id.et_verification, code(phone));
	}

	/**
	 * Types both entries and confirms. The screen checks, in order, for an empty password, a bad
	 * length or makeup, a mismatch (which clears the second entry) and, when cb_yes is ticked, the
	 * agent number.
	 */
	private static void passwords(InputPasswordActivity p, String pwd, String again) {
		type(p, R.id.et_pwd, pwd);
		type(p, R.id.et_pwd_two, again);
		p.findViewById(R.id.bt_confrim).performClick();
	}

	/**
	 * Checks the latest Toast, for checks the screen reports as a toast; ok() is used where the
	 * message comes from a server answer instead.
	 */
	private static void toast(View button, String msg) {
		button.performClick();
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logsInFromTheMineTab() {
		// The password typed below is one the login accepts for a user made this way, so finishing
		// the screen means success.
		String id = user("13900000001", "张三").getString("appuser_id");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.et_phone, "13900000001");
		type(login, R.id.et_pwd, "123456");
		login.findViewById(R.id.bt_login).performClick();
		// The login screen closes only on success; after that, both AppData and the chat client
		// must carry the user's id.
		waitFor("the login", login::isFinishing);
		assertEquals(id, AppData.Init().getUserInfo().getAppuser_id());
		assertEquals("13900000001", AppData.Init().getLoginInfo().getPhone());
		assertEquals(id, EMClient.getInstance().getCurrentUser());
	}

	@Test
	public void loginRules() {
		user("13900000001", "张三");
		LoginActivity login = start(LoginActivity.class);
		View go = login.findViewById(R.id.bt_login);
		// The empty, short-phone and short-password cases are caught locally as toasts. The
		// unregistered phone and the wrong password only fail once the server answers.
		toast(go, "请输入手机号码");
		type(login, R.id.et_phone, "1390000");
		toast(go, "请输入正确的手机号码");
		type(login, R.id.et_phone, "13900000009");
		type(login, R.id.et_pwd, "12345");
		toast(go, "请您输入6~16位密码");
		type(login, R.id.et_pwd, "123456");
		go.performClick();
		ok("该手机号未注册");
		type(login, R.id.et_phone, "13900000001");
		type(login, R.id.et_pwd, "654321");
		go.performClick();
		ok("密码错误");
		assertFalse(AppData.Init().isLogin());

		// 点输入框出现清除图标，点图标清空
		login.findViewById(R.id.et_pwd).performClick();
		// Tapping the password field shows its clear icon; tapping the icon empties the field and
		// hides the icon again.
		assertEquals(View.VISIBLE, login.findViewById(R.id.imagec2).getVisibility());
		login.findViewById(R.id.imagec2).performClick();
		assertEquals("", text(login, R.id.et_pwd));
		assertEquals(View.INVISIBLE, login.findViewById(R.id.imagec2).getVisibility());
	}

	@Test
	public void registersWithAnAgentNumber() {
		// An agent row with code 8001 and applyState "1" is what lets that number through;
		// registrationRules' 9999 has no row and is rejected.
		JSONObject agent = new JSONObject();
		agent.put("userId", "1");
		agent.put("agentCode", "8001");
		agent.put("applyState", "1");
		server.table("agents").add(agent);
		start(LoginActivity.class).findViewById(R.id.tv_register).performClick();
		RegisterActivity reg = next(RegisterActivity.class);
		smsCode(reg, "13900000002");
		reg.findViewById(R.id.ck_yonghu_xieyi).performClick();
		reg.findViewById(R.id.bt_confrim).performClick();
		InputPasswordActivity pwd = next(InputPasswordActivity.class);
		assertTrue(reg.isFinishing());
		assertEquals("完成注册", text(pwd, R.id.bt_confrim));
		// The agent-number field stays disabled until cb_yes is ticked.
		assertFalse(pwd.findViewById(R.id.et_bianhao).isEnabled());
		pwd.findViewById(R.id.cb_yes).performClick();
		type(pwd, R.id.et_bianhao, "8001");
		passwords(pwd, "abc123", "abc123");
		next(MainActivity.class);
		JSONObject u = user("13900000002");
		// The new user row keeps the chosen password and agent code, and the session picks up
		// both.
		assertEquals("abc123", u.getString("pwd"));
		assertEquals("8001", u.getString("salesCode"));
		assertEquals(u.getString("appuser_id"), AppData.Init().getUserInfo().getAppuser_id());
		assertEquals("8001", AppData.Init().getLoginInfo().getSalesCode());
	}

	@Test
	public void registrationRules() {
		user("13900000001", "张三");
		RegisterActivity reg = start(RegisterActivity.class);
		View sms = reg.findViewById(R.id.bt_verification);
		View next = reg.findViewById(R.id.bt_confrim);
		toast(sms, "请输入手机号码");
		// A ten-digit number starting with 2 is rejected by the next button before any code is
		// asked for.
		type(reg, R.id.et_phone, "2390000000");
		toast(next, "请输入正确的手机号码");
		type(reg, R.id.et_phone, "13900000001");
		// Asking for a code for a registered phone is refused, and the phone field stays editable,
		// unlike the success path in smsCode.
		sms.performClick();
		ok("该手机号已注册");
		assertTrue(reg.findViewById(R.id.et_phone).isEnabled());
		type(reg, R.id.et_phone, "13900000003");
		toast(next, "请输入验证码");
		// A wrong code is only caught by the server, after the agreement is ticked.
		type(reg, R.id.et_verification, "000000");
		toast(next, "请勾选注册协议");
		reg.findViewById(R.id.ck_yonghu_xieyi).performClick();
		next.performClick();
		ok("验证码错误");

		// 第二步：密码和代理人编号
		smsCode(reg, "13900000003");
		next.performClick();
		InputPasswordActivity pwd = next(InputPasswordActivity.class);
		passwords(pwd, "", "");
		ok("请输入密码");
		passwords(pwd, "12345", "12345");
		ok("密码为6~20位数字和字母组合");
		passwords(pwd, "abc123", "abc124");
		ok("您两次输入的密码不一致，请重新输入");
		// A mismatch clears only the second entry.
		assertEquals("", text(pwd, R.id.et_pwd_two));
		pwd.findViewById(R.id.cb_yes).performClick();
		passwords(pwd, "abc123", "abc123");
		ok("请输入代理人编号");
		type(pwd, R.id.et_bianhao, "9999");
		pwd.findViewById(R.id.bt_confrim).performClick();
		ok("代理人编号不存在");
		// Ticking cb_no clears the agent number and unticks cb_yes, so registration finishes with
		// an empty salesCode.
		pwd.findViewById(R.id.cb_no).performClick();
		assertEquals("", text(pwd, R.id.et_bianhao));
		assertFalse(((android.widget.CheckBox) pwd.findViewById(R.id.cb_yes)).isChecked());
		pwd.findViewById(R.id.bt_confrim).performClick();
		next(MainActivity.class);
		assertEquals("", user("13900000003").getString("salesCode"));
	}

	@Test
	public void readsTheAgreement() {
		start(RegisterActivity.class).findViewById(R.id.tv_zhuce_xieyi).performClick();
		Intent page = nextIntent(WebViewActivity.class);
		assertEquals("注册协议", page.getStringExtra("title"));
		// The agreement page is opened as a web page with title, type "1" and a url containing the
		// agreement's name.
		assertEquals("1", page.getStringExtra("type"));
		assertTrue(page.getStringExtra("url").contains("用户协议"));
	}

	@Test
	public void resetsAForgottenPassword() {
		user("13900000001", "张三");
		start(LoginActivity.class).findViewById(R.id.lin_find_pwd).performClick();
		RestPwdActivity rest = next(RestPwdActivity.class);
		assertEquals("忘记密码", text(rest, R.id.tv_title));
		smsCode(rest, "13900000001");
		rest.findViewById(R.id.bt_confrim).performClick();
		InputPasswordActivity pwd = next(InputPasswordActivity.class);
		assertEquals("完成重置", text(pwd, R.id.bt_confrim));
		// On the reset path the agent-number row is hidden and the button reads as a reset.
		assertEquals(View.GONE, pwd.findViewById(R.id.rl_agent).getVisibility());
		passwords(pwd, "newpwd1", "newpwd1");
		ok("密码修改成功，请重新登录");
		assertTrue(pwd.isFinishing());
		assertEquals("newpwd1", user("13900000001").getString("pwd"));

		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_phone, "13900000001");
		type(login, R.id.et_pwd, "newpwd1");
		login.findViewById(R.id.bt_login).performClick();
		waitFor("the login", login::isFinishing);
	}

	@Test
	public void resetRules() {
		user("13900000001", "张三");
		// The same code screen is started directly with a type extra, and runs the same checks in
		// the same order.
		RestPwdActivity rest = start(new Intent(app(), RestPwdActivity.class).putExtra("type", "resetPassword"));
		View next = rest.findViewById(R.id.bt_confrim);
		next.performClick();
		ok("请输入手机号码");
		type(rest, R.id.et_phone, "139");
		next.performClick();
		ok("请输入正确的手机号码");
		type(rest, R.id.et_phone, "13900000008");
		rest.findViewById(R.id.bt_verification).performClick();
		ok("该手机号未注册");
		smsCode(rest, "13900000001");
		// Emptying the code after a valid request still trips the empty-code check; a
		// seven-character code is refused by the server and the screen stays open.
		type(rest, R.id.et_verification, "");
		next.performClick();
		ok("请输入验证码");
		type(rest, R.id.et_verification, "1234567");
		next.performClick();
		ok("验证码错误");
		assertFalse(rest.isFinishing());
	}

	// from the settings; the saved login is cleared
	@Test
	public void changesThePassword() {
		// From the settings, the code screen is titled for a change; success stores the new
		// password and drops the saved login.
		mine("13900000001", "张三").findViewById(R.id.ib_settings).performClick();
		next(SettingActivity.class).findViewById(R.id.rel_rest_pwd).performClick();
		RestPwdActivity rest = next(RestPwdActivity.class);
		assertEquals("修改密码", text(rest, R.id.tv_title));
		assertEquals("验证", text(rest, R.id.bt_confrim));
		smsCode(rest, "13900000001");
		rest.findViewById(R.id.bt_confrim).performClick();
		InputPasswordActivity pwd = next(InputPasswordActivity.class);
		assertEquals("完成修改", text(pwd, R.id.bt_confrim));
		passwords(pwd, "abcdef", "abcdef");
		ok("密码修改成功，请重新登录");
		assertEquals("abcdef", user("13900000001").getString("pwd"));
		assertNull(AppData.Init().getLoginInfo());
	}

	// nothing starts this screen; it checks the two entries and closes
	@Test
	public void confirmPasswordScreen() {
		// With type "1", this screen reports each check as a toast; a mismatch clears the second
		// entry, and matching entries close it.
		ConfrimPwdActivity c = start(new Intent(app(), ConfrimPwdActivity.class).putExtra("type", "1"));
		assertEquals("重置密码", text(c, R.id.tv_title));
		View go = c.findViewById(R.id.bt_confrim);
		toast(go, "请输入密码");
		type(c, R.id.et_pwd, "123");
		toast(go, "密码为6~20位数字和字母组合");
		type(c, R.id.et_pwd, "123456");
		type(c, R.id.et_pwd_two, "123457");
		toast(go, "您输入的密码不一致，请重新输入");
		assertEquals("", text(c, R.id.et_pwd_two));
		type(c, R.id.et_pwd_two, "123456");
		go.performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void logsOut() {
		// Logging out sends an intent to the login screen flagged isLogout and clears both AppData
		// and the chat user. The login screen then shows the old phone, and closing it goes to
		// MainActivity.
		mine("13900000001", "张三").findViewById(R.id.ib_settings).performClick();
		SettingActivity setting = next(SettingActivity.class);
		setting.findViewById(R.id.bt_logout).performClick();
		Intent i = nextIntent(LoginActivity.class);
		assertTrue(i.getBooleanExtra("isLogout", false));
		assertFalse(AppData.Init().isLogin());
		assertNull(EMClient.getInstance().getCurrentUser());
		LoginActivity login = start(i);
		assertEquals("13900000001", text(login, R.id.et_phone));
		login.findViewById(R.id.ib_close).performClick();
		nextIntent(MainActivity.class);
		assertTrue(login.isFinishing());
	}
}
