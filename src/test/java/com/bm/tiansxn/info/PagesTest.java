/*
 * Checks three detail pages reached from the home screen: a topic with its recommended supplies, a
 * banner's advert, and last week's market chart opened from a daily price row. The html helper
 * reads topic and advert bodies from the HTML handed to loadDataWithBaseURL. The chart is checked
 * by the URL its WebView loaded, the page it rendered, and the loading dialog. Missing topics and
 * adverts are requested directly by id and must show a tip and finish.
 */
package com.bm.tiansxn.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import cn.welraro.pullrefresh.PullToRefreshListView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AdvDetailActivity;
import com.bm.tiansxn.ui.activity.LastMarketActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.activity.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A home topic, a banner advert and last week's market chart. */
public class PagesTest extends InfoTest {

	private static String html(Activity a) {
		// Reads the body data given to web_view's loadDataWithBaseURL.
		return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
	}

	// the topic's page recommends the supplies of its categories; one opens
	@Test
	public void topicRecommendsSupplies() {
		String apple = supply(user("13900000001", "张三"), "1112", "嘎啦苹果", "2.5").getString("supplyId");
		// Only the category 1112 supply is expected in the topic's grid; this 2111 one stays out,
		// so the grid holds one item.
		supply(user("13900000002", "李四"), "2111", "大白菜", "0.8");
		MainActivity main = start(MainActivity.class);
		waitFor("the topics", () -> main.findViewById(R.id.iv_topic_2).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.iv_topic_2).performClick();
		TopicDetailActivity t = next(TopicDetailActivity.class);
		waitFor("the topic", () -> text(t, R.id.tv_comment).equals("陕西苹果季"));
		assertEquals("2026-12-10", text(t, R.id.tv_time));
		assertEquals("<p>陕西苹果季，果园直发。</p>", html(t));
		AdapterView<?> grid = (AdapterView<?>) t.findViewById(R.id.gd_about);
		assertEquals(View.VISIBLE, t.findViewById(R.id.ll_supply_goods).getVisibility());
		assertEquals(1, grid.getAdapter().getCount());
		// A grid cell shows the supply's name, starting price, unit and address.
		assertEquals("嘎啦苹果 | 2.5 | 元/斤 | 陕西省西安市 | ", texts(grid.getAdapter().getView(0, null, grid)));
		tap(grid, 0);
		assertEquals(apple, nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	// a topic without supplies hides the block; one that is gone closes after the tip
	@Test
	public void topicWithoutSuppliesOrGone() {
		// Topic 5 loads but has no matching supplies, so the recommendation block is hidden.
		TopicDetailActivity t = start(new Intent(app(), TopicDetailActivity.class).putExtra("data-id", "5"));
		waitFor("the topic", () -> text(t, R.id.tv_comment).equals("水产年货节"));
		assertEquals(View.GONE, t.findViewById(R.id.ll_supply_goods).getVisibility());
		// The server has no topic 9.
		TopicDetailActivity gone = start(new Intent(app(), TopicDetailActivity.class).putExtra("data-id", "9"));
		ok("专题不存在");
		assertTrue(gone.isFinishing());
	}

	// a banner opens its advert; one that is gone closes after the tip
	@Test
	public void bannerOpensItsAdvert() {
		MainActivity main = start(MainActivity.class);
		// Tapping the first banner opens its advert page.
		tap((AdapterView<?>) main.findViewById(R.id.banner), 0);
		AdvDetailActivity a = next(AdvDetailActivity.class);
		waitFor("the advert", () -> text(a, R.id.tv_comment).equals("春季农产品展销会"));
		assertEquals("<p>春季农产品展销会报名开始。</p>", html(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.web_view).getVisibility());
		AdvDetailActivity gone = start(new Intent(app(), AdvDetailActivity.class).putExtra("data-id", "9"));
		ok("广告不存在");
		assertTrue(gone.isFinishing());
	}

	// a daily price row opens last week's chart, the row's prices; the wait ends when the page has loaded
	@Test
	public void lastWeeksChart() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_market).performClick();
		// Idling lets the market tab show its list before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The pull-to-refresh view wraps the actual list, reached through getRefreshableView.
		AdapterView<?> prices = ((PullToRefreshListView) main.findViewById(R.id.lv_content)).getRefreshableView();
		waitFor("the prices", () -> prices.getAdapter() != null && prices.getAdapter().getCount() == 2);
		((View) find(prices.getAdapter().getView(0, null, prices), "土豆").getParent()).performClick();
		LastMarketActivity m = next(LastMarketActivity.class);
		ShadowWebView web = shadowOf((WebView) m.findViewById(R.id.web_view));
		// The query carries the tapped row's area, category, average price and unit, URL-encoded.
		assertEquals("http://www.market-data.example/market-api/api/dailyMarket/marketWeeklyChart.do?areaName=%E8%A5%BF%E5%AE%89&categoryName=%E5%9C%9F%E8%B1%86&averagePrice=1.20&detail=%E5%85%83%2F%E6%96%A4",
				web.getLastLoadedUrl());
		// page reads what the WebView rendered; the table repeats the row's area, kind and price.
		assertTrue(page(m.findViewById(R.id.web_view)).contains("<h3>西安土豆上周行情</h3><table border=\"1\"><tr><th>地区</th><th>品种</th><th>均价</th></tr><tr><td>西安</td><td>土豆</td><td>1.20元/斤</td></tr></table>"));
		// A loading dialog stays up while the chart page loads.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Reporting progress 100 through the chrome client closes the dialog.
		web.getWebChromeClient().onProgressChanged((WebView) m.findViewById(R.id.web_view), 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
