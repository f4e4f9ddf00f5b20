package com.bm.tiansxn.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.money.AgentTest;
import com.bm.tiansxn.ui.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Helpers for the account tests: the Mine tab, rows other parts store, answered screens and pictures. */
public abstract class AccountTest extends AppTest {

	/** A registered user (made when absent), logged in, on the Mine tab. */
	protected static MainActivity mine(String phone, String realname) {
		if (user(phone) == null) {
			user(phone, realname);
		}
		return mine(phone);
	}

	protected static String id(String phone) {
		return user(phone).getString("appuser_id");
	}

	/** A supply on sale the user published minutes ago, as the supply part stores it. */
	protected static JSONObject supply(String owner, String categoryId, String name, String price, int minutes) {
		JSONObject r = new JSONObject();
		r.put("supplyId", server.newId());
		r.put("publishUserId", owner);
		r.put("supplyStatus", "1");
		r.put("categoryId", categoryId);
		r.put("categoryName", name);
		r.put("productTitle", name);
		r.put("specInfo", "");
		r.put("packageUnit", "箱");
		r.put("priceBeginShuttle", price);
		r.put("priceEndShuttle", "");
		r.put("priceUnit", "元/斤");
		r.put("supply", "500");
		r.put("supplyUnit", "斤");
		r.put("order_lower_limit", "10");
		r.put("supplyAddress", "山东省烟台市");
		r.put("imageGrpId", "");
		r.put("images", new com.alibaba.fastjson.JSONArray());
		r.put("time", System.currentTimeMillis() - minutes * 60000L);
		server.table("supplies").add(r);
		return r;
	}

	/** An open purchase the user published, as the purchase part stores it. */
	protected static JSONObject purchase(String owner, String categoryId, String name) {
		JSONObject p = new JSONObject();
		p.put("purchaseId", server.newId());
		p.put("purchaseNum", "CG" + p.getString("purchaseId"));
		p.put("consignee", owner);
		p.put("categoryId", categoryId);
		p.put("categoryName", name);
		p.put("specInfo", "");
		p.put("priceBeginShuttle", "3.00");
		p.put("priceEndShuttle", "4.00");
		p.put("priceUnit", "元/斤");
		p.put("amountPurchased", "1000");
		p.put("purchaseUnit", "斤");
		p.put("yieldlyProvince", "山东省");
		p.put("yieldlyCity", "烟台市");
		p.put("yieldlyArea", "栖霞市");
		p.put("receiverAddress", "北京市朝阳区");
		p.put("state", "1");
		p.put("time", System.currentTimeMillis());
		server.table("purchases").add(p);
		return p;
	}

	/** The sd card mounted or not; a media store answering a scan of a file with its own Uri. */
	protected static void sdcard(boolean mounted) {
		ShadowEnvironment.setExternalStorageState(mounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		Robolectric.setupContentProvider(AgentTest.MediaScan.class, "media");
	}

	/** Answers the screen the caller started (camera, album, picker) with data. */
	protected static void answer(Activity caller, Intent asked, Intent data) {
		shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A small picture on this device (a 4x4 PNG). */
	protected static File picture(File f) {
		f.getParentFile().mkdirs();
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return f;
	}

	protected static byte[] bytes(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
