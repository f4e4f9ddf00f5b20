/*
 * Tests the balance screen reached from the Mine tab and the withdrawal form it opens, against
 * rows the tests place in the test server's tables. The record helper books one balance movement
 * for a user, and balance opens the screen and waits until its total is shown. Each test seeds its
 * rows before the screen is opened or resumed, then drives clicks and waits on list counts,
 * labels, dialogs and the server rows left behind.
 */
package com.bm.tiansxn.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welraro.pullrefresh.PullToRefreshListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyBalanceActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;
import com.bm.tiansxn.ui.activity.WithdrawalsActivity;

import org.junit.Test;

public class BalanceTest extends MoneyTest {

	/** A movement of the balance, as the platform books it. */
	private static void record(JSONObject u, String opType, String inout, String amount, long time) {
		// orderNum is "DD" plus the new id, so each row's number is distinct; opTypeStr is the
		// same for every record, so the paging test expects the label the list shows to follow
		// opType instead.
		JSONObject r = new JSONObject();
		r.put("id", server.newId());
		r.put("userId", u.getString("appuser_id"));
		r.put("opType", opType);
		r.put("opTypeStr", "订单收入");
		r.put("orderNum", "DD" + r.getString("id"));
		// The paging test expects inoutType "2" to show as income with a plus sign and "1" as
		// outgoing with a minus.
		r.put("inoutType", inout);
		r.put("amount", amount);
		r.put("time", time);
		server.table("balanceRecords").add(r);
	}

	/**
	 * Returns only once the total is filled in, so callers can read or click without racing the
	 * first load.
	 */
	private static MyBalanceActivity balance(String phone, String money) {
		MainActivity main = mine(phone, money);
		main.findViewById(R.id.tv_wode_yue).performClick();
		MyBalanceActivity b = next(MyBalanceActivity.class);
		waitFor("the balance", () -> ((TextView) b.findViewById(R.id.tv_total_money)).getText().length() > 0);
		return b;
	}

	@Test
	public void balanceAndItsHistoryByPages() {
		MainActivity main = mine("13900000001", "120.50");
		JSONObject u = user("13900000001");
		long now = System.currentTimeMillis();
		// The single opType "40" entry is the oldest, at 20 minutes ago; entry i is 20 - i minutes
		// old, so entry 16 is the newest, at 4 minutes.
		record(u, "40", "2", "5.00", now - 20 * 60000);
		for (int i = 1; i <= 16; i++) {
			record(u, "10", i % 2 == 0 ? "2" : "1", i + ".00", now - (20 - i) * 60000);
		}
		main.findViewById(R.id.tv_wode_yue).performClick();
		MyBalanceActivity b = next(MyBalanceActivity.class);
		PullToRefreshListView lv = b.findViewById(R.id.lv_jilu);
		ListView list = lv.getRefreshableView();
		// With 17 rows and pages of 15, page 1 holds entries 16 down to 2: row 0 is entry 16, even
		// and so +16.00, and row 1 is entry 15, odd and so -15.00.
		waitFor("page 1", () -> count(list) == 15);
		assertEquals("120.50", ((TextView) b.findViewById(R.id.tv_total_money)).getText().toString());
		assertTrue(texts(row(list, 0)).startsWith("订单收入 | 订单编号：DD"));
		assertTrue(texts(row(list, 0)).endsWith("+16.00 | "));
		assertTrue(texts(row(list, 1)).endsWith("-15.00 | "));

		// Pulling up appends page 2, entries 1 and the oldest one, so row 16 is the opType "40"
		// entry shown with its own label.
		pull(lv, true);
		waitFor("page 2", () -> count(list) == 17);
		assertEquals("注册佣金 | ", texts(row(list, 16)).substring(0, 7));
		// 回到余额页从第一页重新读
		resume(b);
		waitFor("page 1 on return", () -> count(list) == 15);
		pull(lv, true);
		waitFor("page 2 again", () -> count(list) == 17);
		// A downward pull refreshes from page 1, so the list shrinks from 17 back to 15.
		pull(lv, false);
		waitFor("page 1 again", () -> count(list) == 15);
	}

	@Test
	public void helpPage() {
		MyBalanceActivity b = balance("13900000003", "0.00");
		b.findViewById(R.id.tv_bangzhu).performClick();
		WebViewActivity web = next(WebViewActivity.class);
		assertEquals("余额帮助", web.getIntent().getStringExtra("title"));
		// The help text is checked inside the url extra itself.
		assertTrue(web.getIntent().getStringExtra("url").contains("余额可提现到银行卡"));
	}

	@Test
	public void withdrawLowersTheBalance() {
		MyBalanceActivity b = balance("13900000004", "100.00");
		JSONObject u = user("13900000004");
		// Only the bank card has isDefault "2", so the form is expected to preselect it, masked to
		// its last four digits.
		card(u, "2", "zhang@example.com", "1");
		JSONObject bank = card(u, "1", "6228480000001234", "2");
		b.findViewById(R.id.btn_tixian).performClick();
		WithdrawalsActivity w = next(WithdrawalsActivity.class);
		TextView label = w.findViewById(R.id.tv_yinhangka);
		waitFor("the default card", () -> label.getText().toString().equals("**** **** **** 1234"));
		assertEquals("￥100.00", ((TextView) w.findViewById(R.id.tv_total)).getText().toString());
		((EditText) w.findViewById(R.id.et_need_money)).setText("30.5");
		w.findViewById(R.id.bt_liji_shenqing).performClick();
		// 100.00 minus 30.5 leaves 69.50; the record keeps the amount with two decimals and the id
		// of the preselected card.
		ok("您的提现申请已成功提交，我们会在5~7个工作日内完成审核及转款，请您注意查收。");
		assertTrue(w.isFinishing());
		assertEquals("69.50", u.getString("surplusmoney"));
		JSONObject r = server.find("balanceRecords", "userId", u.getString("appuser_id"));
		assertEquals("30.50", r.getString("amount"));
		assertEquals(bank.getString("id"), r.getString("bankId"));

		resume(b);
		waitFor("the new balance", () -> "69.50".equals(((TextView) b.findViewById(R.id.tv_total_money)).getText().toString()));
		ListView list = ((PullToRefreshListView) b.findViewById(R.id.lv_jilu)).getRefreshableView();
		waitFor("the withdrawal", () -> count(list) == 1);
		// The row text is cut at " | 20", where the booking time's year begins, so only the label
		// and the withdrawal number are compared.
		assertEquals("提现 | 提现编号：" + r.getString("orderNum"), texts(row(list, 0)).substring(0, texts(row(list, 0)).indexOf(" | 20")));
	}

	@Test
	public void withdrawalRules() {
		MyBalanceActivity b = balance("13900000005", "10.00");
		b.findViewById(R.id.btn_tixian).performClick();
		WithdrawalsActivity w = next(WithdrawalsActivity.class);
		EditText money = w.findViewById(R.id.et_need_money);
		// The checks run in order: an empty amount first, then a missing card, which this user has
		// none of until one is added below.
		w.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("请输入提现金额。");
		money.setText("5");
		w.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("请选择银行卡。");

		card(user("13900000005"), "1", "6228480000005678", "1");
		// The form is closed and reopened so it loads the new card; as the only card, it is
		// preselected although not marked default.
		w.finish();
		b.findViewById(R.id.btn_tixian).performClick();
		WithdrawalsActivity w2 = next(WithdrawalsActivity.class);
		waitFor("the first card", () -> ((TextView) w2.findViewById(R.id.tv_yinhangka)).getText().toString().endsWith("5678"));
		EditText money2 = w2.findViewById(R.id.et_need_money);
		// 10.01 exceeds the 10.00 the form loaded; 0 and a lone dot are refused as malformed
		// amounts.
		money2.setText("10.01");
		w2.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("可提现余额不足。");
		money2.setText("0");
		w2.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("请输入正确的提现金额。");
		money2.setText(".");
		w2.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("请输入正确的提现金额。");

		// 打开提现页后余额已被用掉一部分：服务器拒绝
		user("13900000005").put("surplusmoney", "4.00");
		// 5 passes the form's check against the 10.00 it loaded, so this refusal, without a full
		// stop, comes from the server, which leaves the balance and the records untouched.
		money2.setText("5");
		w2.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("可提现余额不足");
		assertEquals("4.00", user("13900000005").getString("surplusmoney"));
		assertEquals(0, server.table("balanceRecords").size());
	}
}
