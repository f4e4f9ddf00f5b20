/*
 * Exercises the home tab: the located city and a picked replacement, banner adverts, topics, the
 * recommended supply grid, the shortcut buttons, and the unread-message dot. Each test starts its
 * own MainActivity against the test server's tables, which some tests fill before starting, and
 * asserts the intent each tap produces through nextIntent. Login-gated shortcuts are tapped once
 * as a guest and again after user and login on the same screen.
 */
package com.bm.tiansxn.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.AdvDetailActivity;
import com.bm.tiansxn.ui.activity.BuyerActivity;
import com.bm.tiansxn.ui.activity.CitysActivity;
import com.bm.tiansxn.ui.activity.InformationDetailActivity;
import com.bm.tiansxn.ui.activity.InformationListActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.LogisListActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.NotificationActivity;
import com.bm.tiansxn.ui.activity.SosoActivity;
import com.bm.tiansxn.ui.activity.SupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.activity.TopicDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;

/** The home tab. */
public class HomeTest extends AppTest {

	// the located city, then the one chosen
	@Test
	public void cityIsLocatedThenChosen() throws InterruptedException {
		Thread.sleep(2100); // a fix from the last 2 s would be reused
		// The test expects tv_city to show 北京 from this value, so the label drops the trailing 市
		// of the city field; the property is cleared in finally so later tests do not inherit the
		// location.
		System.setProperty("location", "39.90,116.40,北京市,北京市,朝阳区");
		try {
			MainActivity main = start(MainActivity.class);
			TextView city = (TextView) main.findViewById(R.id.tv_city);
			waitFor("the located city", () -> city.getText().toString().equals("北京"));
			city.performClick();
			Intent pick = nextIntent(CitysActivity.class);
			// Delivers the picker's RESULT_OK with city 济南 straight to main; both the label and
			// the static AppData.MOREN_CITY must take it.
			shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "济南"));
			assertEquals("济南", city.getText().toString());
			assertEquals("济南", AppData.MOREN_CITY);
		} finally {
			System.clearProperty("location");
		}
	}

	// the adverts open what they point at
	@Test
	public void advertsOpenTheirTarget() {
		MainActivity main = start(MainActivity.class);
		AdapterView<?> banner = (AdapterView<?>) main.findViewById(R.id.banner);
		// The first and second adverts open different screens and carry their id under different
		// extras (data-id and advId), so the target is chosen per advert.
		tap(banner, 0);
		assertEquals("1", nextIntent(AdvDetailActivity.class).getStringExtra("data-id"));
		tap(banner, 1);
		assertEquals("1", nextIntent(InformationDetailActivity.class).getStringExtra("advId"));
	}

	// up to three topics show; each opens its page
	@Test
	public void topicsOpenTheirPage() {
		MainActivity main = start(MainActivity.class);
		// Waiting for the third topic image means all three slots are filled before the second one
		// is tapped.
		waitFor("the topics", () -> main.findViewById(R.id.iv_topic_3).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.iv_topic_2).performClick();
		// The second topic opens id 4, so the opened id comes from the topic data rather than from
		// its position.
		assertEquals("4", nextIntent(TopicDetailActivity.class).getStringExtra("data-id"));
	}

	// the supplies on sale are recommended; a tap opens one
	@Test
	public void recommendedSupplyOpens() {
		JSONObject supply = new JSONObject();
		supply.put("supplyId", "77");
		supply.put("categoryName", "红富士苹果");
		supply.put("priceBeginShuttle", "3.5");
		supply.put("priceUnit", "元/斤");
		supply.put("supplyAddress", "陕西省西安市");
		supply.put("images", new JSONArray());
		// Only supplies on sale are recommended; this status marks the added row as one, so the
		// grid is expected to hold exactly it.
		supply.put("supplyStatus", "1");
		supply.put("time", 1L);
		server.table("supplies").add(supply);
		MainActivity main = start(MainActivity.class);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gd_recommend);
		waitFor("the recommendation", () -> grid.getAdapter().getCount() == 1);
		// The expected string shows the order the row lists its fields in: category name, starting
		// price, unit and address, each followed by the separator.
		assertEquals("红富士苹果 | 3.5 | 元/斤 | 陕西省西安市 | ", texts(grid.getAdapter().getView(0, null, grid)));
		tap(grid, 0);
		assertEquals("77", nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	// the shortcuts; messages need a login
	@Test
	public void shortcutsOpenTheirScreens() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_supply).performClick();
		nextIntent(SupplyActivity.class);
		main.findViewById(R.id.ll_news).performClick();
		nextIntent(InformationListActivity.class);
		main.findViewById(R.id.ll_buyer).performClick();
		nextIntent(BuyerActivity.class);
		main.findViewById(R.id.ll_car).performClick();
		nextIntent(LogisListActivity.class);
		main.findViewById(R.id.edt_soso).performClick();
		nextIntent(SosoActivity.class);
		// Messages are gated at tap time: the same screen sends a guest to LoginActivity and, once
		// logged in, to NotificationActivity.
		main.findViewById(R.id.tv_msg).performClick();
		nextIntent(LoginActivity.class);
		user("13800000001", "张三");
		login("13800000001");
		main.findViewById(R.id.tv_msg).performClick();
		nextIntent(NotificationActivity.class);
	}

	// an unread chat message shows the red dot
	@Test
	public void unreadChatShowsTheDot() {
		String me = user("13800000001", "张三").getString("appuser_id");
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		View dot = main.findViewById(R.id.ib_hongdian);
		assertEquals(View.INVISIBLE, dot.getVisibility());
		// The message is addressed to the logged-in user's own id, which gives the chat client a
		// conversation the dot can count.
		EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", me));
		// The dot is only expected to change after the screen comes back, so it is checked after
		// comeBack rather than straight after sending.
		comeBack(main);
		assertEquals(View.VISIBLE, dot.getVisibility());
	}
}
