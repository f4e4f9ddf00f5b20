/*
 * Seeds orders straight into the "orders" table with fixed goods, price and logistics values; only
 * the two parties and orderState vary. state() reads the stored state back, so tests can see what
 * a screen changed on the server.
 */
package com.bm.tiansxn.order;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;

/** Orders as the purchase part places them. */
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
		// The totals agree: 100 斤 × 2.50 = 250.00, plus 20.00 logistics and 0 labour gives 270.00.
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

	static String state(JSONObject order) {
		// Re-reads the order by orderId. The object order() returns is the one added to the table,
		// so writing to it also changes what the screens load.
		return server.find("orders", "orderId", order.getString("orderId")).getString("orderState");
	}
}
