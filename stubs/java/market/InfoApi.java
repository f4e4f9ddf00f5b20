/*
 * Part of the backend stand-in (see MarketServer): articles and their comments, topic and advert
 * pages, search history, the city list and the favourites lists.
 *
 * Tables: "articleTypes" {advisoryType_id, typeName} (seeded); "articles" {advId, typeId,
 * advisoryTitle, imgPath, content (HTML), time} (seeded); "comments" {id, advId, userId, content,
 * time}; "searchHistory" {userId, srInfo, cleared, time}, a row per search the server answers;
 * "cities" {city_name, city_prefix, is_hot} (seeded); "topicCategories" {advId, categoryId}
 * (seeded): the categories whose supplies a topic page recommends.
 */
package market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InfoApi {

	static void register(MarketServer s) {
		s.route("info/findInfoType.do", q -> list(s.table("articleTypes"), s.table("articleTypes").size()));
		// 某分类的资讯，新的在前
		s.route("info/findInfo.do", q -> {
			List<JSONObject> all = s.rows("articles", a -> a.getString("typeId").equals(q.get("typeId")));
			int total = all.size();
			JSONArray out = new JSONArray();
			for (JSONObject a : MarketServer.page(all, q, "time")) {
				JSONObject row = new JSONObject();
				row.put("advId", a.getString("advId"));
				row.put("advisoryTitle", a.getString("advisoryTitle"));
				row.put("imgPath", a.getString("imgPath"));
				row.put("replyCnt", String.valueOf(comments(s, a.getString("advId")).size()));
				row.put("timeLater", timeLater(a.getLongValue("time")));
				out.add(row);
			}
			return list(out, total);
		});
		// 资讯详情和第一页评论；isFavorite 2 = 当前用户已收藏
		s.route("info/findInfoDetail.do", q -> {
			JSONObject a = s.need("articles", "advId", q.get("advId"), "资讯不存在");
			JSONObject info = new JSONObject();
			info.put("AdvisoryList_ID", a.getString("advId"));
			info.put("advisoryTitle", a.getString("advisoryTitle"));
			info.put("advisoryDetail", a.getString("content"));
			info.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.getLongValue("time"))));
			info.put("isFavorite", String.valueOf(q.has("userId") ? CommonApi.favState(s, q.get("userId"), a.getString("advId"), "3") : 1));
			info.put("replyCnt", String.valueOf(comments(s, a.getString("advId")).size()));
			JSONObject detail = new JSONObject();
			detail.put("infoDetail", info);
			detail.put("dataModel", commentPage(s, q));
			return detail;
		});
		s.route("info/publishEval.do", q -> {
			s.need("articles", "advId", q.need("advId"), "资讯不存在");
			s.need("users", "appuser_id", q.need("userId"), "用户不存在");
			JSONObject c = new JSONObject();
			c.put("id", s.newId());
			c.put("advId", q.get("advId"));
			c.put("userId", q.get("userId"));
			c.put("content", q.need("content"));
			c.put("time", System.currentTimeMillis());
			s.table("comments").add(c);
			return c.getString("id");
		});
		s.route("info/findEvalList.do", q -> commentPage(s, q));
		// 专题：正文，及专题所关联品类在售的供应
		s.route("index/findStretchInfo.do", q -> {
			JSONObject b = s.need("banners", "advertisement_id", q.get("advId"), "专题不存在");
			JSONObject stretch = new JSONObject();
			stretch.put("advertisement_id", b.getString("advertisement_id"));
			stretch.put("advert_title", b.getString("averTitle"));
			stretch.put("advDetail", b.getString("advDetail"));
			stretch.put("dateStr", b.getString("dateStr"));
			JSONArray rec = new JSONArray();
			for (JSONObject t : s.rows("topicCategories", t -> t.getString("advId").equals(q.get("advId")))) {
				for (JSONObject supply : s.rows("supplies", r -> "1".equals(r.getString("supplyStatus")) && t.getString("categoryId").equals(r.getString("categoryId")))) {
					rec.add(SupplyApi.advice(supply));
				}
			}
			JSONObject topic = new JSONObject();
			topic.put("stretchData", stretch);
			topic.put("recList", rec);
			return topic;
		});
		s.route("index/findBannerDetail.do", q -> {
			JSONObject b = s.need("banners", "advertisement_id", q.get("advId"), "广告不存在");
			JSONObject advert = new JSONObject();
			advert.put("advertisement_id", b.getString("advertisement_id"));
			advert.put("advert_title", b.getString("averTitle"));
			advert.put("advert_detail", b.getString("advDetail"));
			return advert;
		});
		// 热门：搜得最多的品类；历史：该用户最近的10个搜索词
		s.route("search/findHistorySearch.do", q -> {
			Map<String, Integer> hits = new LinkedHashMap<>();
			for (int i = 0; i < s.table("categories").size(); i++) {
				String name = s.table("categories").getJSONObject(i).getString("categoryName");
				hits.put(name, s.rows("searchHistory", h -> h.getString("srInfo").contains(name) || name.contains(h.getString("srInfo"))).size());
			}
			List<String> names = new ArrayList<>(hits.keySet());
			names.sort((a, b) -> hits.get(b) - hits.get(a));
			JSONArray hot = new JSONArray();
			for (String name : names.subList(0, Math.min(6, names.size()))) {
				JSONObject h = new JSONObject();
				h.put("typeName", name);
				hot.add(h);
			}
			List<String> mine = new ArrayList<>();
			List<JSONObject> rows = s.rows("searchHistory", h -> h.getString("userId").equals(q.get("userId")) && !h.getBooleanValue("cleared"));
			for (int i = rows.size() - 1; i >= 0 && mine.size() < 10; i--) {
				if (!mine.contains(rows.get(i).getString("srInfo"))) {
					mine.add(rows.get(i).getString("srInfo"));
				}
			}
			JSONArray history = new JSONArray();
			for (String key : mine) {
				JSONObject h = new JSONObject();
				h.put("srInfo", key);
				history.add(h);
			}
			JSONObject out = new JSONObject();
			out.put("hotType", hot);
			out.put("historySeaech", history);
			return out;
		});
		// 只清空该用户看到的历史，热门仍按全部搜索计
		s.route("search/clearHistorySearch.do", q -> {
			for (JSONObject h : s.rows("searchHistory", h -> h.getString("userId").equals(q.need("userId")))) {
				h.put("cleared", true);
			}
			return null;
		});
		s.route("area/cityData.do", q -> s.table("cities"));
		// favType 1 供应，2 采购，3 资讯；收藏的东西已不在的略去
		s.route("fav/favoriteList.do", q -> {
			List<JSONObject> favs = s.rows("favorites", f -> f.getString("userId").equals(q.need("userId")) && f.getString("publishType").equals(q.get("favType")));
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject f : favs) {
				JSONObject row = favRow(s, q.get("favType"), f.getString("publishId"), q.get("userId"));
				if (row != null) {
					row.put("time", f.getLongValue("time"));
					found.add(row);
				}
			}
			JSONArray out = new JSONArray();
			for (JSONObject row : MarketServer.page(found, q, "time")) {
				row.remove("time");
				out.add(row);
			}
			return out;
		});
	}

	/** 搜索一次：记到用户的搜索历史（空词不记） */
	static void searched(MarketServer s, String userId, String key) {
		if (key != null && !key.trim().isEmpty()) {
			JSONObject h = new JSONObject();
			h.put("userId", userId == null ? "" : userId);
			h.put("srInfo", key.trim());
			h.put("cleared", false);
			h.put("time", System.currentTimeMillis());
			s.table("searchHistory").add(h);
		}
	}

	/** {dataCnt, dataList} */
	private static JSONObject list(List<?> rows, int total) {
		JSONObject o = new JSONObject();
		o.put("dataCnt", String.valueOf(total));
		o.put("dataList", rows);
		return o;
	}

	private static List<JSONObject> comments(MarketServer s, String advId) {
		return s.rows("comments", c -> c.getString("advId").equals(advId));
	}

	/** 一页评论，新的在前，带评论人的名字和头像 */
	private static JSONObject commentPage(MarketServer s, MarketServer.Req q) {
		List<JSONObject> all = comments(s, q.get("advId"));
		int total = all.size();
		JSONArray out = new JSONArray();
		for (JSONObject c : MarketServer.page(all, q, "time")) {
			JSONObject user = s.find("users", "appuser_id", c.getString("userId"));
			JSONObject row = new JSONObject();
			row.put("realName", user == null ? "" : user.getString("realname").isEmpty() ? user.getString("phone") : user.getString("realname"));
			row.put("icon", user == null ? "" : user.getString("icon"));
			row.put("evaluateContent", c.getString("content"));
			row.put("timeLater", timeLater(c.getLongValue("time")));
			out.add(row);
		}
		return list(out, total);
	}

	/** 刚刚 / N分钟前 / N小时前 / N天前，一个月以上为日期 */
	static String timeLater(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return minutes / 60 + "小时前";
		} else if (minutes < 60 * 24 * 30) {
			return minutes / 60 / 24 + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** 收藏列表的一行：供应（SupplyBean）、采购（PurchaseDetail）或资讯，找不到为null */
	private static JSONObject favRow(MarketServer s, String favType, String id, String userId) {
		switch (favType) {
		case "1":
			JSONObject supply = s.find("supplies", "supplyId", id);
			return supply == null ? null : SupplyApi.listRow(s, supply);
		case "2":
			JSONObject p = s.find("purchases", "purchaseId", id);
			return p == null ? null : PurchaseApi.purchase(s, p, userId);
		default:
			JSONObject a = s.find("articles", "advId", id);
			if (a == null) {
				return null;
			}
			JSONObject row = new JSONObject();
			row.put("advId", a.getString("advId"));
			row.put("advisoryTitle", a.getString("advisoryTitle"));
			row.put("imgPath", a.getString("imgPath"));
			row.put("replyCnt", String.valueOf(comments(s, id).size()));
			row.put("timeLater", timeLater(a.getLongValue("time")));
			return row;
		}
	}
}
