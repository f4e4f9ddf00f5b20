/*
 * Builds the fake-server rows and drives the shared screens that the supply tests need, on top of
 * the helpers and the `server` inherited from AppTest. supply and address write one row each into
 * the server's "supplies" and "addresses" tables and return it, so a test can compare the stored
 * ids with what a screen later sends. pickRedFuji and choosePicture act on the screen the form has
 * just started, so they must be called right after the click that opens a picker. deliver then
 * hands a picker's result back to the asking form through Robolectric.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.CategoryActivity;
import com.bm.tiansxn.ui.activity.ProductTypeActivity;
import com.bm.tiansxn.ui.activity.SmallTypeActivity;
import com.bm.tiansxn.widget.image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Shared steps of the supply tests. */
public abstract class SupplyBase extends AppTest {

	/**
	 * Shared by all supplies in the run; each call to supply adds 1000 first, so the first
	 * supply's time is 1760000001000 and every later one is one second newer.
	 */
	private static long clock = 1760000000000L;

	/** A supply on sale, stored as supply/pubSupplyInfo.do stores it; later ones are newer. */
	protected static JSONObject supply(JSONObject owner, String categoryId, String categoryName, String low, String high) {
		// The true flag makes fastjson keep keys in insertion order.
		JSONObject r = new JSONObject(true);
		r.put("supplyId", server.newId());
		r.put("categoryId", categoryId);
		r.put("categoryName", categoryName);
		// specInfo is stored as a JSON text, not as a nested array.
		r.put("specInfo", "[{\"specId\":\"1\",\"specName\":\"果径\",\"chooseList\":[{\"chooseId\":\"12\",\"chooseName\":\"75mm\"}]}]");
		r.put("packageUnit", "箱");
		r.put("packageUnitId", "1");
		r.put("priceBeginShuttle", low);
		r.put("priceEndShuttle", high);
		r.put("priceUnit", "元/斤");
		r.put("priceUnitId", "1");
		r.put("supply", "500");
		r.put("order_lower_limit", "10");
		r.put("supplyUnit", "斤");
		r.put("supplyUnitId", "1");
		r.put("supplyBeginTime", "2026-1-1");
		r.put("supplyEndTime", "2026-12-31");
		r.put("productAddress", "陕西省西安市雁塔区");
		r.put("co_province", "610000");
		r.put("co_city", "610100");
		r.put("co_county", "610113");
		r.put("supplyAddress", "陕西省西安市雁塔区科技路1号");
		r.put("supplyAddressId", "");
		r.put("supplyDesc", "产地直供");
		r.put("productTitle", "新鲜" + categoryName);
		r.put("imageGrpId", "");
		r.put("publishUserId", owner.getString("appuser_id"));
		r.put("supplyStatus", "1");
		JSONArray images = new JSONArray();
		images.add("http://www.farm-app.example/upload/s" + r.getString("supplyId") + ".png");
		r.put("images", images);
		// The compound assignment both advances the clock and stores the new value as this
		// supply's time.
		r.put("time", clock += 1000);
		server.table("supplies").add(r);
		return r;
	}

	/** An address of the user, as the address part stores it. */
	protected static JSONObject address(JSONObject user, boolean isDefault) {
		JSONObject a = new JSONObject(true);
		a.put("id", server.newId());
		a.put("userId", user.getString("appuser_id"));
		a.put("provinceId", "370000");
		a.put("provinceName", "山东省");
		a.put("cityId", "370200");
		a.put("cityName", "青岛市");
		a.put("areaId", "370202");
		a.put("areaName", "市南区");
		a.put("addressInfo", "香港中路8号");
		a.put("personName", user.getString("realname"));
		a.put("personPhone", user.getString("phone"));
		// "2" marks the default address and "1" any other.
		a.put("isDefault", isDefault ? "2" : "1");
		a.put("defaultRecive", "1");
		server.table("addresses").add(a);
		return a;
	}

	/** 水果 > 仁果类 > 苹果 > 红富士苹果 through the three picker screens. */
	protected static void pickRedFuji() {
		// Each waitFor polls until the fake server's categories have filled the list, since a
		// click on an empty list would do nothing.
		CategoryActivity level1 = next(CategoryActivity.class);
		ListView lv = level1.findViewById(R.id.lv);
		waitFor("the top categories", () -> count(lv) == 4);
		row(lv, 0).performClick();
		ProductTypeActivity types = next(ProductTypeActivity.class);
		GridView gv = types.findViewById(R.id.gv);
		waitFor("仁果类 preloaded", () -> count(gv) == 2 && texts(row(gv, 0)).contains("苹果"));
		row(gv, 0).performClick();
		SmallTypeActivity small = next(SmallTypeActivity.class);
		GridView cats = small.findViewById(R.id.gv);
		waitFor("the apples", () -> count(cats) == 2);
		row(cats, 0).performClick();
		// Choosing the leaf category closes all three picker screens at once.
		assertTrue(level1.isFinishing() && types.isFinishing() && small.isFinishing());
	}

	/** Hands the result of a screen started for a result to the screen that asked for it. */
	protected static void deliver(Activity asker, Intent request, Activity answered) {
		// The picker's result code and result intent reach the asker's onActivityResult as the
		// answer to this request.
		shadowOf(asker).receiveResult(request, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	/** Puts a picture in the album and picks it in the picker the form opened. */
	protected static void choosePicture(Activity form) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		try {
			// Writes a four-byte file into the public pictures folder so the album has an entry to
			// pick.
			Files.write(new File(dir, "apple.png").toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		} catch (IOException e) {
			// An I/O failure fails the test instead of being a checked exception.
			throw new AssertionError(e);
		}
		Intent request = nextIntent(MultiImageSelectorActivity.class);
		MultiImageSelectorActivity picker = start(request);
		// The picker's layout has no ids here, so its views are found by position: child 1 of the
		// root is the album grid and child 0 is the confirm control clicked below.
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		GridView album = (GridView) root.getChildAt(1);
		// Needs more than one entry because the click below takes position 1, not 0.
		waitFor("the album", () -> album.getAdapter().getCount() > 1);
		album.performItemClick(null, 1, 1);
		root.getChildAt(0).performClick();
		deliver(form, request, picker);
	}

	/** The list of the screen's pull-to-refresh view with this id. */
	protected static ListView lv(Activity a, int id) {
		// list takes the inner ListView out of the pull-to-refresh view.
		return list(a.findViewById(id));
	}
}
