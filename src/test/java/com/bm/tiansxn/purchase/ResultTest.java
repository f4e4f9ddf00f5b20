/*
 * Checks that a category's results screen, opened with a category key and name, switches between
 * supply and purchase lists through the type popup. It also checks that the purchase list follows
 * the category and the chosen region, that its rows open the purchase or, after a login, the quote
 * form, and that turning the screen keeps one purchase list. Each test builds its own server data
 * and screens through the inherited helpers and waits for the asynchronous fragment changes before
 * asserting.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.BuyerSubmitActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.ResultActivity;
import com.bm.tiansxn.ui.fagment.ResultBuyerFragment;
import com.bm.tiansxn.ui.fagment.ResultSupplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The category results screen switched to purchases. */
public class ResultTest extends PurchaseTest {

	/** The results of a category, as the category screens open them. */
	ResultActivity results() {
		// The category key 1111 and name under data-key and data-name are what the purchases below
		// are filed under, so the list can match them.
		return start(new Intent(app(), ResultActivity.class).putExtra("data-key", "1111").putExtra("data-name", "红富士苹果"));
	}

	static Fragment shown(ResultActivity r) {
		// Returns whichever fragment currently sits in the fl container, so callers can tell
		// supplies from purchases by the fragment's class.
		return r.getSupportFragmentManager().findFragmentById(R.id.fl);
	}

	/**
	 * Taps tv_type first so that the popup exists; which must be the id of an item inside that
	 * popup, for example tv_buyer or tv_supply.
	 */
	void switchTo(ResultActivity r, int which) {
		tap(r, R.id.tv_type);
		popup().findViewById(which).performClick();
	}

	/** The type popup switches the results between supplies and purchases. */
	@Test
	public void switchSupplyAndPurchase() {
		ResultActivity r = results();
		switchTo(r, R.id.tv_buyer);
		waitFor("the purchases", () -> shown(r) instanceof ResultBuyerFragment);
		assertEquals("采购", text(r, R.id.tv_type));
		switchTo(r, R.id.tv_supply);
		waitFor("the supplies", () -> shown(r) instanceof ResultSupplyFragment);
		assertEquals("供应", text(r, R.id.tv_type));
		// After two switches, fl must still hold a single child, so each switch replaces the shown
		// fragment instead of adding another.
		assertEquals(1, ((android.view.ViewGroup) view(r, R.id.fl)).getChildCount());
	}

	/** Purchases of the category, by region; a row opens the purchase, 立即报价 the quote form. */
	@Test
	public void browsePurchasesInResults() {
		// Two purchases fall in category 1111 and one falls in 1121, so the results for 1111 are
		// expected to list exactly two rows.
		JSONObject a = user("13800000001", "王采购");
		JSONObject p = purchase(a, "1111", "红富士苹果");
		purchase(a, "1111", "红富士苹果");
		purchase(a, "1121", "酥梨");
		ResultActivity r = results();
		switchTo(r, R.id.tv_buyer);
		waitFor("the purchases", () -> r.findViewById(R.id.lv_content) != null && shown(r) instanceof ResultBuyerFragment);
		rows(r.findViewById(R.id.lv_content), 2);
		// Row 1 is expected to be p, the first purchase created, since its detail screen shows p's
		// purchase number.
		row(list(r.findViewById(R.id.lv_content)), 1).performClick();
		BuyerDetailActivity d = next(BuyerDetailActivity.class);
		shows(d, R.id.tv_no, "采购编号: " + p.getString("purchaseNum"));
		// As a guest, the quote button leads to LoginActivity first, and only the same tap after
		// login reaches BuyerSubmitActivity.
		row(list(r.findViewById(R.id.lv_content)), 1).findViewById(R.id.btn_submit).performClick();
		nextIntent(LoginActivity.class);
		login("13800000001");
		drain();
		row(list(r.findViewById(R.id.lv_content)), 1).findViewById(R.id.btn_submit).performClick();
		// The form receives the whole PurchaseDetail as a serializable extra under data-key, and
		// its number must match the tapped row's purchase.
		PurchaseDetail info = (PurchaseDetail) nextIntent(BuyerSubmitActivity.class).getSerializableExtra("data-key");
		assertEquals(p.getString("purchaseNum"), info.getPurchaseNum());
		tap(r, R.id.ll_addr);
		// The region chosen here matches neither purchase, so the list must drop to zero rows.
		pick(2, 0, 0);
		rows(r.findViewById(R.id.lv_content), 0);
	}

	/** Turning the phone keeps the purchases shown, once, under "采购". */
	@Test
	public void purchasesStayOnceWhenTurned() {
		ActivityController<ResultActivity> c = Robolectric.buildActivity(ResultActivity.class,
				new Intent(app(), ResultActivity.class).putExtra("data-key", "1111").putExtra("data-name", "红富士苹果")).setup();
		switchTo(c.get(), R.id.tv_buyer);
		waitFor("the purchases", () -> shown(c.get()) instanceof ResultBuyerFragment);
		// Recreating the activity stands in for a rotation; the new instance must come back
		// showing purchases and still have one child in fl.
		c.recreate();
		ResultActivity r = c.get();
		waitFor("the purchases again", () -> shown(r) instanceof ResultBuyerFragment);
		assertEquals(1, ((android.view.ViewGroup) view(r, R.id.fl)).getChildCount());
		assertEquals("采购", text(r, R.id.tv_type));
	}
}
