/*
 * Exercises the full quote form that a seller fills in on a buyer's purchase, and checks the
 * quotation row it writes on the server. The form is always reached through the search results
 * screen, as a user would, and that setup fills the shared fields the other helpers read. Address
 * and image pickers are not driven; their result intents are handed back to the form directly. The
 * tests cover a complete submission, the order of validation messages, prefilling from a supply,
 * and the agreement link.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.SupplyEvent;
import com.bm.tiansxn.bean.supply.SupplyListInfo;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.BuyerSubmitActivity;
import com.bm.tiansxn.ui.activity.BuyerSubmitOkActivity;
import com.bm.tiansxn.ui.activity.MySupplyTJActivity;
import com.bm.tiansxn.ui.activity.ReleasePurchasingctivity;
import com.bm.tiansxn.ui.activity.SosoResultBuyerActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.widget.image_selector.MultiImageSelectorActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;

/** The full quote form on a purchase. */
public class BuyerSubmitTest extends PurchaseTest {

	/**
	 * Set by form(); pickAddress reads from, so form() must run before it.
	 */
	JSONObject purchase, seller, from;

	/** 李果农 searches purchases and opens the quote form on the one found, as a user does. */
	BuyerSubmitActivity form() {
		purchase = purchase(user("13800000001", "王采购"), "1111", "红富士苹果");
		seller = signIn("13900000002", "李果农");
		from = address(seller, XIAN, "果园路1号", false);
		// The two extras open the purchase search with the keyword 苹果, which matches the single
		// seeded purchase.
		SosoResultBuyerActivity found = start(new Intent(app(), SosoResultBuyerActivity.class).putExtra("intent.soso.type", true).putExtra("data-key", "苹果"));
		row(rows(found.findViewById(R.id.lv_content), 1), 0).findViewById(R.id.btn_submit).performClick();
		BuyerSubmitActivity f = next(BuyerSubmitActivity.class);
		// Waiting for the price unit means the purchase detail has loaded before the form is used.
		shows(f, R.id.tv_money_unit, "元/斤");
		settle();
		return f;
	}

	void pickAddress(Activity f, int id) {
		tap(f, id);
		// Returns the address-manager result directly, as if the seller had chosen the seeded
		// address.
		shadowOf(f).receiveResult(nextIntent(AddressManagerActivity.class), Activity.RESULT_OK, picked(from));
	}

	void pickImage(BuyerSubmitActivity f) throws Exception {
		File img = File.createTempFile("apple", ".png");
		Files.write(img.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		GridView grid = view(f, R.id.noScrollgridview);
		// A tap on the first grid cell opens the image selector while no image is there; the same
		// tap on an image cell instead asks to delete it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ArrayList<String> paths = new ArrayList<>();
		paths.add(img.getPath());
		// The selector's result lists the temp file's path under the key the form reads.
		shadowOf(f).receiveResult(nextIntent(MultiImageSelectorActivity.class), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
	}

	static int year() {
		// Next year, because the date pickers below select their first column at index 1 and the
		// expected dates carry this year plus one.
		return Calendar.getInstance().get(Calendar.YEAR) + 1;
	}

	/** Packaging, price, quantity, dates, address, a picture and the agreement make a quote. */
	@Test
	public void fullQuoteForm() throws Exception {
		BuyerSubmitActivity f = form();
		tap(f, R.id.tv_packing);
		// Picker index 1 gives the 袋 packaging checked below.
		pick(1);
		// Three decimals are typed on purpose: the stored offer is 3.25, so the extra digit is cut
		// off, not rounded up.
		type(f, R.id.edt_money, "3.256");
		type(f, R.id.edt_num, "800");
		tap(f, R.id.tv_time_start);
		// Indexes 1, 0, 9 give next year, January, day 10; the month and day columns count from
		// zero.
		pick(1, 0, 9);
		tap(f, R.id.tv_time_end);
		pick(1, 1, 0);
		pickAddress(f, R.id.tv_addr);
		pickImage(f);
		tap(f, R.id.ck_yonghu_xieyi);
		tap(f, R.id.btn_submit);
		next(BuyerSubmitOkActivity.class);
		// A successful quote opens the success screen and closes the form.
		assertTrue(f.isFinishing());
		JSONObject q = server.find("quotations", "purchaseNum", purchase.getString("purchaseNum"));
		assertEquals("袋", q.getString("packageUnit"));
		assertEquals("3.25", q.getString("offer"));
		assertEquals("800", q.getString("deliquty"));
		assertEquals("斤", q.getString("supplyUnit"));
		assertEquals(year() + "-1-10", q.getString("sendStartTime"));
		assertEquals(year() + "-2-1", q.getString("sendEndTime"));
		assertEquals(from.getString("id"), q.getString("shipAddressId"));
		// The single picked image is stored in its own image group, linked by the quotation's
		// group id.
		assertEquals(1, server.find("imageGroups", "grpId", q.getString("imageGrpId")).getJSONArray("images").size());
	}

	/** Rules: each missing field is named in turn, nothing is sent before all are there. */
	@Test
	public void quoteFormChecks() throws Exception {
		BuyerSubmitActivity f = form();
		// The messages come in this fixed order, one per submit, so each step fills exactly the
		// field the previous message asked for.
		String[] tips = { "请选择包装", "请输入价格", "请输入供货数量", "请选择开始发货时间", "请选择结束发货时间", "请选择供货地址", "请先上传图片",
				"您还未同意示例平台交易协议" };
		for (int i = 0; i < tips.length; i++) {
			tap(f, R.id.btn_submit);
			waitDialog(tips[i]);
			clickDialog("确定");
			switch (i) {
			case 0:
				tap(f, R.id.tv_packing);
				pick(0);
				// A zero price still counts as missing, so the next message asks for the price
				// again.
				type(f, R.id.edt_money, "0");
				break;
			case 1:
				type(f, R.id.edt_money, "3");
				break;
			case 2:
				type(f, R.id.edt_num, "800");
				// Opening the end date before a start date is chosen only gives a prompt.
				tap(f, R.id.tv_time_end);
				waitDialog("请选择开始日期");
				clickDialog("确定");
				break;
			case 3:
				tap(f, R.id.tv_time_start);
				pick(1, 0, 0);
				break;
			case 4:
				tap(f, R.id.tv_time_end);
				pick(1, 0, 1);
				break;
			case 5:
				pickAddress(f, R.id.tv_addr);
				break;
			case 6:
				pickImage(f);
				GridView grid = view(f, R.id.noScrollgridview);
				grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
				waitDialog("真的要删除图片吗？");
				clickDialog("确定");
				// Deleting the only image leaves the grid with a single cell, and the image is
				// then picked again.
				assertEquals(1, grid.getAdapter().getCount());
				pickImage(f);
				break;
			}
		}
		// The loop ends on the agreement message without ticking it, so no quotation may exist.
		assertTrue(server.table("quotations").isEmpty());
	}

	/** Picking one of my supplies fills the form from it. */
	@Test
	public void prefillFromMySupply() {
		BuyerSubmitActivity f = form();
		JSONObject s = supply(seller, "1111", "红富士苹果", from);
		tap(f, R.id.tv_supply);
		// The supply picker is told the purchase's category, so it can offer only matching
		// supplies.
		assertEquals("1111", nextIntent(MySupplyTJActivity.class).getStringExtra("data-key"));
		SupplyListInfo picked = new SupplyListInfo();
		picked.setSupply_ID(s.getString("supplyId"));
		picked.setCategoryName("红富士苹果");
		// The event stands for the choice the supply picker sends back; the form then loads that
		// supply and fills its fields from it.
		EventBus.getDefault().post(new SupplyEvent(picked));
		shows(f, R.id.tv_packing, "袋");
		assertEquals("红富士苹果", text(f, R.id.tv_supply));
		assertEquals("3.0", text(f, R.id.edt_money));
		assertEquals("1000", text(f, R.id.edt_num));
		assertEquals("2026-01-01", text(f, R.id.tv_time_start));
		assertEquals("2026-03-01", text(f, R.id.tv_time_end));
		assertEquals(full(from), text(f, R.id.tv_addr));
		assertEquals("果园直供", text(f, R.id.edt_desc));
	}

	/** The agreement link opens 交易协议; without one the quote form shows a placeholder. */
	@Test
	public void readTradeAgreement() {
		BuyerSubmitActivity f = form();
		tap(f, R.id.tv_zhuce_xieyi);
		Intent page = nextIntent(WebViewActivity.class);
		assertEquals("交易协议", page.getStringExtra("title"));
		// The url extra carries the agreement's HTML text itself rather than an address.
		assertEquals("<p>买卖双方应诚信交易。</p>", page.getStringExtra("url"));
		ReleasePurchasingctivity release = start(ReleasePurchasingctivity.class);
		tap(release, R.id.tv_zhuce_xieyi);
		assertEquals("交易协议", nextIntent(WebViewActivity.class).getStringExtra("title"));
		// Removes the agreement page from the server, so neither screen can load it.
		server.table("pages").removeIf(p -> "12".equals(((JSONObject) p).getString("stype")));
		tap(f, R.id.tv_zhuce_xieyi);
		assertEquals("暂无内容", nextIntent(WebViewActivity.class).getStringExtra("url"));
		tap(release, R.id.tv_zhuce_xieyi);
		settle();
		// Without the page the quote form still opens a placeholder, but the release-purchase
		// screen starts nothing.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
