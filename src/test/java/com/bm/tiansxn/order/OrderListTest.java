/*
 * Checks the My Orders list screens: which seeded orders fall on the sales or purchases tab, the
 * per-state badges and sub-tabs, a row opening its detail, and the two ways out of the
 * order-submitted screen. Orders are seeded before any screen starts, so the first load already
 * sees them.
 */
package com.bm.tiansxn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.CutFormActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.OrderDetailActivity;
import com.bm.tiansxn.ui.activity.OrderSubmitOkActivity;

import org.junit.Test;

/**
 * Each test seeds its own users and orders, so the counts asserted depend only on that test's
 * data.
 */
public class OrderListTest extends OrderBase {

	/** My Orders from the mine tab opens on the sales tab; its filters and badges. */
	@Test
	public void salesTabListsFiltersAndCounts() {
		JSONObject seller = user("13800000001", "张三");
		JSONObject buyer = user("13800000002", "李四");
		order(buyer, seller, "10");
		order(buyer, seller, "10");
		order(buyer, seller, "50");
		// Roles are swapped here, so with 张三 logged in this order counts as a purchase and the
		// sales list holds three.
		order(seller, buyer, "40"); // 张三买的，不在卖出列表
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> main.findViewById(R.id.ll_my_order) != null);
		main.findViewById(R.id.ll_my_order).performClick();
		AllOrderActivity all = next(AllOrderActivity.class);
		ListView lv = list(all.findViewById(R.id.lv_content));
		waitFor("the sales list", () -> lv.getAdapter().getCount() == 3);
		TextView confirmBadge = all.findViewById(R.id.tv_no_confirm_ring);
		// The badges follow the states: two orders in "10" await confirmation, one in "50" awaits
		// shipping, and none awaits review, so that badge is gone.
		waitFor("the badges", () -> "2".contentEquals(confirmBadge.getText()));
		assertEquals("1", ((TextView) all.findViewById(R.id.tv_no_goods_ring)).getText().toString());
		assertEquals(View.GONE, all.findViewById(R.id.tv_no_comment_ring).getVisibility());
		String first = texts(row(lv, 0));
		// The row shows the buyer and the grandTotal ￥270.00 seeded by order().
		assertTrue(first, first.contains("李四") && first.contains("红富士苹果") && first.contains("￥270.00"));

		all.findViewById(R.id.tv_no_goods).performClick();
		waitFor("the to-ship tab", () -> lv.getAdapter().getCount() == 1);
		assertTrue(texts(row(lv, 0)).contains("确认发货"));
		all.findViewById(R.id.tv_no_comment).performClick();
		waitFor("the to-review tab", () -> lv.getAdapter().getCount() == 0);
	}

	/** The purchases tab lists what the user bought; a row opens its detail as the buyer. */
	@Test
	public void purchaseTabListsAndOpensDetail() {
		JSONObject seller = user("13800000001", "张三");
		JSONObject buyer = user("13800000002", "李四");
		JSONObject o = order(buyer, seller, "40");
		order(buyer, seller, "60");
		login("13800000002");
		AllOrderActivity all = start(new Intent(app(), AllOrderActivity.class));
		all.findViewById(R.id.rb_purchase).performClick();
		waitFor("the purchase tab", () -> all.findViewById(R.id.tv_no_payment) != null);
		ListView lv = list(all.findViewById(R.id.lv_content));
		// The adapter may still be null right after switching tabs, hence the null check.
		waitFor("the purchase list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// One order in "40" awaits payment and one in "60" awaits receipt.
		waitFor("the badges", () -> "1".contentEquals(((TextView) all.findViewById(R.id.tv_no_payment_ring)).getText()));
		assertEquals("1", ((TextView) all.findViewById(R.id.tv_no_take_goods_ring)).getText().toString());
		all.findViewById(R.id.tv_no_payment).performClick();
		waitFor("the to-pay tab", () -> lv.getAdapter().getCount() == 1);
		View r = row(lv, 0);
		assertTrue(texts(r), texts(r).contains("张三") && texts(r).contains("支付订单"));

		r.findViewById(R.id.ll_item_click).performClick();
		// The row click only queues the detail intent; the test starts that intent itself to
		// inspect the detail.
		Intent i = shadowOf(all).getNextStartedActivity();
		assertEquals(o.getString("orderId"), i.getStringExtra("orderId"));
		OrderDetailActivity detail = start(i);
		TextView state = detail.findViewById(R.id.tv_order_state);
		waitFor("the detail", () -> state.getText().length() > 0);
		String shown = texts(detail);
		assertTrue(shown, shown.contains("待付款") && shown.contains(o.getString("orderNo")) && shown.contains("张三")
				&& shown.contains("北京市朝阳区建国路1号") && shown.contains("￥270.00") && shown.contains("尚未添加"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.re_fukuan).getVisibility());
	}

	/** After a purchase is submitted, 查看 opens My Orders, 返回首页 the home screen. */
	@Test
	public void submittedConfirmationLeadsToOrdersOrHome() {
		user("13800000002", "李四");
		login("13800000002");
		OrderSubmitOkActivity ok = start(OrderSubmitOkActivity.class);
		assertTrue(texts(ok).contains("订单提交成功"));
		ok.findViewById(R.id.btn_look).performClick();
		// 查看 finishes the confirmation screen and opens My Orders; a new instance is started to
		// try 返回首页.
		assertTrue(ok.isFinishing());
		next(AllOrderActivity.class);
		OrderSubmitOkActivity again = start(OrderSubmitOkActivity.class);
		again.findViewById(R.id.btn_back).performClick();
		next(MainActivity.class);
	}

	/** The trend chart screen, which nothing starts, shows its chart with any SIGN. */
	@Test
	public void trendChartShowsWithSign() {
		CutFormActivity chart = start(new Intent(app(), CutFormActivity.class).putExtra("SIGN", "market"));
		assertEquals("行情走势图", ((TextView) chart.findViewById(R.id.tv_title)).getText().toString());
		// A background on iv is taken as the sign that the chart was set.
		assertFalse(chart.findViewById(R.id.iv).getBackground() == null);
	}
}
