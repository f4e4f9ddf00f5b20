/*
 * Drives the search result screens end to end. Each test seeds users and supply or purchase
 * records on the test server, then walks from the home screen into the search box. It then checks
 * the listed rows as the price sort, the auth filter popup, the region wheels and the category
 * picker narrow or reorder them. users() must run first, because records are created against the
 * zhang and li fields. Each filter or region step is followed by rows(...), since later clicks
 * depend on the refreshed list.
 */
package com.bm.tiansxn.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.purchase.PurchaseDetail;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.BuyerSubmitActivity;
import com.bm.tiansxn.ui.activity.CategoryActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.SosoActivity;
import com.bm.tiansxn.ui.activity.SosoResultBuyerActivity;
import com.bm.tiansxn.ui.activity.SosoResultSupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;

import org.junit.Test;

/** Supply and purchase search results, their filters and rows. */
public class ResultTest extends InfoTest {

	/**
	 * Set by users(); the only user with isrealname 2, so its records survive the 实名认证 filter.
	 */
	private JSONObject zhang;
	/**
	 * Left without isrealname, so the real-name filter drops every record it owns.
	 */
	private JSONObject li;

	/** 张三 is verified by name; 李四 is not. */
	private void users() {
		zhang = user("13900000001", "张三");
		zhang.put("isrealname", 2);
		li = user("13900000002", "李四");
	}

	/** Home → search → mode → a typed key. */
	private static <T extends Activity> T search(String key, boolean supply, Class<T> result) {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.edt_soso).performClick();
		SosoActivity s = next(SosoActivity.class);
		// The search screen opens in supply mode, so only a purchase search goes through the mode
		// popup.
		if (!supply) {
			s.findViewById(R.id.tv_type).performClick();
			popup().findViewById(R.id.tv_buyer).performClick();
		}
		EditText box = (EditText) s.findViewById(R.id.edt_search);
		box.setText(key);
		// IME_ACTION_SEND submits the key; the search screen then starts the result activity that
		// next picks up as the given class.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		return next(result);
	}

	/**
	 * Finds the result list in the window and waits until it holds exactly n items; n of 0 checks
	 * that a filter emptied it.
	 */
	private static ListView rows(Activity a, int n) {
		ListView lv = contentList(a.getWindow().getDecorView());
		waitFor(n + " rows", () -> items(lv) == n);
		return lv;
	}

	/** The auth filter popup: 全部 / 实名认证 / 企业认证 / 诚信认证. */
	private static void filter(Activity a, int id) {
		a.findViewById(R.id.ll_filter).performClick();
		// The id chooses the option row tapped in the popup; popu_fifter is the area beside those
		// rows.
		popup().findViewById(id).performClick();
	}

	/** Province p (its first city and area) in the region wheels. */
	private static void region(Activity a, int p) {
		a.findViewById(R.id.ll_addr).performClick();
		// In these tests, index 4 leaves only the fuji supply and index 2 only the gala purchase.
		pick(p);
	}

	// supplies found by key, ordered by price, filtered by auth and region; a row opens
	@Test
	public void searchesSupplies() {
		users();
		JSONObject fuji = supply(zhang, "1111", "红富士苹果", "3.5");
		fuji.put("supplyAddress", "陕西省西安市雁塔区");
		supply(li, "1112", "嘎啦苹果", "2.5").put("supplyAddress", "山东省济南市历下区");
		// Cabbage never matches 苹果, so it stays out of every list in this test.
		supply(li, "2111", "大白菜", "0.8");
		SosoResultSupplyActivity r = search("苹果", true, SosoResultSupplyActivity.class);
		ListView lv = rows(r, 2);
		// In the default order the 2.5 gala row leads, ahead of fuji at 3.5.
		assertTrue(texts(row(lv, 0)).startsWith("嘎啦苹果"));
		// The typed key is also stored as a server history row, found under an empty userId since
		// no one logs in here.
		assertEquals("苹果", server.find("searchHistory", "userId", "").getString("srInfo"));
		ImageView arrow = (ImageView) r.findViewById(R.id.iv_price);
		// The first tap sorts by price and shows the up arrow; settle() lets that reload finish
		// before the second tap turns it down.
		r.findViewById(R.id.ll_price).performClick();
		assertEquals(R.drawable.top_gray, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		settle();
		r.findViewById(R.id.ll_price).performClick();
		assertEquals(R.drawable.down_gray, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		// After the second tap the dearer fuji (3.5) comes first.
		waitFor("the dearest first", () -> texts(row(lv, 0)).startsWith("红富士苹果"));
		// 企业认证 matches neither user, so the list empties; 实名认证 keeps only fuji; 全部 restores both.
		filter(r, R.id.pup_company);
		rows(r, 0);
		filter(r, R.id.pup_realname);
		rows(r, 1);
		filter(r, R.id.pup_all);
		rows(r, 2);
		// The region applies after 全部, leaving only fuji, which the tap then opens.
		region(r, 4);
		rows(r, 1);
		tap(lv, 0);
		// The detail screen receives the supply's id under data-key.
		assertEquals(fuji.getString("supplyId"), nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	// a tap beside the filter rows closes the popup and keeps the filter ticked
	@Test
	public void filterKeptWhenClosedBeside() {
		users();
		supply(zhang, "1111", "红富士苹果", "3.5");
		supply(li, "1112", "嘎啦苹果", "2.5");
		SosoResultSupplyActivity r = search("苹果", true, SosoResultSupplyActivity.class);
		rows(r, 2);
		filter(r, R.id.pup_realname);
		rows(r, 1);
		// Reopens the popup and taps outside its option rows to close it.
		filter(r, R.id.popu_fifter);
		// Reopening shows the real-name box still checked, so closing beside the rows did not
		// reset it.
		r.findViewById(R.id.ll_filter).performClick();
		assertTrue(((CheckBox) popup().findViewById(R.id.ck_realname)).isChecked());
	}

	// Enter on a keyboard searches once
	@Test
	public void enterSearchesOnce() {
		users();
		supply(li, "2111", "大白菜", "0.8");
		SosoResultSupplyActivity r = search("苹果", true, SosoResultSupplyActivity.class);
		// The first key finds nothing, as the only supply is cabbage.
		rows(r, 0);
		EditText box = (EditText) r.findViewById(R.id.ed_search);
		box.setText("白菜");
		// A hardware Enter arrives as a down and an up event; the history count below proves the
		// pair triggers one search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		rows(r, 1);
		assertEquals(1, server.rows("searchHistory", h -> "白菜".equals(h.getString("srInfo"))).size());
	}

	// a category found by keyword (first match marked) replaces the key
	@Test
	public void categoryReplacesTheKey() {
		users();
		supply(li, "2111", "大白菜", "0.8");
		SosoResultSupplyActivity r = search("苹果", true, SosoResultSupplyActivity.class);
		rows(r, 0);
		// Opens the category picker over the result screen.
		r.findViewById(R.id.tv_classify).performClick();
		CategoryActivity c = next(CategoryActivity.class);
		((EditText) c.findViewById(R.id.et_search)).setText("白菜");
		ListView found = (ListView) c.findViewById(R.id.lv_search);
		// The match list fills only after the typed text is processed, so wait for one entry.
		waitFor("the category", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		TextView name = (TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_name);
		assertEquals("大白菜", name.getText().toString());
		Spanned marked = (Spanned) name.getText();
		ForegroundColorSpan green = marked.getSpans(0, 3, ForegroundColorSpan.class)[0];
		assertEquals(0xff70b057, green.getForegroundColor());
		// The span starts at index 1, where 白菜 begins inside 大白菜, so only the typed keyword is
		// marked.
		assertEquals(1, marked.getSpanStart(green));
		// Tapping the category writes its name into the result screen's box, and the list reloads
		// with the cabbage supply.
		tap(found, 0);
		assertEquals("大白菜", ((EditText) r.findViewById(R.id.ed_search)).getText().toString());
		rows(r, 1);
	}

	// purchases found by key and filters; a row opens its detail
	@Test
	public void searchesPurchases() {
		users();
		JSONObject fuji = purchase(zhang, "1111", "红富士苹果");
		JSONObject gala = purchase(li, "1112", "嘎啦苹果");
		// Only gala gets origin fields, which the region pick with index 2 matches below.
		gala.put("yieldlyProvince", "山东省");
		gala.put("yieldlyCity", "济南市");
		gala.put("yieldlyArea", "历下区");
		SosoResultBuyerActivity r = search("苹果", false, SosoResultBuyerActivity.class);
		ListView lv = rows(r, 2);
		EditText box = (EditText) r.findViewById(R.id.ed_search);
		// An empty key must add no history: the server still has the single row, and the local
		// list has one entry.
		box.setText("");
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// Idling the main looper runs work posted by the submit before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.table("searchHistory").size());
		assertEquals(1, com.bm.tiansxn.app.AppData.Init().getHistorys().size());
		filter(r, R.id.pup_realname);
		rows(r, 1);
		filter(r, R.id.pup_all);
		rows(r, 2);
		region(r, 2);
		rows(r, 1);
		assertTrue(texts(row(lv, 0)).startsWith("嘎啦苹果"));
		tap(lv, 0);
		BuyerDetailActivity d = next(BuyerDetailActivity.class);
		// The purchase id travels under data-key-purchaseId, not the data-key used for supplies.
		assertEquals(gala.getString("purchaseId"), d.getIntent().getStringExtra("data-key-purchaseId"));
		// The detail screen loads the purchase itself, so wait for its name.
		waitFor("the purchase", () -> texts(d).contains("嘎啦苹果"));
	}

	// quoting on a found purchase needs a login
	@Test
	public void quotesOnAFoundPurchase() {
		users();
		JSONObject fuji = purchase(zhang, "1111", "红富士苹果");
		SosoResultBuyerActivity r = search("苹果", false, SosoResultBuyerActivity.class);
		ListView lv = rows(r, 1);
		// With nobody logged in, the quote button leads to the login screen.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_submit).performClick();
		nextIntent(LoginActivity.class);
		login("13900000002");
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_submit).performClick();
		// The quote form gets the whole PurchaseDetail as a serializable extra, whose id must
		// match the seeded purchase.
		PurchaseDetail p = (PurchaseDetail) nextIntent(BuyerSubmitActivity.class).getSerializableExtra("data-key");
		assertEquals(fuji.getString("purchaseId"), p.getPurchaseId());
	}
}
