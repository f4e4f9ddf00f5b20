/*
 * Tests the layered category picker opened from the supply list, and the classify flow that ends
 * on a results screen. A pick writes its name into the list's category label and filters the list.
 * The picker's top level also offers a live name search, where one tap on a match picks it. With
 * the AppData classify flag set before starting, the leaf pick opens ResultActivity. That screen
 * combines the category with a keyword, a region and a price order, and can swap in a fresh list.
 * The last test counts saved search history rows to show that one Enter press searches exactly
 * once.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.CategoryActivity;
import com.bm.tiansxn.ui.activity.ProductTypeActivity;
import com.bm.tiansxn.ui.activity.ResultActivity;
import com.bm.tiansxn.ui.activity.SmallTypeActivity;
import com.bm.tiansxn.ui.activity.SupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;

import org.junit.Test;

/** Picking a product category, and the results screen of the classify mode. */
public class CategoryTest extends SupplyBase {

	@Test
	public void filterSuppliesByAPickedCategory() {
		JSONObject seller = user("13900000001", "李四");
		supply(seller, "1111", "红富士苹果", "3", "");
		supply(seller, "1121", "酥梨", "2", "");
		SupplyActivity list = start(SupplyActivity.class);
		ListView lv = lv(list, R.id.lv_content);
		waitFor("all rows", () -> count(lv) == 2);
		list.findViewById(R.id.tv_classify).performClick();
		// After this pick, the supply list's category label carries the chosen name and the list
		// reloads with only that category.
		pickRedFuji();
		TextView label = list.findViewById(R.id.tv_categrity);
		assertEquals("红富士苹果", label.getText().toString());
		// The picked label is expected at a text size of 15. The 0.1 tolerance is there because
		// getTextSize returns a float in pixels.
		assertEquals(15f, label.getTextSize(), 0.1f);
		waitFor("the picked category only", () -> count(lv) == 1 && texts(row(lv, 0)).contains("红富士苹果"));
	}

	@Test
	public void pickerSwitchesTypesAndSearchesByName() {
		SupplyActivity list = start(SupplyActivity.class);
		list.findViewById(R.id.tv_classify).performClick();
		CategoryActivity level1 = next(CategoryActivity.class);
		// The seeded catalogue has four top categories. The counts below, two level-2 types and
		// one grape item under the second type, describe the same catalogue.
		waitFor("the top categories", () -> count((ListView) level1.findViewById(R.id.lv)) == 4);
		row(level1.findViewById(R.id.lv), 0).performClick();
		ProductTypeActivity types = next(ProductTypeActivity.class);
		ListView left = types.findViewById(R.id.listview);
		GridView gv = types.findViewById(R.id.gv);
		waitFor("level 2", () -> count(left) == 2 && count(gv) == 2);
		// A tap in the left-hand type list reloads the grid with only that type's products.
		row(left, 1).performClick();
		waitFor("浆果类", () -> count(gv) == 1 && texts(row(gv, 0)).contains("葡萄"));
		// Closing the type screen leaves the top level, where the search field lives.
		types.finish();
		// 输入即搜索，点结果即选中
		level1.findViewById(R.id.et_search).requestFocus();
		// Focusing the search field reveals the search overlay.
		assertEquals(android.view.View.VISIBLE, level1.findViewById(R.id.rl_search).getVisibility());
		((EditText) level1.findViewById(R.id.et_search)).setText("富士");
		ListView found = level1.findViewById(R.id.lv_search);
		// Typing alone triggers the search. No submit is needed.
		waitFor("the match", () -> count(found) == 1 && texts(row(found, 0)).contains("红富士苹果"));
		row(found, 0).performClick();
		// Tapping a match closes the picker at once and writes the pick back to the supply list's
		// label.
		assertTrue(level1.isFinishing());
		assertEquals("红富士苹果", ((TextView) list.findViewById(R.id.tv_categrity)).getText().toString());
	}

	@Test
	public void classifyModeOpensResultsThatSearchAndFilter() {
		JSONObject seller = user("13900000001", "李四");
		supply(seller, "1111", "红富士苹果", "3", "");
		JSONObject qingdao = supply(seller, "1111", "红富士苹果", "5", "");
		// Only the second apple carries 烟台 in its title, so the keyword search below leaves
		// exactly that row.
		qingdao.put("productAddress", "山东省青岛市市南区");
		qingdao.put("supplyAddress", "山东省青岛市市南区香港中路8号");
		qingdao.put("productTitle", "烟台风味");
		supply(seller, "1121", "酥梨", "2", "");
		// 分类页(ClassifyFragment)点一级分类时这样打开下一级
		AppData.Init().setStartClassify(true);
		// The extras name the top category by id and name.
		ProductTypeActivity types = start(new Intent(app(), ProductTypeActivity.class).putExtra("key-id", "1").putExtra("key-name", "水果"));
		GridView gv = types.findViewById(R.id.gv);
		waitFor("the types", () -> count(gv) == 2);
		// The first type opens SmallTypeActivity, whose first item leads on to the results.
		row(gv, 0).performClick();
		SmallTypeActivity small = next(SmallTypeActivity.class);
		waitFor("the apples", () -> count((GridView) small.findViewById(R.id.gv)) == 2);
		row(small.findViewById(R.id.gv), 0).performClick();
		ResultActivity result = next(ResultActivity.class);
		// The results screen pre-fills its search box with the picked category's name.
		assertEquals("红富士苹果", ((EditText) result.findViewById(R.id.ed_search)).getText().toString());
		ListView lv = lv(result, R.id.lv_content);
		// Both apples are in the picked category and the pear is not.
		waitFor("the category's supplies", () -> count(lv) == 2);
		EditText search = result.findViewById(R.id.ed_search);
		search.setText("烟台");
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor("the keyword", () -> count(lv) == 1);
		result.findViewById(R.id.ll_addr).performClick();
		pick(4, 0, 0);
		// 关键字仍是"烟台"，地区换成陕西：没有同时符合的
		waitFor("nothing in 陕西 with 烟台", () -> count(lv) == 0);
		result.findViewById(R.id.ll_addr).performClick();
		pick(0, 0, 0);
		// Going back to the whole country keeps the keyword, so the one 烟台 row returns.
		waitFor("全国", () -> count(lv) == 1);
		result.findViewById(R.id.ll_price).performClick();
		// The indicator line under the price tab shows once the sort is applied.
		waitFor("the up arrow", () -> result.findViewById(R.id.line_price).getVisibility() == android.view.View.VISIBLE);
		row(lv, 0).performClick();
		Intent detail = nextIntent(SupplyDetailsActivity.class);
		// One row is left, so the tapped row must be the second apple, passed to the detail page
		// by its id under data-key.
		assertEquals(qingdao.getString("supplyId"), detail.getStringExtra("data-key"));
		// 重选"供应"：新的列表换下旧的，不叠加
		result.findViewById(R.id.tv_type).performClick();
		popup().findViewById(R.id.tv_supply).performClick();
		// The list is looked up again because the old one was replaced. A count of two shows that
		// the fresh list no longer narrows by the keyword.
		waitFor("one fresh list", () -> ((ViewGroup) result.findViewById(R.id.fl)).getChildCount() == 1 && count(lv(result, R.id.lv_content)) == 2);
	}

	/** A press of Enter in the results' search box searches once, as the send key does. */
	@Test
	public void enterInResultsSearchesOnce() {
		ResultActivity result = start(new Intent(app(), ResultActivity.class).putExtra("data-key", "1111").putExtra("data-name", "红富士苹果"));
		EditText search = result.findViewById(R.id.ed_search);
		search.setText("烟台");
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// settle lets the send action's requests finish before the history table is counted.
		settle();
		// sent is however many history rows one search writes, so the check does not depend on
		// that number.
		int sent = server.table("searchHistory").size();
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		settle();
		// Enter down and up must together add as many rows as one send did. Doubling sent proves
		// the key press searched once, not once per event.
		assertEquals(2 * sent, server.table("searchHistory").size());
	}
}
