/*
 * Tests the supply-intention form, its confirmation screen, topic details and the classify results
 * screen against the fake server. openForm opens the form the way a refused intention does, with a
 * SupplyDetail built from a row that supply wrote. submit clicks submit once and returns the text
 * of the validation dialog, so a test can fill one field at a time and check each message in turn.
 * The full submission ends on SupplySubmitOkActivity, and the stored "wishes" row is checked
 * against the seller, the buyer and the chosen address.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.AddressInfoBean;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.ClassifyResultActivity;
import com.bm.tiansxn.ui.activity.DetailActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.QuoteManagerActivity;
import com.bm.tiansxn.ui.activity.SupplyActivity;
import com.bm.tiansxn.ui.activity.SupplySubmitActivity;
import com.bm.tiansxn.ui.activity.SupplySubmitOkActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.utils.FJson;

import org.junit.Test;

/** Supply intentions, their confirmation, topic details and the placeholder classify results. */
public class WishTest extends SupplyBase {

	/** The form as a refused intention reopens it, with the supply's price unit or none. */
	private SupplySubmitActivity openForm(JSONObject supply, String priceUnit) {
		// The price-unit id is always "1" and the supply number is "GY" plus the supply id; only
		// the unit text varies between tests.
		SupplyDetail sd = new SupplyDetail();
		sd.setPriceUnit(priceUnit);
		sd.setPriceUnitId("1");
		sd.setCategoryId(supply.getString("categoryId"));
		sd.setCategoryName(supply.getString("categoryName"));
		sd.setSupply_ID(supply.getString("supplyId"));
		sd.setSupplyNum("GY" + supply.getString("supplyId"));
		SupplySubmitActivity form = start(new Intent(app(), SupplySubmitActivity.class).putExtra("data-key", sd).putExtra("isSupply", "1"));
		// settle lets the form's startup work finish before the test reads its views.
		settle();
		return form;
	}

	/**
	 * Clicks submit, waits for the dialog, keeps its text and dismisses it with 确定, so the form
	 * stays open for the next attempt.
	 */
	private static String submit(SupplySubmitActivity form) {
		form.findViewById(R.id.btn_submit).performClick();
		waitFor("a dialog", () -> dialog() != null && dialog().isShowing());
		String tip = dialogTexts();
		clickDialog("确定");
		return tip;
	}

	@Test
	public void submitASupplyIntention() {
		JSONObject seller = user("13900000001", "李四");
		JSONObject apple = supply(seller, "1111", "红富士苹果", "3", "");
		JSONObject me = user("13900000005", "周八");
		JSONObject addr = address(me, false);
		login("13900000005");
		SupplySubmitActivity form = openForm(apple, "元/斤");
		// The quantity unit follows the price unit: "元/斤" gives "斤".
		assertEquals("斤", ((TextView) form.findViewById(R.id.tv_num_unit)).getText().toString());
		// The checks run in this order: packing, price, quantity, address. Each later message
		// appears only once the earlier fields are filled.
		assertTrue(submit(form).contains("请选择包装"));
		form.findViewById(R.id.tv_packing).performClick();
		// Option 1 of the packing list is the one stored as "袋" below.
		pick(1);
		assertTrue(submit(form).contains("请输入价格"));
		((EditText) form.findViewById(R.id.edt_money)).setText("2.8");
		assertTrue(submit(form).contains("请输入供货数量"));
		((EditText) form.findViewById(R.id.edt_num)).setText("300");
		assertTrue(submit(form).contains("请选择供货地址"));
		form.findViewById(R.id.tv_addr).performClick();
		Intent choose = nextIntent(AddressManagerActivity.class);
		assertTrue(choose.getBooleanExtra("isChoose", false));
		// 地址簿选中一条后带回 "bean"
		AddressInfoBean bean = FJson.getObject(addr.toJSONString(), AddressInfoBean.class);
		// Stands in for the address book answering with the chosen address, converted from the
		// stored row into the bean the form reads.
		shadowOf(form).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("bean", bean));
		// The shown address joins provinceName, cityName, areaName and addressInfo with no
		// separators.
		assertEquals("山东省青岛市市南区香港中路8号", ((TextView) form.findViewById(R.id.tv_addr)).getText().toString());
		// With every field filled, submit opens the confirmation instead of a dialog.
		form.findViewById(R.id.btn_submit).performClick();
		next(SupplySubmitOkActivity.class);
		assertTrue(form.isFinishing());
		JSONObject w = server.table("wishes").getJSONObject(0);
		assertEquals(apple.getString("supplyId"), w.getString("supplyId"));
		assertEquals(me.getString("appuser_id"), w.getString("publishAccount"));
		assertEquals(seller.getString("appuser_id"), w.getString("supplyUserId"));
		assertEquals("袋", w.getString("packageUnit"));
		assertEquals("2.8", w.getString("procurementPrice"));
		assertEquals("元/斤", w.getString("procurementPriceUnit"));
		assertEquals("300", w.getString("procurementCount"));
		assertEquals(addr.getString("id"), w.getString("shippingAddressId"));
		// A new intention is stored with auditStatus "1".
		assertEquals("1", w.getString("auditStatus"));
	}

	@Test
	public void withoutAPresetUnitThePriceUnitIsChosenAndHelpOpens() {
		JSONObject apple = supply(user("13900000001", "李四"), "1111", "红富士苹果", "3", "");
		user("13900000005", "周八");
		login("13900000005");
		SupplySubmitActivity form = openForm(apple, "");
		TextView unit = form.findViewById(R.id.tv_money_unit);
		// With an empty preset unit, the form fills in the first unit once the units have loaded.
		waitFor("the first price unit", () -> "元/斤".equals(unit.getText().toString()));
		unit.performClick();
		pick(1);
		// Picking option 1 changes the price unit to "元/公斤", and the quantity unit follows as
		// "公斤".
		assertEquals("元/公斤", unit.getText().toString());
		assertEquals("公斤", ((TextView) form.findViewById(R.id.tv_num_unit)).getText().toString());
		form.findViewById(R.id.tv_help).performClick();
		assertEquals("帮助说明", nextIntent(WebViewActivity.class).getStringExtra("title"));
	}

	@Test
	public void confirmationLeadsBackToTheListOrToQuotes() {
		user("13900000005", "周八");
		login("13900000005");
		// The SIGN extra is passed as "suplly", spelled as the screen expects it.
		SupplySubmitOkActivity ok = start(new Intent(app(), SupplySubmitOkActivity.class).putExtra("SIGN", "suplly"));
		assertTrue(texts(ok).contains("【我的-报价管理】"));
		ok.findViewById(R.id.btn_back).performClick();
		nextIntent(SupplyActivity.class);
		assertTrue(ok.isFinishing());
		SupplySubmitOkActivity ok2 = start(SupplySubmitOkActivity.class);
		ok2.findViewById(R.id.btn_look).performClick();
		nextIntent(QuoteManagerActivity.class);
		// The form is opened first so the next check can show that closing the confirmation also
		// finishes it.
		SupplySubmitActivity form = openForm(supply(user("13900000001", "李四"), "1111", "红富士苹果", "3", ""), "元/斤");
		SupplySubmitOkActivity ok3 = start(SupplySubmitOkActivity.class);
		ok3.findViewById(R.id.iv_back).performClick();
		assertTrue(ok3.isFinishing() && form.isFinishing());
	}

	@Test
	public void readATopicFromTheClassifyTab() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_classify).performClick();
		// The tab's list may not exist yet right after the click, so the wait checks for the view
		// before counting its three rows.
		waitFor("the topics", () -> main.findViewById(R.id.lv_content) != null && count(lv(main, R.id.lv_content)) == 3);
		row(lv(main, R.id.lv_content), 1).performClick();
		DetailActivity topic = next(DetailActivity.class);
		waitFor("the topic", () -> texts(topic).contains("陕西苹果季"));
		assertTrue(texts(topic).contains("2026-12-10"));
		// This topic hides its supply-goods section.
		assertEquals(View.GONE, topic.findViewById(R.id.ll_supply_goods).getVisibility());
		// Id "99" matches no topic, so the screen shows 专题不存在 and finishes once the dialog is
		// confirmed.
		DetailActivity gone = start(new Intent(app(), DetailActivity.class).putExtra("data-id", "99"));
		waitDialog("专题不存在");
		clickDialog("确定");
		assertTrue(gone.isFinishing());
	}

	@Test
	public void placeholderClassifyResultsSwitchTypeOnly() {
		ClassifyResultActivity r = start(ClassifyResultActivity.class);
		// The list starts empty; only the type switch changes the screen.
		assertEquals(0, count((ListView) r.findViewById(R.id.lv_content)));
		r.findViewById(R.id.tv_type).performClick();
		popup().findViewById(R.id.tv_buyer).performClick();
		assertEquals("采购", ((TextView) r.findViewById(R.id.tv_type)).getText().toString());
		// Switching to 采购 relabels the address filter as 收货地 and hides the price filter.
		assertEquals("收货地", ((TextView) r.findViewById(R.id.tv_addr)).getText().toString());
		assertEquals(View.GONE, r.findViewById(R.id.ll_price).getVisibility());
	}
}
