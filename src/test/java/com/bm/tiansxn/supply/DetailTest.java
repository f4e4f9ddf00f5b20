/*
 * Opens a supply's detail page by id and checks what it shows and which screen each action starts,
 * mostly through the intent that would start that screen. The open helper waits for the id line
 * and for the spec grid's adapter, so later checks see a loaded page. seed creates a seller with
 * real-name and credit flags and an apple supply with two pictures, kept in shared fields. The
 * tests vary who is logged in (nobody, the seller, or a second buyer) and whether the supply still
 * exists on the server. Those two things decide which buttons act.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.BigImageActivity;
import com.bm.tiansxn.ui.activity.CaigouActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.PersonalActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.hyphenate.easeui.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A supply's detail page and what can be done from it. */
public class DetailTest extends SupplyBase {

	/**
	 * Set by seed. JUnit makes a new instance for each test, so these fields never carry over
	 * between tests.
	 */
	private JSONObject seller;
	private JSONObject apple;

	/**
	 * Waits for the spec grid's adapter as well as the id line, since the text may be shown before
	 * the grid is filled.
	 */
	private SupplyDetailsActivity open(JSONObject supply) {
		SupplyDetailsActivity d = start(new Intent(app(), SupplyDetailsActivity.class).putExtra("data-key", supply.getString("supplyId")));
		waitFor("the detail and its specs", () -> texts(d).contains("供应编号: GY" + supply.getString("supplyId"))
				&& ((GridView) d.findViewById(R.id.gview)).getAdapter() != null);
		return d;
	}

	private void seed() {
		seller = user("13900000001", "李四");
		seller.put("isrealname", 2);
		seller.put("ishonesty", 2);
		apple = supply(seller, "1111", "红富士苹果", "3", "4");
		// A second image makes the picture list two rows long, so a tap on row 1 can check the
		// index passed on.
		apple.getJSONArray("images").add("http://www.farm-app.example/upload/second.png");
	}

	@Test
	public void detailShowsTheSupplyItsPicturesAndRecommendations() {
		seed();
		// A second supply in the same category is what the page offers as a recommendation.
		JSONObject other = supply(seller, "1111", "红富士苹果", "2.8", "");
		SupplyDetailsActivity d = open(apple);
		String shown = texts(d);
		for (String s : new String[] {"红富士苹果", "新鲜红富士苹果", "3-4 | 元/斤", "2026-1-1~2026-12-31", "陕西省西安市雁塔区", "李四", "果径", "75mm", "产地直供"}) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_realname).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_credit).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_supply_goods).getVisibility());
		ListView pictures = d.findViewById(R.id.list);
		// One picture row per image URL.
		assertEquals(2, count(pictures));
		// Tapping position 1 must hand BigImageActivity that index and the whole URL list in
		// order.
		pictures.performItemClick(row(pictures, 1), 1, 1);
		Intent big = nextIntent(BigImageActivity.class);
		assertEquals(1, big.getIntExtra("data-k", 0));
		assertEquals(apple.getJSONArray("images").toJavaList(String.class), big.getStringArrayListExtra("data-list"));
		// Starting the viewer with these extras checks that it accepts them.
		start(big);
		row(d.findViewById(R.id.gd_about), 0).performClick();
		// A recommendation replaces the current detail page instead of stacking on it.
		assertTrue(d.isFinishing());
		SupplyDetailsActivity rec = next(SupplyDetailsActivity.class);
		waitFor("the recommended supply", () -> texts(rec).contains("供应编号: GY" + other.getString("supplyId")));
	}

	@Test
	public void ownSupplyHidesTheBuyerBar() {
		seed();
		// Logged in as the seller, so the page hides both the buyer bar and the link to the
		// seller's own shop.
		login("13900000001");
		SupplyDetailsActivity d = open(apple);
		assertEquals(View.GONE, d.findViewById(R.id.ll_buttom).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.ll_personal).getVisibility());
	}

	@Test
	public void favouriteAndUnfavourite() {
		seed();
		SupplyDetailsActivity guest = open(apple);
		guest.findViewById(R.id.supply_menu).performClick();
		guest.findViewById(R.id.ll_fav).performClick();
		// A guest who taps favourite is sent to the login screen.
		nextIntent(LoginActivity.class);
		user("13900000002", "王五");
		login("13900000002");
		SupplyDetailsActivity d = open(apple);
		TextView label = d.findViewById(R.id.tvContent1);
		// The padded spacing is part of the label's text, so the comparison keeps every space.
		assertEquals("收          藏", label.getText().toString());
		d.findViewById(R.id.supply_menu).performClick();
		d.findViewById(R.id.ll_fav).performClick();
		waitFor("favourited", () -> "已   收   藏".equals(label.getText().toString()));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The server must hold exactly one favourite whose publishId is this supply's id.
		assertEquals(1, server.rows("favorites", f -> f.getString("publishId").equals(apple.getString("supplyId"))).size());
		// A freshly opened page must read the favourite state from the server.
		SupplyDetailsActivity again = open(apple);
		assertEquals("已   收   藏", ((TextView) again.findViewById(R.id.tvContent1)).getText().toString());
		// Tapping again on the first page removes the favourite and leaves the server table empty.
		d.findViewById(R.id.ll_fav).performClick();
		waitFor("unfavourited", () -> "收          藏".equals(label.getText().toString()));
		assertTrue(server.table("favorites").isEmpty());
	}

	@Test
	public void shareOffersThePlatformsOrTellsOfAFailure() {
		seed();
		SupplyDetailsActivity d = open(apple);
		d.findViewById(R.id.iv_share).performClick();
		waitFor("the share sheet", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.ll_wx) != null);
		dialog().findViewById(R.id.ll_wx).performClick();
		// No share client exists in the test environment, so tapping the first platform ends in a
		// toast rather than a share.
		waitFor("no client here", () -> ShadowToast.getTextOfLatestToast() != null);
		// With the supplies table cleared, the share-info request fails. That must raise a failure
		// dialog instead of the share sheet.
		server.table("supplies").clear();
		d.findViewById(R.id.iv_share).performClick();
		waitDialog("获取分享信息失败");
	}

	@Test
	public void guestIsSentToLogInToBuyOrAskTheService() {
		seed();
		SupplyDetailsActivity d = open(apple);
		// Both buying and asking customer service need a login.
		d.findViewById(R.id.btn_goBuy).performClick();
		nextIntent(LoginActivity.class);
		d.findViewById(R.id.iv_cs).performClick();
		nextIntent(LoginActivity.class);
	}

	@Test
	public void buyerPhonesChatsBuysAndVisitsTheSeller() {
		seed();
		user("13900000002", "王五");
		login("13900000002");
		SupplyDetailsActivity d = open(apple);
		d.findViewById(R.id.ll_phone).performClick();
		waitDialog("13900000001");
		// 拨打 opens the dialler with the seller's number. ACTION_DIAL only fills in the number and
		// does not place the call.
		clickDialog("拨打");
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		d.findViewById(R.id.ll_store).performClick();
		// Chat with the store addresses the seller by appuser_id, while the service icon addresses
		// a fixed service account.
		assertEquals(seller.getString("appuser_id"), nextIntent(ChatActivity.class).getStringExtra("easeChat.userId"));
		d.findViewById(R.id.iv_cs).performClick();
		assertEquals("service_account", nextIntent(ChatActivity.class).getStringExtra("easeChat.userId"));
		d.findViewById(R.id.btn_goBuy).performClick();
		// The purchase form receives the supply, its category, the seller and the price range
		// joined as low-high, here "3-4".
		Intent buy = nextIntent(CaigouActivity.class);
		assertEquals(apple.getString("supplyId"), buy.getStringExtra("data-key-supplyId"));
		assertEquals("1111", buy.getStringExtra("data-key-categoryId"));
		assertEquals(seller.getString("appuser_id"), buy.getStringExtra("data-key-userId"));
		assertEquals("3-4", buy.getStringExtra("data-key-price"));
		d.findViewById(R.id.ll_personal).performClick();
		assertEquals(seller.getString("appuser_id"), nextIntent(PersonalActivity.class).getStringExtra("data-id"));
	}

	@Test
	public void sellerShopListsTheSellersSuppliesOnSale() {
		seed();
		// A status of 2 is off shelf, so the shop lists only the apple.
		supply(seller, "1121", "酥梨", "2", "").put("supplyStatus", "2");
		PersonalActivity shop = start(new Intent(app(), PersonalActivity.class).putExtra("data-id", seller.getString("appuser_id")));
		ListView lv = shop.findViewById(R.id.lv_content_supply);
		waitFor("the shop's supplies", () -> count(lv) == 1);
		String r = texts(row(lv, 0));
		assertTrue(r, r.contains("红富士苹果") && r.contains("3-4 | 元/斤") && r.contains("包装: 箱 75mm"));
		row(lv, 0).performClick();
		assertEquals(apple.getString("supplyId"), nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	@Test
	public void takenDownSupplyOffersNoChatPhoneOrPurchase() {
		seed();
		user("13900000002", "王五");
		login("13900000002");
		server.table("supplies").remove(apple); // 卖家已删除这条供应
		SupplyDetailsActivity d = start(new Intent(app(), SupplyDetailsActivity.class).putExtra("data-key", apple.getString("supplyId")));
		// Dismisses the not-found notice before the buttons are tried.
		ok("供应信息不存在");
		d.findViewById(R.id.ll_store).performClick();
		d.findViewById(R.id.ll_phone).performClick();
		d.findViewById(R.id.btn_goBuy).performClick();
		settle();
		// None of the three buttons may start any screen, the dialler included, when the supply
		// failed to load.
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
		// Nor may the phone tap show the seller's number dialog.
		assertTrue(dialogTexts(), !dialogTexts().contains("商家电话"));
	}
}
