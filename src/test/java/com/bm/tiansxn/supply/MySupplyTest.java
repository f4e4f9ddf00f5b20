/*
 * Tests the seller's own supply screens while logged in as one user. Another seller's supply is
 * seeded to show it never appears. The list has an on-sale tab and an off-shelf tab that split
 * rows by supplyStatus. Each row's operate, delete and edit buttons change the seeded server
 * objects, which the tests read back directly. Editing goes through the shared release form in its
 * edit mode. The last test covers the picker used by quote forms, which posts the chosen supply on
 * EventBus and closes.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.SupplyEvent;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MySupplyActivity;
import com.bm.tiansxn.ui.activity.MySupplyTJActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;

import cn.welraro.pullrefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;

import org.junit.Test;

/** The seller's own supplies: list, take off or put on sale, delete, edit, pick for a quote. */
public class MySupplyTest extends SupplyBase {

	/**
	 * The logged-in seller, set by seed.
	 */
	private JSONObject me;

	/**
	 * Reaches the list through the main screen's mine tab. The tab's views appear only after it is
	 * shown, hence the wait.
	 */
	private MySupplyActivity openMine() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> main.findViewById(R.id.ll_my_supply) != null);
		main.findViewById(R.id.ll_my_supply).performClick();
		return next(MySupplyActivity.class);
	}

	private void seed() {
		me = user("13900000004", "孙七");
		login("13900000004");
	}

	@Test
	public void listOnSaleAndOffShelfAndOpenOne() {
		seed();
		JSONObject apple = supply(me, "1111", "红富士苹果", "3", "");
		// A status of 2 is off shelf. The third supply belongs to another seller, so each of the
		// seller's tabs shows exactly one row.
		supply(me, "1121", "酥梨", "2", "").put("supplyStatus", "2");
		supply(user("13900000001", "李四"), "1111", "红富士苹果", "9", "");
		MySupplyActivity mine = openMine();
		ListView lv = lv(mine, R.id.lv_content);
		waitFor("on sale", () -> count(lv) == 1 && texts(row(lv, 0)).contains("红富士苹果"));
		// Rows on sale offer 下架, and off-shelf rows offer 上架.
		assertTrue(texts(row(lv, 0)).contains("下架"));
		mine.findViewById(R.id.tv_sold_out).performClick();
		waitFor("off shelf", () -> count(lv(mine, R.id.lv_content)) == 1 && texts(row(lv(mine, R.id.lv_content), 0)).contains("酥梨"));
		assertTrue(texts(row(lv(mine, R.id.lv_content), 0)).contains("上架"));
		mine.findViewById(R.id.tv_selling).performClick();
		waitFor("on sale again", () -> count(lv(mine, R.id.lv_content)) == 1 && texts(row(lv(mine, R.id.lv_content), 0)).contains("苹果"));
		// Only the row's ll_desc area opens the detail page.
		row(lv(mine, R.id.lv_content), 0).findViewById(R.id.ll_desc).performClick();
		assertEquals(apple.getString("supplyId"), nextIntent(SupplyDetailsActivity.class).getStringExtra("data-key"));
	}

	@Test
	public void takeOffSalePutBackAndDelete() {
		seed();
		JSONObject apple = supply(me, "1111", "红富士苹果", "3", "");
		// The pear has no price, so its row hides the unit. It is the newest supply and so sits at
		// row 0.
		JSONObject pear = supply(me, "1121", "酥梨", "", "");
		MySupplyActivity mine = openMine();
		waitFor("on sale", () -> count(lv(mine, R.id.lv_content)) == 2);
		// 面议的行复用给有价的行时，单位要重新显示
		ListView lv = lv(mine, R.id.lv_content);
		// Handing row 0 to getView as convertView for position 1 reproduces the way the list
		// recycles views.
		View recycled = row(lv, 0);
		assertEquals(View.GONE, recycled.findViewById(R.id.tv_unit).getVisibility());
		assertEquals(View.VISIBLE, lv.getAdapter().getView(1, recycled, lv).findViewById(R.id.tv_unit).getVisibility());
		// Row 1, the apple, is taken off sale, and its status on the server becomes 2.
		row(lv(mine, R.id.lv_content), 1).findViewById(R.id.ll_operate).performClick();
		waitFor("one left on sale", () -> count(lv(mine, R.id.lv_content)) == 1);
		assertEquals("2", apple.getString("supplyStatus"));
		mine.findViewById(R.id.tv_sold_out).performClick();
		waitFor("off shelf", () -> count(lv(mine, R.id.lv_content)) == 1);
		// On the off-shelf tab the same button puts the apple back on sale, with status 1.
		row(lv(mine, R.id.lv_content), 0).findViewById(R.id.ll_operate).performClick();
		waitFor("none off shelf", () -> count(lv(mine, R.id.lv_content)) == 0);
		assertEquals("1", apple.getString("supplyStatus"));
		mine.findViewById(R.id.tv_selling).performClick();
		waitFor("both on sale", () -> count(lv(mine, R.id.lv_content)) == 2);
		// Row 0 is the pear, the newest supply, so the confirmed delete removes it from the
		// server.
		row(lv(mine, R.id.lv_content), 0).findViewById(R.id.ll_delete).performClick();
		waitDialog("产品删除后，将不能再恢复");
		clickDialog("确认");
		waitFor("deleted", () -> count(lv(mine, R.id.lv_content)) == 1);
		assertEquals(null, server.find("supplies", "supplyId", pear.getString("supplyId")));
	}

	@Test
	public void editKeepsItsAddressAndUnitsAndSavesChanges() {
		seed();
		address(me, true);
		JSONObject apple = supply(me, "1111", "红富士苹果", "3", "4");
		// These non-default units must survive the edit rather than fall back to the form's
		// defaults.
		apple.put("priceUnit", "元/公斤");
		apple.put("priceUnitId", "2");
		apple.put("supplyUnit", "公斤");
		apple.put("supplyUnitId", "2");
		String kept = "http://www.farm-app.example/upload/kept.png";
		// The extra image gives two pictures, so the form's grid shows them plus the add cell.
		apple.getJSONArray("images").add(kept);
		MySupplyActivity mine = openMine();
		waitFor("on sale", () -> count(lv(mine, R.id.lv_content)) == 1);
		row(lv(mine, R.id.lv_content), 0).findViewById(R.id.ll_edit).performClick();
		ReleaseSupplyActivity form = next(ReleaseSupplyActivity.class);
		settle();
		assertEquals("编辑供应", ((TextView) form.findViewById(R.id.tv_comment)).getText().toString());
		assertEquals("保存", ((TextView) form.findViewById(R.id.btn_fabu)).getText().toString());
		assertEquals("75mm", ((TextView) form.findViewById(R.id.tv_guige)).getText().toString());
		assertEquals("陕西省西安市雁塔区科技路1号", ((TextView) form.findViewById(R.id.tv_addr)).getText().toString());
		assertEquals("元/公斤", ((TextView) form.findViewById(R.id.tv_money_unit)).getText().toString());
		assertEquals("公斤", ((TextView) form.findViewById(R.id.tv_num_unit)).getText().toString());
		GridView grid = form.findViewById(R.id.noScrollgridview);
		// Two pictures and the add cell.
		assertEquals(3, count(grid));
		// Tapping picture 0 offers to delete it. Once confirmed, the picture is removed on the
		// server at once, before any save.
		grid.performItemClick(null, 0, 0);
		clickDialog("确定");
		waitDialog("删除成功");
		assertEquals(1, apple.getJSONArray("images").size());
		// With one picture left, position 1 is the add cell, and choosePicture supplies a new
		// picture.
		grid.performItemClick(null, 1, 1);
		choosePicture(form);
		((EditText) form.findViewById(R.id.edt_money1)).setText("2.5");
		form.findViewById(R.id.btn_fabu).performClick();
		waitDialog("编辑成功");
		clickDialog("确定");
		assertTrue(form.isFinishing());
		// Saving keeps the address and units and appends the new picture after the kept one, two
		// images in all.
		assertEquals("2.5", apple.getString("priceBeginShuttle"));
		assertEquals("元/公斤", apple.getString("priceUnit"));
		assertEquals("陕西省西安市雁塔区科技路1号", apple.getString("supplyAddress"));
		assertEquals(kept, apple.getJSONArray("images").getString(0));
		assertEquals(2, apple.getJSONArray("images").size());
	}

	@Test
	public void editorTakesOffSaleAndDeletes() {
		seed();
		JSONObject apple = supply(me, "1111", "红富士苹果", "3", "");
		MySupplyActivity mine = openMine();
		waitFor("on sale", () -> count(lv(mine, R.id.lv_content)) == 1);
		row(lv(mine, R.id.lv_content), 0).findViewById(R.id.ll_edit).performClick();
		ReleaseSupplyActivity form = next(ReleaseSupplyActivity.class);
		TextView status = form.findViewById(R.id.btn_sold_out);
		// For an on-sale supply the editor's status button reads 立即下架. After a tap it reads 立即上架
		// and the supply is off shelf.
		assertEquals("立即下架", status.getText().toString());
		status.performClick();
		waitFor("off shelf", () -> "立即上架".equals(status.getText().toString()));
		assertEquals("2", apple.getString("supplyStatus"));
		status.performClick();
		waitFor("on sale", () -> "立即下架".equals(status.getText().toString()));
		form.findViewById(R.id.tv_shanchu).performClick();
		// Deleting from the editor asks for confirmation, then shows a success dialog whose 确定
		// closes the form.
		clickDialog("确认");
		waitDialog("删除成功");
		clickDialog("确定");
		assertTrue(form.isFinishing());
		assertTrue(server.table("supplies").isEmpty());
	}

	/** Receives what the supply picker posts, as the quote form does. */
	public static class Quote {
		/**
		 * The last event posted, or null until one arrives.
		 */
		SupplyEvent got;

		/**
		 * EventBus finds this handler by its onEvent name prefix. The MainThread suffix delivers
		 * on the main thread, which the Robolectric test runs on, so got is set before
		 * performClick returns.
		 */
		public void onEventMainThread(SupplyEvent e) {
			got = e;
		}
	}

	@Test
	public void pickOneOfMySuppliesForAQuote() {
		seed();
		// Fifteen apples fill page 1. The pear is in another category and is left out by the
		// data-key filter.
		for (int i = 0; i < 15; i++) {
			supply(me, "1111", "红富士苹果", String.valueOf(i + 1), "");
		}
		supply(me, "1121", "酥梨", "2", "");
		MySupplyTJActivity pickList = start(new Intent(app(), MySupplyTJActivity.class).putExtra("data-key", "1111"));
		PullToRefreshListView ptr = pickList.findViewById(R.id.lv_content);
		waitFor("page 1", () -> count(ptr.getRefreshableView()) == 15);
		// 第2页是空的：已显示的第1页保留
		pull(ptr, true);
		waitFor("the empty page", () -> !ptr.isRefreshing());
		assertEquals(15, count(ptr.getRefreshableView()));
		Quote quote = new Quote();
		// Registered only around the click, and unregistered in finally, so a failing click leaves
		// no subscriber on the shared default bus.
		EventBus.getDefault().register(quote);
		try {
			row(ptr.getRefreshableView(), 0).performClick();
		} finally {
			EventBus.getDefault().unregister(quote);
		}
		// Row 0 is the newest apple, priced 15, and that price arrives inside the event's type.
		assertEquals("15", quote.got.getType().getShowPrice());
		assertTrue(pickList.isFinishing());
	}
}
