/*
 * Covers a buyer's purchase intentions: the list under quote management, the detail screen, and
 * the action each audit state offers there. A shared setup seeds a seller with one supply and a
 * signed-in buyer with a delivery address, and every wish is built from these. The audit state
 * passed when seeding decides the case: "1" shows 审核中, "2" 审核通过, "3" 未通过, as the asserted labels
 * show. Confirming an approved intention writes an order whose fields are then checked on the
 * server.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.IntentionBean;
import com.bm.tiansxn.bean.supply.SupplyDetail;
import com.bm.tiansxn.ui.activity.IntentionDetailActivity;
import com.bm.tiansxn.ui.activity.QuoteManagerActivity;
import com.bm.tiansxn.ui.activity.ReleaseSuccessActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.activity.SupplySubmitActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import org.junit.Test;

/** Purchase intentions (wishes): my list, one in detail, and what each audit state allows. */
public class IntentionTest extends PurchaseTest {

	/**
	 * Set by market(), which every test calls first.
	 */
	JSONObject seller, supply, buyer, to;

	/** 王采购 (logged in) sent intentions on 李果农's apples, to be delivered to 济南. */
	void market() {
		seller = user("13900000002", "李果农");
		supply = supply(seller, "1111", "红富士苹果", address(seller, XIAN, "果园路1号", false));
		buyer = signIn("13800000001", "王采购");
		to = address(buyer, JINAN, "泉城路2号", false);
	}

	/** The intention as my intentions list opens it. */
	IntentionDetailActivity detail(JSONObject wish) {
		IntentionBean bean = new IntentionBean();
		// Only the wish id is set; the detail screen loads everything else from the server.
		bean.setWishlist_ID(wish.getString("wishId"));
		IntentionDetailActivity d = start(new Intent(app(), IntentionDetailActivity.class).putExtra("bean", bean));
		// Waiting for the goods name means the detail has loaded before any assertion.
		shows(d, R.id.tv_good_name, "红富士苹果");
		return d;
	}

	/** 采购意向 in quote management lists my intentions with their audit state. */
	@Test
	public void myIntentions() {
		market();
		JSONObject w = wish(buyer, supply, to, "1");
		wish(buyer, supply, to, "2");
		wish(buyer, supply, to, "3");
		// The seller's own wish must not show in the buyer's list, so exactly three rows are
		// expected.
		wish(seller, supply, to, "1");
		QuoteManagerActivity qm = start(QuoteManagerActivity.class);
		tap(qm, R.id.rb_my_order);
		// Waiting for the list's adapter to change ensures the intentions tab has replaced the
		// previous tab's list before rows are counted.
		waitFor("the intentions", () -> list(qm.findViewById(R.id.lv_content)).getAdapter() instanceof com.bm.tiansxn.ui.adapter.MyOrderAdapter);
		ListView lv = rows(qm.findViewById(R.id.lv_content), 3);
		// Row 0 is the state "3" wish, so the list shows the newest wish first and the first
		// seeded wish ends up last.
		assertEquals("红富士苹果 | 未通过 | 80mm | 采购600斤 | 3.0 | 元/斤 | ", texts(row(lv, 0)));
		assertTrue(texts(row(lv, 1)).contains("审核通过"));
		assertTrue(texts(row(lv, 2)).contains("审核中"));
		row(lv, 2).performClick();
		// The bean passed on carries the tapped wish's id.
		IntentionBean bean = (IntentionBean) nextIntent(IntentionDetailActivity.class).getSerializableExtra("bean");
		assertEquals(w.getString("wishId"), bean.getWishlist_ID());
	}

	/** An approved intention in detail, with the platform's freight for both transports. */
	@Test
	public void viewIntention() {
		market();
		JSONObject w = wish(buyer, supply, to, "2");
		IntentionDetailActivity d = detail(w);
		assertEquals("审核通过", text(d, R.id.tv_state));
		assertEquals("3.0", text(d, R.id.tv_good_price));
		assertEquals("80mm", text(d, R.id.tv_guige));
		// The shown number is YX followed by the wish id.
		assertEquals("YX" + w.getString("wishId"), text(d, R.id.tv_baojia_bianhao));
		assertEquals("箱", text(d, R.id.tv_pake));
		assertEquals("￥3.0元/斤", text(d, R.id.tv_price));
		assertEquals("600斤", text(d, R.id.tv_buy_num));
		assertEquals("王采购", text(d, R.id.tv_send_name));
		assertEquals(full(to), text(d, R.id.tv_send_address));
		assertEquals("周五前到货", text(d, R.id.tv_qita_yaoqiu));
		assertEquals("4.2米", text(d, R.id.tv_chechang));
		// The freight is a whole number of yuan, and cold chain is ticked by default.
		assertTrue(text(d, R.id.cb_tianshang_leilian).matches("￥\\d+元"));
		assertTrue(((android.widget.CheckBox) view(d, R.id.cb_tianshang_leilian)).isChecked());
		tap(d, R.id.tv_deal);
		assertEquals("交易协议", nextIntent(WebViewActivity.class).getStringExtra("title"));
	}

	/** An approved intention becomes an order once the agreement is ticked; only once. */
	@Test
	public void confirmIntention() {
		market();
		JSONObject w = wish(buyer, supply, to, "2");
		IntentionDetailActivity d = detail(w);
		tap(d, R.id.tv_operate);
		// Without the agreement ticked, confirming only shows a dialog.
		waitDialog("请先同意示例平台交易协议");
		clickDialog("确定");
		tap(d, R.id.cb_feilenglian);
		// Stripping ￥ and 元 leaves the bare amount, which must equal the order's logistics cost.
		String freight = text(d, R.id.cb_feilenglian).replaceAll("[￥元]", "");
		tap(d, R.id.cb_xieyi);
		tap(d, R.id.tv_operate);
		ReleaseSuccessActivity ok = next(ReleaseSuccessActivity.class);
		assertEquals("intention", ok.getIntent().getStringExtra("SIGN"));
		assertEquals(uid(seller), ok.getIntent().getStringExtra("userId"));
		assertTrue(d.isFinishing());
		JSONObject o = server.find("orders", "inquiryId", w.getString("wishId"));
		// Orders from intentions use order type "3"; the order form tests see "1" from a supply
		// and "2" from a quote.
		assertEquals("3", o.getString("orderType"));
		assertEquals(uid(buyer), o.getString("buyerId"));
		assertEquals(uid(seller), o.getString("sellerId"));
		// The non-cold choice is stored as "1" here and in the order form tests, while cold chain
		// is stored as "2".
		assertEquals("1", o.getString("isColdChain"));
		assertEquals(freight, o.getString("logisticsCost"));
		// 3.0 yuan times 600 jin gives 1800.00.
		assertEquals("1800.00", o.getString("subtotal"));
		d = detail(w);
		tap(d, R.id.cb_xieyi);
		tap(d, R.id.tv_operate);
		// A second confirm on the same intention is refused.
		waitDialog("该意向单已提交订单");
	}

	/** With its delivery address deleted there is no platform freight; own logistics still orders. */
	@Test
	public void confirmIntentionWithoutFreight() {
		market();
		JSONObject w = wish(buyer, supply, to, "2");
		// With the address gone no route can be priced, yet choosing own logistics still creates
		// an order.
		server.table("addresses").remove(to);
		IntentionDetailActivity d = detail(w);
		tap(d, R.id.cb_zizhu_wuliu);
		tap(d, R.id.cb_xieyi);
		tap(d, R.id.tv_operate);
		next(ReleaseSuccessActivity.class);
		JSONObject o = server.find("orders", "inquiryId", w.getString("wishId"));
		// Own logistics is stored as type "2" with a 0.00 cost.
		assertEquals("2", o.getString("logisticsType"));
		assertEquals("0.00", o.getString("logisticsCost"));
	}

	/** A refused intention is sent again through the intention form. */
	@Test
	public void resubmitRefusedIntention() {
		market();
		IntentionDetailActivity d = detail(wish(buyer, supply, to, "3"));
		assertEquals("未通过", text(d, R.id.tv_state));
		// A refused intention hides the logistics choice, and its action resends it instead.
		assertEquals(View.GONE, view(d, R.id.ll_select_type).getVisibility());
		assertEquals("重新提交意向单", text(d, R.id.tv_operate));
		tap(d, R.id.tv_operate);
		Intent i = nextIntent(SupplySubmitActivity.class);
		assertEquals(supply.getString("supplyId"), ((SupplyDetail) i.getSerializableExtra("data-key")).getSupply_ID());
		// The intention form receives the supply itself and isSupply "1".
		assertEquals("1", i.getStringExtra("isSupply"));
		assertTrue(d.isFinishing());
	}

	/** A pending intention contacts the seller; the goods open the supply; service chat. */
	@Test
	public void contactSellerOrOpenGoods() {
		market();
		IntentionDetailActivity d = detail(wish(buyer, supply, to, "1"));
		assertEquals("审核中", text(d, R.id.tv_state));
		assertEquals("联系他", text(d, R.id.tv_operate));
		tap(d, R.id.tv_operate);
		chats(uid(seller));
		tap(d, R.id.ll_goods);
		assertEquals(supply.getString("supplyId"), nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
		tap(d, R.id.ll_call_service);
		// The service button opens a chat with the service account instead of the seller.
		chats("service_account");
		// An approved intention offers a separate contact button that also chats with the seller.
		tap(detail(wish(buyer, supply, to, "2")), R.id.tv_lianxi);
		chats(uid(seller));
	}
}
