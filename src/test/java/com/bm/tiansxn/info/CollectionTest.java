/*
 * Covers the 我的收藏 screen and its three tabs: favourite supplies, purchases and articles, fed by
 * favourite rows whose publishType is 1, 2 or 3. users creates the viewer and a seller, and the
 * tests seed supplies, purchases and favourites through InfoTest's helpers. collection then logs
 * the viewer in and walks Mine → 我的收藏. tab switches to a tab, idles the main looper and waits for
 * that fragment's list to reach a row count; tests that open a later tab first wait on the first
 * one.
 */
package com.bm.tiansxn.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.InformationDetailActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MycollectionActivity;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My favourite supplies, purchases and articles. */
public class CollectionTest extends InfoTest {

	/**
	 * The logged-in viewer whose favourites are listed.
	 */
	private JSONObject me;
	/**
	 * Owner of the listed supplies and purchases; one test also gives this user a favourite that
	 * must not appear in the viewer's list.
	 */
	private JSONObject seller;

	/** Logged in; Mine → 我的收藏. */
	private MycollectionActivity collection() {
		MycollectionActivity.currentType = 0; // as in a new process: an earlier test's screen was never destroyed
		login("13900000001");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		// Idling lets the Mine page settle before its 我的收藏 entry is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.lin_mycollection).performClick();
		return next(MycollectionActivity.class);
	}

	private void users() {
		me = user("13900000001", "张三");
		seller = user("13900000002", "李四");
	}

	/** The list of tab i, once it shows n rows. */
	private static ListView tab(MycollectionActivity m, int i, int n) {
		if (i > 0) {
			// The array's first entry goes unused, because tab 0 shows when the screen opens.
			m.findViewById(new int[] {R.id.tab_rb_1, R.id.tab_rb_2, R.id.tab_rb_3}[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Each tab's list lives in the view of the fragment at the same index.
		ListView lv = contentList(m.fragments.get(i).getView());
		waitFor(n + " rows", () -> items(lv) == n);
		return lv;
	}

	// my favourite supplies, newest first; a row opens the supply
	@Test
	public void listsFavouriteSupplies() {
		users();
		JSONObject apple = supply(seller, "1111", "红富士苹果", "3.5");
		JSONObject cabbage = supply(seller, "2111", "大白菜", "");
		favorite(me, apple.getString("supplyId"), "1");
		favorite(me, cabbage.getString("supplyId"), "1");
		// Making the viewer's apple favourite the oldest puts the cabbage first in the
		// newest-first list.
		server.table("favorites").getJSONObject(0).put("time", 1L);
		// The seller's favourite of the same supply must not show, so the viewer's list stays at 2
		// rows.
		favorite(seller, apple.getString("supplyId"), "1");
		ListView lv = tab(collection(), 0, 2);
		assertTrue(texts(row(lv, 0)).startsWith("大白菜   | "));
		// An empty price shows 价格面议.
		assertTrue(texts(row(lv, 0)).contains("价格面议"));
		assertTrue(texts(row(lv, 1)).contains("红富士苹果产地直供"));
		assertTrue(texts(row(lv, 1)).contains("李四"));
		tap(lv, 1);
		assertEquals(apple.getString("supplyId"), nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	// my favourite purchases; an expired one says so when tapped
	@Test
	public void listsFavouritePurchases() {
		users();
		JSONObject open = purchase(seller, "1111", "红富士苹果");
		JSONObject closed = purchase(seller, "2111", "大白菜");
		closed.put("state", "0");
		favorite(me, open.getString("purchaseId"), "2");
		favorite(me, closed.getString("purchaseId"), "2");
		// A favourite pointing to no purchase yields no row: three favourites, two rows.
		favorite(me, "gone", "2");
		MycollectionActivity m = collection();
		tab(m, 0, 0);
		ListView lv = tab(m, 1, 2);
		// Row 1 is the open purchase, favourited earlier; its quantity comes from amountPurchased
		// and purchaseUnit, and its price from the 2 to 3 range.
		String first = texts(row(lv, 1));
		assertTrue(first, first.contains("红富士苹果"));
		assertTrue(first, first.contains("采购数量：500斤"));
		assertTrue(first, first.contains("2-3元/斤"));
		assertTrue(first, first.contains("陕西省西安市长安区"));
		// Row 0, the closed purchase, hides its quote button, and tapping it reports that it is no
		// longer valid.
		assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_submit).getVisibility());
		tap(lv, 0);
		assertTrue(dialogTexts().contains("该采购信息已失效"));
	}

	// quoting on a favourite purchase: without a supply of its kind, with one, with several
	@Test
	public void quotesOnAFavouritePurchase() {
		users();
		JSONObject p = purchase(seller, "1111", "红富士苹果");
		favorite(me, p.getString("purchaseId"), "2");
		MycollectionActivity m = collection();
		tab(m, 0, 0);
		ListView lv = tab(m, 1, 1);
		// The viewer has no supply in category 1111, so quoting is refused and 确定 leads to
		// publishing one.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_submit).performClick();
		waitFor("the refusal", () -> dialogTexts().contains("您尚未发布此类供应，请先发布供应才能报价"));
		clickDialog("确定");
		nextIntent(ReleaseSupplyActivity.class);

		// With one matching supply the quote screen opens directly, passing the supply, the
		// purchase and its purchaseNum.
		JSONObject one = supply(me, "1111", "红富士苹果", "3");
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_submit).performClick();
		Intent quote = nextIntent(BuyerDetailActivity.class);
		assertEquals(one.getString("supplyId"), quote.getStringExtra("data-key-supplyId"));
		assertEquals(p.getString("purchaseId"), quote.getStringExtra("data-key-purchaseId"));
		assertEquals(p.getString("purchaseNum"), quote.getStringExtra("data-key-purchaseNum"));

		JSONObject two = supply(me, "1111", "红富士苹果", "4");
		// With two matching supplies, tapping the row brings up a dialog to pick one.
		tap(lv, 0);
		ListView[] pick = new ListView[1];
		// The one-element array carries the dialog's list out of the lambda.
		waitFor("the choice", () -> (pick[0] = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_buyerdialog_item)) != null);
		tap(pick[0], 1);
		quote = nextIntent(BuyerDetailActivity.class);
		assertEquals(two.getString("supplyId"), quote.getStringExtra("data-key-supplyId"));
		// The supply number passed on is GY followed by the supply id.
		assertEquals("GY" + two.getString("supplyId"), quote.getStringExtra("data-key-supplyNum"));
	}

	// my favourite articles; a row opens the article; one unfavourited goes on a refresh
	@Test
	public void listsFavouriteArticles() {
		users();
		favorite(me, "4", "3");
		// Favourite 2 is newer, so 苹果收购价走高 comes first and row 1 is article 4.
		favorite(me, "2", "3");
		MycollectionActivity m = collection();
		tab(m, 0, 0);
		ListView lv = tab(m, 2, 2);
		assertTrue(texts(row(lv, 0)).startsWith("苹果收购价走高 | 0条评论 | "));
		tap(lv, 1);
		assertEquals("4", nextIntent(InformationDetailActivity.class).getStringExtra("advId"));
		// Removes the second favourite row, the one for article 2; a refresh must then drop it
		// from the list.
		server.table("favorites").remove(1);
		// false pulls from the top, reloading the first page.
		pull(m.fragments.get(2).getView().findViewById(R.id.lv_content), false);
		waitFor("the refreshed list", () -> items(lv) == 1);
	}

	// each empty tab says so
	@Test
	public void emptyTabsSaySo() {
		users();
		MycollectionActivity m = collection();
		// The supplies tab shows its empty tip on opening; each other tab shows its own when
		// selected.
		ok("暂无收藏供应信息");
		m.findViewById(R.id.tab_rb_2).performClick();
		ok("暂无收藏采购信息");
		m.findViewById(R.id.tab_rb_3).performClick();
		ok("暂无收藏资讯信息");
	}
}
