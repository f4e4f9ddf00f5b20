/*
 * Tests real-name verification from the mine screen, the personal form and the company form, held
 * as fragments in the container R.id.fl. Helpers fill fields, pick a region from the wheels,
 * answer the image picker with a generated file per slot, and submit while expecting a dialog
 * text. The stored request is looked up by account in the verifications table, so tests check its
 * kind, state and fields, or that none exists. The last tests cover the help page and the sample
 * screens for ID and licence photos.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.ApplyAgentActivity;
import com.bm.tiansxn.ui.activity.AutonymApproveActivity;
import com.bm.tiansxn.ui.activity.PA2ctivity;
import com.bm.tiansxn.ui.activity.PActivity;
import com.bm.tiansxn.ui.activity.PbActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.ui.fagment.CompanyApproveFragment;
import com.bm.tiansxn.ui.fagment.PersonalApproveFragment;
import com.bm.tiansxn.widget.image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Real-name verification, personal and company; ID photo samples. */
public class VerifyTest extends AccountTest {

	/**
	 * An ID number the form accepts, also in lower case.
	 */
	private static final String ID = "11010519491231002X";

	private AutonymApproveActivity approve() {
		mine("13500000001", "张三").findViewById(R.id.ll_autonym_approve).performClick();
		return next(AutonymApproveActivity.class);
	}

	/** The form shown in the screen's container. */
	private static View form(FragmentActivity a, Class<? extends Fragment> type) {
		// Waits until the container holds a fragment of the wanted type with a view, since
		// fragment changes land after the click returns.
		waitFor("the form", () -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fl))
				&& a.getSupportFragmentManager().findFragmentById(R.id.fl).getView() != null);
		return a.getSupportFragmentManager().findFragmentById(R.id.fl).getView();
	}

	/**
	 * Sets text on a field inside a form view rather than on an activity.
	 */
	private static void type(View form, int id, String text) {
		((android.widget.EditText) form.findViewById(id)).setText(text);
	}

	/** Picks the region of province p (0 is 全国) in the wheels. */
	private static void region(View form, int id, int p) {
		// Index 2 gives 山东省济南市历下区 with areaId 370102; 0 is refused.
		form.findViewById(id).performClick();
		pick(p);
	}

	/** Taps a photo slot and picks a picture in the image picker. */
	private static void photo(Activity a, View form, int slot) {
		form.findViewById(slot).performClick();
		Intent asked = nextIntent(MultiImageSelectorActivity.class);
		// Each slot gets its own file, named by its view id, so every uploaded photo is a
		// different file.
		File f = picture(new File(app().getCacheDir(), "id" + slot + ".png"));
		answer(a, asked, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(f.getPath()))));
	}

	private static void submit(View form, String msg) {
		form.findViewById(R.id.text_submit).performClick();
		ok(msg);
	}

	/**
	 * null when this account has no request.
	 */
	private static JSONObject request() {
		return server.find("verifications", "account", id("13500000001"));
	}

	// a second visit finds it pending
	@Test
	public void submitsPersonalVerification() {
		AutonymApproveActivity a = approve();
		View f = form(a, PersonalApproveFragment.class);
		type(f, R.id.tv_real_name, "张三");
		type(f, R.id.tv_card_num, ID);
		region(f, R.id.tv_card_address, 2);
		assertEquals("山东省济南市历下区", ((android.widget.TextView) f.findViewById(R.id.tv_card_address)).getText().toString());
		type(f, R.id.tv_detail_address, "经十路1号");
		photo(a, f, R.id.iv_front);
		photo(a, f, R.id.iv_back);
		photo(a, f, R.id.iv_img);
		submit(f, "上传个人实名认证信息成功。");
		assertTrue(a.isFinishing());
		JSONObject r = request();
		assertEquals("1", r.getString("kind"));
		assertEquals("1", r.getString("state"));
		assertEquals(ID, r.getString("idNumber"));
		assertEquals("370102", r.getString("areaId"));
		// Front and hand-held photos come from different files, so they are stored under different
		// values.
		assertNotEquals(r.getString("identityCardFrontal"), r.getString("handIdentityCard"));

		// A pending request, state 1, makes the screen show the waiting dialog and close.
		AutonymApproveActivity again = approve();
		ok("已提交过个人认证信息，请等待审核。");
		assertTrue(again.isFinishing());
	}

	// 全国 is refused, and the region picked before it is the one sent
	@Test
	public void nationwideKeepsThePickedRegion() {
		AutonymApproveActivity a = approve();
		View f = form(a, PersonalApproveFragment.class);
		type(f, R.id.tv_real_name, "张三");
		type(f, R.id.tv_card_num, ID);
		region(f, R.id.tv_card_address, 2);
		// Picking 全国 is refused and leaves the earlier region in place, which is the one sent.
		region(f, R.id.tv_card_address, 0);
		ok("不能选择全国");
		assertEquals("山东省济南市历下区", ((android.widget.TextView) f.findViewById(R.id.tv_card_address)).getText().toString());
		type(f, R.id.tv_detail_address, "经十路1号");
		photo(a, f, R.id.iv_front);
		photo(a, f, R.id.iv_back);
		photo(a, f, R.id.iv_img);
		submit(f, "上传个人实名认证信息成功。");
		assertEquals("370102", request().getString("areaId"));
	}

	@Test
	public void personalFormRules() {
		AutonymApproveActivity a = approve();
		View f = form(a, PersonalApproveFragment.class);
		// Each submit shows only the first rule that fails, in this order: name, ID present, 18
		// characters, birthday, region, detail address, then the three photos.
		submit(f, "请输入真实姓名。");
		type(f, R.id.tv_real_name, "张三");
		submit(f, "请输入身份证号码。");
		type(f, R.id.tv_card_num, "1101051949");
		submit(f, "身份证号码长度应为18位");
		// Eighteen characters but refused for its birthday.
		type(f, R.id.tv_card_num, "110105194913310021");
		submit(f, "身份证生日无效");
		// The lower-case form passes the ID checks and reaches the next rule.
		type(f, R.id.tv_card_num, ID.toLowerCase());
		submit(f, "请输入身份证地址。");
		region(f, R.id.tv_card_address, 0);
		ok("不能选择全国");
		region(f, R.id.tv_card_address, 1);
		submit(f, "请输入身份证详细地址。");
		type(f, R.id.tv_detail_address, "朝阳路1号");
		submit(f, "请选择身份证正面照片。");
		photo(a, f, R.id.iv_front);
		submit(f, "请选择身份证背面照片。");
		photo(a, f, R.id.iv_back);
		submit(f, "请选择手持身份证照片。");
		// No refused submit stores a request.
		assertEquals(null, request());
	}

	// each photo goes up under its own name
	@Test
	public void submitsCompanyVerification() {
		AutonymApproveActivity a = approve();
		// The personal form is awaited before switching tabs, so the switch is not raced by the
		// first form.
		form(a, PersonalApproveFragment.class);
		a.findViewById(R.id.tv_company).performClick();
		View f = form(a, CompanyApproveFragment.class);
		type(f, R.id.tv_company_name, "济南李四果业有限公司");
		type(f, R.id.tv_dianpu_name, "李四果园");
		type(f, R.id.tv_person_name, "李四");
		type(f, R.id.tv_business_license, "913701000000000000");
		region(f, R.id.tv_address, 0);
		ok("营业执照地址不能选择全国");
		region(f, R.id.tv_address, 2);
		type(f, R.id.tv_detail_address, "经十路1号");
		photo(a, f, R.id.iv_front);
		// The company form checks the ID photos first, then the licence photos; the tax
		// certificate is the last one missing.
		submit(f, "请选择身份证背面照片。");
		photo(a, f, R.id.iv_back);
		submit(f, "请选择手持身份证照片。");
		photo(a, f, R.id.iv_img);
		photo(a, f, R.id.iv_business);
		photo(a, f, R.id.iv_organization);
		submit(f, "请选择税务登记证照片。");
		photo(a, f, R.id.iv_administration);
		submit(f, "上传企业实名认证信息成功。");
		assertTrue(a.isFinishing());
		JSONObject r = request();
		assertEquals("2", r.getString("kind"));
		assertEquals("李四果园", r.getString("dianpuName"));
		String[] parts = {"identityCardFrontal", "identityCardReverse", "handIdentityCard", "businessLicenseImg", "organizationCodeCertificate",
				"taxRegistrationCertificate"};
		// Six distinct values show each photo was stored under its own name.
		assertEquals(6, Arrays.stream(parts).map(r::getString).distinct().count());
	}

	// a refused request is cleared and the form opens again
	@Test
	public void refusedVerificationStartsOver() {
		user("13500000001", "张三");
		JSONObject v = new JSONObject();
		v.put("account", id("13500000001"));
		v.put("kind", "2");
		// A company request in state 3 counts as refused.
		v.put("state", "3");
		server.table("verifications").add(v);
		AutonymApproveActivity a = approve();
		ok("企业实名认证未通过，请重新申请。");
		form(a, PersonalApproveFragment.class);
		// After the refusal dialog the request row is gone and the personal form shows.
		assertEquals(null, request());
	}

	@Test
	public void verificationHelp() {
		approve().findViewById(R.id.tv_approve_help).performClick();
		Intent page = nextIntent(WebViewActivity.class);
		assertEquals("认证帮助", page.getStringExtra("title"));
		// Help opens the page viewer with a help URL about ID photos.
		assertTrue(page.getStringExtra("url").contains("身份证照片"));
	}

	@Test
	public void showsIdPhotoSamples() {
		AutonymApproveActivity a = approve();
		View f = form(a, PersonalApproveFragment.class);
		// Each pair is a sample button and the one image it shows on the sample screen; the other
		// two stay hidden.
		int[][] samples = {{R.id.iv_frontf, R.id.image_z}, {R.id.iv_fronts, R.id.image_b}, {R.id.iv_frontt, R.id.image_s}};
		for (int[] s : samples) {
			f.findViewById(s[0]).performClick();
			PA2ctivity sample = next(PA2ctivity.class);
			assertEquals(View.VISIBLE, sample.findViewById(s[1]).getVisibility());
			for (int other : new int[] {R.id.image_z, R.id.image_b, R.id.image_s}) {
				assertEquals(other == s[1] ? View.VISIBLE : View.GONE, sample.findViewById(other).getVisibility());
			}
		}
		a.findViewById(R.id.tv_company).performClick();
		form(a, CompanyApproveFragment.class).findViewById(R.id.iv_business2).performClick();
		PbActivity pb = next(PbActivity.class);
		// The company form's licence sample opens a screen with licence instructions.
		assertTrue(text(pb, R.id.tv_maioshu).startsWith("请严格按照示例上传营业执照"));
	}

	// the sample screen of the agent application; cancel hands nothing back
	@Test
	public void agentIdPhotoSample() {
		mine("13500000001", "张三").findViewById(R.id.lin_commonproblem).performClick();
		ApplyAgentActivity apply = next(ApplyAgentActivity.class);
		apply.findViewById(R.id.iv_img).performClick();
		PActivity p = next(PActivity.class);
		assertEquals(View.VISIBLE, p.findViewById(R.id.images).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.image).getVisibility());
		assertEquals("1、请严格按照示例图上传手持身份证", text(p, R.id.tv_maioshu));
		p.findViewById(R.id.cancel).performClick();
		assertTrue(p.isFinishing());
		// Cancel closes the sample screen with RESULT_CANCELED, handing no result back.
		assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(p).getResultCode());
	}
}
