/*
 * Builds rows in the fake server's tables the way each endpoint would store them, and wraps the
 * view, toast and list waits that the screen tests need. Each row builder adds its JSONObject to a
 * named table through server.table and returns that same object. Tests later assert on these
 * objects after a screen changed them, so a test can read or change a row through the object it
 * got back. Builders chain: address feeds supply and wish, purchase and supply feed quote. Every
 * row takes its owner's id through uid, an id from server.newId and a time from the shared clock.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.bean.AddressInfoBean;

import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the purchase tests: rows as the other parts store them (supplies, addresses, wishes)
 * and as this part's endpoints store them, and the views, toasts and lists of the screens.
 */
public abstract class PurchaseTest extends AppTest {

	/** Places of assets/city.json: province, city, area (ids and names). */
	protected static final String[] XIAN = { "610000", "陕西省", "610100", "西安市", "610113", "雁塔区" };
	protected static final String[] JINAN = { "370000", "山东省", "370100", "济南市", "370102", "历下区" };
	protected static final String[] BEIJING = { "110000", "北京市", "110100", "北京市", "110105", "朝阳区" };
	/**
	 * One spec with one choice, in the shape the spec picker hands back as data-json; its
	 * chooseName 80mm is the spec text the lists and detail screens show.
	 */
	protected static final String SPEC = "[{\"specId\":\"1\",\"specName\":\"果径\",\"chooseList\":[{\"chooseId\":\"2\",\"chooseName\":\"80mm\"}]}]";

	/**
	 * Shared time for every built row; each builder reads it and then increments it, so a row
	 * built later always has a larger time, even within one millisecond.
	 */
	static long clock = System.currentTimeMillis();

	protected static String id() {
		return server.newId();
	}

	/** A logged-in user, with the screens the login started put aside. */
	protected static JSONObject signIn(String phone, String realname) {
		JSONObject u = user(phone, realname);
		login(phone);
		// Login starts screens of its own; clearing them means the test's next check of a started
		// screen sees only what the test itself did.
		drain();
		return u;
	}

	protected static String uid(JSONObject user) {
		return user.getString("appuser_id");
	}

	/** An address of a user (MoneyApi's "addresses"), the default receiving one when asked. */
	protected static JSONObject address(JSONObject user, String[] at, String info, boolean receiving) {
		JSONObject a = new JSONObject();
		a.put("id", id());
		a.put("userId", uid(user));
		a.put("provinceId", at[0]);
		a.put("provinceName", at[1]);
		a.put("cityId", at[2]);
		a.put("cityName", at[3]);
		a.put("areaId", at[4]);
		a.put("areaName", at[5]);
		a.put("addressInfo", info);
		a.put("personName", user.getString("realname"));
		a.put("personPhone", user.getString("phone"));
		a.put("isDefault", "1");
		// defaultRecive 2 marks the default receiving address and 1 any other; publishPurchase
		// relies on a receiving one to prefill the form's address.
		a.put("defaultRecive", receiving ? "2" : "1");
		server.table("addresses").add(a);
		return a;
	}

	protected static String full(JSONObject a) {
		// The address as screens print it, with no separators: XIAN with 果园路1号 gives
		// 陕西省西安市雁塔区果园路1号, as QuoteTest expects.
		return a.getString("provinceName") + a.getString("cityName") + a.getString("areaName") + a.getString("addressInfo");
	}

	/** What AddressManagerActivity hands back under "bean". */
	protected static Intent picked(JSONObject a) {
		// toJavaObject maps the row's keys onto AddressInfoBean's properties by name, so the keys
		// above must match the bean's.
		return new Intent().putExtra("bean", a.toJavaObject(AddressInfoBean.class));
	}

	/** A purchase as purchase/publishPurchase.do stores it: 500斤 of 3.5-4.0元/斤 from 西安. */
	protected static JSONObject purchase(JSONObject user, String categoryId, String categoryName) {
		JSONObject p = new JSONObject();
		p.put("categoryId", categoryId);
		p.put("categoryName", categoryName);
		p.put("specInfo", SPEC);
		p.put("priceBeginShuttle", "3.5");
		p.put("priceEndShuttle", "4.0");
		p.put("priceUnit", "元/斤");
		p.put("priceUnitId", "1");
		p.put("packageUnit", "箱");
		p.put("packageUnitId", "1");
		p.put("amountPurchased", "500");
		p.put("purchaseUnit", "斤");
		p.put("purchaseUnitId", "1");
		p.put("yieldlyProvinceId", XIAN[0]);
		p.put("yieldlyProvince", XIAN[1]);
		p.put("yieldlyCityId", XIAN[2]);
		p.put("yieldlyCity", XIAN[3]);
		p.put("yieldlyAreaId", XIAN[4]);
		p.put("yieldlyArea", XIAN[5]);
		p.put("consignee", uid(user));
		p.put("otherDescribe", "要新鲜的");
		// The receiving address is fixed text with no address row behind it; editMyPurchase
		// expects exactly this text in the editor.
		p.put("receiverAddressId", "");
		p.put("receiverAddress", "北京市朝阳区建国路1号");
		p.put("purchaseId", id());
		// The purchase number is CG plus the id, and quote rows point at their purchase through
		// this number, not through purchaseId.
		p.put("purchaseNum", "CG" + p.getString("purchaseId"));
		p.put("state", "1");
		p.put("time", clock++);
		server.table("purchases").add(p);
		return p;
	}

	/** A supply as SupplyApi stores it, on sale, shipped from the given address. */
	protected static JSONObject supply(JSONObject user, String categoryId, String categoryName, JSONObject from) {
		JSONObject s = new JSONObject();
		s.put("supplyId", id());
		s.put("publishUserId", uid(user));
		s.put("categoryId", categoryId);
		s.put("categoryName", categoryName);
		s.put("specInfo", SPEC);
		s.put("packageUnit", "袋");
		s.put("packageUnitId", "2");
		s.put("priceBeginShuttle", "3.0");
		s.put("priceEndShuttle", "");
		s.put("priceUnit", "元/斤");
		s.put("priceUnitId", "1");
		s.put("supply", "1000");
		s.put("supplyUnit", "斤");
		s.put("supplyUnitId", "1");
		s.put("supplyBeginTime", "2026-01-01");
		s.put("supplyEndTime", "2026-03-01");
		s.put("supplyAddressId", from.getString("id"));
		// The full address goes to supplyAddress and only province plus city to productAddress, so
		// XIAN gives 陕西省西安市 there.
		s.put("supplyAddress", full(from));
		s.put("productAddress", from.getString("provinceName") + from.getString("cityName"));
		s.put("supplyDesc", "果园直供");
		s.put("imageGrpId", "");
		JSONArray images = new JSONArray();
		images.add("http://www.farm-app.example/upload/apple.png");
		s.put("images", images);
		s.put("supplyStatus", "1");
		s.put("time", clock++);
		server.table("supplies").add(s);
		return s;
	}

	/** A quote as quotation/publishQuotation.do stores it: 3.2元/斤, 800斤, with the supply. */
	protected static JSONObject quote(JSONObject user, JSONObject purchase, JSONObject supply) {
		JSONObject q = new JSONObject();
		q.put("publishAccount", uid(user));
		// The quote is tied to its purchase by purchaseNum, so a purchase built with another id
		// gets no quotes from this row.
		q.put("purchaseNum", purchase.getString("purchaseNum"));
		q.put("offer", "3.2");
		q.put("deliquty", "800");
		q.put("supplyId", supply.getString("supplyId"));
		q.put("variety", purchase.getString("categoryName"));
		q.put("varietyId", purchase.getString("categoryId"));
		q.put("priceUnit", "元/斤");
		q.put("priceUnitId", "1");
		q.put("supplyUnit", "斤");
		q.put("supplyUnitId", "1");
		q.put("packageUnit", "袋");
		q.put("packageUnitId", "2");
		q.put("sendStartTime", "2026-01-05");
		q.put("sendEndTime", "2026-01-20");
		// The ship address and its id are copied from the supply, so the quote shows where that
		// supply ships from.
		q.put("shipAddress", supply.getString("supplyAddress"));
		q.put("shipAddressId", supply.getString("supplyAddressId"));
		q.put("supplyDescribe", "可分批发货");
		q.put("imageGrpId", "");
		q.put("supplyNum", "GY" + supply.getString("supplyId"));
		q.put("quoId", id());
		// Both statuses start at 1; QuoteTest treats refusedStatus 2 as a refused quote, and the
		// screen shows that one as 已关闭.
		q.put("reviewStatus", 1);
		q.put("refusedStatus", 1);
		q.put("refusedReason", "");
		q.put("time", clock++);
		server.table("quotations").add(q);
		return q;
	}

	/** A purchase intention as SupplyApi's wish/publishWish.do stores it: 600斤 at 3.0元/斤. */
	protected static JSONObject wish(JSONObject buyer, JSONObject supply, JSONObject to, String auditStatus) {
		JSONObject w = new JSONObject();
		w.put("supplyId", supply.getString("supplyId"));
		w.put("publishAccount", uid(buyer));
		w.put("supplyNum", "GY" + supply.getString("supplyId"));
		w.put("varietyId", supply.getString("categoryId"));
		w.put("variety", supply.getString("categoryName"));
		w.put("packageUnit", "箱");
		w.put("packageUnitId", "1");
		w.put("procurementPrice", "3.0");
		w.put("procurementPriceUnit", "元/斤");
		w.put("procurementPriceUnitId", "1");
		w.put("procurementCount", "600");
		w.put("procurementCountUnit", "斤");
		w.put("procurementCountUnitId", "1");
		w.put("otherRequirements", "周五前到货");
		w.put("shippingAddressId", to.getString("id"));
		w.put("shippingAddress", full(to));
		// Here consignee holds the buyer's real name, unlike purchase, where it holds the user id.
		w.put("consignee", buyer.getString("realname"));
		w.put("phone", buyer.getString("phone"));
		w.put("publishTerminal", "1");
		w.put("isSupply", "1");
		w.put("wishId", id());
		w.put("auditStatus", auditStatus);
		// Copies the supply's publisher, so the row names the seller as well as the buyer in
		// publishAccount.
		w.put("supplyUserId", supply.getString("publishUserId"));
		w.put("time", clock++);
		server.table("wishes").add(w);
		return w;
	}

	// ---- screens

	protected static <T extends View> T view(Activity a, int id) {
		return a.findViewById(id);
	}

	protected static void tap(Activity a, int id) {
		// performClick runs the click listener at once; an id that is not in the screen makes
		// findViewById return null and this throws NullPointerException.
		a.findViewById(id).performClick();
	}

	/** Waits until a view shows the text. */
	protected static void shows(Activity a, int id, String text) {
		// The expected text also serves as the wait's label.
		waitFor(text, () -> text.equals(text(a, id)));
	}

	/** Puts aside the screens started so far. */
	protected static void drain() {
		// getNextStartedActivity removes one started Intent per call and returns null once none
		// are left, so the empty loop body is enough.
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
	}

	/** Checks that a chat with the user was opened. */
	protected static void chats(String userId) {
		// The chat screen takes its peer from the easeChat.userId extra; a different peer fails
		// the check.
		assertEquals(userId, nextIntent(com.hyphenate.easeui.ui.ChatActivity.class).getStringExtra("easeChat.userId"));
	}

	protected static void toast(String msg) {
		// Only the latest toast is compared, so a repeat of the text shown just before would pass
		// at once; the texts in publishChecks all differ.
		waitFor("a toast " + msg, () -> msg.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until a list holds n rows. */
	protected static ListView rows(View v, int n) {
		ListView lv = list(v);
		// The null check covers lists whose adapter is only set after data arrives; with n of 0
		// this waits for an empty adapter, not for a missing one.
		waitFor(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
		return lv;
	}
}
