/*
 * Part of the backend stand-in (see MarketServer): supply offers.
 *
 * A row of the "supplies" table holds the fields the app posts to supply/pubSupplyInfo.do
 * (categoryId, categoryName, productTitle, priceBeginShuttle, priceEndShuttle, priceUnit,
 * supplyAddress, ...) plus supplyId, publishUserId, supplyStatus ("1" on sale, "2" off shelf),
 * images (a list of urls) and time (ms).
 */
package market;

import com.alibaba.fastjson.JSONObject;

class SupplyApi {

	static void register(MarketServer s) {
	}

	/** 价格: a range, one price, or 价格面议 when none was given. */
	static String showPrice(JSONObject supply) {
		String begin = supply.getString("priceBeginShuttle");
		String end = supply.getString("priceEndShuttle");
		if (begin == null || begin.isEmpty()) {
			return "价格面议";
		}
		return end == null || end.isEmpty() || end.equals(begin) ? begin : begin + "-" + end;
	}

	/** The first picture, or "". */
	static String picPath(JSONObject supply) {
		return supply.getJSONArray("images") == null || supply.getJSONArray("images").isEmpty() ? "" : supply.getJSONArray("images").getString(0);
	}

	/** A supply as the home page recommends it (AdviceBean). */
	static JSONObject advice(JSONObject supply) {
		JSONObject a = new JSONObject();
		a.put("supplyId", supply.getString("supplyId"));
		a.put("categoryName", supply.getString("categoryName"));
		a.put("showPrice", showPrice(supply));
		a.put("priceUnit", supply.getString("priceUnit"));
		a.put("address", supply.getString("supplyAddress"));
		a.put("picPath", picPath(supply));
		return a;
	}
}
