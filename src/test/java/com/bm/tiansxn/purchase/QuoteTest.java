/*
 * Drives the quote screens against a server holding one purchase by 王采购 with one quote on it from
 * 李果农, built by quoted, which logs in as either side. Tests open SupplyOfferDetailActivity through
 * detail with SIGN purchaseOffer for the buyer's view or nomal for the quoter's view, plus the
 * purchase and quote ids. They then check its fields, buttons and the screens it starts. Rows kept
 * in the fields are the objects stored in the server, so a test can change one or assert on one
 * after a screen changed it.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.CaigouActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyPurchaseActivtiy;
import com.bm.tiansxn.ui.activity.PersonalActivity;
import com.bm.tiansxn.ui.activity.PurchaseOfferActivtiy;
import com.bm.tiansxn.ui.activity.QuoteManagerActivity;
import com.bm.tiansxn.ui.activity.SupplyOfferDetailActivity;

import org.junit.Test;

/** Quotes: received on my purchase, my own quotes, one quote in detail and what can be done with it. */
public class QuoteTest extends PurchaseTest {

	/**
	 * Set by quoted, which each test calls before anything else.
	 */
	JSONObject buyer, purchase, seller, quote;

	/** 王采购's purchase got a quote, with a picture, from 李果农; one of them is logged in. */
	void quoted(boolean asBuyer) {
		buyer = user("13800000001", "王采购");
		seller = user("13900000002", "李果农");
		purchase = purchase(buyer, "1111", "红富士苹果");
		// The supply ships from 果园路1号 in XIAN, which becomes the quote's shipAddress
		// 陕西省西安市雁塔区果园路1号 in the offers list and the detail.
		quote = quote(seller, purchase, supply(seller, "1111", "红富士苹果", address(seller, XIAN, "果园路1号", false)));
		JSONObject pics = new JSONObject();
		pics.put("grpId", id());
		// One picture in an image group linked to the quote by grpId; quotationDetail expects one
		// entry in the detail's list for it.
		pics.put("images", JSONArray.parseArray("[\"http://www.farm-app.example/upload/q1.png\"]"));
		server.table("imageGroups").add(pics);
		quote.put("imageGrpId", pics.getString("grpId"));
		// Both users exist either way; only the phone picks who is logged in, so chat and profile
		// checks can name the other side.
		login(asBuyer ? "13800000001" : "13900000002");
		drain();
	}

	/** The quote as the buyer's offers list (purchaseOffer) or my quotes (nomal) opens it. */
	SupplyOfferDetailActivity detail(String sign) {
		SupplyOfferDetailActivity d = start(new Intent(app(), SupplyOfferDetailActivity.class).putExtra("SIGN", sign)
				.putExtra("data-pur", purchase.getString("purchaseId")).putExtra("data-quo", quote.getString("quoId")));
		// Waiting for the category name means the quote's data is on screen, so callers can read
		// fields right away.
		shows(d, R.id.tv_cateName, "红富士苹果");
		return d;
	}

	/** 查看报价 on my purchase lists its quotes; a quote and the purchase open from there. */
	@Test
	public void quotesOnMyPurchase() {
		quoted(true);
		ListView mine = rows(start(MyPurchaseActivtiy.class).findViewById(R.id.lv_content), 1);
		// Only one purchase exists, so one row; its ll_offer opens the list of quotes on it.
		row(mine, 0).findViewById(R.id.ll_offer).performClick();
		PurchaseOfferActivtiy offers = next(PurchaseOfferActivtiy.class);
		ListView lv = rows(view(offers, R.id.lv_noline), 1);
		assertEquals("1", text(offers, R.id.tv_num));
		assertEquals("红富士苹果", text(offers, R.id.tv_title2));
		// The row holds the quoter's real name, offer 3.2 with its price unit, deliquty 800 with
		// its supply unit, and the supply's full address.
		assertEquals("李果农 | 报价：3.2元/斤 | 供货量：800斤 | 陕西省西安市雁塔区果园路1号 | ", texts(row(lv, 0)));
		row(lv, 0).performClick();
		Intent i = nextIntent(SupplyOfferDetailActivity.class);
		assertEquals("purchaseOffer", i.getStringExtra("SIGN"));
		assertEquals(quote.getString("quoId"), i.getStringExtra("data-quo"));
		// The purchase header of the offers list opens the purchase itself, by purchaseId.
		tap(offers, R.id.ll_purchase);
		assertEquals(purchase.getString("purchaseId"), nextIntent(BuyerDetailActivity.class).getStringExtra("data-key-purchaseId"));
	}

	/** 报价管理 lists my quotes; a refused one shows 已关闭; a tap opens it. */
	@Test
	public void myQuotations() {
		quoted(false);
		// A second quote on a new 酥梨 purchase, reusing the seller's supply; setting refusedStatus
		// 2 on the stored row makes it a refused quote.
		JSONObject refused = quote(seller, purchase(buyer, "1121", "酥梨"), server.find("supplies", "publishUserId", uid(seller)));
		refused.put("refusedStatus", 2);
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.ll_mine);
		waitFor("the mine tab", () -> main.findViewById(R.id.ll_quote_manager) != null);
		tap(main, R.id.ll_quote_manager);
		QuoteManagerActivity qm = next(QuoteManagerActivity.class);
		ListView lv = rows(qm.findViewById(R.id.lv_content), 2);
		// Row 0 is the 酥梨 quote, which was built after the first one.
		View closed = row(lv, 0);
		// 80mm comes from SPEC, and 采购500斤 is the purchase's amount, not the quote's 800.
		assertEquals("酥梨 | 已关闭 | 80mm | 采购500斤 | 3.2 | 元/斤 | ", texts(closed));
		// A quote that is not refused keeps tv_state invisible rather than gone.
		assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.tv_state).getVisibility());
		row(lv, 1).performClick();
		Intent i = nextIntent(SupplyOfferDetailActivity.class);
		assertEquals("nomal", i.getStringExtra("SIGN"));
		assertEquals(purchase.getString("purchaseId"), i.getStringExtra("data-pur"));
		assertEquals(quote.getString("quoId"), i.getStringExtra("data-quo"));
		// With the table emptied, a freshly started list shows the no-data dialog instead of rows.
		server.table("quotations").clear();
		start(QuoteManagerActivity.class);
		waitDialog("暂无数据");
	}

	/** A quote in detail. */
	@Test
	public void quotationDetail() {
		quoted(false);
		SupplyOfferDetailActivity d = detail("nomal");
		// The screen shows BJ plus quoId as the number, a prefix no stored row carries.
		assertEquals("报价编号: BJ" + quote.getString("quoId"), text(d, R.id.tv_quo_num));
		assertEquals("80mm", text(d, R.id.tv_specInfo));
		assertEquals("袋", text(d, R.id.tv_page));
		// Price is ￥ plus offer plus price unit: 3.2 and 元/斤 give ￥3.2元/斤.
		assertEquals("￥3.2元/斤", text(d, R.id.tv_price));
		assertEquals("800斤", text(d, R.id.tv_buy_num));
		assertEquals("2026-01-05 ~ 2026-01-20", text(d, R.id.tv_date));
		assertEquals("李果农", text(d, R.id.tv_send_name));
		assertEquals("陕西省西安市雁塔区果园路1号", text(d, R.id.tv_send_addr));
		assertEquals("可分批发货", text(d, R.id.tv_otherDesc));
		assertEquals("李果农", text(d, R.id.tv_provider));
		assertEquals(1, ((ListView) view(d, R.id.list)).getAdapter().getCount());
		// In the quoter's own view the profile link is hidden and the chat button is shown.
		assertEquals(View.GONE, view(d, R.id.ll_personal).getVisibility());
		assertEquals(View.VISIBLE, view(d, R.id.tv_chat_seller).getVisibility());
	}

	/** The buyer refuses a quote with a reason (an empty one is asked for); it then shows closed. */
	@Test
	public void refuseQuotation() {
		quoted(true);
		SupplyOfferDetailActivity d = detail("purchaseOffer");
		assertEquals(View.VISIBLE, view(d, R.id.ll_operate).getVisibility());
		tap(d, R.id.tv_reject_offer);
		waitFor("the reason box", () -> dialog().findViewById(R.id.edt_liyou) != null);
		// The same dialog is kept: after the empty-reason warning is closed, the reason is typed
		// into it and confirmed again.
		android.app.Dialog box = dialog();
		box.findViewById(R.id.btn_pos).performClick();
		waitDialog("请输入拒绝理由");
		clickDialog("确定");
		((android.widget.EditText) box.findViewById(R.id.edt_liyou)).setText("价格偏高");
		box.findViewById(R.id.btn_pos).performClick();
		waitDialog("拒绝报价成功");
		clickDialog("确定");
		assertTrue(d.isFinishing());
		// The screen wrote into the stored quote row itself, so the test's own object shows the
		// refusal.
		assertEquals(2, quote.getIntValue("refusedStatus"));
		assertEquals("价格偏高", quote.getString("refusedReason"));
		// Reopened, the refused quote shows 已关闭 with its reason, and the operate buttons are gone.
		d = detail("purchaseOffer");
		assertEquals("已关闭", text(d, R.id.tv_reviewState));
		assertEquals("原因:价格偏高", text(d, R.id.tv_refusedState));
		assertEquals(View.GONE, view(d, R.id.ll_operate).getVisibility());
	}

	/** 确认下单 turns the quote into an order form. */
	@Test
	public void quotationToOrder() {
		quoted(true);
		tap(detail("purchaseOffer"), R.id.tv_operate);
		// Only the started Intent is checked; the order form itself is not run.
		Intent i = nextIntent(CaigouActivity.class);
		assertEquals("3", i.getStringExtra("status"));
		assertEquals(quote.getString("quoId"), i.getStringExtra("quotationId"));
	}

	/** The quoter chats with the buyer; the buyer chats with the quoter. */
	@Test
	public void chatAboutQuotation() {
		quoted(false);
		tap(detail("nomal"), R.id.tv_chat_seller);
		chats(uid(buyer));
		// Switching to the buyer starts screens again, so they are cleared before the next check.
		login("13800000001");
		drain();
		// In the buyer's view the chat starts from tv_call_seller rather than tv_chat_seller.
		tap(detail("purchaseOffer"), R.id.tv_call_seller);
		chats(uid(seller));
	}

	/** From a quote the buyer opens the purchase and the quoter's profile. */
	@Test
	public void openPurchaseOrQuoter() {
		quoted(true);
		SupplyOfferDetailActivity d = detail("purchaseOffer");
		tap(d, R.id.rl_peoduct);
		assertEquals(purchase.getString("purchaseId"), nextIntent(BuyerDetailActivity.class).getStringExtra("data-key-purchaseId"));
		tap(d, R.id.ll_personal);
		assertEquals(uid(seller), nextIntent(PersonalActivity.class).getStringExtra("data-id"));
	}
}
