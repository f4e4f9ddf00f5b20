/*
 * Tests the buyer's side of an order against orders that the order helper places on the test
 * server in a given state, then checks the state each action leaves: cancelling, choosing a pay
 * mode and paying offline with a remittance proof, accepting a changed price, confirming receipt
 * and reviewing. users runs before each test, creating a seller and a buyer and logging the buyer
 * in. purchases opens My Orders on its purchase tab and keeps that screen in the field all for
 * later reloads. Tests that need the seller switch login and open the order detail with status
 * "1", where the buyer's detail uses "2", and both review tests share review to fill in and
 * publish a full review.
 */
package com.bm.tiansxn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.DataList;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.CancelOrderActivity;
import com.bm.tiansxn.ui.activity.EvaluateActivity;
import com.bm.tiansxn.ui.activity.EvidenceActivity;
import com.bm.tiansxn.ui.activity.OrderDetailActivity;
import com.bm.tiansxn.ui.activity.PaymentCheckActivity;
import com.bm.tiansxn.ui.activity.PaymentTypeActivity;
import com.bm.tiansxn.ui.activity.ProceedsBankActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The buyer's side of an order, from the purchase tab of My Orders or the order's detail. */
public class BuyerOrderTest extends OrderBase {

	/**
	 * Created anew by users before each test.
	 */
	JSONObject seller, buyer;
	/**
	 * Kept by purchases so reviewSellerAndLogistics can reload the list through its all tab.
	 */
	AllOrderActivity all;

	@Before
	public void users() {
		seller = user("13800000001", "张三");
		buyer = user("13800000002", "李四");
		login("13800000002");
	}

	/** The purchase list with one order, as My Orders opens it after a payment. */
	ListView purchases(int orders) {
		// The SIGN extra picks the purchase tab; waiting for tv_no_payment makes sure the tab's
		// views exist before the list inside lv_content is looked up.
		all = start(new Intent(app(), AllOrderActivity.class).putExtra("SIGN", "purchase"));
		waitFor("the purchase tab", () -> all.findViewById(R.id.tv_no_payment) != null);
		ListView lv = list(all.findViewById(R.id.lv_content));
		// The adapter is null until the first load, so it is checked before its count, which must
		// equal orders exactly.
		waitFor("the purchase list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == orders);
		return lv;
	}

	/** A row reused for an order with no pay mode chosen ticks none. */
	@Test
	public void reusedRowShowsItsOwnPayMode() {
		// Both orders are unpaid; the first has pay mode "2" and the second a time of 0, and the
		// test expects the first as row 0.
		order(buyer, seller, "40").put("payMode", "2");
		order(buyer, seller, "40").put("time", 0L);
		ListView lv = purchases(2);
		View r = row(lv, 0);
		assertTrue(((CheckBox) r.findViewById(R.id.cb_two)).isChecked());
		// Passing row 0 as the recycled view makes the adapter rebind it for the second order,
		// which has no mode, so both boxes must end up clear instead of keeping the first order's
		// tick.
		r = lv.getAdapter().getView(1, r, lv);
		assertFalse(((CheckBox) r.findViewById(R.id.cb_one)).isChecked() || ((CheckBox) r.findViewById(R.id.cb_two)).isChecked());
	}

	/** As the buyer: an unpaid order is cancelled with a reason. */
	@Test
	public void cancelUnpaidOrder() {
		JSONObject o = order(buyer, seller, "40");
		click(row(purchases(1), 0), "取消订单");
		CancelOrderActivity cancel = next(CancelOrderActivity.class);
		((CheckBox) cancel.findViewById(R.id.cb_wrong)).setChecked(true);
		cancel.findViewById(R.id.submit_ok).performClick();
		waitFor("the cancel", cancel::isFinishing);
		// The cb_wrong reason is stored as its text, and the order moves from "40" to "30".
		assertEquals("30", state(o));
		assertEquals("价格填错了", o.getString("cancelledReason"));
	}

	/**
	 * The buyer picks a payment mode, pays offline with a remittance proof to a
	 * platform account, and sees the result; the order stays unpaid, waiting for the platform.
	 */
	@Test
	public void payOfflineWithRemittanceProof() {
		JSONObject o = order(buyer, seller, "40");
		ListView lv = purchases(1);
		View r = row(lv, 0);
		r.findViewById(R.id.iv_one).performClick();
		// Tapping iv_one shows a tip that mentions the seller receiving a 30% prepayment.
		assertTrue(tip().contains("卖家收到30%预付款"));
		// Paying before any mode is chosen is refused with a tip.
		click(r, "支付订单");
		assertEquals("请选择付款方式", tip());
		((CheckBox) r.findViewById(R.id.cb_two)).performClick();
		// The tick saves mode "2" on the server; the wait confirms it before the second attempt to
		// pay.
		waitFor("the pay mode", () -> "2".equals(o.getString("payMode")));
		click(row(lv, 0), "支付订单");
		PaymentTypeActivity type = next(PaymentTypeActivity.class);
		assertTrue(texts(type).contains("￥270.00"));
		// Like the mode, a payment type is required; ll_xianxia selects offline payment, which
		// leads to the proof form.
		type.findViewById(R.id.btn_zhifu).performClick();
		assertEquals("请选择支付方式", tip());
		type.findViewById(R.id.ll_xianxia).performClick();
		type.findViewById(R.id.btn_zhifu).performClick();
		EvidenceActivity evidence = next(EvidenceActivity.class);
		evidence.findViewById(R.id.tv_confirm_pay).performClick();
		assertEquals("请选择收款银行", tip());

		// The bank picker is started for a result, which Robolectric records but does not launch,
		// so the test starts it from the recorded intent and later feeds its result code and data
		// back to the proof form.
		evidence.findViewById(R.id.rl_check_bank).performClick();
		Intent toBanks = shadowOf(app()).getNextStartedActivity();
		ProceedsBankActivity banks = start(toBanks);
		ListView accounts = banks.findViewById(R.id.listview);
		waitFor("the accounts", () -> accounts.getAdapter().getCount() == 3);
		assertTrue(texts(row(accounts, 2)).contains("pay@farm-app.example"));
		// Of the three platform accounts, row 0 is a bank: picking it fills in the bank name and
		// sets the type to bank remittance.
		row(accounts, 0).performClick();
		assertTrue(banks.isFinishing());
		shadowOf(evidence).receiveResult(toBanks, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("中国农业银行", ((TextView) evidence.findViewById(R.id.tv_bank_name)).getText().toString());
		assertEquals("银行汇款", ((TextView) evidence.findViewById(R.id.tv_type)).getText().toString());

		evidence.findViewById(R.id.tv_shijian).performClick();
		// The picked date shows in the current year as month 03, day 07, and is stored unchanged
		// as the proof's paymentDate.
		pick(100, 2, 6);
		String date = Calendar.getInstance().get(Calendar.YEAR) + "-03-07";
		assertEquals(date, ((TextView) evidence.findViewById(R.id.tv_shijian)).getText().toString());
		((EditText) evidence.findViewById(R.id.tv_name)).setText("李四");
		((EditText) evidence.findViewById(R.id.tv_tel)).setText("1380000");
		// A 7-digit phone number is refused with a toast; the 11-digit one is then accepted.
		evidence.findViewById(R.id.tv_confirm_pay).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) evidence.findViewById(R.id.tv_tel)).setText("13800000002");
		evidence.findViewById(R.id.tv_confirm_pay).performClick();
		// Submitting closes both the proof form and the payment type screen and opens the result
		// page with the mode, the order number, the amount and a note that the proof was sent.
		PaymentCheckActivity result = next(PaymentCheckActivity.class);
		assertTrue(evidence.isFinishing() && type.isFinishing());
		String shown = texts(result);
		assertTrue(shown, shown.contains("线下支付") && shown.contains(o.getString("orderNo")) && shown.contains("￥270.00元")
				&& shown.contains("汇款凭证已提交"));
		// 凭证等平台核实：订单仍未付款
		assertEquals("41", state(o));
		// The remittance row is found by orderId and records the picked date and bankId "1".
		JSONObject proof = server.find("remittances", "orderId", o.getString("orderId"));
		assertEquals(date, proof.getString("paymentDate"));
		assertEquals("1", proof.getString("bankId"));

		// The my-order link reopens the purchase list, whose row now reads as an offline payment
		// awaiting verification.
		result.findViewById(R.id.tv_my_order).performClick();
		AllOrderActivity orders = next(AllOrderActivity.class);
		ListView mine = list(orders.findViewById(R.id.lv_content));
		waitFor("the purchase list", () -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1
				&& texts(row(mine, 0)).contains("线下付款待核实"));
	}

	/** Refusals: a second payment while the proof is checked is refused by the platform. */
	@Test
	public void payingTwiceIsRefused() {
		JSONObject o = order(buyer, seller, "40");
		// Pay mode "1" is preset, so the detail opens with cb_one ticked.
		o.put("payMode", "1");
		OrderDetailActivity d = start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId"))
				.putExtra("status", "2"));
		waitFor("the detail", () -> texts(d).contains("支付订单"));
		assertTrue(((CheckBox) d.findViewById(R.id.cb_one)).isChecked());
		o.put("orderState", "41"); // 另一台手机上已提交凭证
		// The detail still shows the old state, so the refusal shown as a tip can only come from
		// the platform's answer.
		click(d.getWindow().getDecorView(), "支付订单");
		waitTip("线下付款待核实，请勿重复支付");
	}

	/** The buyer accepts the lowered price; the order goes back to waiting for shipment. */
	@Test
	public void acceptChangedPrice() {
		// State "51" with isChanged "2" is the seller's lowered price waiting for the buyer; the
		// row must show the final subtotal and grand total.
		JSONObject o = order(buyer, seller, "51");
		o.put("payMode", "1");
		o.put("isChanged", "2");
		o.put("changedUnitPrice", "2.00");
		o.put("finalSubtotal", "200.00");
		o.put("finalGrandTotal", "220.00");
		ListView lv = purchases(1);
		String shown = texts(row(lv, 0));
		assertTrue(shown, shown.contains("￥200.00") && shown.contains("￥220.00"));
		click(row(lv, 0), "确认价格");
		// ok confirms the dialog the button raises; accepting moves the order to "50", and the row
		// then reads as awaiting shipment.
		ok();
		waitFor("the accepted price", () -> "50".equals(state(o)));
		waitFor("the list", () -> texts(row(lv, 0)).contains("等待卖家发货"));
	}

	/** The buyer confirms receipt in the detail; the order waits for reviews. */
	@Test
	public void confirmReceipt() {
		JSONObject o = order(buyer, seller, "60");
		o.put("payMode", "1");
		OrderDetailActivity d = start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId"))
				.putExtra("status", "2"));
		// From state "60" the detail offers receipt confirmation; after the dialog the order
		// reaches "70" and the refreshed detail offers a review.
		waitFor("the detail", () -> texts(d).contains("确认收货"));
		click(d.getWindow().getDecorView(), "确认收货");
		ok();
		waitFor("the receipt", () -> "70".equals(state(o)));
		waitFor("the detail", () -> texts(d).contains("进行评价"));
	}

	/**
	 * With its rules: the buyer reviews the seller and the platform logistics with a photo;
	 * stars and texts are required, and a second review is refused. When the seller has reviewed
	 * too, the order is done.
	 */
	@Test
	public void reviewSellerAndLogistics() throws Exception {
		JSONObject o = order(buyer, seller, "70");
		o.put("payMode", "1");
		ListView lv = purchases(1);
		click(row(lv, 0), "进行评价");
		EvaluateActivity e = next(EvaluateActivity.class);
		assertTrue(texts(e).contains("评论卖家："));
		// The buyer's form also carries the logistics section, with its own text and stars.
		assertEquals(View.VISIBLE, e.findViewById(R.id.ll_evaluate_logistics).getVisibility());
		((EditText) e.findViewById(R.id.et_content_person)).setText("苹果很新鲜");
		e.findViewById(R.id.tv_publish).performClick();
		// Publishing checks both texts first and both star ratings after them.
		assertEquals("请输入评价内容。", tip());
		((EditText) e.findViewById(R.id.et_content_logis)).setText("物流很快");
		e.findViewById(R.id.tv_publish).performClick();
		assertEquals("请评价星级", tip());
		((RatingBar) e.findViewById(R.id.ratin_person)).setRating(5);
		((RatingBar) e.findViewById(R.id.ratin_logis)).setRating(4);

		GridView photos = e.findViewById(R.id.person_gridview);
		// Clicking the first grid cell starts the photo picker; its result carries the chosen
		// paths under select_result, and the grid then counts 2 cells for 1 photo.
		photos.performItemClick(null, 0, 0);
		Intent picker = shadowOf(e).getNextStartedActivity();
		File photo = File.createTempFile("apple", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		List<String> picked = new ArrayList<>();
		picked.add(photo.getPath());
		shadowOf(e).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(picked)));
		assertEquals(2, photos.getAdapter().getCount());

		e.findViewById(R.id.tv_publish).performClick();
		waitTip("发布评论成功");
		// The review row names the buyer as author and the seller as subject, with orderType "2"
		// and isEvalLogis "1", and holds the one uploaded image.
		JSONObject review = server.find("evaluations", "transactionOrder", o.getString("orderId"));
		assertEquals(buyer.getString("appuser_id"), review.getString("evaluateAccountNumber"));
		assertEquals(seller.getString("appuser_id"), review.getString("evaluateObject"));
		assertEquals("2", review.getString("orderType"));
		assertEquals("1", review.getString("isEvalLogis"));
		assertEquals(1, review.getJSONArray("images").size());
		ok();
		waitFor("the review screen to close", e::isFinishing);
		// One review is not enough: the order stays at "70" until the seller reviews too.
		assertEquals("70", state(o));

		// Tapping the all tab reloads the list; once the row's buyer review count reads "1", a
		// second review is refused with a tip.
		all.findViewById(R.id.tv_all).performClick();
		waitFor("the list again", () -> "1".equals(((DataList) lv.getAdapter().getItem(0)).getBuyUserEvalCnt()));
		click(row(lv, 0), "进行评价");
		assertEquals("您已评价订单，请等待卖家评价", tip());

		// 卖家也评价后订单完成
		login("13800000001");
		// The seller's detail uses status "1", and its review form addresses the buyer.
		OrderDetailActivity d = start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId"))
				.putExtra("status", "1"));
		waitFor("the detail", () -> texts(d).contains("进行评价"));
		click(d.getWindow().getDecorView(), "进行评价");
		EvaluateActivity back = next(EvaluateActivity.class);
		assertTrue(texts(back).contains("评论买家："));
		review(back, "付款及时");
		// With both reviews in, the order reaches "80" and exactly two review rows point at it.
		assertEquals("80", state(o));
		assertEquals(2, server.rows("evaluations", r -> o.getString("orderId").equals(r.getString("transactionOrder"))).size());
	}

	/** The seller reviews first from the detail; the buyer still reviews from the list, then the order is done. */
	@Test
	public void sellerReviewsFirst() {
		// This order has no pay mode set; the seller's review alone leaves it at "70", and the
		// buyer's later review from the list completes it.
		JSONObject o = order(buyer, seller, "70");
		login("13800000001");
		OrderDetailActivity d = start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId"))
				.putExtra("status", "1"));
		waitFor("the detail", () -> texts(d).contains("进行评价"));
		click(d.getWindow().getDecorView(), "进行评价");
		review(next(EvaluateActivity.class), "付款及时");
		assertEquals("70", state(o));

		login("13800000002");
		click(row(purchases(1), 0), "进行评价");
		review(next(EvaluateActivity.class), "苹果很新鲜");
		assertEquals("80", state(o));
		assertEquals(2, server.rows("evaluations", r -> o.getString("orderId").equals(r.getString("transactionOrder"))).size());
	}

	/** Rates the other party and the logistics 5 stars with a text and publishes the review. */
	static void review(EvaluateActivity e, String text) {
		((EditText) e.findViewById(R.id.et_content_person)).setText(text);
		((EditText) e.findViewById(R.id.et_content_logis)).setText(text);
		((RatingBar) e.findViewById(R.id.ratin_person)).setRating(5);
		((RatingBar) e.findViewById(R.id.ratin_logis)).setRating(5);
		// Both texts and both ratings are set first because publishing refuses any missing one;
		// after that the success tip is awaited, its dialog confirmed, and the screen must close.
		e.findViewById(R.id.tv_publish).performClick();
		waitTip("发布评论成功");
		ok();
		waitFor("the review screen to close", e::isFinishing);
	}
}
