/*
 * Exercises the purchase order form in its three modes and checks the order row it writes on the
 * server. The mode is picked by the extras: status "1" with a supply id orders from a supply, "2"
 * with an order id edits an order, "3" with a quotation id orders from a quote. A shared setup
 * seeds a seller with one supply and a signed-in buyer, with or without a default address.
 * Platform logistics is checked by reading the shown route distance and recomputing the freight
 * from it.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.CaigouActivity;
import com.bm.tiansxn.ui.activity.OrderSubmitOkActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import org.junit.Test;

/** The purchase order form: from a supply, from a quote, editing an order; logistics and address. */
public class OrderFormTest extends PurchaseTest {

	/**
	 * Set by market(); home is null when no default address was asked for.
	 */
	JSONObject seller, supply, buyer, home;

	/** 李果农 sells apples from 西安; 王采购 (logged in, maybe with a default address in 济南) buys. */
	void market(boolean withHome) {
		seller = user("13900000002", "李果农");
		supply = supply(seller, "1111", "红富士苹果", address(seller, XIAN, "果园路1号", false));
		buyer = signIn("13800000001", "王采购");
		home = withHome ? address(buyer, JINAN, "泉城路2号", true) : null;
	}

	/** The form as the supply's 立即购买 opens it. */
	CaigouActivity fromSupply() {
		CaigouActivity f = start(new Intent(app(), CaigouActivity.class).putExtra("data-key-supplyId", supply.getString("supplyId"))
				.putExtra("isSupply", "1").putExtra("data-key-categoryId", "1111").putExtra("data-key-userId", uid(seller))
				.putExtra("data-key-price", "3.0").putExtra("status", "1"));
		// Waiting for the stock label means the supply has loaded before any field is filled.
		shows(f, R.id.cunhuo_num, "库存1000斤");
		settle();
		return f;
	}

	void fill(CaigouActivity f, String price, String qty) {
		type(f, R.id.et_price, price);
		type(f, R.id.edt_num, qty);
	}

	JSONObject submit(CaigouActivity f) {
		tap(f, R.id.tv_confirm);
		next(OrderSubmitOkActivity.class);
		assertTrue(f.isFinishing());
		// Returns the last order row, so for an edited order it is the same row, changed in place.
		return server.table("orders").getJSONObject(server.table("orders").size() - 1);
	}

	static int km(CaigouActivity f) {
		// Turns the distance label, such as "933公里", into 933.
		return Integer.parseInt(text(f, R.id.wuliu_juli).replace("公里", ""));
	}

	/** Ordering from a supply with own logistics and the default address. */
	@Test
	public void orderFromSupply() {
		market(true);
		CaigouActivity f = fromSupply();
		assertEquals("采购订单", text(f, R.id.tv_comment));
		assertEquals("红富士苹果", text(f, R.id.tv_goods_name));
		assertEquals("80mm", text(f, R.id.tv_spec_info));
		// Only the supply's province and city are shown as its origin.
		assertEquals("陕西省西安市", text(f, R.id.tv_address));
		shows(f, R.id.tv_shouhuo, full(home));
		fill(f, "3.1", "200");
		tap(f, R.id.cb_zhu_wuliu);
		type(f, R.id.edt_desc, "请轻放");
		JSONObject o = submit(f);
		assertEquals("1", o.getString("orderType"));
		assertEquals(uid(buyer), o.getString("buyerId"));
		assertEquals(uid(seller), o.getString("sellerId"));
		assertEquals("1111", o.getString("categoryId"));
		// 3.1 yuan times 200 jin gives 620.00, and with own logistics the grand total adds no
		// freight.
		assertEquals("620.00", o.getString("subtotal"));
		assertEquals("2", o.getString("logisticsType"));
		assertEquals("620.00", o.getString("grandTotal"));
		assertEquals(home.getString("id"), o.getString("addressId"));
		assertEquals("请轻放", o.getString("remark"));
		// New and resent orders are both stored with state "10".
		assertEquals("10", o.getString("orderState"));
	}

	/** Rules: price and quantity are checked before sending, and the server wants an address. */
	@Test
	public void orderChecks() {
		market(false);
		CaigouActivity f = fromSupply();
		// Platform logistics needs an address, so without one a dialog appears and own logistics
		// stays ticked.
		tap(f, R.id.cb_ts_wuliu);
		waitDialog("请选择收货地址");
		assertTrue(((CheckBox) view(f, R.id.cb_zhu_wuliu)).isChecked());
		clickDialog("确定");
		// Each row is price, quantity and the expected message; a lone "." fails the same
		// two-decimal rule as 1.234.
		String[][] steps = { { "", "200", "请输入采购价格" }, { "0", "200", "采购价格不能为0" }, { "1.234", "200", "您输入的价格不合法(最多保留2位小数)" }, { ".", "200", "您输入的价格不合法(最多保留2位小数)" },
				{ "3", "", "请输入采购数量" }, { "3", "200", "请选择收货地址" } };
		for (String[] s : steps) {
			fill(f, s[0], s[1]);
			tap(f, R.id.tv_confirm);
			waitDialog(s[2]);
			clickDialog("确定");
		}
		((CheckBox) view(f, R.id.cb_zhu_wuliu)).setChecked(false);
		tap(f, R.id.tv_confirm);
		waitDialog("请选择物流");
		assertTrue(server.table("orders").isEmpty());
	}

	/** An order the seller refused is edited and sent again, now with platform logistics as offered: non-cold, on the route shown. */
	@Test
	public void editOrder() {
		market(true);
		CaigouActivity f = fromSupply();
		fill(f, "3.1", "200");
		tap(f, R.id.cb_zhu_wuliu);
		JSONObject o = submit(f);
		// State "20" marks the order as refused by the seller, so it can be edited.
		o.put("orderState", "20");
		// 下单后换了默认收货地址：改单仍送到订单原来的地址
		home.put("defaultRecive", "1");
		address(buyer, BEIJING, "长安街3号", true);
		f = start(new Intent(app(), CaigouActivity.class).putExtra("orderId", o.getString("orderId")).putExtra("status", "2")
				.putExtra("orderNo", o.getString("orderNo")));
		shows(f, R.id.et_price, "3.1");
		settle();
		assertEquals("修改订单", text(f, R.id.tv_comment));
		assertEquals("200", text(f, R.id.edt_num));
		type(f, R.id.edt_num, "300");
		tap(f, R.id.cb_ts_wuliu);
		CaigouActivity form = f;
		waitFor("the route", () -> text(form, R.id.wuliu_juli).endsWith("公里"));
		int km = km(f);
		assertEquals("西安市至济南市约" + km + "公里", text(f, R.id.wuliu_tishi));
		// Editing updates the existing row instead of adding one.
		assertEquals(o, submit(f));
		assertEquals(home.getString("id"), o.getString("addressId"));
		assertEquals(full(home), o.getString("deliveryAddress"));
		assertEquals("300", o.getString("orderQty"));
		// 3.1 yuan times 300 jin gives 930.00.
		assertEquals("930.00", o.getString("subtotal"));
		assertEquals("1", o.getString("logisticsType"));
		assertEquals("1", o.getString("isColdChain"));
		assertEquals(String.valueOf(km), o.getString("totalDistance"));
		assertEquals("10", o.getString("orderState"));
	}

	/** A quote turns into an order at its price and quantity. */
	@Test
	public void orderFromQuotation() {
		market(true);
		JSONObject p = purchase(buyer, "1111", "红富士苹果");
		// Linking the purchase to the default address gives the quote a delivery address for the
		// order form.
		p.put("receiverAddressId", home.getString("id"));
		JSONObject q = quote(seller, p, supply);
		CaigouActivity f = start(new Intent(app(), CaigouActivity.class).putExtra("quotationId", q.getString("quoId")).putExtra("status", "3"));
		shows(f, R.id.et_price, "3.2");
		settle();
		assertEquals("800", text(f, R.id.edt_num));
		// A quote's quantity is shown as its supply amount instead of the supply's stock.
		assertEquals("供货量800斤", text(f, R.id.cunhuo_num));
		tap(f, R.id.cb_zhu_wuliu);
		JSONObject o = submit(f);
		assertEquals("2", o.getString("orderType"));
		assertEquals(q.getString("quoId"), o.getString("inquiryId"));
		assertEquals(uid(seller), o.getString("sellerId"));
		assertEquals("1111", o.getString("categoryId"));
		// 3.2 yuan times 800 jin gives 2560.00.
		assertEquals("2560.00", o.getString("subtotal"));
		// Ordering from the quote moves its review status to 2.
		assertEquals(2, q.getIntValue("reviewStatus"));
	}

	/** Platform logistics prices the route by vehicle and count. */
	@Test
	public void platformLogistics() {
		market(true);
		CaigouActivity f = fromSupply();
		shows(f, R.id.tv_shouhuo, full(home));
		tap(f, R.id.cb_ts_wuliu);
		waitFor("the route", () -> text(f, R.id.wuliu_juli).endsWith("公里"));
		int km = km(f);
		assertEquals("西安市至济南市约" + km + "公里", text(f, R.id.wuliu_tishi));
		// The shown freight is the rate times the distance, rounded once per vehicle: at 933 km,
		// 2.8 × 933 = 2612.4 gives 2612.
		assertEquals(String.valueOf(Math.round(2.8 * km)), text(f, R.id.tv_chefei));
		tap(f, R.id.cb_leng_lian);
		// Cold chain switches to the 4.2米冷藏车 vehicle at 4.0 per km.
		shows(f, R.id.edt_che, "4.2米冷藏车");
		assertEquals(String.valueOf(Math.round(4.0 * km)), text(f, R.id.tv_chefei));
		tap(f, R.id.edt_che);
		pick(1);
		// Picking the vehicle at index 1 raises the rate to 6.4 per km.
		shows(f, R.id.tv_chefei, String.valueOf(Math.round(6.4 * km)));
		tap(f, R.id.edt_chenum);
		pick(2);
		// Count index 2 means 3 vehicles; at 933 km, 6.4 × 933 = 5971.2 rounds to 5971, and 3 ×
		// 5971 = 17913.
		long cost = 3 * Math.round(6.4 * km);
		assertEquals(String.valueOf(cost), text(f, R.id.tv_chefei));
		fill(f, "3", "100");
		JSONObject o = submit(f);
		assertEquals("1", o.getString("logisticsType"));
		assertEquals("2", o.getString("isColdChain"));
		assertEquals("5", o.getString("vehicleId"));
		assertEquals("3", o.getString("motorAmt"));
		// The grand total is 3 yuan × 100 jin = 300 plus the freight.
		assertEquals((300 + cost) + ".00", o.getString("grandTotal"));
	}

	/** The vehicle count picked first still counts after a switch to cold chain. */
	@Test
	public void vehicleCountBeforeColdChain() {
		market(true);
		CaigouActivity f = fromSupply();
		shows(f, R.id.tv_shouhuo, full(home));
		tap(f, R.id.cb_ts_wuliu);
		waitFor("the route", () -> text(f, R.id.wuliu_juli).endsWith("公里"));
		int km = km(f);
		tap(f, R.id.edt_chenum);
		pick(2);
		tap(f, R.id.cb_leng_lian);
		shows(f, R.id.edt_che, "4.2米冷藏车");
		// The count of 3 picked before the switch still multiplies the cold-chain rate.
		assertEquals(String.valueOf(3 * Math.round(4.0 * km)), text(f, R.id.tv_chefei));
	}

	/** The picked address is where the order goes. */
	@Test
	public void pickDeliveryAddress() {
		market(true);
		CaigouActivity f = fromSupply();
		shows(f, R.id.tv_shouhuo, full(home));
		JSONObject office = address(buyer, BEIJING, "长安街3号", false);
		tap(f, R.id.tv_shouhuo);
		// Returns the address-manager result directly; the picked address is not the default.
		shadowOf(f).receiveResult(nextIntent(AddressManagerActivity.class), Activity.RESULT_OK, picked(office));
		assertEquals(full(office), text(f, R.id.tv_shouhuo));
		fill(f, "3", "100");
		tap(f, R.id.cb_zhu_wuliu);
		JSONObject o = submit(f);
		assertEquals(office.getString("id"), o.getString("addressId"));
		assertEquals(full(office), o.getString("deliveryAddress"));
	}

	/** 订单须知 opens the order notice. */
	@Test
	public void readOrderNotice() {
		market(true);
		tap(fromSupply(), R.id.tv_shanchu);
		Intent page = nextIntent(WebViewActivity.class);
		assertEquals("帮助说明", page.getStringExtra("title"));
		// The notice opens the help page with type "1".
		assertEquals("1", page.getStringExtra("type"));
	}
}
