/*
 * Tests lists filled from the test server's scores, messages and evaluations tables, plus chat
 * between users. The paged lists load 15 rows at a time. pull(pl, true) asks for the next page,
 * and pull(pl, false) refreshes back to the first. A ListView's count includes its header and
 * footer views, so each wait adds getHeaderViewsCount and getFooterViewsCount. Lists held by a
 * fragment in R.id.fl are reached through pullList once that fragment has a view.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welraro.pullrefresh.PullToRefreshListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.BigImageActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MessageActivity;
import com.bm.tiansxn.ui.activity.MyEvaluateActivity;
import com.bm.tiansxn.ui.activity.MyPointsActivity;
import com.bm.tiansxn.ui.activity.NotificationActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.hyphenate.easeui.ui.ChatActivity;

import java.util.Arrays;

import org.junit.Test;

/** Points, notifications, the chat list, the message screen, my evaluations. */
public class MessageTest extends AccountTest {

	/**
	 * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the long literal keeps the product,
	 * and later multiples of it, in long arithmetic.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/** The pull-to-refresh list of the fragment shown in the screen's container. */
	private static PullToRefreshListView pullList(FragmentActivity a) {
		// Waits until the fragment exists and has inflated its view; reading its view any earlier
		// would give null.
		waitFor("the list", () -> a.getSupportFragmentManager().findFragmentById(R.id.fl) != null
				&& a.getSupportFragmentManager().findFragmentById(R.id.fl).getView() != null);
		return a.getSupportFragmentManager().findFragmentById(R.id.fl).getView().findViewById(R.id.lv_content);
	}

	@Test
	public void pointsHistoryPages() {
		MainActivity main = mine("13300000001", "张三");
		// Set after mine() so the points screen, opened later, reads 95 as the total.
		user("13300000001").put("userscore", "95");
		// Twenty rows alternate by parity: even i is an earning of type 1, odd i a spending of
		// type 2, worth i + 1. Row i is 20 − i days old, so i = 19 is newest. The top row is
		// therefore a spending shown as -20, the next (i = 18) an earning in green, and after the
		// second page row h + 19 is i = 0, an earning.
		for (int i = 0; i < 20; i++) {
			JSONObject s = new JSONObject();
			s.put("userId", id("13300000001"));
			s.put("operStr", i % 2 == 0 ? "交易成功" : "兑换礼品");
			s.put("scoreType", i % 2 == 0 ? "1" : "2");
			s.put("scoreNum", String.valueOf(i + 1));
			s.put("time", System.currentTimeMillis() - (20 - i) * DAY);
			server.table("scores").add(s);
		}
		main.findViewById(R.id.tv_wode_jifen).performClick();
		MyPointsActivity p = next(MyPointsActivity.class);
		PullToRefreshListView pl = p.findViewById(R.id.lv_jilu);
		ListView lv = pl.getRefreshableView();
		// The first page stops at 15 of the 20 rows.
		waitFor("a page", () -> count(lv) == 15 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		assertEquals("95", text(p, R.id.tv_jifen_zongshu));
		int h = lv.getHeaderViewsCount();
		assertTrue(texts(row(lv, h)).matches("兑换礼品 \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\| -20 \\| "));
		assertEquals(Color.parseColor("#5CB43C"), ((TextView) lv.getAdapter().getView(h + 1, null, lv).findViewById(R.id.tv_jiage)).getCurrentTextColor());
		pull(pl, true);
		waitFor("the last page", () -> count(lv) == 20 + h + lv.getFooterViewsCount());
		assertTrue(texts(row(lv, h + 19)).startsWith("交易成功"));
		pull(pl, false);
		waitFor("the first page again", () -> count(lv) == 15 + h + lv.getFooterViewsCount());

		p.findViewById(R.id.tv_guize).performClick();
		assertEquals("积分规则", nextIntent(WebViewActivity.class).getStringExtra("title"));
		// Returning from the rules page leaves the first page as it was rather than loading more.
		comeBack(p);
		waitFor("still one page", () -> count(lv) == 15 + h + lv.getFooterViewsCount());
	}

	@Test
	public void noPointsYet() {
		mine("13300000001", "张三").findViewById(R.id.tv_wode_jifen).performClick();
		next(MyPointsActivity.class);
		ok("暂无数据");
	}

	@Test
	public void notificationsPageAndOpen() {
		MainActivity main = mine("13300000001", "张三");
		// Sixteen notices dated the 1st to the 16th. The list shows them newest first, so the
		// first page ends at 通知2 and the next pull adds 通知1 at row h + 15.
		for (int i = 1; i <= 16; i++) {
			JSONObject m = new JSONObject();
			m.put("userId", id("13300000001"));
			m.put("message_title", "通知" + i);
			m.put("message_content", "<p>订单" + i + "已发货</p>");
			m.put("message_time", String.format("2026-12-%02d 10:00", i));
			server.table("messages").add(m);
		}
		main.findViewById(R.id.ib_xiaoxi).performClick();
		NotificationActivity n = next(NotificationActivity.class);
		PullToRefreshListView pl = pullList(n);
		ListView lv = pl.getRefreshableView();
		int h = lv.getHeaderViewsCount();
		waitFor("a page", () -> count(lv) == 15 + h + lv.getFooterViewsCount());
		assertEquals("通知16 | 2026-12-16 10:00 | ", texts(row(lv, h)));
		pull(pl, true);
		waitFor("the rest", () -> count(lv) == 16 + h + lv.getFooterViewsCount());
		assertEquals("通知1 | 2026-12-01 10:00 | ", texts(row(lv, h + 15)));
		// Tapping a notice opens a web page whose url extra carries the notice's HTML content.
		tap(lv, h + 15);
		Intent page = nextIntent(WebViewActivity.class);
		assertEquals("通知详情", page.getStringExtra("title"));
		assertEquals("<p>订单1已发货</p>", page.getStringExtra("url"));
	}

	/** A notice to 13300000001 dated the given day of 2026-12. */
	private static void notice(int day) {
		JSONObject m = new JSONObject();
		m.put("userId", id("13300000001"));
		m.put("message_title", "通知" + day);
		m.put("message_content", "<p>订单" + day + "已发货</p>");
		m.put("message_time", String.format("2026-12-%02d 10:00", day));
		server.table("messages").add(m);
	}

	// a pull past the last page asks for that page again, so a notice filed there later still shows
	@Test
	public void notificationsPastTheLastPage() {
		MainActivity main = mine("13300000001", "张三");
		// Fifteen notices fill exactly one page. The first pull finds nothing more, and the notice
		// filed afterwards only shows after a second pull.
		for (int i = 2; i <= 16; i++) {
			notice(i);
		}
		main.findViewById(R.id.ib_xiaoxi).performClick();
		PullToRefreshListView pl = pullList(next(NotificationActivity.class));
		ListView lv = pl.getRefreshableView();
		int h = lv.getHeaderViewsCount();
		waitFor("a page", () -> count(lv) == 15 + h + lv.getFooterViewsCount());
		pull(pl, true);
		settle();
		notice(1);
		pull(pl, true);
		waitFor("the later notice", () -> count(lv) == 16 + h + lv.getFooterViewsCount());
		assertEquals("通知1 | 2026-12-01 10:00 | ", texts(row(lv, h + 15)));
	}

	/** A buyer logs in, taps 联系卖家 on the supply's detail and sends the text. */
	private static void write(String phone, String realname, String supplyId, String text) {
		// Each buyer is made and logged in, opens the supply's detail, taps the seller contact and
		// sends the text, so the seller gets one conversation per buyer.
		user(phone, realname);
		login(phone);
		start(new Intent(app(), SupplyDetailsActivity.class).putExtra("data-key", supplyId)).findViewById(R.id.ll_store).performClick();
		ChatActivity chat = next(ChatActivity.class);
		first(chat.getWindow().getDecorView(), EditText.class).setText(text);
		click(chat.getWindow().getDecorView(), "发送");
	}

	// two buyers write to a seller; the unread dot, then the list shows who wrote
	@Test
	public void chatConversations() {
		// The supply belongs to 13300000001, who is logged back in afterwards through mine(phone)
		// to read the messages.
		String apple = supply(user("13300000001", "张三").getString("appuser_id"), "1111", "红富士苹果", "3.50", 5).getString("supplyId");
		write("13300000002", "李四", apple, "苹果还有货吗");
		write("13300000003", "王五", apple, "能便宜点吗");
		MainActivity main = mine("13300000001");
		main.findViewById(R.id.ib_xiaoxi).performClick();
		NotificationActivity n = next(NotificationActivity.class);
		// The unread dot on the chat tab shows before the tab is opened.
		assertEquals(View.VISIBLE, n.findViewById(R.id.iv_chat).getVisibility());
		n.findViewById(R.id.rel_tab_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(n.findViewById(R.id.rel_tab_2).isSelected());
		assertFalse(n.findViewById(R.id.rel_tab_1).isSelected());
		ListView lv = n.getSupportFragmentManager().findFragmentById(R.id.fl).getView().findViewById(R.id.lv_content);
		waitFor("the conversations", () -> count(lv) == 2);
		// Conversations are listed newest first, so 王五, who wrote last, is row 0; each row shows
		// one unread message.
		assertTrue(texts(row(lv, 0)).matches("王五 \\| .+ \\| 能便宜点吗 \\| 1 \\| "));
		assertTrue(texts(row(lv, 1)).matches("李四 \\| .+ \\| 苹果还有货吗 \\| 1 \\| "));
		tap(lv, 1);
		assertTrue(texts(next(ChatActivity.class)).startsWith("李四 | "));
	}

	// nothing opens this screen; its tabs switch, and no list is filled
	@Test
	public void messageScreenTabs() {
		MessageActivity m = start(MessageActivity.class);
		assertTrue(m.findViewById(R.id.rel_tab_1).isSelected());
		m.findViewById(R.id.rel_tab_2).performClick();
		assertTrue(m.findViewById(R.id.rel_tab_2).isSelected());
		assertFalse(m.findViewById(R.id.rel_tab_1).isSelected());
		assertNull(((ListView) m.findViewById(R.id.mlistview)).getAdapter());
		m.findViewById(R.id.iv_back).performClick();
		assertTrue(m.isFinishing());
	}

	/**
	 * Files an evaluation of the user with level 5. Any image urls become its images array, and
	 * its time falls three days back, which the list shows as 3天前.
	 */
	private static void eval(String writer, String user, String orderType, String content, String... images) {
		JSONObject e = new JSONObject();
		e.put("evaluateAccountNumber", writer);
		e.put("evaluateObject", user);
		e.put("evaluateContent", content);
		e.put("evaluateLevel", "5");
		e.put("orderType", orderType);
		e.put("images", new JSONArray(Arrays.asList((Object[]) images)));
		// each one a millisecond older than the one before: the list shows them newest first, in the order given
		e.put("time", System.currentTimeMillis() - 3 * DAY - server.table("evaluations").size());
		server.table("evaluations").add(e);
	}

	@Test
	public void myEvaluationsByTab() {
		String buyer = user("13300000002", "李四").getString("appuser_id");
		String me = user("13300000001", "张三").getString("appuser_id");
		// Two evaluations of order type "2" and one of type "1" give the tab counts 供应(2) and
		// 采购(1).
		eval(buyer, me, "2", "货很好", "http://www.farm-app.example/upload/e1.png");
		eval(buyer, me, "2", "包装好");
		eval(buyer, me, "1", "付款快");
		mine("13300000001", "张三").findViewById(R.id.ll_evaluate).performClick();
		MyEvaluateActivity e = next(MyEvaluateActivity.class);
		waitFor("the counts", () -> text(e, R.id.tv_supply).equals("供应(2)") && text(e, R.id.tv_purchase).equals("采购(1)"));
		PullToRefreshListView pl = pullList(e);
		ListView lv = pl.getRefreshableView();
		int h = lv.getHeaderViewsCount();
		waitFor("the supply evaluations", () -> count(lv) == 2 + h + lv.getFooterViewsCount());
		// Newest first: row h is the one with the image and row h + 1 the next.
		assertEquals("李四 | 包装好 | 3天前 | ", texts(row(lv, h + 1)));
		View first = lv.getAdapter().getView(h, null, lv);
		// Tapping the first picture in a row's grid opens the big-image screen with that row's
		// image urls.
		tap((AdapterView<?>) first.findViewById(R.id.xgd), 0);
		assertEquals("http://www.farm-app.example/upload/e1.png", nextIntent(BigImageActivity.class).getStringArrayListExtra("data-list").get(0));
		pull(pl, false);
		waitFor("still two", () -> count(lv) == 2 + h + lv.getFooterViewsCount());

		e.findViewById(R.id.tv_purchase).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView purchases = pullList(e).getRefreshableView();
		// The check that the list differs from lv makes sure the purchase tab's fragment has
		// replaced the supply list before its rows are counted.
		waitFor("the purchase evaluations", () -> purchases != lv && count(purchases) == 1 + h + purchases.getFooterViewsCount());
		assertEquals("李四 | 付款快 | 3天前 | ", texts(row(purchases, h)));
	}
}
