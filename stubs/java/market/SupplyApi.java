/*
 * Part of the backend stand-in (see MarketServer): supply offers, the category tree, spec groups,
 * supply intentions (wishes) and topic banner details.
 *
 * A row of the "supplies" table holds the fields the app posts to supply/pubSupplyInfo.do
 * (categoryId, categoryName, productTitle, priceBeginShuttle, priceEndShuttle, priceUnit,
 * supplyAddress, specInfo as the JSON the spec picker returns, ...) plus supplyId, publishUserId,
 * supplyStatus ("1" on sale, "2" off shelf), images (a list of urls) and time (ms).
 * Seeded "specGroups" {specId, categoryId, specName, isRequired (1 required), isSigle ("1" single,
 * "2" multi), orderCol, chooseData: [{id, chooseName, orderCol, specGrpId}]}.
 * A "wishes" row holds the fields posted to wish/publishWish.do plus wishId, auditStatus ("1"
 * pending), supplyUserId and time.
 */
package market;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class SupplyApi {

	static void register(MarketServer s) {
		// the market list: on sale only; region by ids (SupplyActivity) or names (results screen)
		s.route("supply/v2/supplyList.do", q -> {
			InfoApi.searched(s, q.get("userId"), q.get("info"));
			List<JSONObject> found = s.rows("supplies", r -> "1".equals(r.getString("supplyStatus")) && matches(s, r, q));
			String order = q.get("priceOrder");
			if (order.isEmpty()) {
				found.sort(Comparator.comparing((JSONObject r) -> r.getLongValue("time")).reversed());
			} else {
				Comparator<JSONObject> byPrice = Comparator.comparing(SupplyApi::lowPrice);
				found.sort("DESC".equals(order) ? byPrice.reversed() : byPrice);
			}
			JSONArray out = new JSONArray();
			for (JSONObject r : MarketServer.page(found, q, null)) {
				out.add(listRow(s, r));
			}
			return out;
		});
		s.route("supply/v2/supplyDetail.do", q -> {
			JSONObject r = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
			JSONObject user = publisher(s, r);
			JSONObject d = new JSONObject();
			for (String f : new String[] {"categoryId", "categoryName", "productTitle", "supplyBeginTime", "supplyEndTime", "supplyDesc",
					"supplyAddress", "supplyAddressId", "productAddress", "priceUnit", "priceUnitId", "packageUnit", "packageUnitId",
					"priceBeginShuttle", "priceEndShuttle", "supply", "supplyUnit", "supplyUnitId"}) {
				d.put(f, r.getString(f));
			}
			d.put("Supply_ID", r.getString("supplyId"));
			d.put("supplyNum", supplyNum(r));
			d.put("timeFormat", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.getLongValue("time"))));
			d.put("showPrice", showPrice(r));
			d.put("userId", r.getString("publishUserId"));
			d.put("realName", user.getString("realname"));
			d.put("phone", user.getString("phone"));
			d.put("icon", user.getString("icon"));
			d.put("address", user.getString("provinceName") + user.getString("cityName") + user.getString("areaName"));
			d.put("ISREALNAME", user.getIntValue("isrealname"));
			d.put("ISHONESTY", user.getIntValue("ishonesty"));
			d.put("isFavorite", q.has("userId") ? CommonApi.favState(s, q.get("userId"), r.getString("supplyId"), "1") : 1);
			JSONArray pics = images(r);
			JSONArray rates = new JSONArray();
			for (int i = 0; i < pics.size(); i++) {
				// 图片宽高比：上传的图片不记尺寸，按正方形
				rates.add("1");
			}
			// 相关推荐：同品类在售的其他供应，没有则取最新的
			List<JSONObject> rec = s.rows("supplies", o -> "1".equals(o.getString("supplyStatus")) && !o.getString("supplyId").equals(r.getString("supplyId"))
					&& o.getString("categoryId").equals(r.getString("categoryId")));
			if (rec.isEmpty()) {
				rec = s.rows("supplies", o -> "1".equals(o.getString("supplyStatus")) && !o.getString("supplyId").equals(r.getString("supplyId")));
			}
			rec.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("time")).reversed());
			JSONArray recList = new JSONArray();
			for (JSONObject o : rec.subList(0, Math.min(4, rec.size()))) {
				recList.add(advice(o));
			}
			JSONObject out = new JSONObject();
			out.put("supplyDetail", d);
			out.put("supplyPicUrl", pics);
			out.put("widthAndHeight", rates);
			out.put("recList", recList);
			return out;
		});
		// 规格：名称列表 + 名称对应的选项
		s.route("release/supplySpecInfo.do", q -> {
			JSONObject r = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
			JSONArray keys = new JSONArray();
			JSONObject map = new JSONObject(true);
			for (Object o : specGroups(r)) {
				JSONObject g = (JSONObject) o;
				keys.add(g.getString("specName"));
				map.put(g.getString("specName"), chooseNames(g));
			}
			JSONObject out = new JSONObject();
			out.put("specKey", keys);
			out.put("specInfoMap", map);
			return out;
		});
		s.route("supply/pubSupplyInfo.do", q -> {
			s.need("users", "appuser_id", q.need("publishUserId"), "用户不存在");
			q.need("categoryId");
			JSONObject r = new JSONObject(true);
			r.putAll(q.all());
			r.put("supplyId", s.newId());
			r.put("supplyStatus", "1");
			r.put("images", CommonApi.images(s, q.get("imageGrpId")));
			r.put("time", System.currentTimeMillis());
			s.table("supplies").add(r);
			q.msg = "发布成功";
			return r;
		});
		// 编辑：保留的图片(allImgPath "[u1, u2]") + 新传的 img1..n
		s.route("supply/editSupply.do", q -> {
			JSONObject r = own(s, q);
			JSONArray pics = new JSONArray();
			for (String u : q.get("allImgPath").replaceAll("^\\[|\\]$", "").split(",")) {
				if (!u.trim().isEmpty()) {
					pics.add(u.trim());
				}
			}
			for (String part : q.files.keySet()) {
				pics.add(s.upload(q, part));
			}
			for (Map.Entry<String, String> e : q.all().entrySet()) {
				if (!e.getKey().equals("userId") && !e.getKey().equals("allImgPath")) {
					r.put(e.getKey(), e.getValue());
				}
			}
			r.put("images", pics);
			JSONObject group = s.find("imageGroups", "grpId", r.getString("imageGrpId"));
			if (group != null) {
				group.put("images", pics);
			}
			return null;
		});
		s.route("image/deleteImg.do", q -> {
			String url = q.need("imgPath");
			JSONArray group = CommonApi.images(s, q.get("imgGrpId"));
			List<JSONObject> holders = s.rows("supplies", r -> images(r).contains(url));
			if (!group.contains(url) && holders.isEmpty()) {
				throw new MarketServer.Fail("图片不存在");
			}
			group.remove(url);
			for (JSONObject r : holders) {
				images(r).remove(url);
			}
			return null;
		});
		s.route("release/editSupplyStatus.do", q -> {
			String status = q.need("supplyStatus");
			if (!status.equals("1") && !status.equals("2")) {
				throw new MarketServer.Fail("状态错误");
			}
			own(s, q).put("supplyStatus", status);
			q.msg = "1".equals(status) ? "上架成功" : "下架成功";
			return null;
		});
		s.route("supply/deleteSupply.do", q -> {
			s.table("supplies").remove(own(s, q));
			q.msg = "删除成功";
			return null;
		});
		s.route("supply/v2/mySupplyList.do", q -> {
			String userId = q.need("userId");
			List<JSONObject> mine = s.rows("supplies", r -> r.getString("publishUserId").equals(userId)
					&& r.getString("supplyStatus").equals(q.get("supplyStatus")));
			JSONArray out = new JSONArray();
			for (JSONObject r : MarketServer.page(mine, q, "time")) {
				JSONObject row = listRow(s, r);
				row.put("supplyStatus", r.getString("supplyStatus"));
				out.add(row);
			}
			return out;
		});
		s.route("supply/v2/mySupplyDetail.do", q -> {
			JSONObject r = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
			JSONObject d = new JSONObject(true);
			for (String f : new String[] {"supplyStatus", "categoryId", "categoryName", "co_province", "co_city", "co_county", "packageUnitId",
					"packageUnit", "priceBeginShuttle", "priceEndShuttle", "priceUnit", "priceUnitId", "supply", "supplyUnit", "supplyUnitId",
					"supplyBeginTime", "supplyEndTime", "supplyAddress", "supplyAddressId", "supplyDesc", "order_lower_limit", "productTitle",
					"productAddress", "imageGrpId", "supply_mode"}) {
				d.put(f, r.getString(f) == null ? "" : r.getString(f));
			}
			d.put("supply_id", r.getString("supplyId"));
			d.put("specInfo", specText(r));
			d.put("allImagePath", String.join(",", images(r).toJavaList(String.class)));
			return d;
		});
		// 报价时选自己的供应：在售、同品类
		s.route("quotation/mySupplyList.do", q -> {
			String userId = q.need("userId");
			List<JSONObject> mine = s.rows("supplies", r -> r.getString("publishUserId").equals(userId)
					&& "1".equals(r.getString("supplyStatus")) && (!q.has("categoryId") || q.get("categoryId").equals(r.getString("categoryId"))));
			int size = q.num("pageSize", 15);
			List<JSONObject> page = MarketServer.page(mine, q, "time");
			if (page.isEmpty()) {
				return new JSONArray();
			}
			JSONArray data = new JSONArray();
			for (JSONObject r : page) {
				JSONObject i = new JSONObject();
				i.put("Supply_ID", r.getString("supplyId"));
				i.put("categoryName", r.getString("categoryName"));
				i.put("showPrice", showPrice(r));
				i.put("priceUnit", r.getString("priceUnit"));
				i.put("specInfo", specText(r));
				i.put("imagePath", picPath(r));
				data.add(i);
			}
			JSONObject out = new JSONObject();
			out.put("pageCount", (mine.size() + size - 1) / size);
			out.put("supplyData", data);
			return out;
		});
		s.route("release/findInfoByCate.do", q -> {
			List<JSONObject> groups = s.rows("specGroups", g -> g.getString("categoryId").equals(q.get("cateId")));
			groups.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("orderCol")));
			return groups;
		});
		// 分类树：types 按 parentId 成树，叶子类型下挂 categories
		s.route("release/findLevel2Type.do", q -> s.rows("types", t -> t.getString("parentId").equals(q.need("typeId"))));
		s.route("release/findLevel3Type.do", q -> s.rows("types", t -> t.getString("parentId").equals(q.need("typeId"))));
		s.route("release/findCateByType.do", q -> s.rows("categories", c -> c.getString("typeId").equals(q.need("typeId"))));
		s.route("release/categorySearch.do", q -> {
			JSONArray out = new JSONArray();
			if (!q.has("keyword")) {
				return out;
			}
			for (JSONObject c : s.rows("categories", c -> c.getString("categoryName").contains(q.get("keyword")))) {
				JSONObject type = s.find("types", "ProduceType_ID", c.getString("typeId"));
				JSONObject o = c.clone();
				o.put("typeName", type == null ? "" : type.getString("typeName"));
				out.add(o);
			}
			return out;
		});
		// 供货意向：卖家对某条供应的报价
		s.route("wish/publishWish.do", q -> {
			JSONObject supply = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
			s.need("users", "appuser_id", q.need("publishAccount"), "用户不存在");
			JSONObject w = new JSONObject(true);
			w.putAll(q.all());
			w.put("wishId", s.newId());
			w.put("auditStatus", "1");
			w.put("supplyUserId", supply.getString("publishUserId"));
			w.put("time", System.currentTimeMillis());
			s.table("wishes").add(w);
			q.msg = "提交成功";
			return null;
		});
		s.route("index/findTopicBannerDetail.do", q -> {
			JSONObject b = s.need("banners", "advertisement_id", q.need("advertisementId"), "专题不存在");
			JSONObject d = new JSONObject();
			d.put("advDetail", b.getString("advDetail"));
			d.put("averTitle", b.getString("averTitle"));
			d.put("dateStr", b.getString("dateStr"));
			return d;
		});
	}

	/** The supply of q's supplyId, which must be q's userId's. */
	private static JSONObject own(MarketServer s, MarketServer.Req q) {
		JSONObject r = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
		if (!r.getString("publishUserId").equals(q.get("userId"))) {
			throw new MarketServer.Fail("只能操作自己发布的供应");
		}
		return r;
	}

	/** The list filters: keyword, category (or any type above it), region, certification. */
	private static boolean matches(MarketServer s, JSONObject r, MarketServer.Req q) {
		String info = q.get("info");
		if (!info.isEmpty() && !r.getString("categoryName").contains(info) && !String.valueOf(r.getString("productTitle")).contains(info)) {
			return false;
		}
		if (q.has("categoryId") && !inCategory(s, r.getString("categoryId"), q.get("categoryId"))) {
			return false;
		}
		String[][] region = {{"provinceId", "co_province"}, {"cityId", "co_city"}, {"areaId", "co_county"}};
		for (String[] f : region) {
			if (q.has(f[0]) && !q.get(f[0]).equals(r.getString(f[1]))) {
				return false;
			}
		}
		String where = r.getString("productAddress") + " " + r.getString("supplyAddress");
		for (String f : new String[] {"provinceName", "cityName", "areaName"}) {
			if (q.has(f) && !"全国".equals(q.get(f)) && !where.contains(q.get(f))) {
				return false;
			}
		}
		JSONObject user = publisher(s, r);
		switch (q.get("authType")) {
		case "2":
			return user.getIntValue("isrealname") == 2;
		case "3":
			return user.getIntValue("isrealname") == 3;
		case "4":
			return user.getIntValue("ishonesty") == 2;
		default:
			return true;
		}
	}

	/** True when the category is id, or lies under the type id. */
	private static boolean inCategory(MarketServer s, String categoryId, String id) {
		if (id.equals(categoryId)) {
			return true;
		}
		JSONObject c = s.find("categories", "Category_ID", categoryId);
		for (String type = c == null ? null : c.getString("typeId"); type != null && !type.isEmpty(); ) {
			if (type.equals(id)) {
				return true;
			}
			JSONObject t = s.find("types", "ProduceType_ID", type);
			type = t == null ? null : t.getString("parentId");
		}
		return false;
	}

	private static double lowPrice(JSONObject r) {
		try {
			return Double.parseDouble(r.getString("priceBeginShuttle"));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static JSONObject publisher(MarketServer s, JSONObject supply) {
		JSONObject u = s.find("users", "appuser_id", supply.getString("publishUserId"));
		return u == null ? new JSONObject() : u;
	}

	/** A supply as the lists show it (SupplyBean, MySupplyList). */
	static JSONObject listRow(MarketServer s, JSONObject r) {
		JSONObject user = publisher(s, r);
		JSONObject o = advice(r);
		o.put("timeStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.getLongValue("time"))));
		o.put("productTitle", r.getString("productTitle"));
		o.put("publishUserName", user.getString("realname"));
		o.put("packageUnit", r.getString("packageUnit"));
		o.put("specInfo", specText(r));
		o.put("isRealName", user.getString("isrealname"));
		o.put("isHonesty", user.getString("ishonesty"));
		return o;
	}

	/** 供应编号 */
	static String supplyNum(JSONObject supply) {
		return "GY" + supply.getString("supplyId");
	}

	/** The spec groups picked at publishing: [{specId, specName, chooseList: [{chooseId, chooseName}]}]. */
	private static JSONArray specGroups(JSONObject supply) {
		try {
			JSONArray a = JSON.parseArray(supply.getString("specInfo"));
			return a == null ? new JSONArray() : a;
		} catch (RuntimeException e) {
			return new JSONArray();
		}
	}

	private static String chooseNames(JSONObject group) {
		List<String> names = new ArrayList<>();
		for (Object c : group.getJSONArray("chooseList")) {
			names.add(((JSONObject) c).getString("chooseName"));
		}
		return String.join(",", names);
	}

	/** 规格：所有选项名，逗号隔开 */
	static String specText(JSONObject supply) {
		List<String> names = new ArrayList<>();
		for (Object g : specGroups(supply)) {
			names.add(chooseNames((JSONObject) g));
		}
		return String.join(",", names);
	}

	private static JSONArray images(JSONObject supply) {
		if (supply.getJSONArray("images") == null) {
			supply.put("images", new JSONArray());
		}
		return supply.getJSONArray("images");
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
