package com.bm.tiansxn.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import cn.welraro.pullrefresh.PullToRefreshBase;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers for the balance, bank card, agent and address tests: the Mine tab, tips and confirm
 * dialogs, list rows, pulling a list, results handed back, and rows the platform would hold.
 */
public abstract class MoneyTest extends AppTest {

	/** A user with a balance, logged in, on the Mine tab. */
	protected static MainActivity mine(String phone, String balance) {
		user(phone, "张三").put("surplusmoney", balance);
		login(phone);
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> ((TextView) main.findViewById(R.id.tv_username)).getText().length() > 0);
		return main;
	}

	/** The message of the tip or confirm dialog on show, or null. */
	protected static String tip() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.txt_msg);
		return msg == null ? null : msg.getText().toString();
	}

	protected static void waitTip(String msg) {
		waitFor("the tip " + msg, () -> msg.equals(tip()));
	}

	/** Taps 确定 on the dialog on show. */
	protected static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Waits for the tip, then taps 确定. */
	protected static void ok(String msg) {
		waitTip(msg);
		ok();
	}

	/** Taps the first view showing this text in the tree. */
	protected static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Row i of a list, as the adapter shows it. */
	protected static View row(AbsListView lv, int i) {
		Adapter a = lv.getAdapter();
		View v = a.getView(i, null, lv);
		v.measure(0, 0);
		return v;
	}

	protected static int count(AbsListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	/** Pulls a list down (refresh) or up (next page) with the finger, as a user does. */
	protected static void pull(PullToRefreshBase<? extends AbsListView> v, boolean up) {
		AbsListView lv = v.getRefreshableView();
		lv.setSelection(up ? lv.getCount() - 1 : 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		float d = up ? -1 : 1;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + d * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + d * 600, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + d * 600, 0));
	}

	/** Back on a screen the app returns to: it resumes. */
	protected static void resume(Activity a) {
		new Instrumentation().callActivityOnResume(a);
	}

	/** Follows a screen started for a result, and returns what it handed back to the caller. */
	protected static void handBack(Activity caller, Activity callee) {
		ShadowActivity s = shadowOf(callee);
		assertEquals(true, callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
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

	protected static JSONObject user(String phone) {
		return server.find("users", "phone", phone);
	}
}
