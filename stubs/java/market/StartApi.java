/*
 * Part of the backend stand-in (see MarketServer): the start, login and the main tabs.
 */
package market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartApi {

	static void register(MarketServer s) {
		// 1 = up to date, 2 = a newer version can be downloaded
		s.route("appVersion/findNewVersion.do", q -> {
			JSONObject current = s.table("version").getJSONObject(0);
			JSONObject v = new JSONObject();
			boolean older = q.num("versionSeq", 0) < current.getIntValue("versionSeq");
			v.put("isNewVersion", older ? "2" : "1");
			v.put("downlandUrl", older ? current.getString("downlandUrl") : "");
			return v;
		});
		s.route("config/findGuidedPage.do", q -> s.table("guidePages"));
		s.route("config/findStartPage.do", q -> s.table("startPage").getJSONObject(0));
		s.route("appuser/login.do", q -> {
			JSONObject user = s.need("users", "phone", q.need("phone"), "该手机号未注册");
			if (!user.getString("pwd").equals(q.get("pwd"))) {
				throw new MarketServer.Fail("密码错误");
			}
			return user(user);
		});
		s.route("appuser/findUserDetail.do", q -> user(s.need("users", "appuser_id", q.need("userId"), "用户不存在")));
		s.route("index/v2/indexInfo.do", q -> {
			JSONArray out = new JSONArray();
			for (JSONObject supply : MarketServer.page(s.rows("supplies", r -> "1".equals(r.getString("supplyStatus"))), q, "time")) {
				out.add(SupplyApi.advice(supply));
			}
			return out;
		});
		s.route("index/findBanner.do", q -> s.rows("banners", r -> r.getString("bannerType").equals(q.get("bannerType"))));
		s.route("index/findTopicBanner.do", q -> {
			JSONArray out = new JSONArray();
			for (JSONObject b : MarketServer.page(s.rows("banners", r -> r.getString("bannerType").equals(q.get("bannerType"))), q, null)) {
				JSONObject a = new JSONObject();
				a.put("advertisementId", b.getString("advertisement_id"));
				a.put("bannerImg", b.getString("bannerImg"));
				a.put("sourceType", b.getString("source_type"));
				out.add(a);
			}
			return out;
		});
		s.route("release/findDesc.do", q -> s.rows("pages", r -> r.getString("stype").equals(q.get("stype"))));
		s.route("release/findLevel1Type.do", q -> s.rows("types", r -> r.getString("parentId").isEmpty()));
		s.route("dailyMarket/marketTypes.do", q -> s.table("marketTypes"));
		// grouped by area; typeId picks a category, searchInfo matches a product or an area
		s.route("dailyMarket/dailyMarketList.do", q -> {
			Map<String, JSONObject> areas = new LinkedHashMap<>();
			for (JSONObject p : s.rows("marketPrices", r -> (!q.has("typeId") || q.get("typeId").equals(r.getString("typeId")))
					&& (r.getString("categoryName").contains(q.get("searchInfo")) || r.getString("areaName").contains(q.get("searchInfo"))))) {
				JSONObject area = areas.computeIfAbsent(p.getString("areaName"), n -> {
					JSONObject a = new JSONObject();
					a.put("areaName", n);
					a.put("marketData", new JSONArray());
					return a;
				});
				area.getJSONArray("marketData").add(p);
			}
			return new JSONArray(new java.util.ArrayList<Object>(areas.values()));
		});
		// 上周行情：该地区该品种的均价
		s.route("dailyMarket/marketWeeklyChart.do", q -> {
			List<String[]> rows = new java.util.ArrayList<>();
			for (JSONObject p : s.rows("marketPrices", r -> q.get("areaName").equals(r.getString("areaName")) && q.get("categoryName").equals(r.getString("categoryName")))) {
				rows.add(new String[] { p.getString("areaName"), p.getString("categoryName"), p.getString("averagePrice") + p.getString("detail") });
			}
			return new MarketServer.Html(q.get("areaName") + q.get("categoryName") + "上周行情", "暂无该品种的行情", rows, "地区", "品种", "均价");
		});
		// an agent is a user with an application; people promoted registered with the agent's code
		s.route("agent/agentRelation.do", q -> {
			JSONObject agent = s.find("agents", "userId", q.need("userId"));
			JSONObject a = new JSONObject();
			a.put("isAgent", agent == null ? "0" : "1");
			if (agent != null) {
				String code = agent.getString("agentCode");
				List<JSONObject> promoted = s.rows("users", u -> code.equals(u.getString("salesCode")));
				double income = 0;
				for (JSONObject i : s.rows("agentIncomes", r -> code.equals(r.getString("agentCode")))) {
					income += i.getDoubleValue("amount");
				}
				a.put("applyState", agent.getString("applyState"));
				a.put("agentCode", code);
				a.put("campaignCount", String.valueOf(promoted.size()));
				a.put("allAccount", String.format("%.2f", income));
			}
			return a;
		});
	}

	/** A new account; its chat id is its user id. */
	static JSONObject newUser(MarketServer s, String phone, String pwd) {
		if (s.find("users", "phone", phone) != null) {
			throw new MarketServer.Fail("该手机号已注册");
		}
		JSONObject u = new JSONObject();
		u.put("appuser_id", s.newId());
		u.put("phone", phone);
		u.put("pwd", pwd);
		u.put("realname", "");
		u.put("hxNo", u.getString("appuser_id"));
		u.put("hxPwd", pwd);
		u.put("icon", "");
		u.put("ishonesty", 1);
		u.put("isrealname", 1);
		u.put("surplusmoney", "0.00");
		u.put("userscore", "0");
		u.put("provinceName", "");
		u.put("cityName", "");
		u.put("areaName", "");
		u.put("address", "");
		u.put("detailInfo", "");
		u.put("regtime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		s.table("users").add(u);
		return u;
	}

	/** A user as the app reads it: every field but the password. */
	static JSONObject user(JSONObject row) {
		JSONObject u = row.clone();
		u.remove("pwd");
		return u;
	}
}
