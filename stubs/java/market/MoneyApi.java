/*
 * Part of the backend stand-in (see MarketServer): balance and withdrawals, bank cards and Alipay
 * accounts, agents and their income, a user's addresses.
 *
 * Tables: "bankCards" {id, userId, phone, bankType ("1" bank card, "2" Alipay; answered as 银行卡 /
 * 支付宝), cardNo, bankName, personNo, personName, isDefault ("2" default, else "1"), time};
 * "balanceRecords" {id, userId, opType ("30" withdrawal, "40" registration commission, else an
 * order), opTypeStr, orderNum, inoutType ("2" in, "1" out), amount, bankId, time};
 * "agents" {userId, agentCode, realName, idNumber, business, images, applyState ("0" pending,
 * "1" approved, "2" rejected: the platform decides), time}; "agentIncomes" {agentCode, amount,
 * opType (推广佣金 / 交易提成), userId (the user it came from), time}; "addresses" (see CommonApi).
 */
package market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class MoneyApi {

	static void register(MarketServer s) {
		bank(s);
		balance(s);
		agent(s);
		address(s);
	}

	/** 银行卡、支付宝账号 */
	private static void bank(MarketServer s) {
		// 没有卡时答空串
		s.route("bank/findCardByInfo.do", q -> {
			String userId = q.need("userId");
			JSONArray out = new JSONArray();
			for (JSONObject c : s.rows("bankCards", r -> userId.equals(r.getString("userId")))) {
				JSONObject card = c.clone();
				card.put("bankType", "2".equals(c.getString("bankType")) ? "支付宝" : "银行卡");
				out.add(card);
			}
			return out.isEmpty() ? "" : out;
		});
		s.route("bank/save.do", q -> {
			String userId = q.need("userId");
			String cardNo = q.need("cardNo");
			s.need("users", "appuser_id", userId, "用户不存在");
			if (!s.rows("bankCards", r -> userId.equals(r.getString("userId")) && cardNo.equals(r.getString("cardNo"))).isEmpty()) {
				throw new MarketServer.Fail("该账号已添加");
			}
			JSONObject c = new JSONObject();
			c.put("id", s.newId());
			c.put("userId", userId);
			c.put("isDefault", "1");
			c.put("time", System.currentTimeMillis());
			card(c, q);
			s.table("bankCards").add(c);
			return c;
		});
		s.route("bank/editCard.do", q -> card(s.need("bankCards", "id", q.need("id"), "银行卡不存在"), q));
		s.route("bank/delCard.do", q -> {
			s.table("bankCards").remove(s.need("bankCards", "id", q.need("id"), "银行卡不存在"));
			return null;
		});
		// 设为默认时，同一用户的其他卡取消默认
		s.route("bank/editDefaultCard.do", q -> {
			JSONObject c = s.need("bankCards", "id", q.need("id"), "银行卡不存在");
			String isDefault = q.need("isDefault");
			if ("2".equals(isDefault)) {
				for (JSONObject other : s.rows("bankCards", r -> r.getString("userId").equals(c.getString("userId")))) {
					other.put("isDefault", "1");
				}
			}
			c.put("isDefault", isDefault);
			return c;
		});
	}

	/** 新建和编辑都写这些字段；银行卡要开户行和身份证号 */
	private static JSONObject card(JSONObject c, MarketServer.Req q) {
		String type = q.need("bankType");
		c.put("bankType", type);
		c.put("phone", q.get("phone"));
		c.put("cardNo", q.need("cardNo"));
		c.put("personName", q.need("personName"));
		c.put("bankName", "1".equals(type) ? q.need("bankName") : q.get("bankName"));
		c.put("personNo", "1".equals(type) ? q.need("personNo") : "");
		return c;
	}

	/** 余额明细、提现 */
	private static void balance(MarketServer s) {
		s.route("balance/findBalance.do", q -> {
			JSONObject user = s.need("users", "appuser_id", q.need("userId"), "用户不存在");
			List<JSONObject> records = s.rows("balanceRecords", r -> user.getString("appuser_id").equals(r.getString("userId")));
			JSONArray list = new JSONArray();
			for (JSONObject r : MarketServer.page(records, q, "time")) {
				JSONObject item = r.clone();
				item.put("issueTime", format("yyyy-MM-dd HH:mm:ss", r.getLongValue("time")));
				list.add(item);
			}
			JSONObject b = new JSONObject();
			b.put("dataInfo", user.getString("surplusmoney"));
			b.put("dataCnt", String.valueOf(records.size()));
			b.put("dataList", list);
			return b;
		});
		// 提现：从余额里扣，记一笔支出
		s.route("takeCash/takeCase.do", q -> {
			JSONObject user = s.need("users", "appuser_id", q.need("userId"), "用户不存在");
			JSONObject card = s.find("bankCards", "id", q.get("bankId"));
			if (card == null || !card.getString("userId").equals(user.getString("appuser_id"))) {
				throw new MarketServer.Fail("请选择银行卡");
			}
			BigDecimal amount;
			try {
				amount = new BigDecimal(q.need("cashPrice").trim());
			} catch (NumberFormatException e) {
				throw new MarketServer.Fail("请输入正确的提现金额");
			}
			BigDecimal balance = new BigDecimal(user.getString("surplusmoney"));
			if (amount.signum() <= 0) {
				throw new MarketServer.Fail("请输入正确的提现金额");
			}
			if (amount.compareTo(balance) > 0) {
				throw new MarketServer.Fail("可提现余额不足");
			}
			user.put("surplusmoney", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
			JSONObject r = new JSONObject();
			r.put("id", s.newId());
			r.put("userId", user.getString("appuser_id"));
			r.put("opType", "30");
			r.put("opTypeStr", "提现");
			r.put("orderNum", "TX" + r.getString("id"));
			r.put("inoutType", "1");
			r.put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
			r.put("bankId", card.getString("id"));
			r.put("time", System.currentTimeMillis());
			s.table("balanceRecords").add(r);
			return r;
		});
	}

	/** 代理：申请、收益、推广的用户 */
	private static void agent(MarketServer s) {
		// 申请待平台审核；被否决后可以再申请
		s.route("agent/agentapply.do", q -> {
			String userId = q.need("userId");
			s.need("users", "appuser_id", userId, "用户不存在");
			JSONObject a = s.find("agents", "userId", userId);
			if (a != null && "0".equals(a.getString("applyState"))) {
				throw new MarketServer.Fail("您的代理申请正在审核中");
			}
			if (a != null && "1".equals(a.getString("applyState"))) {
				throw new MarketServer.Fail("您已经是代理商");
			}
			JSONArray images = new JSONArray();
			for (String part : new String[] { "img1", "img2", "img3" }) {
				if (s.upload(q, part) == null) {
					throw new MarketServer.Fail("请上传身份证照片");
				}
				images.add(s.upload(q, part));
			}
			if (a == null) {
				a = new JSONObject();
				a.put("userId", userId);
				a.put("agentCode", s.newId());
				s.table("agents").add(a);
			}
			a.put("realName", q.need("realName"));
			a.put("idNumber", q.need("idNumber"));
			a.put("business", q.need("business"));
			a.put("images", images);
			a.put("applyState", "0");
			a.put("time", System.currentTimeMillis());
			return a;
		});
		// 本月和累计佣金，及一页收益（每页10条）
		s.route("agent/currentGrossed.do", q -> {
			List<JSONObject> incomes = incomes(s, agentCode(s, q.need("userId")));
			String thisMonth = format("yyyy-MM", System.currentTimeMillis());
			BigDecimal month = BigDecimal.ZERO;
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject i : incomes) {
				total = total.add(i.getBigDecimal("amount"));
				if (thisMonth.equals(format("yyyy-MM", i.getLongValue("time")))) {
					month = month.add(i.getBigDecimal("amount"));
				}
			}
			JSONArray list = new JSONArray();
			int from = (Math.max(q.num("page", 1), 1) - 1) * 10;
			for (JSONObject i : incomes.subList(Math.min(from, incomes.size()), Math.min(from + 10, incomes.size()))) {
				JSONObject c = new JSONObject();
				c.put("opType", i.getString("opType"));
				c.put("dateTimeStr", format("yyyy-MM-dd", i.getLongValue("time")));
				c.put("timeStr", format("HH:mm", i.getLongValue("time")));
				c.put("amount", money(i.getBigDecimal("amount")));
				list.add(c);
			}
			JSONObject g = new JSONObject();
			g.put("monthAmount", money(month));
			g.put("totalAmount", money(total));
			g.put("resultList", list);
			return g;
		});
		// 用代理编号注册的用户，新的在前
		s.route("agent/myAgentRecordDetail.do", q -> {
			JSONArray out = new JSONArray();
			for (JSONObject u : promoted(s, agentCode(s, q.need("userId")))) {
				out.add(entry(regTime(u), u, false));
			}
			return out;
		});
		// 两张图的网页：本月佣金按类型合计，历史佣金按月合计
		s.route("agent/agentMommission.do", q -> {
			String thisMonth = format("yyyy-MM", System.currentTimeMillis());
			return sums(s, q, "本月佣金", "本月暂无佣金", "类型", i -> thisMonth.equals(format("yyyy-MM", i.getLongValue("time"))) ? i.getString("opType") : null);
		});
		s.route("agent/historyMommission.do", q -> sums(s, q, "历史佣金", "暂无佣金", "月份", i -> format("yyyy-MM", i.getLongValue("time"))));
		s.route("agent/myAgentRecord.do", q -> months(s, q, false));
		s.route("agent/generalIncome.do", q -> months(s, q, true));
	}

	/** 已通过的代理的编号 */
	private static String agentCode(MarketServer s, String userId) {
		JSONObject a = s.find("agents", "userId", userId);
		if (a == null || !"1".equals(a.getString("applyState"))) {
			throw new MarketServer.Fail("您还不是代理商");
		}
		return a.getString("agentCode");
	}

	private static List<JSONObject> incomes(MarketServer s, String code) {
		List<JSONObject> list = s.rows("agentIncomes", r -> code.equals(r.getString("agentCode")));
		list.sort(Comparator.comparing((JSONObject r) -> r.getLongValue("time")).reversed());
		return list;
	}

	/** 代理的收益按 key 分组合计成网页，key 为 null 的不计 */
	private static MarketServer.Html sums(MarketServer s, MarketServer.Req q, String title, String none, String keyName, Function<JSONObject, String> key) {
		Map<String, BigDecimal> sums = new TreeMap<>();
		for (JSONObject i : incomes(s, agentCode(s, q.need("userId")))) {
			if (key.apply(i) != null) {
				sums.merge(key.apply(i), i.getBigDecimal("amount"), BigDecimal::add);
			}
		}
		List<String[]> rows = new ArrayList<>();
		sums.forEach((k, v) -> rows.add(new String[] { k, money(v) }));
		return new MarketServer.Html(title, none, rows, keyName, "佣金（元）");
	}

	private static List<JSONObject> promoted(MarketServer s, String code) {
		List<JSONObject> list = s.rows("users", u -> code.equals(u.getString("salesCode")));
		list.sort(Comparator.comparing(MoneyApi::regTime).reversed());
		return list;
	}

	/**
	 * 按月分组：page 1 是今年（到本月），page n 往前 n-1 年；早于成为代理那年的页为空。
	 * income: 收入明细（组内是收益，total 为当月合计），否则推广记录（组内是注册的用户）。
	 */
	private static JSONArray months(MarketServer s, MarketServer.Req q, boolean income) {
		String userId = q.need("userId");
		String code = agentCode(s, userId);
		Calendar now = Calendar.getInstance();
		Calendar since = Calendar.getInstance();
		long agentTime = s.find("agents", "userId", userId).getLongValue("time");
		if (agentTime > 0) {
			since.setTimeInMillis(agentTime);
		}
		int year = now.get(Calendar.YEAR) - (Math.max(q.num("page", 1), 1) - 1);
		JSONArray out = new JSONArray();
		if (year < since.get(Calendar.YEAR)) {
			return out;
		}
		int last = year == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 12;
		int first = year == since.get(Calendar.YEAR) ? since.get(Calendar.MONTH) + 1 : 1;
		for (int m = last; m >= first; m--) {
			String ym = String.format("%d-%02d", year, m);
			JSONArray result = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			if (income) {
				for (JSONObject i : incomes(s, code)) {
					if (ym.equals(format("yyyy-MM", i.getLongValue("time")))) {
						JSONObject e = entry(i.getLongValue("time"), s.find("users", "appuser_id", i.getString("userId")), true);
						e.put("amount", money(i.getBigDecimal("amount")));
						result.add(e);
						total = total.add(i.getBigDecimal("amount"));
					}
				}
			} else {
				for (JSONObject u : promoted(s, code)) {
					if (ym.equals(format("yyyy-MM", regTime(u)))) {
						result.add(entry(regTime(u), u, false));
					}
				}
			}
			JSONObject g = new JSONObject();
			g.put("month", year + "年" + m + "月");
			g.put("total", income ? money(total) : String.valueOf(result.size()));
			g.put("result", result);
			out.add(g);
		}
		return out;
	}

	/** 一条推广或收益记录：星期、日期、时间、用户名、头像 */
	private static JSONObject entry(long time, JSONObject user, boolean withTime) {
		JSONObject e = new JSONObject();
		e.put("weeks", format("EEEE", time));
		e.put("dateStr", format("MM-dd", time));
		e.put("timeStr", withTime ? format("HH:mm", time) : "");
		e.put("userName", user == null ? "" : user.getString("realname").isEmpty() ? user.getString("phone") : user.getString("realname"));
		e.put("icon", user == null ? "" : user.getString("icon"));
		return e;
	}

	/** 用户的注册日 */
	private static long regTime(JSONObject u) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(u.getString("regtime")).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/** 收货/发货地址 */
	private static void address(MarketServer s) {
		// 没有地址时答空串和"暂无地址"
		s.route("address/findAllAddress.do", q -> {
			String userId = q.need("userId");
			List<JSONObject> list = s.rows("addresses", a -> userId.equals(a.getString("userId")));
			if (list.isEmpty()) {
				q.msg = "暂无地址";
				return "";
			}
			return list;
		});
		s.route("address/saveAddress.do", q -> {
			s.need("users", "appuser_id", q.need("userId"), "用户不存在");
			JSONObject a = new JSONObject();
			a.put("id", s.newId());
			a.put("userId", q.get("userId"));
			a.put("isDefault", "1");
			a.put("defaultRecive", "1");
			address(a, q);
			s.table("addresses").add(a);
			q.msg = "添加地址成功";
			return a;
		});
		s.route("address/editAddress.do", q -> {
			JSONObject a = address(s.need("addresses", "id", q.need("id"), "地址不存在"), q);
			q.msg = "修改地址成功";
			return a;
		});
		s.route("address/delAddress.do", q -> {
			s.table("addresses").remove(s.need("addresses", "id", q.need("id"), "地址不存在"));
			q.msg = "删除地址成功";
			return null;
		});
		// defaultRecive: 默认收货；isDefault: 默认发货。设为"2"时同一用户的其他地址取消
		s.route("address/editDefault.do", q -> {
			JSONObject a = s.need("addresses", "id", q.need("id"), "地址不存在");
			String flag = q.has("defaultRecive") ? "defaultRecive" : "isDefault";
			String value = q.need(flag);
			if ("2".equals(value)) {
				for (JSONObject other : s.rows("addresses", r -> r.getString("userId").equals(a.getString("userId")))) {
					other.put(flag, "1");
				}
			}
			a.put(flag, value);
			q.msg = "2".equals(value) ? "设置默认地址成功" : "已取消默认地址";
			return a;
		});
	}

	/** 地址的字段；详细地址以 address 发来，存为 addressInfo */
	private static JSONObject address(JSONObject a, MarketServer.Req q) {
		a.put("provinceId", q.need("provinceId"));
		a.put("provinceName", q.get("provinceName"));
		a.put("cityId", q.need("cityId"));
		a.put("cityName", q.get("cityName"));
		a.put("areaId", q.need("areaId"));
		a.put("areaName", q.get("areaName"));
		a.put("addressInfo", q.need("address"));
		a.put("personName", q.need("personName"));
		a.put("personPhone", q.need("personPhone"));
		return a;
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
