/*
 * Part of the backend stand-in (see MarketServer): the life of an order after it is placed
 * (confirm, labour cost, cancel, pay mode, remittance proof, price change, shipping, receipt,
 * reviews, delete), the vehicle track of an order, and the logistics listings.
 *
 * Tables: "orders" (placed by PurchaseApi; fields in /tmp/schema.md); "evaluations" (the posted
 * review fields + id, images, time); "remittances" {id, orderId or integrityCertificateId and
 * personId, bankId, paymentDate, remitterName, remitterPhone, remitterReceipt, time}: a proof
 * waits for the platform, which alone marks an order (50) or a certificate (1) paid, so nothing
 * here does; "vehicles" (the posted fields of logis/publishLogistical.do + logisticaId, time);
 * "logisTracks" {orderId, licenseNo, contactNo, locationDetail, avgTemperature, time}: the
 * platform's feed from the vehicle of an order.
 * Seeded: carTypes, carLengths, logisRoutes (platform routes), logisTimes (track windows), banks
 * (the platform's receiving accounts); the platform's vehicle types are PurchaseApi's
 * "vehicleTypes".
 */
package market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class OrderApi {

	static void register(MarketServer s) {
		// orderType 1: the user's sales, 2: the user's purchases; a state tab holds its tens (40 and 41, 50 and 51)
		s.route("order/orderList.do", q -> {
			String userId = q.need("userId");
			boolean seller = "1".equals(q.get("orderType"));
			String state = q.get("orderState");
			List<JSONObject> found = s.rows("orders", o -> userId.equals(o.getString(seller ? "sellerId" : "buyerId"))
					&& !"91".equals(o.getString("orderState")) && (state.isEmpty() || o.getString("orderState").charAt(0) == state.charAt(0)));
			JSONArray rows = new JSONArray();
			for (JSONObject o : MarketServer.page(found, q, "time")) {
				JSONObject v = view(s, o);
				// the other party's name
				v.put("realName", seller ? v.getString("buyUserName") : v.getString("saleUserName"));
				rows.add(v);
			}
			JSONObject page = new JSONObject();
			page.put("dataCnt", String.valueOf(found.size()));
			page.put("dataList", rows);
			return page;
		});
		// identify 1: a seller's badges, 2: a buyer's
		s.route("order/orderCount.do", q -> {
			String userId = q.need("userId");
			boolean seller = "1".equals(q.get("identify"));
			List<JSONObject> mine = s.rows("orders", o -> userId.equals(o.getString(seller ? "sellerId" : "buyerId")));
			JSONObject n = new JSONObject();
			n.put("unconfirm", String.valueOf(count(mine, "10")));
			n.put("unpay", String.valueOf(count(mine, "40")));
			n.put("unsend", String.valueOf(count(mine, "50") + count(mine, "51")));
			n.put("unreceive", String.valueOf(count(mine, "60")));
			int uncomment = 0;
			for (JSONObject o : mine) {
				if ("70".equals(o.getString("orderState")) && evalCount(s, o, userId) == 0) {
					uncomment++;
				}
			}
			n.put("uncomment", String.valueOf(uncomment));
			return n;
		});
		s.route("order/orderDetail.do", q -> view(s, order(s, q)));
		// 40 seller confirms, 51 buyer accepts the new price, 60 seller ships, 70 buyer receives,
		// 80 reviewed: posted as a review screen opens, so the order stays 70 until both parties reviewed
		s.route("order/changeOrder.do", q -> {
			JSONObject o = order(s, q);
			String to = q.need("orderState");
			String from = o.getString("orderState");
			if ("40".equals(to)) {
				move(o, from, "10", "40");
			} else if ("51".equals(to)) {
				// 新价格确认后回到待发货
				move(o, from, "51", "50");
			} else if ("60".equals(to)) {
				move(o, from, "50", "60");
				String freightNo = q.has("freightNo") ? q.get("freightNo") : q.get("freightNumber");
				if (!freightNo.isEmpty()) {
					o.put("freightNo", freightNo);
				}
			} else if ("70".equals(to)) {
				move(o, from, "60", "70");
			} else if ("80".equals(to)) {
				if (!"70".equals(from) || evalCount(s, o, o.getString("buyerId")) > 0 && evalCount(s, o, o.getString("sellerId")) > 0) {
					move(o, from, "70", "80");
				}
			} else {
				throw new MarketServer.Fail("订单状态不正确");
			}
			return o.getString("orderState");
		});
		// orderStatus 8: both parties reviewed
		s.route("order/editOrderStatus.do", q -> {
			JSONObject o = order(s, q);
			if (!"8".equals(q.get("orderStatus")) || !"70".equals(o.getString("orderState")) && !"80".equals(o.getString("orderState"))) {
				throw new MarketServer.Fail("订单状态不正确");
			}
			o.put("orderState", "80");
			return "80";
		});
		// with a reason (CancelOrderActivity): the seller refuses a new order (20) or the buyer cancels an unpaid one (30);
		// with orderState 30/90: closed before payment
		s.route("order/cancelOrder.do", q -> {
			JSONObject o = order(s, q);
			String from = o.getString("orderState");
			if (q.has("orderState")) {
				if (!"10".equals(from) && !"40".equals(from)) {
					throw new MarketServer.Fail("订单已付款，不能取消");
				}
				o.put("orderState", q.get("orderState"));
				return o.getString("orderState");
			}
			String reason = q.get("cancelReason");
			if (q.has("reasonDesc")) {
				reason = reason.isEmpty() ? q.get("reasonDesc") : reason + "，" + q.get("reasonDesc");
			}
			if (reason.isEmpty()) {
				throw new MarketServer.Fail("请选择取消原因");
			}
			String userId = q.need("userId");
			if ("10".equals(from) && userId.equals(o.getString("sellerId"))) {
				o.put("orderState", "20");
			} else if ("40".equals(from) && userId.equals(o.getString("buyerId"))) {
				o.put("orderState", "30");
			} else {
				throw new MarketServer.Fail("订单当前状态不能取消");
			}
			o.put("cancelledReason", reason);
			return o.getString("orderState");
		});
		// closed, unpaid or finished orders leave the lists
		s.route("order/delOrder.do", q -> {
			JSONObject o = order(s, q);
			if (!Arrays.asList("10", "20", "30", "40", "80", "90").contains(o.getString("orderState"))) {
				throw new MarketServer.Fail("订单交易中，不能删除");
			}
			o.put("orderState", "91");
			return "91";
		});
		s.route("order/changePayMode.do", q -> {
			JSONObject o = order(s, q);
			if (!"40".equals(o.getString("orderState"))) {
				throw new MarketServer.Fail("订单当前状态不能修改付款方式");
			}
			if (!"1".equals(q.get("payMode")) && !"2".equals(q.get("payMode"))) {
				throw new MarketServer.Fail("请选择付款方式");
			}
			o.put("payMode", q.get("payMode"));
			return o.getString("payMode");
		});
		s.route("order/checkOrderCanPay.do", q -> {
			JSONObject o = order(s, q);
			if (!o.getString("buyerId").equals(q.get("userId"))) {
				throw new MarketServer.Fail("只有买家可以支付订单");
			}
			if ("41".equals(o.getString("orderState"))) {
				throw new MarketServer.Fail("线下付款待核实，请勿重复支付");
			}
			if (!"40".equals(o.getString("orderState"))) {
				throw new MarketServer.Fail("订单当前状态不能支付");
			}
			if ("0".equals(o.getString("payMode"))) {
				throw new MarketServer.Fail("请选择付款方式");
			}
			return payable(o);
		});
		// the seller's labour cost, before confirming
		s.route("order/addCost.do", q -> {
			JSONObject o = order(s, q);
			if (!"10".equals(o.getString("orderState"))) {
				throw new MarketServer.Fail("订单已确认，不能添加费用");
			}
			double cost = amount(q.need("costOfLabor"), "人工费格式不正确");
			o.put("labourCosts", money(cost));
			o.put("grandTotal", money(num(o.getString("subtotal")) + num(o.getString("logisticsCost")) + cost));
			o.put("finalGrandTotal", o.getString("grandTotal"));
			return o.getString("grandTotal");
		});
		// the seller lowers the goods price once, to no less than half: the buyer confirms it (51)
		s.route("order/changeSubtotal.do", q -> {
			JSONObject o = order(s, q);
			if (!"50".equals(o.getString("orderState")) || !"1".equals(o.getString("isChanged"))) {
				throw new MarketServer.Fail("订单当前状态不能修改货款");
			}
			double subtotal = num(o.getString("subtotal"));
			double fin = amount(q.need("finalSubtotal"), "新货款数值不合法");
			if (fin >= subtotal || fin < subtotal / 2) {
				throw new MarketServer.Fail("新货款须小于原货款且不低于原货款的50%");
			}
			o.put("isChanged", "2");
			o.put("finalSubtotal", money(fin));
			o.put("changedUnitPrice", money(fin / num(o.getString("orderQty"))));
			o.put("changedDiscount", q.get("rebate"));
			o.put("finalGrandTotal", money(fin + num(o.getString("logisticsCost")) + num(o.getString("labourCosts"))));
			o.put("orderState", "51");
			return view(s, o);
		});
		// key 1: the proof of an order's remittance; the order waits for the platform's check (41).
		// key 2: the proof for an integrity certificate that waits for payment, by its applicant.
		MarketServer.Api pay = q -> {
			s.need("banks", "bankId", q.need("bankId"), "收款账户不存在");
			q.need("paymentDate");
			q.need("remitterName");
			if (!q.need("remitterPhone").matches("1\\d{10}")) {
				throw new MarketServer.Fail("请输入正确的汇款人电话");
			}
			if (q.has("orderId")) {
				JSONObject o = order(s, q);
				if (!"40".equals(o.getString("orderState"))) {
					throw new MarketServer.Fail("订单当前状态不能支付");
				}
				o.put("orderState", "41");
			}
			if (q.has("integrityCertificateId")) {
				JSONObject h = s.need("honesty", "integrityCertificateId", q.get("integrityCertificateId"), "诚信认证申请不存在");
				if (!"4".equals(h.getString("state")) || !q.need("personId").equals(h.getString("idNumber"))) {
					throw new MarketServer.Fail("诚信认证当前不能支付");
				}
			}
			JSONObject r = new JSONObject();
			r.put("id", s.newId());
			for (String f : new String[] { "orderId", "integrityCertificateId", "personId", "bankId", "paymentDate", "remitterName", "remitterPhone", "remitterReceipt" }) {
				r.put(f, q.get(f));
			}
			r.put("time", System.currentTimeMillis());
			s.table("remittances").add(r);
			q.msg = "汇款凭证已提交，等待平台核实";
			return r.getString("id");
		};
		s.route("order/submitPay.do", pay);
		s.route("honesty/submitRemitsInfo.do", pay);
		s.route("honesty/bankInfo.do", q -> s.table("banks"));
		s.route("order/findCondition.do", q -> s.table("logisTimes"));
		// the vehicle of an order and its track within the last timeCondition seconds, newest first
		s.route("order/findLogisByOrder.do", q -> {
			JSONObject o = order(s, q);
			long since = System.currentTimeMillis() - q.num("timeCondition", 7200) * 1000L;
			List<JSONObject> track = s.rows("logisTracks", t -> o.getString("orderId").equals(t.getString("orderId")));
			JSONObject car = new JSONObject();
			car.put("orderId", o.getString("orderId"));
			car.put("logisStr", ("1".equals(o.getString("logisticsType")) ? "平台物流" : "自助物流")
					+ (o.getString("freightNo") == null ? "" : " " + o.getString("freightNo")));
			JSONObject type = s.find("vehicleTypes", "vehicleId", o.getString("vehicleId"));
			car.put("vehicleInfo", type == null ? "" : type.getString("vehicleInfo"));
			car.put("vehicleLength", carLength(type));
			JSONArray points = new JSONArray();
			track.sort(Comparator.comparing((JSONObject t) -> t.getLongValue("time")).reversed());
			for (JSONObject t : track) {
				if (car.get("licenseNo") == null) {
					car.put("licenseNo", t.getString("licenseNo"));
					car.put("contactNo", t.getString("contactNo"));
				}
				if (t.getLongValue("time") >= since) {
					JSONObject p = new JSONObject();
					p.put("dateStr", format(t.getLongValue("time")));
					p.put("locationDetail", t.getString("locationDetail"));
					p.put("avgTemperature", t.getString("avgTemperature"));
					points.add(p);
				}
			}
			JSONObject logis = new JSONObject();
			logis.put("carInfo", car);
			logis.put("logisList", points);
			return logis;
		});
		// one review of the other party of an order (and of its platform logistics)
		s.route("eval/publishEval.do", q -> {
			JSONObject o = s.need("orders", "orderId", q.need("transactionOrder"), "订单不存在");
			String writer = q.need("evaluateAccountNumber");
			if (!writer.equals(o.getString("buyerId")) && !writer.equals(o.getString("sellerId"))) {
				throw new MarketServer.Fail("只能评价自己的订单");
			}
			if (!"70".equals(o.getString("orderState")) && !"80".equals(o.getString("orderState"))) {
				throw new MarketServer.Fail("订单尚未完成，不能评价");
			}
			if (evalCount(s, o, writer) > 0) {
				throw new MarketServer.Fail("您已评价过该订单");
			}
			JSONObject e = new JSONObject();
			e.putAll(q.all());
			e.put("id", s.newId());
			JSONArray images = new JSONArray();
			for (String part : q.files.keySet()) {
				images.add(s.upload(q, part));
			}
			e.put("images", images);
			e.put("time", System.currentTimeMillis());
			s.table("evaluations").add(e);
			return e.getString("id");
		});

		s.route("logis/findCarType.do", q -> s.table("carTypes"));
		s.route("logis/findCarLength.do", q -> s.table("carLengths"));
		s.route("logis/cropLogisList.do", q -> {
			List<JSONObject> routes = s.rows("logisRoutes", r -> true);
			JSONObject page = new JSONObject();
			page.put("dataCnt", routes.size());
			page.put("dataList", MarketServer.page(routes, q, null));
			return page;
		});
		// every vehicle on offer; an empty filter id matches all
		s.route("logis/logisList.do", q -> {
			String[] filters = { "carRowLengthId", "carTypeId", "startProvinceId", "startCityId", "startAreaId", "endProvinceId", "endCityId", "endAreaId" };
			List<JSONObject> found = s.rows("vehicles", v -> {
				for (String f : filters) {
					if (q.has(f) && !q.get(f).equals(v.getString(f))) {
						return false;
					}
				}
				return true;
			});
			JSONObject page = new JSONObject();
			page.put("dataCnt", found.size());
			page.put("dataList", MarketServer.page(found, q, "time"));
			return page;
		});
		s.route("logis/publishLogistical.do", q -> {
			s.need("users", "appuser_id", q.need("publishAccount"), "用户不存在");
			checkVehicle(q);
			JSONObject v = new JSONObject();
			v.putAll(q.all());
			v.put("logisticaId", s.newId());
			v.put("time", System.currentTimeMillis());
			s.table("vehicles").add(v);
			return v.getString("logisticaId");
		});
		s.route("logis/editLogistical.do", q -> {
			JSONObject v = myVehicle(s, q);
			checkVehicle(q);
			for (Map.Entry<String, String> f : q.all().entrySet()) {
				if (!"userId".equals(f.getKey())) {
					v.put(f.getKey(), f.getValue());
				}
			}
			return v.getString("logisticaId");
		});
		s.route("logis/deleteLogis.do", q -> {
			s.table("vehicles").remove(myVehicle(s, q));
			return q.get("logisticaId");
		});
		s.route("logis/myLogisList.do", q -> {
			String userId = q.need("userId");
			List<JSONObject> mine = s.rows("vehicles", v -> userId.equals(v.getString("publishAccount")));
			JSONArray rows = new JSONArray();
			for (JSONObject v : MarketServer.page(mine, q, "time")) {
				JSONObject r = v.clone();
				r.put("OwnLogistics_ID", v.getString("logisticaId"));
				r.put("origin", place(v, "start"));
				r.put("finsh", place(v, "end"));
				rows.add(r);
			}
			JSONObject page = new JSONObject();
			page.put("dataCnt", String.valueOf(mine.size()));
			page.put("dataList", rows);
			return page;
		});
	}

	/** An order as the screens read it: its row, the names and phones of both parties, addresses, times and review counts. */
	static JSONObject view(MarketServer s, JSONObject o) {
		JSONObject v = o.clone();
		// 下单时人工费为"0"：卖家还没添加，页面显示"尚未添加"（添加后存为"0.00"这样的金额）
		if ("0".equals(o.getString("labourCosts"))) {
			v.put("labourCosts", "");
		}
		JSONObject buyer = user(s, o.getString("buyerId"));
		JSONObject seller = user(s, o.getString("sellerId"));
		v.put("buyUserName", buyer.getString("realname"));
		v.put("buyUserIsrealname", buyer.getString("isrealname"));
		v.put("buyUserIshonesty", buyer.getString("ishonesty"));
		v.put("buyerPhone", buyer.getString("phone"));
		v.put("saleUserName", seller.getString("realname"));
		v.put("saleUserIsrealname", seller.getString("isrealname"));
		v.put("saleUserIshonesty", seller.getString("ishonesty"));
		v.put("sellerPhone", seller.getString("phone"));
		v.put("senderPhone", seller.getString("phone"));
		v.put("receiveAddress", o.getString("deliveryAddress"));
		v.put("supplyAddress", supplyAddress(s, o));
		v.put("timeNum", format(o.getLongValue("time")));
		v.put("timeOut", timeOut(o));
		v.put("sellUserEvalCnt", String.valueOf(evalCount(s, o, o.getString("sellerId"))));
		v.put("buyUserEvalCnt", String.valueOf(evalCount(s, o, o.getString("buyerId"))));
		JSONObject type = s.find("vehicleTypes", "vehicleId", o.getString("vehicleId"));
		v.put("vehicleLength", carLength(type));
		v.put("vehicleCapacity", "");
		return v;
	}

	/** 车长的米数：平台车型(PurchaseApi 的 vehicleTypes)的 carLength 如"4.2米" */
	private static String carLength(JSONObject type) {
		return type == null ? "" : type.getString("carLength").replace("米", "");
	}

	private static JSONObject order(MarketServer s, MarketServer.Req q) {
		return s.need("orders", "orderId", q.need("orderId"), "订单不存在");
	}

	/** A state change that only the given state allows. */
	private static void move(JSONObject o, String from, String allowed, String to) {
		if (!allowed.equals(from)) {
			throw new MarketServer.Fail("订单状态已变化，请刷新后重试");
		}
		o.put("orderState", to);
	}

	private static int count(List<JSONObject> orders, String state) {
		int n = 0;
		for (JSONObject o : orders) {
			if (state.equals(o.getString("orderState"))) {
				n++;
			}
		}
		return n;
	}

	/** How many reviews a party wrote on an order. */
	static int evalCount(MarketServer s, JSONObject o, String userId) {
		return s.rows("evaluations", e -> o.getString("orderId").equals(e.getString("transactionOrder"))
				&& userId != null && userId.equals(e.getString("evaluateAccountNumber"))).size();
	}

	/** What the buyer pays: the changed total once the price was lowered. */
	private static String payable(JSONObject o) {
		return "2".equals(o.getString("isChanged")) ? o.getString("finalGrandTotal") : o.getString("grandTotal");
	}

	private static JSONObject user(MarketServer s, String id) {
		JSONObject u = s.find("users", "appuser_id", id);
		return u == null ? new JSONObject() : u;
	}

	/** Where the goods leave from: the supply's address, else the seller's default shipping address. */
	private static String supplyAddress(MarketServer s, JSONObject o) {
		JSONObject supply = s.find("supplies", "supplyId", o.getString("supplyId"));
		if (supply != null) {
			return supply.getString("supplyAddress");
		}
		List<JSONObject> a = s.rows("addresses", r -> o.getString("sellerId").equals(r.getString("userId")) && "2".equals(r.getString("isDefault")));
		return a.isEmpty() ? "" : CommonApi.fullAddress(a.get(0));
	}

	/** 待确认、待付款: when an unanswered order closes (a day after it was placed); 待收货: when receipt is confirmed by itself. */
	private static String timeOut(JSONObject o) {
		String state = o.getString("orderState");
		long day = 24 * 3600 * 1000L;
		if ("10".equals(state) || "40".equals(state) || "41".equals(state)) {
			return format(o.getLongValue("time") + day);
		}
		return "60".equals(state) ? format(o.getLongValue("time") + 15 * day) : "";
	}

	/** 省市区, or 全国 */
	private static String place(JSONObject v, String end) {
		String province = v.getString(end + "ProvinceName");
		String city = v.getString(end + "CityName");
		if (province == null || province.isEmpty() || "全国".equals(province)) {
			return "全国";
		}
		return (province.equals(city) ? "" : province) + city + v.getString(end + "AreaName");
	}

	private static void checkVehicle(MarketServer.Req q) {
		q.need("realName");
		if (!q.need("phone").matches("1\\d{10}")) {
			throw new MarketServer.Fail("请输入正确的联系电话");
		}
		q.need("licensePlateNumber");
		q.need("carTypeId");
		q.need("carRowLengthId");
		q.need("startProvinceId");
		q.need("endProvinceId");
	}

	private static JSONObject myVehicle(MarketServer s, MarketServer.Req q) {
		JSONObject v = s.need("vehicles", "logisticaId", q.need("logisticaId"), "物流信息不存在");
		if (!v.getString("publishAccount").equals(q.need("userId"))) {
			throw new MarketServer.Fail("只能修改自己发布的物流信息");
		}
		return v;
	}

	/** A money amount typed by a user: a number, not below 0. */
	private static double amount(String text, String msg) {
		try {
			double d = Double.parseDouble(text.trim());
			if (d < 0) {
				throw new MarketServer.Fail(msg);
			}
			return d;
		} catch (NumberFormatException e) {
			throw new MarketServer.Fail(msg);
		}
	}

	private static double num(String text) {
		return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
	}

	private static String money(double d) {
		return String.format("%.2f", d);
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
