/*
 * Covers the topic, publish, daily price and mine tabs of MainActivity. Each test opens its tab
 * through tab or loggedIn, which start a screen, tap the tab and run the main looper so that the
 * tab's views exist before lookups. Server tables are filled or edited first where a test needs
 * particular data, and results are read from adapters, AppData or the intents the taps produce.
 * Publishing and the mine tab depend on the logged-in user's fields, for example an empty real
 * name blocks supply and purchase publishing.
 */
package com.bm.tiansxn.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.ApplyAgentActivity;
import com.bm.tiansxn.ui.activity.AutonymApproveActivity;
import com.bm.tiansxn.ui.activity.ChangeUserInfoActivity;
import com.bm.tiansxn.ui.activity.DetailActivity;
import com.bm.tiansxn.ui.activity.LastMarketActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyAgentActivity;
import com.bm.tiansxn.ui.activity.MyBalanceActivity;
import com.bm.tiansxn.ui.activity.MyEvaluateActivity;
import com.bm.tiansxn.ui.activity.MyLogisticsActivity;
import com.bm.tiansxn.ui.activity.MyPointsActivity;
import com.bm.tiansxn.ui.activity.MyPurchaseActivtiy;
import com.bm.tiansxn.ui.activity.MySupplyActivity;
import com.bm.tiansxn.ui.activity.MycollectionActivity;
import com.bm.tiansxn.ui.activity.NotificationActivity;
import com.bm.tiansxn.ui.activity.QuoteManagerActivity;
import com.bm.tiansxn.ui.activity.ReleaseLogisticsActivity;
import com.bm.tiansxn.ui.activity.ReleasePurchasingctivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SettingActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import cn.welraro.AnimSearchView;
import cn.welraro.pullrefresh.PullToRefreshListView;

import org.junit.Test;

/** The topic, publish, daily price and mine tabs. */
public class TabsTest extends AppTest {

	private MainActivity tab(int id) {
		MainActivity main = start(MainActivity.class);
		main.findViewById(id).performClick();
		// Running the queued main-thread work lets the tab's fragment attach, so the findViewById
		// calls that follow can see its views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Creates and logs in the same phone number before the tab opens, so the tab sees a user whose
	 * real name is realname.
	 */
	private MainActivity loggedIn(String realname, int tab) {
		user("13800000001", realname);
		login("13800000001");
		return tab(tab);
	}

	// the topics list, refreshed by pulling down; a row opens its page
	@Test
	public void topicListOpensATopic() {
		MainActivity main = tab(R.id.ll_classify);
		// The pull-to-refresh wrapper is not the list itself; its refreshable view is the
		// AdapterView that holds the topic rows.
		AdapterView<?> list = ((PullToRefreshListView) main.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor("the topics", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		tap(list, 1);
		// Row 1 opens topic id 4, the same topic the home tab's second slot opens.
		assertEquals("4", nextIntent(DetailActivity.class).getStringExtra("data-id"));
	}

	// supply and purchase need a real name first; logistics does not
	@Test
	public void publishHubChecksTheRealName() {
		// An empty real name makes supply publishing show the completion dialog instead of the
		// release form.
		MainActivity main = loggedIn("", R.id.btn_publish);
		main.findViewById(R.id.ll_gongying).performClick();
		assertTrue(dialogTexts().contains("个人信息补充"));
		clickDialog("补充信息");
		nextIntent(ChangeUserInfoActivity.class);
		// Logistics publishing skips the real-name check and opens its form even for this user.
		main.findViewById(R.id.ll_wuliu).performClick();
		nextIntent(ReleaseLogisticsActivity.class);

		server.find("users", "phone", "13800000001").put("realname", "张三");
		// The server's real name changes only there, so opening the mine tab is what refreshes
		// AppData's user before publishing is tried again.
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the refreshed user", () -> "张三".equals(AppData.Init().getUserInfo().getRealname()));
		main.findViewById(R.id.btn_publish).performClick();
		// Switching back to the publish tab queues its fragment change, so the looper runs before
		// its buttons are clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_gongying).performClick();
		nextIntent(ReleaseSupplyActivity.class);
		main.findViewById(R.id.ll_caigou).performClick();
		nextIntent(ReleasePurchasingctivity.class);
	}

	// the publishing rules page
	@Test
	public void publishRulesOpen() {
		MainActivity main = loggedIn("张三", R.id.btn_publish);
		main.findViewById(R.id.tv_shuoming).performClick();
		Intent page = nextIntent(WebViewActivity.class);
		assertEquals("发布说明", page.getStringExtra("title"));
		assertEquals("1", page.getStringExtra("type"));
		assertTrue(page.getStringExtra("url").contains("完善个人信息"));
	}

	// prices by category (a second tap clears it); a row opens last week's chart
	@Test
	public void dailyPricesByCategory() {
		MainActivity main = tab(R.id.ll_market);
		AdapterView<?> types = (AdapterView<?>) main.findViewById(R.id.gv_view);
		AdapterView<?> prices = ((PullToRefreshListView) main.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor("two areas", () -> prices.getAdapter() != null && prices.getAdapter().getCount() == 2);
		tap(types, 1);
		// Category 1 keeps both areas, and the first row reads area, category, price to two
		// decimals, then the trend.
		waitFor("the fruit prices", () -> prices.getAdapter().getCount() == 2 && texts(prices.getAdapter().getView(0, null, prices)).equals("西安 | 红富士苹果 | 3.50 | 持平 | "));
		tap(types, 2);
		waitFor("the grain prices", () -> prices.getAdapter().getCount() == 1);
		// Tapping the already selected category 2 clears the filter, so the list goes back to both
		// areas.
		tap(types, 2);
		waitFor("all prices", () -> prices.getAdapter().getCount() == 2);

		View row = prices.getAdapter().getView(0, null, prices);
		((View) find(row, "土豆").getParent()).performClick();
		Intent chart = nextIntent(LastMarketActivity.class);
		assertEquals("西安", chart.getStringExtra("data-areaName"));
		assertEquals("土豆", chart.getStringExtra("data-categoryName"));
		assertEquals("1.20", chart.getStringExtra("data-averagePrice"));
	}

	// searching prices; each search is kept in the history, newest first, once
	@Test
	public void searchPricesKeepsHistory() {
		MainActivity main = tab(R.id.ll_market);
		AnimSearchView search = (AnimSearchView) main.findViewById(R.id.search);
		AdapterView<?> prices = ((PullToRefreshListView) main.findViewById(R.id.lv_content)).getRefreshableView();
		AdapterView<?> types = (AdapterView<?>) main.findViewById(R.id.gv_view);
		waitFor("the categories and prices", () -> types.getAdapter() != null && prices.getAdapter() != null && prices.getAdapter().getCount() == 2);
		search.getCircle().performClick();
		EditText box = search.getEdt_search();
		// Trace of the history: 苹果 gives [苹果], 苹 is put first giving [苹, 苹果], and the repeated 苹果
		// is not added again and not moved, so the list stays [苹, 苹果].
		for (String key : new String[] {"苹果", "苹", "苹果"}) {
			box.setText(key);
			box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		}
		waitFor("the apple prices", () -> prices.getAdapter().getCount() == 1);
		assertEquals("苹", AppData.Init().getHistorys().get(0).getSrInfo());
		assertEquals("苹果", AppData.Init().getHistorys().get(1).getSrInfo());
		assertEquals(2, AppData.Init().getHistorys().size());
		search.getTv_cancel().performClick();
		waitFor("all prices", () -> prices.getAdapter().getCount() == 1);
	}

	// a search before any category has come still lists the prices found
	@Test
	public void searchPricesWithoutCategories() {
		// With no categories on the server, the type grid stays empty, yet a search must still
		// filter the prices.
		server.table("marketTypes").clear();
		MainActivity main = tab(R.id.ll_market);
		AnimSearchView search = (AnimSearchView) main.findViewById(R.id.search);
		AdapterView<?> prices = ((PullToRefreshListView) main.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor("the prices", () -> prices.getAdapter() != null && prices.getAdapter().getCount() == 2);
		search.getCircle().performClick();
		search.getEdt_search().setText("苹果");
		search.getEdt_search().onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor("the apple prices", () -> prices.getAdapter().getCount() == 1);
	}

	// the profile summary, refreshed from the server
	@Test
	public void mineShowsTheProfile() {
		// isrealname 2 shows as 已认证, while the unset honesty flag shows 未认证.
		user("13800000001", "张三").put("isrealname", 2);
		login("13800000001");
		// The balance is changed on the server after login, so seeing 88.50 proves the tab
		// refreshed the user from the server.
		server.find("users", "phone", "13800000001").put("surplusmoney", "88.50");
		MainActivity main = tab(R.id.ll_mine);
		TextView money = (TextView) main.findViewById(R.id.tv_wode_yue);
		waitFor("the balance", () -> money.getText().toString().equals("我的余额: ￥ 88.50"));
		assertEquals("张三", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("已认证", ((TextView) main.findViewById(R.id.tv_isrealn)).getText().toString());
		assertEquals("未认证", ((TextView) main.findViewById(R.id.tv_ishonesty)).getText().toString());
	}

	// each row of the mine tab opens its screen
	@Test
	public void mineRowsOpenTheirScreens() {
		MainActivity main = loggedIn("张三", R.id.ll_mine);
		// Each pair is a view id and the activity its click must start, and they are checked in
		// this order.
		Object[][] rows = {{R.id.ci_touxiang, ChangeUserInfoActivity.class}, {R.id.ll_autonym_approve, AutonymApproveActivity.class},
				{R.id.tv_wode_yue, MyBalanceActivity.class}, {R.id.tv_wode_jifen, MyPointsActivity.class}, {R.id.ll_my_order, AllOrderActivity.class},
				{R.id.ll_my_supply, MySupplyActivity.class}, {R.id.ll_my_purchase, MyPurchaseActivtiy.class},
				{R.id.ll_quote_manager, QuoteManagerActivity.class}, {R.id.ll_wode_wuliu, MyLogisticsActivity.class},
				{R.id.lin_mycollection, MycollectionActivity.class}, {R.id.ll_evaluate, MyEvaluateActivity.class},
				{R.id.ib_settings, SettingActivity.class}, {R.id.ib_xiaoxi, NotificationActivity.class}};
		for (Object[] row : rows) {
			main.findViewById((Integer) row[0]).performClick();
			nextIntent((Class) row[1]);
		}
		// Enterprise certification opens nothing; it only shows a not-yet-available tip.
		main.findViewById(R.id.ll_qiye_renzheng).performClick();
		assertTrue(dialogTexts().contains("该功能暂未开放"));
	}

	// customer service is called after asking
	@Test
	public void customerServiceIsCalled() {
		MainActivity main = loggedIn("张三", R.id.ll_mine);
		main.findViewById(R.id.ll_kefu).performClick();
		assertTrue(dialogTexts().contains("是否拨打客服电话"));
		clickDialog("拨打");
		Intent call = nextIntent(null);
		// ACTION_DIAL only fills in the dialer, so the number is offered to the user rather than
		// called.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	// my agent: apply when not one, else the dashboard with its figures
	@Test
	public void myAgentOpensApplyOrDashboard() {
		MainActivity main = loggedIn("张三", R.id.ll_mine);
		// With no agent record for this user the row opens the application screen.
		main.findViewById(R.id.lin_commonproblem).performClick();
		nextIntent(ApplyAgentActivity.class);

		JSONObject agent = new JSONObject();
		agent.put("userId", AppData.Init().getUserInfo().getAppuser_id());
		agent.put("agentCode", "A100");
		agent.put("applyState", "1");
		server.table("agents").add(agent);
		// One other user carries the agent's code as salesCode, which is why the dashboard's
		// campaign count is expected to be 1.
		server.addUser("13800000002", "123456").put("salesCode", "A100");
		main.findViewById(R.id.lin_commonproblem).performClick();
		Intent dashboard = nextIntent(MyAgentActivity.class);
		assertEquals("1", dashboard.getStringExtra("data-applyState"));
		assertEquals("1", dashboard.getStringExtra("data-campaignCount"));
		assertEquals("A100", dashboard.getStringExtra("data-agentCode"));
	}
}
