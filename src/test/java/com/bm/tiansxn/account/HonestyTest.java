/*
 * Drives the integrity-certificate screens against the test server's "honesty" table. The
 * certificate screen draws its step icons and apply button from the stored state. Applying writes
 * a row with state "4" and passes that row's numbers on to the payment screen. The form's checks
 * are tried one field at a time. Every test first goes through certificate(), which logs in
 * 13400000001, so each honesty row and id() lookup here refers to that one user.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.ApplyingCertificateActivity;
import com.bm.tiansxn.ui.activity.EvidenceActivity;
import com.bm.tiansxn.ui.activity.IntegrityCertificationActivity;
import com.bm.tiansxn.ui.activity.PaymentTypeActivity;
import com.bm.tiansxn.ui.activity.ProceedsBankActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import org.junit.Test;

/** The integrity certificate: its status, applying, going to pay. */
public class HonestyTest extends AccountTest {

	/**
	 * An 18-character ID number that passes the length check; applicationRules drops its last
	 * character to get the 17-character case.
	 */
	private static final String ID = "11010519491231002X";

	/** The certificate screen, which nothing in the app opens yet (the Mine row says it is not open). */
	private IntegrityCertificationActivity certificate() {
		// Registers the user if absent and logs them in, so the certificate screen has a logged-in
		// user whose id the honesty rows can name.
		mine("13400000001", "张三");
		return start(IntegrityCertificationActivity.class);
	}

	/**
	 * Types the fields in the form's order, then taps pay. applicationRules leaves the later
	 * fields empty, so each call trips the first check that still fails.
	 */
	private static void fill(ApplyingCertificateActivity a, String name, String id, String phone, String address) {
		type(a, R.id.ed_name, name);
		type(a, R.id.ed_shenfenzheng, id);
		type(a, R.id.ed_lianxi_dianhua, phone);
		type(a, R.id.ed_lianxi_dizhi, address);
		a.findViewById(R.id.btn_zhifu).performClick();
	}

	/**
	 * Compares the resource a step's icon was created from rather than pixels. In these tests
	 * renzheng_xuanzhong marks a reached step and renzheng_weixuanzhong one not reached.
	 */
	private static int step(IntegrityCertificationActivity c, int id) {
		return shadowOf(((ImageView) c.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Files a honesty row for the test user with the given state, then returns to the screen so it
	 * reloads its status.
	 */
	private static void status(IntegrityCertificationActivity c, String state) {
		JSONObject h = new JSONObject();
		h.put("userId", id("13400000001"));
		h.put("state", state);
		server.table("honesty").add(h);
		comeBack(c);
	}

	// applying leads to the payment screen; unpaid, the certificate can still be applied for
	@Test
	public void appliesAndGoesToPay() {
		IntegrityCertificationActivity c = certificate();
		// With no honesty row yet, the payment step is drawn as not reached.
		waitFor("the status", () -> step(c, R.id.iv_zhifu) == R.drawable.renzheng_weixuanzhong);
		c.findViewById(R.id.btn_shenqing).performClick();
		ApplyingCertificateActivity a = next(ApplyingCertificateActivity.class);
		waitFor("the fee", () -> text(a, R.id.tv_jiage).equals("￥500.00"));
		fill(a, "张三", ID, "13400000001", "济南市经十路1号");
		// The fee, the new row's bussinesNo and certificate id, the ID number and key "2" travel
		// to the payment screen as extras.
		Intent pay = nextIntent(PaymentTypeActivity.class);
		assertTrue(a.isFinishing());
		JSONObject h = server.find("honesty", "userId", id("13400000001"));
		assertEquals("4", h.getString("state"));
		assertEquals("济南市经十路1号", h.getString("addressInfo"));
		assertEquals("500.00", pay.getStringExtra("payAmount"));
		assertEquals(h.getString("bussinesNo"), pay.getStringExtra("bussinesNo"));
		assertEquals(h.getString("integrityCertificateId"), pay.getStringExtra("integrityCertificateId"));
		assertEquals(ID, pay.getStringExtra("personId"));
		assertEquals("2", pay.getStringExtra("key"));

		PaymentTypeActivity p = start(pay);
		assertEquals("￥500.00", text(p, R.id.tv_money));
		p.findViewById(R.id.ll_nong_geren).performClick();
		p.findViewById(R.id.btn_zhifu).performClick();
		// Online payment opens a web page whose url ends with the application's bussinesNo.
		assertTrue(nextIntent(WebViewActivity.class).getStringExtra("url").endsWith(h.getString("bussinesNo")));
		// 线下汇款：凭证记在这份申请上
		p.findViewById(R.id.ll_xianxia).performClick();
		p.findViewById(R.id.btn_zhifu).performClick();
		EvidenceActivity e = next(EvidenceActivity.class);
		e.findViewById(R.id.rl_check_bank).performClick();
		ProceedsBankActivity banks = next(ProceedsBankActivity.class);
		ListView accounts = banks.findViewById(R.id.listview);
		waitFor("the accounts", () -> accounts.getAdapter().getCount() > 0);
		row(accounts, 0).performClick();
		// Returns the chosen bank account from the bank list to the evidence screen.
		handBack(e, banks);
		e.findViewById(R.id.tv_shijian).performClick();
		pick(100, 2, 6);
		type(e, R.id.tv_name, "张三");
		type(e, R.id.tv_tel, "13400000001");
		e.findViewById(R.id.tv_confirm_pay).performClick();
		// Confirming the proof closes both the evidence screen and the payment screen behind it.
		waitFor("the proof", () -> e.isFinishing());
		assertTrue(p.isFinishing());
		JSONObject proof = server.find("remittances", "integrityCertificateId", h.getString("integrityCertificateId"));
		assertEquals(ID, proof.getString("personId"));
		// State "4" (applied, not yet paid) leaves the certificate open to apply for: the pay icon
		// is still unreached and the button is clickable again.
		comeBack(c);
		waitFor("the status again", () -> step(c, R.id.iv_zhifu) == R.drawable.renzheng_weixuanzhong);
		assertTrue(c.findViewById(R.id.btn_shenqing).isClickable());
		assertEquals("申请认证", text(c, R.id.btn_shenqing));
	}

	// the steps of a request the platform handles
	@Test
	public void showsTheSteps() {
		IntegrityCertificationActivity c = certificate();
		// State "2" reaches the inspection step but not the passed one, and disables the apply
		// button with its submitted label.
		status(c, "2");
		waitFor("inspected", () -> step(c, R.id.iv_kaocha) == R.drawable.renzheng_xuanzhong);
		assertEquals(R.drawable.renzheng_weixuanzhong, step(c, R.id.iv_tongguo));
		assertEquals("已提交申请", text(c, R.id.btn_shenqing));
		assertFalse(c.findViewById(R.id.btn_shenqing).isClickable());
		status(c, "3");
		waitFor("passed", () -> step(c, R.id.iv_tongguo) == R.drawable.renzheng_xuanzhong);
		// State "5" is a refusal: a message shows, the button becomes clickable and the inspection
		// icon goes back to unreached.
		status(c, "5");
		ok("诚信认证已被拒绝,请重新提交");
		assertTrue(c.findViewById(R.id.btn_shenqing).isClickable());
		assertEquals(R.drawable.renzheng_weixuanzhong, step(c, R.id.iv_kaocha));
	}

	@Test
	public void applicationRules() {
		certificate();
		ApplyingCertificateActivity a = start(ApplyingCertificateActivity.class);
		fill(a, "", "", "", "");
		ok("请输入真实姓名");
		fill(a, "张三", "", "", "");
		ok("请输入您的身份证号码");
		fill(a, "张三", "11010519491231002", "", "");
		ok("身份证号码长度应为18位");
		fill(a, "张三", ID, "", "");
		ok("请输入您的联系电话");
		fill(a, "张三", ID, "1340000000", "");
		ok("请输入正确的联系电话");
		fill(a, "张三", ID, "13400000001", "");
		ok("请输入您的详细地址");
		// 已在审核中：服务器拒绝
		JSONObject h = new JSONObject();
		h.put("userId", id("13400000001"));
		h.put("state", "1");
		server.table("honesty").add(h);
		fill(a, "张三", ID, "13400000001", "济南");
		ok("已提交过诚信认证申请");
		assertFalse(a.isFinishing());
	}
}
