/*
 * Part of the backend stand-in (see MarketServer): text-message codes, registration, passwords
 * and the profile; feedback; a user's shop and the evaluations received; real-name verification,
 * the integrity certificate, points and notifications.
 *
 * Tables: "smsCodes" {phone, action (1 register, 2 password), code, time}; "feedbacks" (posted
 * fields + id, time); "verifications" (the posted fields, each uploaded photo's url under its
 * part name, + id, kind ("1" personal, "2" company), state ("1" pending, "2" approved,
 * "3" rejected: the platform reviews), time); "honesty" (posted fields + integrityCertificateId,
 * bussinesNo, state ("4" awaiting payment, then the platform's "1" paid, "2" inspected,
 * "3" passed, "5" rejected), time); "scores" {userId, operStr, scoreType ("1" plus, "2" minus),
 * scoreNum, time} and "messages" {userId, message_title, message_content, message_time} come
 * from the platform; "evaluations" are written by OrderApi. Seeded: "assurance" {payAmount},
 * the fee of the integrity certificate.
 */
package market;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

class AccountApi {

	/**
	 * One generator for every six-digit text-message code.
	 */
	private static final Random random = new Random();

	/**
	 * Registers every route of this part on s. Each handler reads the request q and returns the
	 * data, sets q.msg for the message, or throws MarketServer.Fail.
	 */
	static void register(MarketServer s) {
		account(s);
		shop(s);
		verify(s);
		honesty(s);
		// 积分记录，dataInfo 为当前积分
		s.route("score/findUserScore.do", q -> {
			JSONObject user = s.need("users", "appuser_id", q.need("userId"), "用户不存在");
			JSONArray list = new JSONArray();
			for (JSONObject r : MarketServer.page(s.rows("scores", r -> user.getString("appuser_id").equals(r.getString("userId"))), q, "time")) {
				JSONObject score = new JSONObject();
				score.put("operStr", r.getString("operStr"));
				score.put("dateStr", format("yyyy-MM-dd HH:mm", r.getLongValue("time")));
				score.put("scoreType", r.getString("scoreType"));
				score.put("scoreNum", r.getString("scoreNum"));
				list.add(score);
			}
			JSONObject out = new JSONObject();
			// dataInfo is the user's current score from the user row. dataCnt is only the size of
			// this page, not the total number of score rows.
			out.put("dataInfo", user.getString("userscore"));
			out.put("dataCnt", list.size());
			out.put("dataList", list);
			return out;
		});
		// 通知，新的在前
		s.route("message/messageList.do", q -> {
			List<JSONObject> mine = s.rows("messages", r -> q.need("userId").equals(r.getString("userId")));
			// Sorts by comparing message_time as strings, descending, so newest comes first only
			// while every time has the same fixed-width format.
			mine.sort((a, b) -> b.getString("message_time").compareTo(a.getString("message_time")));
			JSONObject out = new JSONObject();
			// Unlike the score route, dataCnt here is the total before paging.
			out.put("dataCnt", mine.size());
			out.put("dataList", MarketServer.page(mine, q, null));
			return out;
		});
	}

	/** 验证码、注册、密码、个人资料、意见反馈 */
	private static void account(MarketServer s) {
		// action 1 注册（号码须未注册），2 找回或修改密码（号码须已注册）
		s.route("appuser/sendSms.do", q -> {
			String phone = q.need("phone");
			boolean known = s.find("users", "phone", phone) != null;
			// Only actions "1" and "2" are checked here; any other action value skips both checks.
			if ("1".equals(q.get("action")) && known) {
				throw new MarketServer.Fail("该手机号已注册");
			}
			if ("2".equals(q.get("action")) && !known) {
				throw new MarketServer.Fail("该手机号未注册");
			}
			// There is one code row per phone. A new send overwrites its action, code and time, so
			// only the latest code still matches.
			JSONObject c = s.find("smsCodes", "phone", phone);
			if (c == null) {
				c = new JSONObject();
				c.put("phone", phone);
				s.table("smsCodes").add(c);
			}
			c.put("action", q.get("action"));
			// Zero-padded to six digits: 4217 becomes "004217".
			c.put("code", String.format("%06d", random.nextInt(1000000)));
			c.put("time", System.currentTimeMillis());
			// The code is printed to standard output, not sent to the phone.
			System.out.println("sms to " + phone + ": " + c.getString("code"));
			q.msg = "验证码已发送";
			return null;
		});
		s.route("appuser/checkCode.do", q -> {
			code(s, q);
			return null;
		});
		s.route("appuser/saveUser.do", q -> {
			// The code is checked before the passwords. The code row is removed only after the
			// user is created, so a failed attempt keeps the code usable.
			JSONObject c = code(s, q);
			if (!q.need("pwd").equals(q.get("reppwd"))) {
				throw new MarketServer.Fail("两次输入的密码不一致");
			}
			String salesCode = q.get("salesCode");
			// An empty salesCode skips the check. Otherwise there must be an agent row with that
			// agentCode whose applyState is "1".
			if (!salesCode.isEmpty() && s.rows("agents", a -> salesCode.equals(a.getString("agentCode")) && "1".equals(a.getString("applyState"))).isEmpty()) {
				throw new MarketServer.Fail("代理人编号不存在");
			}
			JSONObject u = StartApi.newUser(s, q.get("phone"), q.get("pwd"));
			u.put("salesCode", salesCode);
			s.table("smsCodes").remove(c);
			q.msg = "注册成功";
			return StartApi.user(u);
		});
		s.route("appuser/editPwd.do", q -> {
			JSONObject u = s.need("users", "phone", q.need("phone"), "该手机号未注册");
			u.put("pwd", q.need("pwd"));
			q.msg = "密码修改成功，请重新登录";
			return null;
		});
		// 地区只在选了地址时改，头像只在上传了时改
		s.route("appuser/editUser.do", q -> {
			JSONObject u = s.need("users", "phone", q.need("phone"), "用户不存在");
			// realname is always overwritten, even when realName is empty.
			u.put("realname", q.get("realName"));
			// The presence of provinceName alone decides whether all six region fields are
			// replaced.
			if (q.has("provinceName")) {
				for (String f : new String[] { "provinceId", "provinceName", "cityId", "cityName", "areaId", "areaName" }) {
					u.put(f, q.get(f));
				}
			}
			if (s.upload(q, "iconFile") != null) {
				u.put("icon", s.upload(q, "iconFile"));
			}
			return StartApi.user(u);
		});
		s.route("feedBack/publishInfo.do", q -> {
			JSONObject f = new JSONObject();
			// Every posted field is stored as it is, then the content is put again through need.
			f.putAll(q.all());
			f.put("FEEDBACK_CONTENT", q.need("FEEDBACK_CONTENT"));
			f.put("id", s.newId());
			f.put("time", System.currentTimeMillis());
			s.table("feedbacks").add(f);
			q.msg = "提交成功，感谢您的反馈";
			return f;
		});
	}

	/** 对上号码最近收到的验证码，否则拒绝 */
	private static JSONObject code(MarketServer s, MarketServer.Req q) {
		JSONObject c = s.find("smsCodes", "phone", q.need("phone"));
		// The row must exist, its code must equal the posted one, and its action must equal the
		// posted action. An empty action counts as "1". Example: a code sent with action 2 and
		// checked with no action compares "2" with "1" and fails.
		if (c == null || !c.getString("code").equals(q.get("code")) || !c.getString("action").equals(q.get("action").isEmpty() ? "1" : q.get("action"))) {
			throw new MarketServer.Fail("验证码错误");
		}
		return c;
	}

	/** 店铺和收到的评价 */
	private static void shop(MarketServer s) {
		// 店名：企业认证通过时为认证的店铺名，否则为用户姓名
		s.route("store/storeDetail.do", q -> {
			JSONObject u = s.need("users", "appuser_id", q.need("userId"), "用户不存在");
			// Only approved ("2") company ("2") verifications of this user count.
			List<JSONObject> company = s.rows("verifications", v -> u.getString("appuser_id").equals(v.getString("account"))
					&& "2".equals(v.getString("kind")) && "2".equals(v.getString("state")));
			JSONObject d = new JSONObject();
			d.put("APPUSER_ID", u.getString("appuser_id"));
			d.put("realName", u.getString("realname"));
			d.put("icon", u.getString("icon"));
			d.put("PHONE", u.getString("phone"));
			d.put("ISHONESTY", u.getIntValue("ishonesty"));
			d.put("ISREALNAME", u.getIntValue("isrealname"));
			d.put("is_shop_vip", u.getIntValue("is_shop_vip"));
			// Uses the first approved company's dianpuName, otherwise the user's real name.
			d.put("shop_name", company.isEmpty() ? u.getString("realname") : company.get(0).getString("dianpuName"));
			d.put("ADDRESS", u.getString("provinceName") + u.getString("cityName") + u.getString("areaName") + u.getString("address"));
			return d;
		});
		// dataType 1：作为卖家收到的（买家评卖家，orderType 2）；2：作为买家收到的（orderType 1）
		s.route("eval/findEvalByUser.do", q -> {
			// dataType "1" selects orderType "2". Any other value, including a missing one,
			// selects orderType "1".
			List<JSONObject> got = received(s, q.need("userId"), "1".equals(q.get("dataType")) ? "2" : "1");
			JSONArray list = new JSONArray();
			for (JSONObject e : MarketServer.page(got, q, "time")) {
				JSONObject writer = s.find("users", "appuser_id", e.getString("evaluateAccountNumber"));
				// The image list is joined with commas, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg".
				// The same string goes under both imgPath and evalPic.
				String pics = e.getJSONArray("images") == null ? "" : String.join(",", e.getJSONArray("images").toJavaList(String.class));
				JSONObject eval = new JSONObject();
				eval.put("evaluateContent", e.getString("evaluateContent"));
				eval.put("evaluateLevel", e.getString("evaluateLevel"));
				eval.put("realName", writer == null ? "" : writer.getString("realname"));
				eval.put("icon", writer == null ? "" : writer.getString("icon"));
				eval.put("timeLater", later(e.getLongValue("time")));
				eval.put("imgPath", pics);
				eval.put("evalPic", pics);
				list.add(eval);
			}
			JSONObject out = new JSONObject();
			// The total before paging, while list holds only this page.
			out.put("dataCnt", got.size());
			out.put("dataList", list);
			return out;
		});
		s.route("eval/findEvalByUserCnt.do", q -> {
			JSONObject out = new JSONObject();
			// supplyCnt counts evaluations received as seller (orderType "2") and purchaseCnt
			// those received as buyer ("1"). Both are returned as strings.
			out.put("supplyCnt", String.valueOf(received(s, q.need("evaluateObject"), "2").size()));
			out.put("purchaseCnt", String.valueOf(received(s, q.need("evaluateObject"), "1").size()));
			return out;
		});
	}

	private static List<JSONObject> received(MarketServer s, String userId, String orderType) {
		return s.rows("evaluations", e -> userId.equals(e.getString("evaluateObject")) && orderType.equals(e.getString("orderType")));
	}

	/** 实名认证：提交后由平台审核 */
	private static void verify(MarketServer s) {
		// 2/3 个人/企业审核中，5/6 个人/企业被拒，1 可提交
		s.route("enterpris/findUserIsUpload.do", q -> {
			List<JSONObject> mine = s.rows("verifications", v -> q.need("userId").equals(v.getString("account")));
			// Rows are kept in insertion order, so the last one is the latest submission. No
			// submission, or an approved latest one, gives "1".
			if (mine.isEmpty() || "2".equals(mine.get(mine.size() - 1).getString("state"))) {
				return "1";
			}
			JSONObject last = mine.get(mine.size() - 1);
			boolean personal = "1".equals(last.getString("kind"));
			// A pending latest row ("1") gives 2 or 3. Any other state, such as rejected "3",
			// gives 5 or 6.
			return "1".equals(last.getString("state")) ? (personal ? "2" : "3") : (personal ? "5" : "6");
		});
		s.route("enterpris/clearUserRecord.do", q -> {
			// Removes only this user's rejected rows. findUserIsUpload then reads the previous
			// row, or returns "1" if none is left.
			s.table("verifications").removeAll(s.rows("verifications", v -> q.need("userId").equals(v.getString("account")) && "3".equals(v.getString("state"))));
			return null;
		});
		// A personal submission needs three photos; a company submission needs those three plus
		// three company documents.
		s.route("person/uploadPersonInfo.do", q -> verification(s, q, "1", "identityCardFrontal", "identityCardReverse", "handIdentityCard"));
		s.route("enterpris/uploadInfo.do", q -> verification(s, q, "2", "identityCardFrontal", "identityCardReverse", "handIdentityCard",
				"businessLicenseImg", "organizationCodeCertificate", "taxRegistrationCertificate"));
	}

	private static JSONObject verification(MarketServer s, MarketServer.Req q, String kind, String... photos) {
		String account = q.need("account");
		s.need("users", "appuser_id", account, "用户不存在");
		// A pending submission of either kind blocks a new one. Approved or rejected rows do not.
		if (!s.rows("verifications", v -> account.equals(v.getString("account")) && "1".equals(v.getString("state"))).isEmpty()) {
			throw new MarketServer.Fail("已提交过认证信息，请等待审核");
		}
		JSONObject v = new JSONObject();
		v.putAll(q.all());
		for (String part : photos) {
			// The row is added only after every photo is found, so a missing photo leaves the
			// table unchanged.
			if (s.upload(q, part) == null) {
				throw new MarketServer.Fail("请上传全部证件照片");
			}
			v.put(part, s.upload(q, part));
		}
		v.put("id", s.newId());
		v.put("kind", kind);
		v.put("state", "1");
		v.put("time", System.currentTimeMillis());
		s.table("verifications").add(v);
		return v;
	}

	/** 诚信认证：申请后去付款，付款和审核由平台记录 */
	private static void honesty(MarketServer s) {
		s.route("honesty/findAssur.do", q -> s.table("assurance").getJSONObject(0).getString("payAmount"));
		s.route("honesty/uploadHonstyInfo.do", q -> {
			String userId = q.need("userId");
			s.need("users", "appuser_id", userId, "用户不存在");
			String state = honestyState(s, userId);
			// A new application is allowed only when the latest state is "4" (none or unpaid) or
			// "5" (rejected), so an unpaid application can be followed by another row.
			if (!"4".equals(state) && !"5".equals(state)) {
				throw new MarketServer.Fail("已提交过诚信认证申请");
			}
			JSONObject h = new JSONObject();
			h.putAll(q.all());
			for (String f : new String[] { "realName", "idNumber", "contactNumber", "addressInfo" }) {
				h.put(f, q.need(f));
			}
			h.put("integrityCertificateId", s.newId());
			// The business number is "CX" followed by the certificate id, so id 123 gives "CX123".
			h.put("bussinesNo", "CX" + h.getString("integrityCertificateId"));
			// The fee is copied when the application is made, so a later change to the seeded fee
			// does not alter it.
			h.put("payAmount", s.table("assurance").getJSONObject(0).getString("payAmount"));
			h.put("state", "4");
			h.put("time", System.currentTimeMillis());
			s.table("honesty").add(h);
			return h;
		});
		// The state string itself is the data, with "4" meaning no application or unpaid.
		s.route("honesty/findInfoByUserId.do", q -> honestyState(s, q.need("userId")));
	}

	/** 最近一次申请的状态，没有申请为 4 */
	private static String honestyState(MarketServer s, String userId) {
		List<JSONObject> mine = s.rows("honesty", h -> userId.equals(h.getString("userId")));
		// The latest row is the last one added, and its state is updated by the platform.
		return mine.isEmpty() ? "4" : mine.get(mine.size() - 1).getString("state");
	}

	/** 几分钟前、几小时前、几天前，一月以上为日期 */
	static String later(long time) {
		// Whole minutes elapsed, rounded down. 150 minutes gives "2小时前", 4320 minutes gives "3天前",
		// and 43200 or more gives the date. A time in the future gives a negative count and "刚刚".
		long m = (System.currentTimeMillis() - time) / 60000;
		if (m < 1) {
			return "刚刚";
		} else if (m < 60) {
			return m + "分钟前";
		} else if (m < 24 * 60) {
			return m / 60 + "小时前";
		} else if (m < 30 * 24 * 60) {
			return m / (24 * 60) + "天前";
		}
		return format("yyyy-MM-dd", time);
	}

	static String format(String pattern, long time) {
		// Formats in the default time zone and locale, with a new formatter on each call.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
