/*
 * Drives the purchase hall screen end to end against the test server's tables and checks what each
 * user action shows or opens. Each test seeds users and purchases first, then opens the hall and
 * waits for a given row count before it asserts. Filters are driven three ways: through the hall's
 * own widgets, through a popup, or by posting the event a category screen would post. Taps on a
 * row or its quote button are checked by the intent they start, which depends on login state and
 * on the supplies the signed-in user holds.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.welraro.AnimSearchView;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.ui.activity.BuyerActivity;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/** The purchase hall: paging, filters, search, and where a tap on a row leads. */
public class BuyerListTest extends PurchaseTest {

	/**
	 * Reads the title label of row i, so a test can check order and filtering by title rather than
	 * only by count.
	 */
	static String title(PullToRefreshListView lv, int i) {
		return ((TextView) row(list(lv), i).findViewById(R.id.tv_title)).getText().toString();
	}

	BuyerActivity hall() {
		BuyerActivity hall = start(BuyerActivity.class);
		return hall;
	}

	/** The hall lists purchases 15 a page; an expired one shows 已失效. */
	@Test
	public void browsePagedPurchases() {
		// The user is created but not signed in, so only listing and viewing are exercised here.
		JSONObject a = user("13800000001", "王采购");
		// Created first, the expired purchase ends up as row 15, after the fifteen later apples,
		// so the list shows the newest purchases first and the 16th row only comes with the second
		// page.
		purchase(a, "1121", "酥梨").put("state", "0");
		for (int i = 0; i < 15; i++) {
			purchase(a, "1111", "红富士苹果");
		}
		MainActivity main = start(MainActivity.class);
		// The hall is reached through the home tab, so this also covers the tab's navigation, not
		// just the hall's own start.
		waitFor("the home tab", () -> main.findViewById(R.id.ll_buyer) != null);
		tap(main, R.id.ll_buyer);
		PullToRefreshListView lv = view(next(BuyerActivity.class), R.id.lv_content);
		rows(lv, 15);
		// The summary row joins its label texts with " | ", and the blanks in the expected text
		// are labels with empty text.
		assertTrue(texts(row(list(lv), 0)).contains("采购数量：500斤 | 3.5-4.0元/斤 | 规格： | 80mm | 产地： | 陕西省西安市雁塔区"));
		// A pull in this direction loads the next page, which here holds only the 16th purchase.
		pull(lv, true);
		rows(lv, 16);
		View expired = row(list(lv), 15);
		assertEquals("酥梨", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.VISIBLE, expired.findViewById(R.id.btn_shixiao).getVisibility());
		expired.performClick();
		// A tap on an expired purchase opens a dialog instead of the detail screen.
		waitDialog("该采购信息已失效");
	}

	/** A region picked in the wheel filters by origin; 全国 clears it. */
	@Test
	public void filterByRegion() {
		JSONObject a = user("13800000001", "王采购");
		purchase(a, "1111", "红富士苹果");
		JSONObject p = purchase(a, "1121", "酥梨");
		// Only the pear gets an origin that matches the region picked below, so it alone survives
		// the filter.
		p.put("yieldlyProvince", JINAN[1]);
		p.put("yieldlyCity", JINAN[3]);
		p.put("yieldlyArea", JINAN[5]);
		BuyerActivity hall = hall();
		PullToRefreshListView lv = view(hall, R.id.lv_content);
		rows(lv, 2);
		tap(hall, R.id.ll_addr);
		// Wheel indexes 2, 0, 0 give the region shown in the address label below; indexes 0, 0, 0
		// give 全国 and remove the filter.
		pick(2, 0, 0);
		rows(lv, 1);
		assertEquals("山东省济南市历下区", text(hall, R.id.tv_address));
		assertEquals("酥梨", title(lv, 0));
		tap(hall, R.id.ll_addr);
		pick(0, 0, 0);
		rows(lv, 2);
		assertEquals("全国", text(hall, R.id.tv_address));
	}

	/** The certification popup filters by the purchaser's badges. */
	@Test
	public void filterByCertification() {
		// Each purchaser gets a different badge value, so each popup choice should match exactly
		// one purchase.
		user("13800000001", "个人").put("isrealname", 2);
		user("13800000002", "企业").put("isrealname", 3);
		user("13800000003", "诚信").put("ishonesty", 2);
		purchase(server.find("users", "phone", "13800000001"), "1111", "红富士苹果");
		purchase(server.find("users", "phone", "13800000002"), "1121", "酥梨");
		purchase(server.find("users", "phone", "13800000003"), "1211", "巨峰葡萄");
		BuyerActivity hall = hall();
		PullToRefreshListView lv = view(hall, R.id.lv_content);
		rows(lv, 3);
		String[][] picks = { { "pup_company", "企业认证", "酥梨" }, { "pup_realname", "个人认证", "红富士苹果" }, { "pup_credit", "诚信认证", "巨峰葡萄" } };
		for (String[] pick : picks) {
			tap(hall, R.id.ll_filter);
			// The popup's ids are given by name in the table, so they are looked up at run time.
			popup().findViewById(hall.getResources().getIdentifier(pick[0], "id", hall.getPackageName())).performClick();
			// Waiting for the expected title first keeps the row count from being taken from the
			// previous result, which may still show three rows.
			waitFor(pick[2], () -> title(lv, 0).equals(pick[2]));
			rows(lv, 1);
			assertEquals(pick[1], text(hall, R.id.tv_renzheng));
		}
		tap(hall, R.id.ll_filter);
		popup().findViewById(R.id.pup_all).performClick();
		rows(lv, 3);
		assertEquals("全部", text(hall, R.id.tv_renzheng));
	}

	/** A category picked in the category screens searches by its name. */
	@Test
	public void filterByCategory() {
		JSONObject a = user("13800000001", "王采购");
		purchase(a, "1111", "红富士苹果");
		purchase(a, "1121", "酥梨");
		BuyerActivity hall = hall();
		PullToRefreshListView lv = view(hall, R.id.lv_content);
		rows(lv, 2);
		tap(hall, R.id.tv_classify);
		// The category screen itself is not driven; the test only checks it was started and then
		// posts the event it would send back.
		nextIntent(com.bm.tiansxn.ui.activity.CategoryActivity.class);
		CategoryType c = new CategoryType();
		c.setCategory_ID("1111");
		c.setCategoryName("红富士苹果");
		EventBus.getDefault().post(new TypeEvent(c));
		rows(lv, 1);
		assertEquals("红富士苹果", text(hall, R.id.tv_categrity));
		// The picked category is shown at a 15 text size as well as named.
		assertEquals(15f, ((TextView) view(hall, R.id.tv_categrity)).getTextSize(), 0.1f);
	}

	/** A typed keyword searches (搜索 or the keyboard's send) and goes into history; 取消 clears. */
	@Test
	public void keywordSearch() {
		JSONObject a = user("13800000001", "王采购");
		purchase(a, "1111", "红富士苹果");
		purchase(a, "1121", "酥梨");
		BuyerActivity hall = hall();
		PullToRefreshListView lv = view(hall, R.id.lv_content);
		rows(lv, 2);
		AnimSearchView search = view(hall, R.id.search);
		// Tapping the circle opens the search box; the cancel button's label then depends on
		// whether the box holds text.
		search.getCircle().performClick();
		search.getEdt_search().setText("酥梨");
		assertEquals("搜索", search.getTv_cancel().getText().toString());
		search.getTv_cancel().performClick();
		rows(lv, 1);
		// A keyword search resets the category label to 不限.
		assertEquals("不限", text(hall, R.id.tv_categrity));
		// The keyword is stored in history at index 0.
		assertEquals("酥梨", AppData.Init().getHistorys().get(0).getSrInfo());
		search.getEdt_search().setText("苹果");
		// The keyboard's send action runs the same search as the 搜索 button.
		search.getEdt_search().onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor("the apple", () -> title(lv, 0).equals("红富士苹果"));
		// With the box empty the button reads 取消 again, and tapping it brings back the full list.
		search.getEdt_search().setText("");
		assertEquals("取消", search.getTv_cancel().getText().toString());
		search.getTv_cancel().performClick();
		rows(lv, 2);
	}

	/** A send with the box emptied keeps the search, so the next page stays within it. */
	@Test
	public void emptySendKeepsKeyword() {
		JSONObject a = user("13800000001", "王采购");
		// Fifteen apples fill the first page, so a second page exists only if the keyword filter
		// is dropped.
		for (int i = 0; i < 15; i++) {
			purchase(a, "1111", "红富士苹果");
		}
		purchase(a, "1121", "酥梨");
		BuyerActivity hall = hall();
		PullToRefreshListView lv = view(hall, R.id.lv_content);
		rows(lv, 15);
		AnimSearchView search = view(hall, R.id.search);
		search.getCircle().performClick();
		search.getEdt_search().setText("酥梨");
		search.getEdt_search().onEditorAction(EditorInfo.IME_ACTION_SEND);
		rows(lv, 1);
		search.getEdt_search().setText("");
		// Sending an empty box must not clear the stored keyword.
		search.getEdt_search().onEditorAction(EditorInfo.IME_ACTION_SEND);
		pull(lv, true);
		settle();
		// Still one row after a further page load proves the next page was asked for with the pear
		// keyword.
		assertEquals(1, count(list(lv)));
	}

	/** Quoting with the one supply of that category opens the quick quote. */
	@Test
	public void startQuoteWithMySupply() {
		JSONObject a = user("13800000001", "王采购");
		JSONObject p = purchase(a, "1111", "红富士苹果");
		// The buyer and seller are different users, and the seller signs in last, so the hall is
		// viewed as the seller.
		JSONObject b = signIn("13900000002", "李果农");
		JSONObject s = supply(b, "1111", "红富士苹果", address(b, XIAN, "果园路1号", false));
		ListView lv = rows(view(hall(), R.id.lv_content), 1);
		row(lv, 0).findViewById(R.id.btn_submit).performClick();
		Intent i = nextIntent(BuyerDetailActivity.class);
		// Three extras carry the chosen supply, the purchase, and the purchase's number to the
		// detail screen.
		assertEquals(s.getString("supplyId"), i.getStringExtra("data-key-supplyId"));
		assertEquals(p.getString("purchaseId"), i.getStringExtra("data-key-purchaseId"));
		assertEquals(p.getString("purchaseNum"), i.getStringExtra("data-key-purchaseNum"));
	}

	/** Branches: no supply of that kind, several to pick from, logged out. */
	@Test
	public void quoteNeedsASupplyOfThatKind() {
		JSONObject a = user("13800000001", "王采购");
		purchase(a, "1111", "红富士苹果");
		ListView lv = rows(view(hall(), R.id.lv_content), 1);
		// Nobody is signed in yet, so the quote button leads to login.
		row(lv, 0).findViewById(R.id.btn_submit).performClick();
		nextIntent(LoginActivity.class);
		JSONObject b = signIn("13900000002", "李果农");
		// A supply of a different category does not count, so quoting is refused with a dialog
		// whose 确定 leads to releasing a supply.
		supply(b, "1121", "酥梨", address(b, XIAN, "果园路1号", false));
		row(lv, 0).findViewById(R.id.btn_submit).performClick();
		waitDialog("您尚未发布此类供应，请先发布供应才能报价");
		clickDialog("确定");
		nextIntent(ReleaseSupplyActivity.class);
		supply(b, "1111", "红富士苹果", address(b, XIAN, "果园路2号", false));
		JSONObject second = supply(b, "1111", "红富士苹果", address(b, XIAN, "果园路3号", false));
		// With two matching supplies, a tap on the row opens a chooser dialog listing both.
		row(lv, 0).performClick();
		waitFor("the supplies", () -> dialog().findViewById(R.id.lv_buyerdialog_item) != null);
		ListView choose = rows(dialog().findViewById(R.id.lv_buyerdialog_item), 2);
		row(choose, 1).performClick();
		// Picking the chooser's second row sends the second supply's id.
		assertEquals(second.getString("supplyId"), nextIntent(BuyerDetailActivity.class).getStringExtra("data-key-supplyId"));
	}

	/** A tap on my own purchase opens it to view, without a supply. */
	@Test
	public void openMyOwnPurchase() {
		// The purchase's owner is the signed-in user, so a tap opens it only to view.
		JSONObject a = signIn("13800000001", "王采购");
		JSONObject p = purchase(a, "1111", "红富士苹果");
		ListView lv = rows(view(hall(), R.id.lv_content), 1);
		row(lv, 0).performClick();
		Intent i = nextIntent(BuyerDetailActivity.class);
		assertEquals(p.getString("purchaseId"), i.getStringExtra("data-key-purchaseId"));
		assertNull(i.getStringExtra("data-key-supplyId"));
	}
}
