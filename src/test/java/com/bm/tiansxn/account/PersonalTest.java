/*
 * Drives the page that shows another user, under Robolectric, against the in-memory tables reached
 * through the server field. Helpers seed rows first: seller adds a user with a company
 * verification, and eval adds evaluation rows dated some minutes back. page then opens the
 * activity for a user id and blocks until the registration time is drawn, so every later check
 * sees loaded data. Each test then clicks views and checks either the texts shown or the next
 * intent fired, whether to the dialer, login, supply details, quote, image viewer or chat screens.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.BigImageActivity;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.PersonalActivity;
import com.bm.tiansxn.ui.activity.PersonalPJActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.hyphenate.easeui.ui.ChatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Another user's page, its evaluations and photos, chatting with the user. */
public class PersonalTest extends AccountTest {

	/** A seller: company verified with a shop, certified, a shop VIP, in 济南. */
	private static String seller() {
		// The fields set here are the ones showsAnotherUsersPage reads back: isrealname 3 is
		// expected as 企业认证, ishonesty 2 as 已认证, and the province, city, area and street are
		// expected joined into a single address line.
		JSONObject u = user("13600000002", "李四");
		u.put("isrealname", 3);
		u.put("ishonesty", 2);
		u.put("is_shop_vip", 1);
		u.put("provinceName", "山东省");
		u.put("cityName", "济南市");
		u.put("areaName", "历下区");
		u.put("address", "经十路1号");
		// The verification row is linked to the user by account and carries the shop name that the
		// page title may show; kind and state are strings, the same shape VerifyTest seeds for a
		// refused request.
		JSONObject v = new JSONObject();
		v.put("account", u.getString("appuser_id"));
		v.put("kind", "2");
		v.put("state", "2");
		v.put("dianpuName", "李四果园");
		server.table("verifications").add(v);
		// Returns the id rather than the row, since callers pass it as the data-id extra or as an
		// evaluation's object.
		return u.getString("appuser_id");
	}

	/** An evaluation someone wrote of user, minutes ago; orderType 2 = a buyer of the user's supply. */
	private static void eval(String writer, String user, String orderType, String content, int minutes, String... images) {
		JSONObject e = new JSONObject();
		// The row id and transactionOrder each take their own fresh id, so several evaluations by
		// one writer stay separate rows.
		e.put("id", server.newId());
		e.put("evaluateAccountNumber", writer);
		e.put("evaluateObject", user);
		e.put("transactionOrder", server.newId());
		e.put("evaluateContent", content);
		e.put("evaluateLevel", "4.5");
		e.put("orderType", orderType);
		// The Object[] cast hands the varargs array over as the list's elements; with no images
		// the array is empty, which is what hides the photo grid of the 发货慢 row.
		e.put("images", new JSONArray(Arrays.asList((Object[]) images)));
		// The long literal keeps the product in long arithmetic: 60 * 48 minutes is 2880 * 60000 =
		// 172,800,000 ms back, which the page is expected to show as 2天前.
		e.put("time", System.currentTimeMillis() - minutes * 60000L);
		server.table("evaluations").add(e);
	}

	/** The page as SupplyDetailsActivity, BuyerDetailActivity and OrderDetailActivity open it. */
	private static PersonalActivity page(String userId) {
		// The wait on user_regtime holds the caller until the user row has arrived, since the page
		// loads it after start returns.
		PersonalActivity p = start(new Intent(app(), PersonalActivity.class).putExtra("data-id", userId));
		waitFor("the user", () -> text(p, R.id.user_regtime).length() > 0);
		return p;
	}

	/**
	 * The viewer is 张三, logged in, looking at the seller; contacting asks before dialing and the
	 * owner's own page has no contact bar.
	 */
	@Test
	public void showsAnotherUsersPage() {
		String seller = seller();
		user("13600000001", "张三");
		login("13600000001");
		PersonalActivity p = page(seller);
		assertEquals("李四", text(p, R.id.user_name));
		// Only the label and the leading digits of the year are fixed, since the rest depends on
		// when the row was made.
		assertTrue(text(p, R.id.user_regtime).startsWith("注册时间: 20"));
		// The address is checked after its own wait, because it can appear later than the name.
		waitFor("the shop", () -> "山东省济南市历下区经十路1号".equals(text(p, R.id.user_addr)));
		assertEquals("已认证", text(p, R.id.tv_ishonesty));
		assertEquals("企业认证", text(p, R.id.tv_realn));
		assertEquals(View.VISIBLE, p.findViewById(R.id.chenxin).getVisibility());
		// Either the shop name or the user's name is accepted as the title.
		waitFor("the shop name", () -> "李四果园".equals(text(p, R.id.tv_titler)) || "李四".equals(text(p, R.id.tv_titler)));
		p.findViewById(R.id.btn_lian).performClick();
		assertTrue(dialogTexts().contains("是否拨打商家电话：\n13600000002"));
		clickDialog("拨打");
		// null is passed because the dial intent is checked by its action and tel: data, not by a
		// target class.
		Intent call = nextIntent(null);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13600000002", call.getDataString());

		// 自己的主页没有联系按钮
		PersonalActivity own = page(id("13600000001"));
		// p stays open while the own page opens, and still shows its bar, so the bar follows whose
		// page it is, not which page opened last.
		assertEquals(View.GONE, own.findViewById(R.id.ll_buttom).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.ll_buttom).getVisibility());
	}

	// the newest evaluation of each kind, all of them, their photos enlarged
	@Test
	public void showsTheEvaluations() {
		String seller = seller();
		String buyer = user("13600000003", "王五").getString("appuser_id");
		// Two evaluations with orderType 2 and one with 1 give a supply count of 2 and a purchase
		// count of 1; this 5-minute-old one is the newest, so it is the one shown on the page.
		eval(buyer, seller, "2", "苹果很新鲜", 5, "http://www.farm-app.example/upload/a.png", "http://www.farm-app.example/upload/b.png");
		eval(buyer, seller, "2", "发货慢", 60 * 5);
		eval(buyer, seller, "1", "付款爽快", 60 * 48);
		PersonalActivity p = page(seller);
		waitFor("the supply evaluations", () -> text(p, R.id.eval_supply_num).equals("货源评价(2)"));
		// ll_pingjia is the empty-state block: hidden here, shown for the user with no evaluations
		// at the end.
		assertEquals(View.GONE, p.findViewById(R.id.ll_pingjia).getVisibility());
		assertEquals("苹果很新鲜", text(p, R.id.eval_supply_content));
		assertEquals("王五", text(p, R.id.eval_supply_name));
		assertEquals("5分钟前", text(p, R.id.eval_supply_time));
		// Tapping the second thumbnail passes index 1 as data-k, and the viewer counts one-based
		// over the list, 1 + 1 = 2 of 2.
		tap((AdapterView<?>) p.findViewById(R.id.eval_supply_xgd), 1);
		Intent big = nextIntent(BigImageActivity.class);
		assertEquals(1, big.getIntExtra("data-k", 0));
		BigImageActivity b = start(big);
		assertEquals("2/2", text(b, R.id.tv_pos));

		p.findViewById(R.id.supply_look_all).performClick();
		PersonalPJActivity all = next(PersonalPJActivity.class);
		assertEquals("货源评价", text(all, R.id.tv_comment));
		ListView lv = all.findViewById(R.id.listview);
		waitFor("both", () -> count(lv) == 2);
		// Row 1 is the older 发货慢, 300 minutes back, shown as 5小时前; it has no images.
		assertEquals("王五 | 发货慢 | 5小时前 | ", texts(row(lv, 1)));
		assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.xgd).getVisibility());
		// 复用的行有图时图片重新显示
		View reused = lv.getAdapter().getView(0, lv.getAdapter().getView(1, null, lv), lv);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.xgd).getVisibility());

		// ll_buyer switches the page to the purchase side, which loads the orderType 1
		// evaluations.
		p.findViewById(R.id.ll_buyer).performClick();
		waitFor("the purchase evaluations", () -> text(p, R.id.eval_buyer_num).equals("采购评价(1)"));
		assertEquals("付款爽快", text(p, R.id.eval_buyer_content));
		assertEquals("2天前", text(p, R.id.eval_buyer_time));
		p.findViewById(R.id.buyer_look_all).performClick();
		Intent buyerAll = nextIntent(PersonalPJActivity.class);
		// data-key is false for purchase evaluations; reading it with true as the default makes
		// the check fail if the extra is absent.
		assertEquals(false, buyerAll.getBooleanExtra("data-key", true));
		assertEquals(seller, buyerAll.getStringExtra("data-uid"));

		// 没有评价的用户
		PersonalActivity none = page(buyer);
		waitFor("no evaluation", () -> text(none, R.id.eval_supply_num).equals("货源评价(0)"));
		assertEquals(View.VISIBLE, none.findViewById(R.id.ll_pingjia).getVisibility());
	}

	// the viewer pages through the photos and closes on a tap
	@Test
	public void photoViewer() {
		// data-k 0 opens the first of the two URLs; the counter is position + 1 over the list size
		// and follows page changes.
		BigImageActivity b = start(new Intent(app(), BigImageActivity.class).putExtra("data-k", 0)
				.putExtra("data-list", new ArrayList<>(Arrays.asList("http://www.farm-app.example/upload/a.png", "http://www.farm-app.example/upload/b.png"))));
		assertEquals("1/2", text(b, R.id.tv_pos));
		((android.support.v4.view.ViewPager) b.findViewById(R.id.viewpager)).setCurrentItem(1);
		assertEquals("2/2", text(b, R.id.tv_pos));
	}

	// the user's supplies on sale; a row opens the supply
	@Test
	public void supplyTab() {
		String seller = seller();
		String apple = supply(seller, "1111", "红富士苹果", "3.50", 60).getString("supplyId");
		// Marking this supply with status 2 keeps it out of the list, so three supplies seeded
		// give two rows.
		supply(seller, "1112", "黄元帅苹果", "", 30).put("supplyStatus", "2");
		supply(seller, "1112", "黄元帅苹果", "", 10);
		PersonalActivity p = page(seller);
		ListView lv = p.findViewById(R.id.lv_content_supply);
		waitFor("the supplies", () -> count(lv) == 2);
		// The supply seeded with 10 as its last argument is row 0, ahead of the one with 60.
		assertTrue(texts(row(lv, 0)).startsWith("黄元帅苹果 | "));
		// An empty price string is shown as 价格面议.
		assertTrue(texts(row(lv, 0)).contains(" | 价格面议 | 山东省烟台市"));
		assertTrue(texts(row(lv, 1)).contains(" | 3.50 | 元/斤 | "));
		tap(lv, 1);
		// The supply's id reaches the details screen under data-key.
		assertEquals(apple, nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	@Test
	public void purchaseTab() {
		String seller = seller();
		purchase(seller, "1111", "红富士苹果");
		PersonalActivity p = page(seller);
		p.findViewById(R.id.ll_buyer).performClick();
		ListView lv = p.findViewById(R.id.lv_content_buyer);
		waitFor("the purchases", () -> count(lv) == 1);
		// Switching to purchases hides the supply layout.
		assertEquals(View.GONE, p.findViewById(R.id.lay_supply).getVisibility());
		assertTrue(texts(row(lv, 0)).contains("红富士苹果"));
		assertTrue(texts(row(lv, 0)).contains("采购数量：1000斤"));
	}

	/** Taps 报价 on the first purchase of the user's page. */
	private static void quote(PersonalActivity p) {
		// Clicks the button of a freshly built row, not one on screen, so this works only when
		// getView itself wires the button.
		ListView lv = p.findViewById(R.id.lv_content_buyer);
		waitFor("the purchases", () -> count(lv) == 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_submit).performClick();
	}

	// quoting needs a login and a supply of the kind; with several the user picks one
	@Test
	public void quotesFromTheUserPage() {
		String seller = seller();
		JSONObject wanted = purchase(seller, "1111", "红富士苹果");
		PersonalActivity p = page(seller);
		p.findViewById(R.id.ll_buyer).performClick();
		// Without a login, quoting goes to the login screen.
		quote(p);
		nextIntent(LoginActivity.class);

		String me = user("13600000001", "张三").getString("appuser_id");
		login("13600000001");
		p = page(seller);
		p.findViewById(R.id.ll_buyer).performClick();
		quote(p);
		// Logged in but with no supply of kind 1111, a dialog offers to publish one and 确定 opens
		// the release screen.
		waitFor("the offer to publish", () -> dialogTexts().contains("您尚未发布此类供应，请先发布供应才能报价"));
		clickDialog("确定");
		nextIntent(ReleaseSupplyActivity.class);

		// With exactly one matching supply the quote goes straight to BuyerDetailActivity,
		// carrying the supply, purchase id and quantity.
		String first = supply(me, "1111", "红富士苹果", "3.20", 5).getString("supplyId");
		quote(p);
		Intent detail = nextIntent(BuyerDetailActivity.class);
		assertEquals(first, detail.getStringExtra("data-key-supplyId"));
		assertEquals(wanted.getString("purchaseId"), detail.getStringExtra("data-key-purchaseId"));
		assertEquals(wanted.getString("purchaseNum"), detail.getStringExtra("data-key-purchaseNum"));

		// A second matching supply makes quoting show a picker of both instead.
		String second = supply(me, "1111", "红富士苹果", "3.80", 1).getString("supplyId");
		quote(p);
		waitFor("the picker", () -> dialogTexts().contains("3.80"));
		ListView pick = ShadowDialog.getLatestDialog().findViewById(R.id.lv_buyerdialog_item);
		assertEquals(2, count(pick));
		// The picker's order is not fixed here, so the row is chosen by its 3.80 price.
		tap(pick, texts(row(pick, 0)).contains("3.80") ? 0 : 1);
		assertEquals(second, nextIntent(BuyerDetailActivity.class).getStringExtra("data-key-supplyId"));
	}

	@Test
	public void chatsWithTheUser() {
		String seller = seller();
		// The chat button needs a login too; once logged in, the chat intent carries the user's id
		// and real name.
		page(seller).findViewById(R.id.btn_goMsg).performClick();
		nextIntent(LoginActivity.class);
		user("13600000001", "张三");
		login("13600000001");
		page(seller).findViewById(R.id.btn_goMsg).performClick();
		Intent chat = nextIntent(ChatActivity.class);
		assertEquals(seller, chat.getStringExtra("easeChat.userId"));
		assertEquals("李四", chat.getStringExtra("easeChat.nickname"));
	}
}
