/*
 * Part of the backend stand-in (see MarketServer): purchase requests, quotations, the purchase
 * order form (with platform logistics) and purchase intentions (wishes).
 *
 * Tables: "purchases" (the fields posted to purchase/publishPurchase.do + purchaseId, purchaseNum,
 * state "1" open / "0" closed, time; open for 7 days), "quotations" (the fields posted to
 * quotation/publishQuotation.do + quoId, reviewStatus 1 pending / 2 in an order / 3 refused,
 * refusedStatus 2 = refused, refusedReason, time). Orders are written to "orders" as OrderApi reads
 * them; wishes are read from "wishes". Seeded: "vehicleTypes" (per-km prices, coldChain "2" =
 * refrigerated) and "logisticsCities" (where each city lies, its province's central city, and the
 * length of a trip inside it).
 */
package market;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PurchaseApi {

	/** 采购发布后有效7天 */
	static final long OPEN_MS = 7L * 24 * 60 * 60 * 1000;

	static void register(MarketServer s) {
		// 采购大厅：产地(名称，空或"全国"不限)、关键词、品种、发布人认证(2个人 3企业 4诚信)
		s.route("purchase/purchaseList.do", q -> {
			InfoApi.searched(s, q.get("userId"), q.get("info"));
			List<JSONObject> found = s.rows("purchases", p -> region(p, q) && keyword(p, q.get("info"))
					&& (!q.has("categoryId") || q.get("categoryId").equals(p.getString("categoryId")))
					&& auth(s, p, q.get("authType")));
			return list(s, found, q);
		});
		s.route("purchase/myPurchaseList.do", q -> list(s, s.rows("purchases", p -> p.getString("consignee").equals(q.need("userId"))), q));
		s.route("purchase/purchaseDetail.do", q -> {
			JSONObject p = s.need("purchases", "purchaseId", q.need("purchaseId"), "采购信息不存在");
			JSONObject d = new JSONObject();
			d.put("purchaseData", purchase(s, p, q.get("userId")));
			d.put("userData", StartApi.user(s.need("users", "appuser_id", p.getString("consignee"), "发布人不存在")));
			JSONArray specs = new JSONArray();
			for (Object g : groups(p.getString("specInfo"))) {
				JSONObject spec = new JSONObject();
				spec.put("specName", ((JSONObject) g).getString("specName"));
				spec.put("chooseName", choices((JSONObject) g));
				specs.add(spec);
			}
			d.put("specData", specs);
			return d;
		});
		s.route("purchase/publishPurchase.do", q -> {
			s.need("users", "appuser_id", q.need("consignee"), "用户不存在");
			q.need("categoryName");
			q.need("amountPurchased");
			JSONObject p = new JSONObject();
			p.putAll(q.all());
			p.put("purchaseId", s.newId());
			p.put("purchaseNum", "CG" + p.getString("purchaseId"));
			p.put("state", "1");
			p.put("time", System.currentTimeMillis());
			s.table("purchases").add(p);
			return p;
		});
		// 品种和规格不能改
		s.route("purchase/editPurchase.do", q -> {
			JSONObject p = mine(s, q.need("purchaseId"), q.need("userId"));
			for (String k : q.all().keySet()) {
				if (!k.equals("purchaseId") && !k.equals("userId")) {
					p.put(k, q.get(k));
				}
			}
			return p;
		});
		// 采购删了，它收到的报价也一起删
		s.route("purchase/deleteMyPurchase.do", q -> {
			JSONObject p = mine(s, q.need("purcahseId"), q.need("userId"));
			s.table("purchases").remove(p);
			s.table("quotations").removeAll(quotes(s, p));
			return null;
		});

		// 我在这个品种下在售的供应
		s.route("quotation/supAboutCate.do", q -> {
			String userId = q.need("userId");
			JSONArray out = new JSONArray();
			for (JSONObject sp : s.rows("supplies", r -> userId.equals(r.getString("publishUserId")) && "1".equals(r.getString("supplyStatus"))
					&& q.get("categoryId").equals(r.getString("categoryId")))) {
				JSONObject c = new JSONObject();
				c.put("supplyId", sp.getString("supplyId"));
				c.put("supplyNum", supplyNum(sp));
				c.put("imageGrpId", sp.getString("imageGrpId"));
				c.put("showPrice", SupplyApi.showPrice(sp));
				c.put("priceUnit", sp.getString("priceUnit"));
				c.put("categoryName", sp.getString("categoryName"));
				c.put("specInfo", specText(sp.getString("specInfo")));
				out.add(c);
			}
			JSONObject d = new JSONObject();
			d.put("listCnt", out.size());
			d.put("supplyListData", out);
			return d;
		});
		s.route("quotation/supplyDetail.do", q -> {
			JSONObject sp = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
			JSONObject d = new JSONObject();
			for (String k : new String[] { "packageUnit", "packageUnitId", "priceBeginShuttle", "priceEndShuttle", "supply", "priceUnit",
					"priceUnitId", "supplyUnit", "supplyUnitId", "supplyBeginTime", "supplyEndTime", "supplyDesc", "supplyAddress",
					"supplyAddressId", "categoryId", "categoryName" }) {
				d.put(k, sp.getString(k));
			}
			d.put("Supply_ID", sp.getString("supplyId"));
			d.put("supplyNum", supplyNum(sp));
			JSONObject out = new JSONObject();
			out.put("supplyDetail", d);
			return out;
		});
		// 报价：完整表单，或详情页的快速报价(只有价格、数量和所选供应，其余取采购和供应的)
		s.route("quotation/publishQuotation.do", q -> {
			JSONObject p = s.need("purchases", "purchaseNum", q.need("purchaseNum"), "采购信息不存在");
			String userId = q.need("publishAccount");
			s.need("users", "appuser_id", userId, "用户不存在");
			if (!open(p)) {
				throw new MarketServer.Fail("该采购信息已失效");
			}
			if (userId.equals(p.getString("consignee"))) {
				throw new MarketServer.Fail("不能给自己的采购报价");
			}
			q.need("offer");
			q.need("deliquty");
			JSONObject quote = new JSONObject();
			quote.putAll(q.all());
			fill(quote, "variety", p.getString("categoryName"));
			fill(quote, "varietyId", p.getString("categoryId"));
			fill(quote, "priceUnit", p.getString("priceUnit"));
			fill(quote, "priceUnitId", p.getString("priceUnitId"));
			fill(quote, "supplyUnit", p.getString("purchaseUnit"));
			fill(quote, "supplyUnitId", p.getString("purchaseUnitId"));
			JSONObject sp = s.find("supplies", "supplyId", q.get("supplyId"));
			if (sp != null) {
				fill(quote, "packageUnit", sp.getString("packageUnit"));
				fill(quote, "packageUnitId", sp.getString("packageUnitId"));
				fill(quote, "sendStartTime", sp.getString("supplyBeginTime"));
				fill(quote, "sendEndTime", sp.getString("supplyEndTime"));
				fill(quote, "shipAddress", sp.getString("supplyAddress"));
				fill(quote, "shipAddressId", sp.getString("supplyAddressId"));
				fill(quote, "supplyDescribe", sp.getString("supplyDesc"));
				fill(quote, "imageGrpId", sp.getString("imageGrpId"));
				fill(quote, "supplyNum", supplyNum(sp));
			}
			for (String k : new String[] { "supplyId", "shipAddress", "shipAddressId", "imageGrpId" }) {
				fill(quote, k, "");
			}
			quote.put("quoId", s.newId());
			quote.put("reviewStatus", 1);
			quote.put("refusedStatus", 1);
			quote.put("refusedReason", "");
			quote.put("time", System.currentTimeMillis());
			s.table("quotations").add(quote);
			return quote;
		});
		// 我的采购收到的报价
		s.route("quotation/findPurListByQuo.do", q -> {
			JSONObject p = s.need("purchases", "purchaseId", q.need("purchaseId"), "采购信息不存在");
			JSONArray out = new JSONArray();
			for (JSONObject quote : quotes(s, p)) {
				JSONObject user = s.find("users", "appuser_id", quote.getString("publishAccount"));
				JSONObject r = quote.clone();
				r.put("realName", user == null ? "" : user.getString("realname"));
				r.put("ISREALNAME", user == null ? 1 : user.getIntValue("isrealname"));
				r.put("ISHONESTY", user == null ? 1 : user.getIntValue("ishonesty"));
				r.put("showPrice", offer(quote));
				r.put("address", quote.getString("shipAddress"));
				r.put("specInfo", specText(p.getString("specInfo")));
				out.add(r);
			}
			JSONObject d = new JSONObject();
			d.put("purchaseData", purchase(s, p, ""));
			d.put("purchaseList", out);
			return d;
		});
		// 我的报价；状态 1报价中 2已关闭(被拒或采购已失效) 3已下单
		s.route("quotation/findMySupplyQuo.do", q -> {
			String userId = q.need("userId");
			List<JSONObject> mine = s.rows("quotations", r -> userId.equals(r.getString("publishAccount")));
			JSONArray out = new JSONArray();
			for (JSONObject quote : MarketServer.page(mine, q, "time")) {
				JSONObject p = s.find("purchases", "purchaseNum", quote.getString("purchaseNum"));
				JSONObject r = new JSONObject();
				r.put("Quotation_ID", quote.getString("quoId"));
				r.put("quoId", quote.getString("quoId"));
				r.put("offerNumber", "BJ" + quote.getString("quoId"));
				r.put("variety", quote.getString("variety"));
				r.put("varietyId", quote.getString("varietyId"));
				r.put("specInfo", specText(p.getString("specInfo")));
				r.put("amountPurchased", p.getString("amountPurchased"));
				r.put("purchaseUnit", p.getString("purchaseUnit"));
				r.put("purchaseUnitId", p.getString("purchaseUnitId"));
				r.put("offer", offer(quote));
				r.put("priceUnit", quote.getString("priceUnit"));
				r.put("priceUnitId", quote.getString("priceUnitId"));
				r.put("purchaseId", p.getString("purchaseId"));
				r.put("purchaseNum", p.getString("purchaseNum"));
				r.put("purchaseUserId", p.getString("consignee"));
				r.put("quoUserId", userId);
				String status = "1";
				if (quote.getIntValue("refusedStatus") == 2 || quote.getIntValue("reviewStatus") == 1 && !open(p)) {
					status = "2";
				} else if (quote.getIntValue("reviewStatus") == 2) {
					status = "3";
				}
				r.put("quotationStatus", status);
				out.add(r);
			}
			JSONObject d = new JSONObject();
			d.put("dataCnt", mine.size());
			d.put("dataList", out);
			return d;
		});
		s.route("quotation/quotationDetail.do", q -> {
			JSONObject quote = s.need("quotations", "quoId", q.need("quotationId"), "报价不存在");
			JSONObject p = s.need("purchases", "purchaseNum", quote.getString("purchaseNum"), "采购信息不存在");
			JSONObject user = s.need("users", "appuser_id", quote.getString("publishAccount"), "报价人不存在");
			JSONObject u = new JSONObject();
			u.put("userId", user.getString("appuser_id"));
			u.put("realName", user.getString("realname"));
			u.put("address", user.getString("provinceName") + user.getString("cityName") + user.getString("areaName") + user.getString("address"));
			u.put("icon", user.getString("icon"));
			u.put("ISREALNAME", user.getIntValue("isrealname"));
			u.put("ISHONESTY", user.getIntValue("ishonesty"));
			JSONObject d = quote.clone();
			d.put("offerNumber", "BJ" + quote.getString("quoId"));
			JSONObject ship = s.find("addresses", "id", quote.getString("shipAddressId"));
			d.put("personName", ship == null ? user.getString("realname") : ship.getString("personName"));
			d.put("addressFullInfo", quote.getString("shipAddress"));
			JSONArray pics = CommonApi.images(s, quote.getString("imageGrpId"));
			JSONArray rates = new JSONArray();
			for (int i = 0; i < pics.size(); i++) {
				// 上传的图片不记宽高，按正方形显示
				rates.add("1");
			}
			JSONObject out = new JSONObject();
			out.put("supplyPicUrl", pics);
			out.put("widAndHei", rates);
			out.put("userData", u);
			out.put("purchaseData", purchase(s, p, ""));
			out.put("quotationData", d);
			return out;
		});
		s.route("quotation/refusedQuotation.do", q -> {
			JSONObject quote = s.need("quotations", "quoId", q.need("quotationId"), "报价不存在");
			if (quote.getIntValue("reviewStatus") != 1 || quote.getIntValue("refusedStatus") == 2) {
				throw new MarketServer.Fail("该报价已处理");
			}
			quote.put("refusedReason", q.need("refusedReason"));
			quote.put("reviewStatus", 3);
			quote.put("refusedStatus", 2);
			return null;
		});

		// 下单页：供应的信息
		s.route("order/initSupplyInfo.do", q -> {
			JSONObject sp = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
			if (!"1".equals(sp.getString("supplyStatus"))) {
				throw new MarketServer.Fail("该供应已下架");
			}
			JSONObject d = new JSONObject();
			d.put("supplyId", sp.getString("supplyId"));
			d.put("supplyAddressId", sp.getString("supplyAddressId"));
			d.put("priceUnit", sp.getString("priceUnit"));
			d.put("supplyUnit", sp.getString("supplyUnit"));
			d.put("imagePath", SupplyApi.picPath(sp));
			d.put("specInfo", specText(sp.getString("specInfo")));
			d.put("categoryName", sp.getString("categoryName"));
			d.put("productAddress", sp.getString("productAddress"));
			d.put("supply", sp.getString("supply"));
			d.put("stockStr", stock(sp));
			return d;
		});
		// 下单页：报价的信息；没选供应的报价，supplyId用报价id(物流从报价的发货地出发)
		s.route("quotation/enterIntoOrder.do", q -> {
			JSONObject quote = s.need("quotations", "quoId", q.need("quotationId"), "报价不存在");
			if (quote.getIntValue("reviewStatus") != 1 || quote.getIntValue("refusedStatus") == 2) {
				throw new MarketServer.Fail("该报价已关闭");
			}
			JSONObject p = s.need("purchases", "purchaseNum", quote.getString("purchaseNum"), "采购信息不存在");
			JSONObject d = new JSONObject();
			d.put("categoryId", quote.getString("varietyId"));
			d.put("categoryName", quote.getString("variety"));
			d.put("deliveryAddressId", p.getString("receiverAddressId"));
			d.put("deliveryAddress", p.getString("receiverAddress"));
			d.put("supplyId", quote.getString("supplyId").isEmpty() ? quote.getString("quoId") : quote.getString("supplyId"));
			d.put("priceUnit", quote.getString("priceUnit"));
			d.put("supplyUnit", quote.getString("supplyUnit"));
			JSONArray pics = CommonApi.images(s, quote.getString("imageGrpId"));
			d.put("imagePath", pics.isEmpty() ? "" : pics.getString(0));
			d.put("specInfo", specText(p.getString("specInfo")));
			d.put("productAddress", quote.getString("shipAddress"));
			d.put("stockStr", "供货量" + quote.getString("deliquty") + quote.getString("supplyUnit"));
			d.put("offer", quote.getString("offer"));
			d.put("supply", quote.getString("deliquty"));
			d.put("purchaseId", p.getString("purchaseId"));
			d.put("amountPurchased", p.getString("amountPurchased"));
			d.put("publishAccount", quote.getString("publishAccount"));
			return d;
		});
		// 平台物流：从供应(或报价)的发货地到收货地址，默认非冷链
		s.route("orderLogistics/initLogisticsVehicleType.do", q -> {
			String from = shipFrom(s, q.need("supplyId"));
			JSONObject start = s.need("addresses", "id", from, "发货地址不存在");
			JSONObject end = s.need("addresses", "id", q.need("deliveryAddressId"), "收货地址不存在");
			JSONObject a = city(s, start.getString("cityId"));
			JSONObject b = city(s, end.getString("cityId"));
			int distance = distance(a, b);
			int fixed = fixedDistance(s, a, b);
			List<JSONObject> cars = vehicles(s, q.get("isColdChain"));
			JSONObject d = new JSONObject();
			d.put("departureProvinceId", start.getString("provinceId"));
			d.put("departureCityId", start.getString("cityId"));
			d.put("departureAreaId", start.getString("areaId"));
			d.put("arrivalProvinceId", end.getString("provinceId"));
			d.put("arrivalCityId", end.getString("cityId"));
			d.put("arrivalAreaId", end.getString("areaId"));
			d.put("departureCentralCityId", a.getString("centralCityId"));
			d.put("arrivalCentralCityId", b.getString("centralCityId"));
			d.put("distance", String.valueOf(distance));
			d.put("fixedDistance", String.valueOf(fixed));
			d.put("isTransRegional", fixed > 0 ? "2" : "1");
			d.put("isColdChain", q.get("isColdChain"));
			d.put("vehicleTypeList", cars);
			d.put("defaultVehicleId", cars.get(0).getString("vehicleId"));
			d.put("deliveryFee", String.valueOf(fee(cars.get(0), distance, fixed)));
			d.put("distanceStr", a.getString("cityName") + "至" + b.getString("cityName") + "约" + distance + "公里");
			return d;
		});
		// 换冷链/非冷链：这类车和第一辆车的运费
		s.route("orderLogistics/getLogisticsVehicleType.do", q -> {
			JSONObject a = city(s, q.need("departureCityId"));
			JSONObject b = city(s, q.need("arrivalCityId"));
			int distance = q.num("distance", distance(a, b));
			List<JSONObject> cars = vehicles(s, q.get("isColdChain"));
			JSONObject d = new JSONObject();
			d.put("distance", String.valueOf(distance));
			d.put("isColdChain", q.get("isColdChain"));
			d.put("vehicleTypeList", cars);
			d.put("defaultVehicleId", cars.get(0).getString("vehicleId"));
			d.put("deliveryFee", String.valueOf(fee(cars.get(0), distance, fixedDistance(s, a, b))));
			return d;
		});
		// 一辆车的运费(元，整数)
		s.route("orderLogistics/calculateLogisticsVehicleFee.do", q -> {
			JSONObject car = s.need("vehicleTypes", "vehicleId", q.need("vehicleId"), "车型不存在");
			int fixed = q.num("isTransRegional", 1) == 2 ? q.num("fixedDistance", 0) : 0;
			return fee(car, q.num("distance", 0), fixed);
		});
		// 提交或修改订单：orderType 1从供应 2从报价
		s.route("order/submitOrder.do", q -> {
			String buyerId = q.need("buyerId");
			s.need("users", "appuser_id", buyerId, "用户不存在");
			BigDecimal price = number(q.get("unitPrice"), "请输入采购价格");
			BigDecimal qty = number(q.get("orderQty"), "请输入采购数量");
			if (price.signum() <= 0 || qty.signum() <= 0) {
				throw new MarketServer.Fail("价格和数量须大于0");
			}
			if (!q.has("deliveryAddress")) {
				throw new MarketServer.Fail("请选择收货地址");
			}
			JSONObject o;
			boolean fresh = !q.has("orderId");
			if (!fresh) {
				o = s.need("orders", "orderId", q.get("orderId"), "订单不存在");
				if (!buyerId.equals(o.getString("buyerId"))) {
					throw new MarketServer.Fail("只能修改自己的订单");
				}
			} else if ("2".equals(q.get("orderType"))) {
				JSONObject quote = quoteOf(s, q.need("supplyId"), buyerId);
				o = newOrder(s, "2", buyerId, quote.getString("publishAccount"));
				o.put("supplyId", quote.getString("supplyId"));
				o.put("inquiryId", quote.getString("quoId"));
				o.put("categoryName", quote.getString("variety"));
				quote.put("reviewStatus", 2);
			} else {
				JSONObject sp = s.need("supplies", "supplyId", q.need("supplyId"), "供应信息不存在");
				if (buyerId.equals(sp.getString("publishUserId"))) {
					throw new MarketServer.Fail("不能购买自己的供应");
				}
				o = newOrder(s, "1", buyerId, sp.getString("publishUserId"));
				o.put("supplyId", sp.getString("supplyId"));
				o.put("categoryName", sp.getString("categoryName"));
			}
			boolean platform = "1".equals(q.get("logisticsType"));
			o.put("unitPrice", q.get("unitPrice"));
			o.put("priceUnit", q.get("priceUnit"));
			o.put("orderQty", q.get("orderQty"));
			o.put("qtyUnit", q.get("qtyUnit"));
			o.put("logisticsType", platform ? "1" : "2");
			o.put("logisticsCost", platform ? q.get("logisticsCost") : "0.00");
			o.put("isColdChain", platform ? q.get("isColdChain") : "1");
			o.put("vehicleId", platform ? q.get("vehicleId") : "");
			o.put("motorAmt", platform ? q.get("motorAmt") : "0");
			o.put("totalDistance", platform ? q.get("totalDistance") : "0");
			o.put("deliveryAddress", q.get("deliveryAddress"));
			o.put("addressId", q.get("addressId"));
			if (q.has("categoryId")) {
				o.put("categoryId", q.get("categoryId"));
			}
			o.put("remark", q.get("remark"));
			o.put("supplyPic", q.get("supplyPic"));
			o.put("spec", q.get("spec"));
			o.put("orderState", "10");
			o.put("cancelledReason", "");
			totals(o);
			if (fresh) {
				s.table("orders").add(o);
			}
			return o;
		});
		// 修改订单前读出原订单
		s.route("order/findOrderDetail.do", q -> {
			JSONObject o = s.need("orders", "orderId", q.need("orderId"), "订单不存在");
			JSONObject d = o.clone();
			d.put("olId", o.getString("orderId"));
			d.put("receiveAddress", o.getString("deliveryAddress"));
			d.put("receiveAddressId", o.getString("addressId"));
			JSONObject quote = s.find("quotations", "quoId", o.getString("inquiryId"));
			JSONObject sp = s.find("supplies", "supplyId", o.getString("supplyId"));
			if ("2".equals(o.getString("orderType")) && quote != null) {
				d.put("supply", "供货量" + quote.getString("deliquty") + quote.getString("supplyUnit"));
				d.put("showPrice", offer(quote));
				d.put("co", quote.getString("shipAddress"));
			} else if (sp != null) {
				d.put("supply", stock(sp));
				d.put("showPrice", SupplyApi.showPrice(sp));
				d.put("co", sp.getString("productAddress"));
			}
			return d;
		});

		// 我的采购意向
		s.route("wish/myWishList.do", q -> {
			String userId = q.need("userId");
			List<JSONObject> mine = s.rows("wishes", w -> userId.equals(w.getString("publishAccount")));
			JSONArray out = new JSONArray();
			for (JSONObject w : MarketServer.page(mine, q, "time")) {
				JSONObject r = w.clone();
				r.put("wishlist_ID", w.getString("wishId"));
				r.put("offerNumber", offerNumber(w));
				JSONObject sp = s.find("supplies", "supplyId", w.getString("supplyId"));
				r.put("specInfo", sp == null ? "" : specText(sp.getString("specInfo")));
				out.add(r);
			}
			JSONObject d = new JSONObject();
			d.put("dataCnt", String.valueOf(mine.size()));
			d.put("dataList", out);
			return d;
		});
		s.route("wish/wishDetail.do", q -> {
			JSONObject w = s.need("wishes", "wishId", q.need("wishId"), "意向单不存在");
			JSONObject sp = s.need("supplies", "supplyId", w.getString("supplyId"), "供应信息不存在");
			JSONObject seller = s.find("users", "appuser_id", w.getString("supplyUserId"));
			JSONObject wish = w.clone();
			wish.put("wishlist_ID", w.getString("wishId"));
			wish.put("offerNumber", offerNumber(w));
			wish.put("addressFullInfo", w.getString("shippingAddress"));
			wish.put("supplyRealname", seller == null ? "" : seller.getString("realname"));
			JSONObject supply = new JSONObject();
			supply.put("supplyId", sp.getString("supplyId"));
			supply.put("imgPath", SupplyApi.picPath(sp));
			supply.put("variety", sp.getString("categoryName"));
			supply.put("varietyId", sp.getString("categoryId"));
			supply.put("showPrice", SupplyApi.showPrice(sp));
			supply.put("specInfo", specText(sp.getString("specInfo")));
			supply.put("supplyPriceUnit", sp.getString("priceUnit"));
			supply.put("supplyPriceUnitId", sp.getString("priceUnitId"));
			JSONObject d = new JSONObject();
			d.put("wishData", wish);
			d.put("supplyData", supply);
			// 平台物流报价：供应发货地到意向单收货地，冷链和非冷链各取第一种车
			JSONObject start = s.find("addresses", "id", sp.getString("supplyAddressId"));
			JSONObject end = s.find("addresses", "id", w.getString("shippingAddressId"));
			if (start != null && end != null) {
				JSONObject a = city(s, start.getString("cityId"));
				JSONObject b = city(s, end.getString("cityId"));
				int distance = distance(a, b);
				int fixed = fixedDistance(s, a, b);
				JSONObject plain = vehicles(s, "1").get(0);
				JSONObject logis = new JSONObject();
				logis.put("carLength", plain.getString("carLength"));
				logis.put("notColdLink", String.valueOf(fee(plain, distance, fixed)));
				logis.put("coldLink", String.valueOf(fee(vehicles(s, "2").get(0), distance, fixed)));
				d.put("logisData", logis);
			}
			return d;
		});
		// 审核通过的意向单下单：logisType 1平台冷链 2平台非冷链 3自主物流，price是那一项的运费
		s.route("order/createOrderByWish.do", q -> {
			String number = q.need("offerNumber");
			List<JSONObject> found = s.rows("wishes", w -> number.equals(offerNumber(w)));
			if (found.isEmpty()) {
				throw new MarketServer.Fail("意向单不存在");
			}
			JSONObject w = found.get(0);
			if (!"2".equals(w.getString("auditStatus"))) {
				throw new MarketServer.Fail("意向单未审核通过");
			}
			if (!s.rows("orders", o -> "3".equals(o.getString("orderType")) && w.getString("wishId").equals(o.getString("inquiryId"))).isEmpty()) {
				throw new MarketServer.Fail("该意向单已提交订单");
			}
			JSONObject sp = s.need("supplies", "supplyId", w.getString("supplyId"), "供应信息不存在");
			String type = q.get("logisType");
			boolean platform = "1".equals(type) || "2".equals(type);
			JSONObject o = newOrder(s, "3", w.getString("publishAccount"), w.getString("supplyUserId"));
			o.put("supplyId", w.getString("supplyId"));
			o.put("inquiryId", w.getString("wishId"));
			o.put("categoryId", w.getString("varietyId"));
			o.put("categoryName", w.getString("variety"));
			o.put("spec", specText(sp.getString("specInfo")));
			o.put("supplyPic", SupplyApi.picPath(sp));
			o.put("unitPrice", w.getString("procurementPrice"));
			o.put("priceUnit", w.getString("procurementPriceUnit"));
			o.put("orderQty", w.getString("procurementCount"));
			o.put("qtyUnit", w.getString("procurementCountUnit"));
			o.put("logisticsType", platform ? "1" : "2");
			o.put("isColdChain", "1".equals(type) ? "2" : "1");
			o.put("logisticsCost", platform ? q.get("price") : "0.00");
			o.put("motorAmt", platform ? "1" : "0");
			o.put("deliveryAddress", w.getString("shippingAddress"));
			o.put("addressId", w.getString("shippingAddressId"));
			o.put("remark", w.getString("otherRequirements"));
			totals(o);
			s.table("orders").add(o);
			return o;
		});
	}

	/** 一页采购；没有了答"" */
	static Object list(MarketServer s, List<JSONObject> rows, MarketServer.Req q) {
		JSONArray out = new JSONArray();
		for (JSONObject p : MarketServer.page(rows, q, "time")) {
			out.add(purchase(s, p, q.get("userId")));
		}
		if (out.isEmpty()) {
			return "";
		}
		JSONObject d = new JSONObject();
		d.put("appData", out);
		d.put("dataCnt", rows.size());
		return d;
	}

	/** 采购如app读：PurchaseDetail */
	static JSONObject purchase(MarketServer s, JSONObject p, String userId) {
		JSONObject d = p.clone();
		String id = p.getString("purchaseId");
		d.put("Purchase_ID", id);
		d.put("variety", p.getString("categoryName"));
		d.put("varietyId", p.getString("categoryId"));
		d.put("specInfo", specText(p.getString("specInfo")));
		d.put("showPrice", SupplyApi.showPrice(p));
		d.put("yieldly", yieldly(p));
		d.put("publishAccount", p.getString("consignee"));
		d.put("userId", p.getString("consignee"));
		d.put("quotationCnt", String.valueOf(quotes(s, p).size()));
		d.put("state", open(p) ? 1 : 0);
		d.put("timeOut", String.valueOf(Math.max(0, (p.getLongValue("time") + OPEN_MS - System.currentTimeMillis()) / 60000)));
		d.put("publishDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.getLongValue("time"))));
		JSONObject u = s.find("users", "appuser_id", p.getString("consignee"));
		d.put("realName", u == null ? "" : u.getString("realname"));
		d.put("icon", u == null ? "" : u.getString("icon"));
		d.put("ISREALNAME", u == null ? 1 : u.getIntValue("isrealname"));
		d.put("ISHONESTY", u == null ? 1 : u.getIntValue("ishonesty"));
		d.put("isFavorite", userId == null || userId.isEmpty() ? 1 : CommonApi.favState(s, userId, id, "2"));
		return d;
	}

	static boolean open(JSONObject p) {
		return "1".equals(p.getString("state")) && p.getLongValue("time") + OPEN_MS > System.currentTimeMillis();
	}

	static List<JSONObject> quotes(MarketServer s, JSONObject p) {
		return s.rows("quotations", r -> p.getString("purchaseNum").equals(r.getString("purchaseNum")));
	}

	/** 自己发布的采购 */
	static JSONObject mine(MarketServer s, String purchaseId, String userId) {
		JSONObject p = s.need("purchases", "purchaseId", purchaseId, "采购信息不存在");
		if (!userId.equals(p.getString("consignee"))) {
			throw new MarketServer.Fail("只能管理自己的采购");
		}
		return p;
	}

	/** 产地："全国"，省市相同只写一次 */
	static String yieldly(JSONObject p) {
		String province = p.getString("yieldlyProvince");
		if (province == null || province.isEmpty() || "全国".equals(province)) {
			return "全国";
		}
		String city = p.getString("yieldlyCity");
		return province + (province.equals(city) ? "" : city) + p.getString("yieldlyArea");
	}

	/** 产地筛选：空或"全国"不限；产地为全国的采购都算 */
	static boolean region(JSONObject p, MarketServer.Req q) {
		if ("全国".equals(yieldly(p))) {
			return true;
		}
		for (String k : new String[] { "yieldlyProvince", "yieldlyCity", "yieldlyArea" }) {
			String want = q.get(k);
			if (!want.isEmpty() && !"全国".equals(want) && !want.equals(p.getString(k))) {
				return false;
			}
		}
		return true;
	}

	static boolean keyword(JSONObject p, String info) {
		return info.isEmpty() || p.getString("categoryName").contains(info) || specText(p.getString("specInfo")).contains(info)
				|| (p.getString("otherDescribe") != null && p.getString("otherDescribe").contains(info));
	}

	/** 2个人认证 3企业认证 4诚信认证 */
	static boolean auth(MarketServer s, JSONObject p, String type) {
		if (type.isEmpty()) {
			return true;
		}
		JSONObject u = s.find("users", "appuser_id", p.getString("consignee"));
		if (u == null) {
			return false;
		}
		return "4".equals(type) ? u.getIntValue("ishonesty") == 2 : String.valueOf(u.getIntValue("isrealname")).equals(type);
	}

	/** 规格选择页给的JSON：[{specId, specName, chooseList:[{chooseId, chooseName}]}] */
	static JSONArray groups(String json) {
		if (json == null || !json.trim().startsWith("[")) {
			return new JSONArray();
		}
		return JSON.parseArray(json);
	}

	static String choices(JSONObject group) {
		List<String> names = new ArrayList<>();
		JSONArray list = group.getJSONArray("chooseList");
		for (int i = 0; list != null && i < list.size(); i++) {
			names.add(list.getJSONObject(i).getString("chooseName"));
		}
		return String.join(",", names);
	}

	/** 规格显示成"红,大,A"；不是JSON的原样返回 */
	static String specText(String json) {
		if (json == null) {
			return "";
		}
		if (!json.trim().startsWith("[")) {
			return json;
		}
		List<String> names = new ArrayList<>();
		for (Object g : groups(json)) {
			names.add(choices((JSONObject) g));
		}
		return String.join(",", names);
	}

	static String supplyNum(JSONObject supply) {
		String num = supply.getString("supplyNum");
		return num == null || num.isEmpty() ? "GY" + supply.getString("supplyId") : num;
	}

	static String offerNumber(JSONObject wish) {
		return "YX" + wish.getString("wishId");
	}

	/** 报价价格，没填为价格面议 */
	static String offer(JSONObject quote) {
		String offer = quote.getString("offer");
		return offer == null || offer.isEmpty() ? "价格面议" : offer;
	}

	/** 库存：如"库存120斤" */
	static String stock(JSONObject supply) {
		return "库存" + supply.getString("supply") + supply.getString("supplyUnit");
	}

	static void fill(JSONObject row, String key, String value) {
		if (row.getString(key) == null || row.getString(key).isEmpty()) {
			row.put(key, value == null ? "" : value);
		}
	}

	/** 下单的报价：supplyId是报价id，或是买家某个采购收到的、用这个供应报的、还没处理的报价 */
	static JSONObject quoteOf(MarketServer s, String supplyId, String buyerId) {
		JSONObject quote = s.find("quotations", "quoId", supplyId);
		if (quote == null) {
			for (JSONObject r : s.rows("quotations", r -> supplyId.equals(r.getString("supplyId")) && r.getIntValue("reviewStatus") == 1)) {
				JSONObject p = s.find("purchases", "purchaseNum", r.getString("purchaseNum"));
				if (p != null && buyerId.equals(p.getString("consignee"))) {
					quote = r;
				}
			}
		}
		if (quote == null || quote.getIntValue("reviewStatus") != 1 || quote.getIntValue("refusedStatus") == 2) {
			throw new MarketServer.Fail("该报价已关闭");
		}
		return quote;
	}

	/** 发货地址：供应的，或(报价下单时)报价的 */
	static String shipFrom(MarketServer s, String supplyId) {
		JSONObject sp = s.find("supplies", "supplyId", supplyId);
		if (sp != null) {
			return sp.getString("supplyAddressId");
		}
		return s.need("quotations", "quoId", supplyId, "供应信息不存在").getString("shipAddressId");
	}

	static JSONObject newOrder(MarketServer s, String type, String buyerId, String sellerId) {
		JSONObject o = new JSONObject();
		o.put("orderId", s.newId());
		o.put("orderNo", "DD" + o.getString("orderId"));
		o.put("orderType", type);
		o.put("buyerId", buyerId);
		o.put("sellerId", sellerId);
		o.put("supplyId", "");
		o.put("inquiryId", "");
		o.put("categoryId", "");
		o.put("vehicleId", "");
		o.put("motorAmt", "0");
		o.put("totalDistance", "0");
		o.put("labourCosts", "0");
		o.put("payMode", "0");
		o.put("isChanged", "1");
		o.put("changedUnitPrice", "");
		o.put("orderState", "10");
		o.put("cancelledReason", "");
		o.put("time", System.currentTimeMillis());
		return o;
	}

	/** 小计=单价×数量，总计=小计+运费+装卸费 */
	static void totals(JSONObject o) {
		BigDecimal subtotal = new BigDecimal(o.getString("unitPrice")).multiply(new BigDecimal(o.getString("orderQty"))).setScale(2, RoundingMode.HALF_UP);
		BigDecimal total = subtotal.add(number(o.getString("logisticsCost"), "运费有误")).add(new BigDecimal(o.getString("labourCosts")))
				.setScale(2, RoundingMode.HALF_UP);
		o.put("subtotal", subtotal.toPlainString());
		o.put("finalSubtotal", subtotal.toPlainString());
		o.put("grandTotal", total.toPlainString());
		o.put("finalGrandTotal", total.toPlainString());
	}

	static BigDecimal number(String text, String msg) {
		try {
			return new BigDecimal(text == null || text.trim().isEmpty() ? "0" : text.trim());
		} catch (NumberFormatException e) {
			throw new MarketServer.Fail(msg);
		}
	}

	static JSONObject city(MarketServer s, String cityId) {
		return s.need("logisticsCities", "cityId", cityId, "暂未开通该城市的物流");
	}

	/** 公里数：同城取城内里程，否则按两地直线距离×1.3 */
	static int distance(JSONObject a, JSONObject b) {
		if (a.getString("cityId").equals(b.getString("cityId"))) {
			return a.getIntValue("innerKm");
		}
		double la1 = Math.toRadians(a.getDoubleValue("lat"));
		double la2 = Math.toRadians(b.getDoubleValue("lat"));
		double dla = la2 - la1;
		double dlo = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return (int) Math.round(6371 * 2 * Math.asin(Math.sqrt(h)) * 1.3);
	}

	/** 跨省时两省中心城市之间的干线里程，同省为0 */
	static int fixedDistance(MarketServer s, JSONObject a, JSONObject b) {
		if (a.getString("provinceId").equals(b.getString("provinceId"))) {
			return 0;
		}
		return distance(city(s, a.getString("centralCityId")), city(s, b.getString("centralCityId")));
	}

	/** isColdChain 2冷藏车，其余普通车 */
	static List<JSONObject> vehicles(MarketServer s, String isColdChain) {
		String cold = "2".equals(isColdChain) ? "2" : "1";
		return s.rows("vehicleTypes", v -> cold.equals(v.getString("coldChain")));
	}

	/** 一辆车的运费：干线按干线单价，其余按每公里单价 */
	static int fee(JSONObject car, int distance, int fixed) {
		double yuan = car.getDoubleValue("trunkPricePerKm") * fixed + car.getDoubleValue("pricePerKm") * Math.max(0, distance - fixed);
		return (int) Math.round(yuan);
	}
}
