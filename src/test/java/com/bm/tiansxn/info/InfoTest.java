package com.bm.tiansxn.info;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;

/**
 * Helpers for the articles, search, city and favourites tests: their pull lists, and the supplies
 * and purchases other parts publish.
 */
public abstract class InfoTest extends AppTest {

	/** The list inside the pull-to-refresh view (lv_content) of a screen or page. */
	protected static ListView contentList(View root) {
		return list(root.findViewById(R.id.lv_content));
	}

	/** The rows of a list, its headers and footers left out. */
	protected static int items(AbsListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - ((ListView) lv).getHeaderViewsCount() - ((ListView) lv).getFooterViewsCount();
	}

	/** A supply on sale that a user published (as supply/pubSupplyInfo.do stores it). */
	protected static JSONObject supply(JSONObject user, String categoryId, String name, String price) {
		JSONObject s = new JSONObject();
		s.put("supplyId", server.newId());
		s.put("categoryId", categoryId);
		s.put("categoryName", name);
		s.put("productTitle", name + "产地直供");
		s.put("specInfo", "一级");
		s.put("packageUnit", "箱");
		s.put("priceBeginShuttle", price);
		s.put("priceEndShuttle", "");
		s.put("priceUnit", "元/斤");
		s.put("supplyAddress", "陕西省西安市");
		s.put("publishUserId", user.getString("appuser_id"));
		s.put("imageGrpId", "");
		s.put("images", new JSONArray());
		s.put("supplyStatus", "1");
		s.put("time", System.currentTimeMillis() + server.table("supplies").size());
		server.table("supplies").add(s);
		return s;
	}

	/** An open purchase request a user published (as purchase/publishPurchase.do stores it). */
	protected static JSONObject purchase(JSONObject user, String categoryId, String name) {
		JSONObject p = new JSONObject();
		String id = server.newId();
		p.put("purchaseId", id);
		p.put("purchaseNum", "CG" + id);
		p.put("categoryId", categoryId);
		p.put("categoryName", name);
		p.put("specInfo", "一级");
		p.put("priceBeginShuttle", "2");
		p.put("priceEndShuttle", "3");
		p.put("priceUnit", "元/斤");
		p.put("amountPurchased", "500");
		p.put("purchaseUnit", "斤");
		p.put("packageUnit", "箱");
		p.put("yieldlyProvince", "陕西省");
		p.put("yieldlyCity", "西安市");
		p.put("yieldlyArea", "长安区");
		p.put("receiverAddress", "北京市朝阳区建国路1号");
		p.put("consignee", user.getString("appuser_id"));
		p.put("otherDescribe", "");
		p.put("state", "1");
		p.put("time", System.currentTimeMillis() + server.table("purchases").size());
		server.table("purchases").add(p);
		return p;
	}

	/** A favourite the user marked before (as supply/chooseFavorite.do stores it). */
	protected static void favorite(JSONObject user, String publishId, String type) {
		JSONObject f = new JSONObject();
		f.put("userId", user.getString("appuser_id"));
		f.put("publishId", publishId);
		f.put("publishType", type);
		f.put("time", System.currentTimeMillis() + server.table("favorites").size());
		server.table("favorites").add(f);
	}
}
