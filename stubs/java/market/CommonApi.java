/*
 * Part of the backend stand-in (see MarketServer): what several parts of the app share —
 * units, uploaded picture groups, a user's default address, favourites and share texts.
 *
 * Tables: "imageGroups" {grpId, images: [url]}; "favorites" {userId, publishId, publishType
 * (1 supply, 2 purchase, 3 article), time}; "addresses" {id, userId, provinceId, provinceName,
 * cityId, cityName, areaId, areaName, addressInfo, personName, personPhone, isDefault ("2" = the
 * default shipping address), defaultRecive ("2" = the default receiving address)}.
 */
package market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class CommonApi {

	static void register(MarketServer s) {
		// ptype 1: package units; 2: price units, each with the quantity units it allows
		s.route("release/findUnit.do", q -> s.table("2".equals(q.get("ptype")) ? "priceUnits" : "packageUnits"));
		// pictures img1..imgN become one group
		s.route("supply/pubSupplyImg.do", q -> {
			JSONArray images = new JSONArray();
			for (String part : q.files.keySet()) {
				images.add(s.upload(q, part));
			}
			if (images.isEmpty()) {
				throw new MarketServer.Fail("请选择图片");
			}
			JSONObject group = new JSONObject();
			group.put("grpId", s.newId());
			group.put("images", images);
			s.table("imageGroups").add(group);
			return group;
		});
		// identify 1: the default shipping address (a seller's); 2: the default receiving address
		s.route("address/findSelfAddress.do", q -> {
			String flag = "1".equals(q.get("identify")) ? "isDefault" : "defaultRecive";
			List<JSONObject> found = s.rows("addresses", a -> a.getString("userId").equals(q.get("userId")) && "2".equals(a.getString(flag)));
			if (found.isEmpty()) {
				return null;
			}
			JSONObject a = found.get(0);
			JSONObject moren = new JSONObject();
			moren.put("supplyAddressId", a.getString("id"));
			moren.put("userId", a.getString("userId"));
			moren.put("addressFullInfo", fullAddress(a));
			return moren;
		});
		// a toggle; answers the new state: 2 favourited, 1 not
		s.route("supply/chooseFavorite.do", q -> {
			List<JSONObject> found = s.rows("favorites", f -> f.getString("userId").equals(q.need("userId"))
					&& f.getString("publishId").equals(q.need("publishId")) && f.getString("publishType").equals(q.need("publishType")));
			if (found.isEmpty()) {
				JSONObject f = new JSONObject();
				f.put("userId", q.get("userId"));
				f.put("publishId", q.get("publishId"));
				f.put("publishType", q.get("publishType"));
				f.put("time", System.currentTimeMillis());
				s.table("favorites").add(f);
				q.msg = "收藏成功";
				return 2;
			}
			s.table("favorites").remove(found.get(0));
			q.msg = "已取消收藏";
			return 1;
		});
		// typeId 1 supply, 2 purchase, 9 article; the url is relative to the share host
		s.route("share/share.do", q -> {
			String id = q.need("contentId");
			JSONObject share = new JSONObject();
			switch (q.get("typeId")) {
			case "1":
				JSONObject supply = s.need("supplies", "supplyId", id, "供应信息不存在");
				share.put("shareText", supply.getString("categoryName") + " " + SupplyApi.showPrice(supply));
				share.put("shareImg", SupplyApi.picPath(supply));
				share.put("shareUrl", "share/supply.do?id=" + id);
				break;
			case "2":
				JSONObject purchase = s.need("purchases", "purchaseId", id, "采购信息不存在");
				share.put("shareText", "采购" + purchase.getString("categoryName"));
				share.put("shareImg", "");
				share.put("shareUrl", "share/purchase.do?id=" + id);
				break;
			default:
				JSONObject article = s.need("articles", "advId", id, "资讯不存在");
				share.put("shareText", article.getString("advisoryTitle"));
				share.put("shareImg", article.getString("imgPath"));
				share.put("shareUrl", "share/info.do?id=" + id);
			}
			return share;
		});
	}

	/** 2 when the user favourited it, else 1. */
	static int favState(MarketServer s, String userId, String publishId, String publishType) {
		return s.rows("favorites", f -> f.getString("userId").equals(userId) && f.getString("publishId").equals(publishId)
				&& f.getString("publishType").equals(publishType)).isEmpty() ? 1 : 2;
	}

	/** The pictures of a group, or none. */
	static JSONArray images(MarketServer s, String grpId) {
		JSONObject group = s.find("imageGroups", "grpId", grpId);
		return group == null ? new JSONArray() : group.getJSONArray("images");
	}

	/** 省 市 区 详细地址 */
	static String fullAddress(JSONObject a) {
		return a.getString("provinceName") + a.getString("cityName") + a.getString("areaName") + a.getString("addressInfo");
	}
}
