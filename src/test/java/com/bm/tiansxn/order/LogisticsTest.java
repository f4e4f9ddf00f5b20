/*
 * Drives the logistics screens through the UI, with server tables holding the data: vehicle()
 * seeds the "vehicles" table that the vehicle list reads, while choose() and logistics() are
 * shared steps. Each test asserts both on visible text and on stored records. The publish test
 * must run its steps in order (publish, list, edit, delete), because each later step works on the
 * record the earlier one created. Picker triples such as (2, 0, 0) choose province, city and area,
 * and the assertions show where each triple lands.
 */
package com.bm.tiansxn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AdvDetailActivity;
import com.bm.tiansxn.ui.activity.LogisListActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyLogisticsActivity;
import com.bm.tiansxn.ui.activity.ReleaseLogisticsActivity;
import com.bm.tiansxn.ui.activity.ReleaseSuccessActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import cn.welraro.BannerGallery;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Platform routes, vehicles on offer, and publishing, editing and deleting one's own vehicle. */
public class LogisticsTest extends OrderBase {

	/** A vehicle another user published, as logis/publishLogistical.do stores it. */
	static JSONObject vehicle(JSONObject owner, String name, String typeId, String type, String start, String startCity, String startArea) {
		// Every seeded vehicle ends in 广东省广州市天河区 with length id "3", so only type and start can
		// tell two seeded vehicles apart in a filter.
		JSONObject v = new JSONObject();
		v.put("realName", name);
		v.put("phone", owner.getString("phone"));
		// The plate takes the phone from index 7 on: "13800000011" gives "0011", so the plate is
		// "鲁A0011".
		v.put("licensePlateNumber", "鲁A" + owner.getString("phone").substring(7));
		v.put("carTypeId", typeId);
		v.put("motorcycleType", type);
		v.put("carRowLength", "9.6米");
		v.put("carRowLengthId", "3");
		v.put("startProvinceId", start);
		// Start names depend only on the province id: "370000" gives the Shandong names, and any
		// other id gives the Beijing ones, whatever city or area ids are passed.
		v.put("startProvinceName", "370000".equals(start) ? "山东省" : "北京市");
		v.put("startCityId", startCity);
		v.put("startCityName", "370000".equals(start) ? "济南市" : "北京市");
		v.put("startAreaId", startArea);
		v.put("startAreaName", "370000".equals(start) ? "历下区" : "朝阳区");
		v.put("endProvinceId", "440000");
		v.put("endProvinceName", "广东省");
		v.put("endCityId", "440100");
		v.put("endCityName", "广州市");
		v.put("endAreaId", "440106");
		v.put("endAreaName", "天河区");
		// publishAccount ties the record to its owner's appuser_id, the field the publish test
		// later searches by.
		v.put("publishAccount", owner.getString("appuser_id"));
		v.put("tonnage", "");
		v.put("logisticaId", server.newId());
		v.put("time", System.currentTimeMillis());
		server.table("vehicles").add(v);
		return v;
	}

	/** Picks from options the server sends, once they came. */
	static void choose(View opener, int item) {
		// Click and pick are retried inside the wait because the options come from the server. A
		// non-empty opener text is taken as the sign that an option was applied, and the opener
		// must be a TextView or the cast throws.
		waitFor("the options", () -> {
			opener.performClick();
			pick(item);
			return ((TextView) opener).getText().length() > 0;
		});
	}

	LogisListActivity logistics() {
		// Enters the vehicle list through the home screen's ll_car entry and returns the activity
		// that this click starts.
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_car).performClick();
		return next(LogisListActivity.class);
	}

	/** The platform's routes under the logistics adverts; help opens the help page. */
	@Test
	public void platformRoutesAdvertsAndHelp() {
		LogisListActivity l = logistics();
		ListView routes = l.findViewById(R.id.lv_content);
		waitFor("the routes", () -> routes.getAdapter().getCount() == 4);
		String first = texts(row(routes, 0));
		assertTrue(first, first.contains("济南-北京") && first.contains("冷链运输:320元/吨") && first.contains("普通运输:220元/吨"));
		BannerGallery banner = l.findViewById(R.id.banner);
		waitFor("the adverts", () -> banner.getCount() > 0);
		// Advert 0 must start the advert detail with data-id "6"; the intent is read from the
		// application's queue, not from a shown screen.
		banner.performItemClick(null, 0, 0);
		Intent advert = shadowOf(app()).getNextStartedActivity();
		assertEquals(AdvDetailActivity.class.getName(), advert.getComponent().getClassName());
		assertEquals("6", advert.getStringExtra("data-id"));

		l.findViewById(R.id.tv_help).performClick();
		WebViewActivity web = next(WebViewActivity.class);
		assertEquals("物流帮助", web.getIntent().getStringExtra("title"));
		assertTrue(web.getIntent().getStringExtra("url").contains("平台物流线路"));
	}

	/** Vehicles on offer, filtered by type and start (全国 clears it); calling an owner. */
	@Test
	public void vehiclesFilteredAndCalled() {
		JSONObject a = user("13800000011", "王五");
		JSONObject b = user("13800000012", "赵六");
		vehicle(a, "王五", "2", "冷藏车", "370000", "370100", "370102");
		vehicle(b, "赵六", "1", "厢式货车", "110000", "110100", "110105");
		LogisListActivity l = logistics();
		// ll_other switches to vehicles on offer. tv_other_tips may not exist yet, hence the null
		// check, and its text must mention the count of two.
		l.findViewById(R.id.ll_other).performClick();
		waitFor("the vehicles", () -> l.findViewById(R.id.tv_other_tips) != null
				&& texts(l.findViewById(R.id.tv_other_tips)).contains("2"));
		ListView lv = list(l.findViewById(R.id.lv_content));
		assertEquals(2, lv.getAdapter().getCount());

		l.findViewById(R.id.tv_fifter).performClick();
		View panel = l.findViewById(R.id.ll_popu);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Type index 1 and start (2, 0, 0) give 冷藏车 and 山东省济南市历下区, which match only 王五's vehicle,
		// so one row remains.
		choose(panel.findViewById(R.id.tv_car_type), 1);
		panel.findViewById(R.id.tv_car_start).performClick();
		pick(2, 0, 0);
		assertEquals("冷藏车", ((TextView) panel.findViewById(R.id.tv_car_type)).getText().toString());
		assertEquals("山东省济南市历下区", ((TextView) panel.findViewById(R.id.tv_car_start)).getText().toString());
		l.findViewById(R.id.btn_enter).performClick();
		waitFor("the filtered vehicles", () -> lv.getAdapter().getCount() == 1);
		String shown = texts(row(lv, 0));
		assertTrue(shown, shown.contains("王五") && shown.contains("冷藏车") && shown.contains("广东省广州市天河区"));

		l.findViewById(R.id.tv_fifter).performClick();
		panel.findViewById(R.id.tv_car_type).performClick();
		// Start (0, 0, 0), shown as 全国, drops the place filter; the single row left is 赵六's, so
		// type index 0 matches only that vehicle.
		pick(0);
		panel.findViewById(R.id.tv_car_start).performClick();
		pick(0, 0, 0);
		assertEquals("全国", ((TextView) panel.findViewById(R.id.tv_car_start)).getText().toString());
		l.findViewById(R.id.btn_enter).performClick();
		waitFor("the vehicles of that type from anywhere", () -> texts(row(lv, 0)).contains("赵六"));
		assertEquals(1, lv.getAdapter().getCount());
		row(lv, 0).findViewById(R.id.iv_call).performClick();
		// The call button opens a dialog titled with the owner's phone, and confirming it must
		// start a dial intent for that number.
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("13800000012", ((TextView) call.findViewById(R.id.txt_title)).getText().toString());
		click(call.getWindow().getDecorView(), "立即拨打");
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000012", dial.getDataString());
	}

	/** With the form's rules: publish a vehicle, read the agreement, list, edit and delete it. */
	@Test
	public void publishListEditDeleteMyVehicle() {
		JSONObject me = user("13800000001", "张三");
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.btn_publish).performClick();
		// ll_wuliu exists only once the publish tab is shown, hence the wait before clicking it.
		waitFor("the publish tab", () -> main.findViewById(R.id.ll_wuliu) != null && main.findViewById(R.id.ll_wuliu).isShown());
		main.findViewById(R.id.ll_wuliu).performClick();
		ReleaseLogisticsActivity r = next(ReleaseLogisticsActivity.class);
		View root = r.getWindow().getDecorView();
		// Each submit must stop at the first invalid field: first the empty name, then a
		// seven-digit phone.
		click(root, "确认发布");
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.et_xingming)).setText("张三");
		((EditText) r.findViewById(R.id.et_dianhua)).setText("1380000");
		click(root, "确认发布");
		assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.et_dianhua)).setText("13800000001");
		((EditText) r.findViewById(R.id.et_chepaihao)).setText("鲁A88888");
		// Type index 3 stores 高栏车 with carTypeId "4", and length index 1 stores carRowLengthId
		// "2", as the asserts on the record show.
		choose(r.findViewById(R.id.tv_chexing), 3);
		choose(r.findViewById(R.id.tv_chechang), 1);
		r.findViewById(R.id.tv_qidian).performClick();
		pick(0, 0, 0);
		assertEquals("起点不能选择全国", ShadowToast.getTextOfLatestToast());
		r.findViewById(R.id.tv_qidian).performClick();
		// Start (2, 1, 0) is 山东省青岛市市南区, stored as city 370200; end (1, 0, 1) is 北京市海淀区, stored as
		// area 110108.
		pick(2, 1, 0);
		r.findViewById(R.id.tv_zhongdian).performClick();
		pick(1, 0, 1);
		click(root, "确认发布");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您还未同意"));

		r.findViewById(R.id.tv_zhuce_xieyi).performClick();
		WebViewActivity terms = next(WebViewActivity.class);
		assertEquals("物流协议", terms.getIntent().getStringExtra("title"));

		((CheckBox) r.findViewById(R.id.ck_yonghu_xieyi)).setChecked(true);
		click(root, "确认发布");
		ReleaseSuccessActivity done = next(ReleaseSuccessActivity.class);
		// The stored record is found only through the logged-in user's appuser_id.
		JSONObject v = server.find("vehicles", "publishAccount", me.getString("appuser_id"));
		assertEquals("高栏车", v.getString("motorcycleType"));
		assertEquals("2", v.getString("carRowLengthId"));
		assertEquals("370200", v.getString("startCityId"));
		assertEquals("110108", v.getString("endAreaId"));

		done.findViewById(R.id.tv_operate_two).performClick();
		MyLogisticsActivity mine = next(MyLogisticsActivity.class);
		ListView lv = list(mine.findViewById(R.id.lv_content));
		waitFor("my vehicles", () -> lv.getAdapter().getCount() == 1);
		String shown = texts(row(lv, 0));
		assertTrue(shown, shown.contains("鲁A88888") && shown.contains("车型：高栏车") && shown.contains("山东省青岛市市南区")
				&& shown.contains("北京市海淀区"));

		row(lv, 0).findViewById(R.id.tv_bianji).performClick();
		ReleaseLogisticsActivity edit = next(ReleaseLogisticsActivity.class);
		assertEquals("编辑物流信息", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("鲁A88888", ((EditText) edit.findViewById(R.id.et_chepaihao)).getText().toString());
		((EditText) edit.findViewById(R.id.et_dianhua)).setText("13900000001");
		edit.findViewById(R.id.tv_zhongdian).performClick();
		// End (3, 0, 0) is 广东省广州市天河区, stored as area 440106.
		pick(3, 0, 0);
		click(edit.getWindow().getDecorView(), "保存");
		waitTip("编辑物流信息成功");
		ok();
		assertTrue(edit.isFinishing());
		// These asserts read v, the object found before the edit, so they pass only if saving
		// updates that same stored record.
		assertEquals("13900000001", v.getString("phone"));
		assertEquals("440106", v.getString("endAreaId"));
		assertEquals("4", v.getString("carTypeId"));

		// The edit screen is started directly with isChoose and the row's adapter item, and the
		// delete must then be confirmed before the success tip shows.
		edit = start(new Intent(app(), ReleaseLogisticsActivity.class).putExtra("isChoose", true)
				.putExtra("data", ((com.bm.tiansxn.bean.MyLogisticsDataList) lv.getAdapter().getItem(0))));
		edit.findViewById(R.id.tv_shanchu).performClick();
		ok();
		waitTip("删除物流信息成功");
		ok();
		assertTrue(edit.isFinishing());
		// A null find shows the record was removed from the table.
		assertNull(server.find("vehicles", "logisticaId", v.getString("logisticaId")));
	}
}
