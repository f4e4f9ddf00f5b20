package com.bm.tiansxn.order;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;

import cn.welraro.pullrefresh.PullToRefreshListView;
import cn.welraro.wheel.widget.use.WheelDialog;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Orders as the purchase part places them, and the taps on tips, wheels and list rows. */
abstract class OrderBase extends AppTest {

	/** An order of 100 斤 at 2.50 with 20.00 platform logistics, placed by buyer with seller, in a state. */
	static JSONObject order(JSONObject buyer, JSONObject seller, String state) {
		JSONObject o = new JSONObject();
		String id = server.newId();
		o.put("orderId", id);
		o.put("orderNo", "DD" + id);
		o.put("orderType", "1");
		o.put("buyerId", buyer.getString("appuser_id"));
		o.put("sellerId", seller.getString("appuser_id"));
		o.put("supplyId", "");
		o.put("inquiryId", "");
		o.put("categoryId", "1111");
		o.put("categoryName", "红富士苹果");
		o.put("spec", "一级果");
		o.put("supplyPic", "");
		o.put("unitPrice", "2.50");
		o.put("priceUnit", "元/斤");
		o.put("orderQty", "100");
		o.put("qtyUnit", "斤");
		o.put("subtotal", "250.00");
		o.put("logisticsType", "1");
		o.put("logisticsCost", "20.00");
		o.put("isColdChain", "1");
		o.put("vehicleId", "");
		o.put("motorAmt", "1");
		o.put("totalDistance", "400");
		o.put("deliveryAddress", "北京市朝阳区建国路1号");
		o.put("addressId", "");
		o.put("remark", "");
		o.put("labourCosts", "0");
		o.put("payMode", "0");
		o.put("isChanged", "1");
		o.put("changedUnitPrice", "");
		o.put("finalSubtotal", "");
		o.put("grandTotal", "270.00");
		o.put("finalGrandTotal", "");
		o.put("orderState", state);
		o.put("cancelledReason", "");
		o.put("time", System.currentTimeMillis());
		server.table("orders").add(o);
		return o;
	}

	/** The text of the last tip shown (cn.welraro AlertDialog). */
	static String tip() {
		return ((TextView) lastTip().findViewById(R.id.txt_msg)).getText().toString();
	}

	/** Taps 确定 on the last tip. */
	static void ok() {
		lastTip().findViewById(R.id.btn_pos).performClick();
	}

	static Dialog lastTip() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).findViewById(R.id.txt_msg) != null) {
				return shown.get(i);
			}
		}
		throw new AssertionError("no tip shown");
	}

	/** Waits for a tip with this text. */
	static void waitTip(String text) {
		waitFor("the tip " + text, () -> {
			try {
				return lastTip().isShowing() && tip().contains(text);
			} catch (AssertionError e) {
				return false;
			}
		});
	}

	/** Turns the wheels of the last wheel dialog to these items and taps 确定. */
	static void pick(int... items) {
		WheelDialog d = (WheelDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < items.length; i++) {
			d.getWheel(i).setCurrentItem(items[i]);
		}
		click(d.getWindow().getDecorView(), "确定");
	}

	/** Taps the view showing this text. */
	static void click(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no " + text + " in " + texts(root));
		}
		v.performClick();
	}

	/** The list inside a pull-to-refresh view. */
	static ListView list(View pull) {
		return ((PullToRefreshListView) pull).getRefreshableView();
	}

	/** Row pos of a list, bound as the list shows it. */
	static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	static String state(JSONObject order) {
		return server.find("orders", "orderId", order.getString("orderId")).getString("orderState");
	}
}
