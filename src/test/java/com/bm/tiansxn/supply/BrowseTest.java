/*
 * Drives the market list of supplies under Robolectric. Each test seeds sellers and supplies with
 * the base class helpers and reaches screens by clicks, so the checks see what the list shows
 * after real user actions. Every asynchronous load is awaited with waitFor on a condition rather
 * than a fixed delay. The tests cover the home entry and the hop to a detail page, paging by
 * pull-up and refresh by pull-down, and keyword search with its 搜索/取消 button and saved history.
 * They also cover the region, price and certification filters.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.bean.soso.HistoryBean;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.SupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;

import cn.welraro.AnimSearchView;
import cn.welraro.pullrefresh.PullToRefreshListView;

import org.junit.Test;

/** The market list of supplies: browse, page, search, filter and sort. */
public class BrowseTest extends SupplyBase {

	@Test
	public void browseSuppliesFromHomeAndOpenOne() {
		JSONObject seller = user("13900000001", "李四");
		// An isrealname of 2 is what the badge check on the first row below relies on.
		seller.put("isrealname", 2);
		supply(seller, "1111", "红富士苹果", "3.5", "4");
		// The pear has empty low and high prices, so its row must read 价格面议 and carry no 元/斤 unit.
		// It is created last and is expected as row 0, the newest first.
		JSONObject pear = supply(seller, "1121", "酥梨", "", "");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_supply).performClick();
		SupplyActivity list = next(SupplyActivity.class);
		ListView lv = lv(list, R.id.lv_content);
		// Loading is asynchronous, so the adapter is polled until it holds both rows.
		waitFor("two rows", () -> count(lv) == 2);
		String newest = texts(row(lv, 0));
		assertTrue(newest, newest.contains("酥梨") && newest.contains("价格面议") && newest.contains("李四"));
		assertFalse(newest, newest.contains("元/斤"));
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_realname).getVisibility());
		String apple = texts(row(lv, 1));
		// The low and high prices are joined as "3.5-4 | 元/斤", followed by the packaging and spec
		// text of the seeded supply.
		assertTrue(apple, apple.contains("3.5-4 | 元/斤") && apple.contains("包装: 箱 75mm") && apple.contains("新鲜红富士苹果"));
		row(lv, 0).performClick();
		SupplyDetailsActivity detail = next(SupplyDetailsActivity.class);
		// The detail page prefixes the supply id with GY. Matching the pear's id shows that the
		// tapped row opened the pear and not the apple.
		waitFor("the detail", () -> texts(detail).contains("供应编号: GY" + pear.getString("supplyId")));
	}

	@Test
	public void pullUpAddsTheNextPageAndPullDownStartsOver() {
		JSONObject seller = user("13900000001", "李四");
		// Sixteen supplies against a page of fifteen leave exactly one row for page 2.
		for (int i = 0; i < 16; i++) {
			supply(seller, "1111", "红富士苹果", String.valueOf(i + 1), "");
		}
		SupplyActivity list = start(SupplyActivity.class);
		PullToRefreshListView ptr = list.findViewById(R.id.lv_content);
		waitFor("page 1", () -> count(ptr.getRefreshableView()) == 15);
		// A pull-up loads the next page and appends it to the rows already shown.
		pull(ptr, true);
		waitFor("page 2", () -> count(ptr.getRefreshableView()) == 16);
		// 没有第3页：行数不变，下次仍从第3页取
		pull(ptr, true);
		waitFor("the empty page", () -> !ptr.isRefreshing());
		assertEquals(16, count(ptr.getRefreshableView()));
		// A pull-down reloads page 1 in place of all rows, so the count drops from 16 back to 15.
		pull(ptr, false);
		waitFor("page 1 again", () -> count(ptr.getRefreshableView()) == 15);
	}

	@Test
	public void searchByKeywordThenCancel() {
		JSONObject seller = user("13900000001", "李四");
		supply(seller, "1111", "红富士苹果", "3", "");
		supply(seller, "1121", "酥梨", "2", "");
		SupplyActivity list = start(SupplyActivity.class);
		ListView lv = lv(list, R.id.lv_content);
		AnimSearchView search = list.findViewById(R.id.search);
		waitFor("all rows", () -> count(lv) == 2);
		// Tapping the circle opens the search box. The button beside it reads 搜索 while there is a
		// keyword and 取消 when the text is empty.
		search.getCircle().performClick();
		search.getEdt_search().setText("苹果");
		assertEquals("搜索", search.getTv_cancel().getText().toString());
		search.getTv_cancel().performClick();
		// The keyword alone narrows the list. The category label stays at 不限.
		waitFor("apples only", () -> count(lv) == 1 && texts(row(lv, 0)).contains("红富士苹果"));
		assertEquals("不限", ((TextView) list.findViewById(R.id.tv_categrity)).getText().toString());
		boolean saved = false;
		// The keyword must be kept in the app's local search history. The OR over every entry
		// makes the check ignore order and duplicates.
		for (HistoryBean h : AppData.Init().getHistorys()) {
			saved |= "苹果".equals(h.getSrInfo());
		}
		assertTrue(saved);
		search.getEdt_search().setText("");
		assertEquals("取消", search.getTv_cancel().getText().toString());
		// With empty text the button acts as cancel and brings back the unfiltered list.
		search.getTv_cancel().performClick();
		waitFor("all rows again", () -> count(lv) == 2);
		search.getEdt_search().setText("梨");
		// The keyboard's send action runs the same search as the button.
		search.getEdt_search().onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor("pears only", () -> count(lv) == 1 && texts(row(lv, 0)).contains("酥梨"));
	}

	@Test
	public void filterByRegionSortByPriceAndFilterByCertification() {
		JSONObject farmer = user("13900000001", "李四");
		JSONObject company = user("13900000002", "青岛果业");
		// An isrealname of 3 marks the company seller, the only row left by the 企业认证 filter
		// further down.
		company.put("isrealname", 3);
		supply(farmer, "1111", "红富士苹果", "3", "");
		JSONObject qingdao = supply(company, "1111", "红富士苹果", "5", "");
		// These codes put the second apple in the region that pick(2, 1, 0) selects, so the region
		// filter leaves only that row.
		qingdao.put("co_province", "370000");
		qingdao.put("co_city", "370200");
		qingdao.put("co_county", "370202");
		supply(farmer, "1121", "酥梨", "2", "");
		SupplyActivity list = start(SupplyActivity.class);
		ListView lv = lv(list, R.id.lv_content);
		waitFor("all rows", () -> count(lv) == 3);
		list.findViewById(R.id.ll_addr).performClick();
		// pick takes one position per picker column. The address label then shows the picked names
		// joined together.
		pick(2, 1, 0);
		waitFor("Qingdao only", () -> count(lv) == 1 && texts(row(lv, 0)).contains("青岛果业"));
		assertEquals("山东省青岛市市南区", ((TextView) list.findViewById(R.id.tv_address)).getText().toString());
		list.findViewById(R.id.ll_addr).performClick();
		// Position 0 in every column means the whole country and clears the region filter.
		pick(0, 0, 0);
		waitFor("all regions", () -> count(lv) == 3);
		list.findViewById(R.id.ll_price).performClick();
		// The first tap sorts ascending, so the pear at 2 leads. The second tap reverses the
		// order, so the apple at 5 leads.
		waitFor("cheapest first", () -> texts(row(lv, 0)).contains("酥梨"));
		assertEquals("从低到高", ((TextView) list.findViewById(R.id.tv_price)).getText().toString());
		list.findViewById(R.id.ll_price).performClick();
		waitFor("dearest first", () -> texts(row(lv, 0)).contains("青岛果业"));
		list.findViewById(R.id.ll_filter).performClick();
		// The popup's company option keeps only rows whose seller has company certification.
		popup().findViewById(R.id.pup_company).performClick();
		waitFor("company sellers", () -> count(lv) == 1);
		assertEquals("企业认证", ((TextView) list.findViewById(R.id.tv_renzheng)).getText().toString());
		list.findViewById(R.id.ll_filter).performClick();
		popup().findViewById(R.id.pup_all).performClick();
		waitFor("every seller", () -> count(lv) == 3);
		assertEquals("全部", ((TextView) list.findViewById(R.id.tv_renzheng)).getText().toString());
	}
}
