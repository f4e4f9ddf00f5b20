package com.bm.tiansxn.money;

import android.app.Activity;
import android.app.Instrumentation;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.ui.activity.MainActivity;

/**
 * Helpers for the balance, bank card, agent and address tests: the Mine tab, a screen coming
 * back, and the bank cards the platform would hold.
 */
public abstract class MoneyTest extends AppTest {

	/** A user with a balance, logged in, on the Mine tab. */
	protected static MainActivity mine(String phone, String balance) {
		user(phone, "张三").put("surplusmoney", balance);
		return mine(phone);
	}

	/** Back on a screen the app returns to: it resumes. */
	protected static void resume(Activity a) {
		new Instrumentation().callActivityOnResume(a);
	}

	/** A bank card (type "1") or Alipay account ("2") the user added before. */
	protected static JSONObject card(JSONObject user, String type, String cardNo, String isDefault) {
		JSONObject c = new JSONObject();
		c.put("id", server.newId());
		c.put("userId", user.getString("appuser_id"));
		c.put("phone", user.getString("phone"));
		c.put("bankType", type);
		c.put("cardNo", cardNo);
		c.put("bankName", "1".equals(type) ? "中国农业银行" : "支付宝");
		c.put("personNo", "1".equals(type) ? "11010519491231002X" : "");
		c.put("personName", "张三");
		c.put("isDefault", isDefault);
		c.put("time", System.currentTimeMillis());
		server.table("bankCards").add(c);
		return c;
	}
}
