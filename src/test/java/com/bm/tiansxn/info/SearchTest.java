/*
 * Covers the search entry screen: which history and hot-word chips it shows, and how a typed key,
 * the 搜索 button or a chip launches the supply or purchase results. It also covers how history is
 * cleared for guests, in AppData, and for users, by a cleared flag on the server. searched seeds
 * history rows straight into the server table. Every test enters through soso, which returns only
 * once the hot words are shown.
 */
package com.bm.tiansxn.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.bean.soso.HotBean;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.SosoActivity;
import com.bm.tiansxn.ui.activity.SosoResultBuyerActivity;
import com.bm.tiansxn.ui.activity.SosoResultSupplyActivity;

import org.junit.Test;

/** The global search, its history, and the supply and purchase results. */
public class SearchTest extends InfoTest {

	/** A search the server answered for the user before. */
	private static void searched(JSONObject user, String key) {
		JSONObject h = new JSONObject();
		h.put("userId", user.getString("appuser_id"));
		h.put("srInfo", key);
		// Clearing sets this flag to true and keeps the row, as userClearsTheServerHistory checks.
		h.put("cleared", false);
		// Later rows come first, so 白菜, seeded after 苹果, is shown first.
		h.put("time", System.currentTimeMillis());
		server.table("searchHistory").add(h);
	}

	/** Home → the search box. */
	private static SosoActivity soso() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.edt_soso).performClick();
		SosoActivity s = next(SosoActivity.class);
		// Waiting for the hot chips means the first load is done before tests read or tap chips.
		waitFor("the hot words", () -> ((ViewGroup) s.findViewById(R.id.fl_hot)).getChildCount() > 0);
		return s;
	}

	private static void tapChip(SosoActivity s, int flow, int i) {
		((ViewGroup) s.findViewById(flow)).getChildAt(i).performClick();
	}

	/** 供应 or 采购 from the mode popup. */
	private static void mode(SosoActivity s, int id) {
		s.findViewById(R.id.tv_type).performClick();
		popup().findViewById(id).performClick();
	}

	// the user's history and the most searched categories; a typed key, a chip or a hot word searches
	@Test
	public void startsASearch() {
		JSONObject u = user("13900000001", "张三");
		JSONObject other = user("13900000002", "李四");
		searched(u, "苹果");
		searched(u, "白菜");
		searched(other, "草鱼");
		searched(other, "草鱼");
		login("13900000001");
		SosoActivity s = soso();
		// Only this user's two rows appear, newest first; the other user's 草鱼 does not.
		assertEquals("白菜 | 苹果 | ", texts(s.findViewById(R.id.fl_history)));
		// Hot words count every user's searches, so 草鱼, searched twice, ranks first.
		assertEquals("草鱼 | 红富士苹果 | 嘎啦苹果 | 大白菜 | 酥梨 | 巨峰葡萄 | ", texts(s.findViewById(R.id.fl_hot)));

		EditText box = (EditText) s.findViewById(R.id.edt_search);
		box.setText("梨");
		// Once the box holds text, the cancel button reads 搜索 instead of 取消.
		assertEquals("搜索", ((TextView) s.findViewById(R.id.tv_cancel)).getText().toString());
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// A typed key goes as a string under data-key with intent.soso.type true; a hot chip below
		// sends a HotBean with the flag false.
		Intent typed = nextIntent(SosoResultSupplyActivity.class);
		assertEquals("梨", typed.getStringExtra("data-key"));
		assertTrue(typed.getBooleanExtra("intent.soso.type", false));
		// The new key is put at the front of the local history list, even for a logged-in user.
		assertEquals("梨", AppData.Init().getHistorys().get(0).getSrInfo());

		mode(s, R.id.tv_buyer);
		assertEquals("采购", ((TextView) s.findViewById(R.id.tv_type)).getText().toString());
		// Chip 1 is 苹果 in the list 白菜 | 苹果, and purchase mode sends it to the purchase results.
		tapChip(s, R.id.fl_history, 1);
		assertEquals("苹果", nextIntent(SosoResultBuyerActivity.class).getStringExtra("data-key"));
		mode(s, R.id.tv_supply);
		tapChip(s, R.id.fl_hot, 0);
		Intent hot = nextIntent(SosoResultSupplyActivity.class);
		assertFalse(hot.getBooleanExtra("intent.soso.type", true));
		assertEquals("草鱼", ((HotBean) hot.getSerializableExtra("data-key")).getTypeName());
	}

	// the 搜索 button searches in the chosen mode and keeps the key; empty, it only closes
	@Test
	public void searchButtonFollowsTheMode() {
		SosoActivity s = soso();
		mode(s, R.id.tv_buyer);
		((EditText) s.findViewById(R.id.edt_search)).setText("小麦");
		// With text in the box the button searches in the chosen mode, saves the key and finishes
		// the search screen.
		s.findViewById(R.id.tv_cancel).performClick();
		assertEquals("小麦", nextIntent(SosoResultBuyerActivity.class).getStringExtra("data-key"));
		assertEquals("小麦", AppData.Init().getHistorys().get(0).getSrInfo());
		assertTrue(s.isFinishing());
		SosoActivity again = soso();
		// With an empty box it reads 取消, and the tap only finishes the screen, starting no
		// activity.
		assertEquals("取消", ((TextView) again.findViewById(R.id.tv_cancel)).getText().toString());
		again.findViewById(R.id.tv_cancel).performClick();
		assertTrue(again.isFinishing());
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	// a guest's history is kept on the phone and cleared there
	@Test
	public void guestClearsTheLocalHistory() {
		SosoActivity s = soso();
		EditText box = (EditText) s.findViewById(R.id.edt_search);
		box.setText("葡萄");
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		nextIntent(SosoResultSupplyActivity.class);
		// On return the history shows the guest's key, and the box is empty again.
		comeBack(s);
		waitFor("the local history", () -> texts(s.findViewById(R.id.fl_history)).equals("葡萄 | "));
		assertEquals("", box.getText().toString());
		// For a guest, clearing empties the chips and the AppData list at once, with no wait.
		s.findViewById(R.id.btn_clear).performClick();
		assertEquals(0, ((ViewGroup) s.findViewById(R.id.fl_history)).getChildCount());
		assertEquals(0, AppData.Init().getHistorys().size());
	}

	// a user's history is cleared on the server; the hot words still count it
	@Test
	public void userClearsTheServerHistory() {
		JSONObject u = user("13900000001", "张三");
		searched(u, "草鱼");
		login("13900000001");
		SosoActivity s = soso();
		assertEquals("草鱼 | ", texts(s.findViewById(R.id.fl_history)));
		// For a user, clearing goes through the server: the chips empty only after the reply, and
		// the row is flagged instead of deleted.
		s.findViewById(R.id.btn_clear).performClick();
		waitFor("the empty history", () -> ((ViewGroup) s.findViewById(R.id.fl_history)).getChildCount() == 0);
		assertTrue(server.table("searchHistory").getJSONObject(0).getBooleanValue("cleared"));
		comeBack(s);
		// After a reload the hot list still ranks 草鱼 first, so cleared rows still count, while the
		// history section stays visible and empty.
		waitFor("the reload", () -> texts(s.findViewById(R.id.fl_hot)).startsWith("草鱼 | "));
		assertEquals(View.VISIBLE, s.findViewById(R.id.ll_history).getVisibility());
		assertEquals(0, ((ViewGroup) s.findViewById(R.id.fl_history)).getChildCount());
	}
}
