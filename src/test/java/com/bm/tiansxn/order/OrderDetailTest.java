/*
 * Opens order details and the tracking screen for orders seeded in a given state, then follows
 * each link or button to the intent it starts. A test's order object is the stored record, so
 * changing orderState between pause and resume simulates the other party acting, and the resumed
 * screen must reload. Track points go to a "logisTracks" table keyed by orderId.
 */
package com.bm.tiansxn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.MaterialFlowActivity;
import com.bm.tiansxn.ui.activity.OrderDetailActivity;
import com.bm.tiansxn.ui.activity.PersonalActivity;
import com.hyphenate.easeui.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What an order's detail leads to: the vehicle track, chats and the other party's profile. */
public class OrderDetailTest extends OrderBase {

	JSONObject seller, buyer;

	@Before
	public void users() {
		seller = user("13800000001", "张三");
		buyer = user("13800000002", "李四");
	}

	/** A shipped order's vehicle and its track in the chosen time window (the platform's feed). */
	@Test
	public void vehicleTrackOfShippedOrder() {
		// Seeded as shipped ("60") with a waybill number that the track screen must show along
		// with the vehicle's plate and phone.
		JSONObject o = order(buyer, seller, "60");
		o.put("payMode", "1");
		o.put("freightNo", "YD20261201");
		// The points are one and five hours old. The default 2小时 window holds only the first, and
		// the 6小时 window picked later holds both.
		track(o, 1, "山东省济南市历下区", "4.5");
		track(o, 5, "山东省德州市", "4.2");
		login("13800000001");
		AllOrderActivity all = start(new Intent(app(), AllOrderActivity.class));
		ListView lv = list(all.findViewById(R.id.lv_content));
		waitFor("the sales list", () -> lv.getAdapter().getCount() == 1);
		click(row(lv, 0), "查看物流");
		MaterialFlowActivity flow = next(MaterialFlowActivity.class);
		ListView points = flow.findViewById(R.id.xlistview);
		waitFor("the track", () -> points.getAdapter() != null && points.getAdapter().getCount() == 1);
		String car = texts(flow);
		assertTrue(car, car.contains("YD20261201") && car.contains("鲁A12345") && car.contains("13900000009") && car.contains("2小时"));
		assertTrue(texts(row(points, 0)).contains("山东省济南市历下区 温度4.5"));

		flow.findViewById(R.id.ll_chooseTime).performClick();
		// Waiting for the WheelDialog avoids picking before the time window picker is shown.
		waitFor("the time windows", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.welraro.wheel.widget.use.WheelDialog);
		pick(1);
		waitFor("the longer track", () -> points.getAdapter().getCount() == 2);
		assertEquals("6小时", ((TextView) flow.findViewById(R.id.tv_choose_time)).getText().toString());
	}

	/** A track point the vehicle reported hoursAgo hours ago. */
	static void track(JSONObject o, int hoursAgo, String place, String temperature) {
		JSONObject t = new JSONObject();
		t.put("orderId", o.getString("orderId"));
		t.put("licenseNo", "鲁A12345");
		t.put("contactNo", "13900000009");
		t.put("locationDetail", place);
		t.put("avgTemperature", temperature);
		// The time is hoursAgo × 3,600,000 ms before now, computed as a long because of 1000L;
		// five hours is 18,000,000 ms.
		t.put("time", System.currentTimeMillis() - hoursAgo * 3600 * 1000L);
		server.table("logisTracks").add(t);
	}

	/** From the detail of a received order: chat and profile of the other party. */
	@Test
	public void detailLeadsToTrackChatsAndProfile() {
		JSONObject o = order(buyer, seller, "70");
		o.put("payMode", "2");
		login("13800000002");
		OrderDetailActivity d = start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId"))
				.putExtra("status", "2"));
		waitFor("the detail", () -> texts(d).contains("待评价"));
		d.findViewById(R.id.ll_flow).performClick();
		// Each getNextStartedActivity call takes the next queued intent, so each assert sees only
		// what the click just before it started.
		assertEquals(o.getString("orderId"), shadowOf(d).getNextStartedActivity().getStringExtra("orderId"));

		d.findViewById(R.id.tv_call).performClick();
		Intent chat = shadowOf(d).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(seller.getString("appuser_id"), chat.getStringExtra("easeChat.userId"));
		assertEquals("张三", chat.getStringExtra("easeChat.nickname"));
		d.findViewById(R.id.tv_call_service).performClick();
		assertEquals("service_account", shadowOf(d).getNextStartedActivity().getStringExtra("easeChat.userId"));

		d.findViewById(R.id.ll_buyer).performClick();
		// The buyer's own card starts nothing, while the seller's card opens the seller's profile
		// with their id.
		assertNull(shadowOf(d).getNextStartedActivity());
		d.findViewById(R.id.ll_seller).performClick();
		Intent profile = shadowOf(d).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(seller.getString("appuser_id"), profile.getStringExtra("data-id"));
	}

	/** The detail reloads when shown again: a button greyed in the old state works in the new one. */
	@Test
	public void buttonsFollowTheStateOnReturn() {
		JSONObject o = order(buyer, seller, "10");
		login("13800000002");
		// Built with a controller rather than start() so the same activity instance can be paused
		// and resumed.
		ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId")).putExtra("status", "2")).setup();
		OrderDetailActivity d = c.get();
		waitFor("the detail", () -> texts(d).contains("订单待确认"));
		assertTrue(!d.findViewById(R.id.tv_confirm).isEnabled());
		c.pause();
		// Writing to the held object changes the stored order, so the screen shows 支付订单 only if it
		// reloads on resume.
		o.put("orderState", "40"); // 卖家确认了订单
		c.resume();
		waitFor("the detail again", () -> texts(d).contains("支付订单"));
		assertTrue(d.findViewById(R.id.tv_confirm).isEnabled());
		click(d.getWindow().getDecorView(), "支付订单");
		// Paying without a chosen method must show this tip.
		assertEquals("请选择付款方式", tip());
	}

	/** A reviewed order shown again as done: 删除订单 deletes it, not the review step of before. */
	@Test
	public void doneOrderIsDeletedOnReturn() {
		JSONObject o = order(buyer, seller, "70");
		o.put("payMode", "2");
		login("13800000002");
		ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId")).putExtra("status", "2")).setup();
		OrderDetailActivity d = c.get();
		waitFor("the detail", () -> texts(d).contains("进行评价"));
		c.pause();
		// After both reviews, deleting through the confirm dialog must set the state to "91"
		// rather than remove the row.
		o.put("orderState", "80"); // 双方都已评价
		c.resume();
		waitFor("the detail again", () -> texts(d).contains("删除订单"));
		click(d.getWindow().getDecorView(), "删除订单");
		ok("订单删除后将不能再回复，是否确认删除？");
		waitFor("the deletion", () -> "91".equals(state(o)));
	}
}
