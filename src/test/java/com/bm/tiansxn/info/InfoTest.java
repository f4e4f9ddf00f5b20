package com.bm.tiansxn.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers for the articles, search, city and favourites tests: tips, list rows, pulling a list,
 * and the supplies and purchases other parts publish.
 */
public abstract class InfoTest extends AppTest {

	/** The message of the tip on show, or null. */
	protected static String tip() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.txt_msg);
		return msg == null ? null : msg.getText().toString();
	}

	/** Waits for the tip, then taps 确定. */
	protected static void ok(String msg) {
		waitFor("the tip " + msg, () -> msg.equals(tip()));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list inside a pull-to-refresh view. */
	protected static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.lv_content)).getRefreshableView();
	}

	protected static int count(AbsListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - ((ListView) lv).getHeaderViewsCount() - ((ListView) lv).getFooterViewsCount();
	}

	/** The texts of row i (counting the list's headers). */
	protected static String row(AbsListView lv, int i) {
		return texts(lv.getAdapter().getView(i, null, lv));
	}

	/** Pulls a list down (refresh) or up (next page) with the finger, as a user does. */
	protected static void pull(View root, boolean up) {
		PullToRefreshBase<?> v = (PullToRefreshBase<?>) root.findViewById(R.id.lv_content);
		AbsListView lv = list(root);
		lv.setSelection(up ? lv.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		float d = up ? -1 : 1;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + d * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + d * 600, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + d * 600, 0));
	}

	/** A supply on sale that a user published (as supply/pubSupplyInfo.do stores it). */
	protected static JSONObject supply(JSONObject user, String categoryId, String name, String price) {
		JSONObject s = new JSONObject();
		s.put("supplyId", server.newId());
		s.put("categoryId", categoryId);
		s.put("categoryName", name);
		s.put("productTitle", name + "产地直供");
		s.put("specInfo", "一级");
		s.put("packageUnit", "箱");
		s.put("priceBeginShuttle", price);
		s.put("priceEndShuttle", "");
		s.put("priceUnit", "元/斤");
		s.put("supplyAddress", "陕西省西安市");
		s.put("publishUserId", user.getString("appuser_id"));
		s.put("imageGrpId", "");
		s.put("images", new JSONArray());
		s.put("supplyStatus", "1");
		s.put("time", System.currentTimeMillis() + server.table("supplies").size());
		server.table("supplies").add(s);
		return s;
	}

	/** An open purchase request a user published (as purchase/publishPurchase.do stores it). */
	protected static JSONObject purchase(JSONObject user, String categoryId, String name) {
		JSONObject p = new JSONObject();
		String id = server.newId();
		p.put("purchaseId", id);
		p.put("purchaseNum", "CG" + id);
		p.put("categoryId", categoryId);
		p.put("categoryName", name);
		p.put("specInfo", "一级");
		p.put("priceBeginShuttle", "2");
		p.put("priceEndShuttle", "3");
		p.put("priceUnit", "元/斤");
		p.put("amountPurchased", "500");
		p.put("purchaseUnit", "斤");
		p.put("packageUnit", "箱");
		p.put("yieldlyProvince", "陕西省");
		p.put("yieldlyCity", "西安市");
		p.put("yieldlyArea", "长安区");
		p.put("receiverAddress", "北京市朝阳区建国路1号");
		p.put("consignee", user.getString("appuser_id"));
		p.put("otherDescribe", "");
		p.put("state", "1");
		p.put("time", System.currentTimeMillis() + server.table("purchases").size());
		server.table("purchases").add(p);
		return p;
	}

	/** A favourite the user marked before (as supply/chooseFavorite.do stores it). */
	protected static void favorite(JSONObject user, String publishId, String type) {
		JSONObject f = new JSONObject();
		f.put("userId", user.getString("appuser_id"));
		f.put("publishId", publishId);
		f.put("publishType", type);
		f.put("time", System.currentTimeMillis() + server.table("favorites").size());
		server.table("favorites").add(f);
	}
}
