/*
 * Fills the release form for a new supply offer through the same pickers and child screens a user
 * would, then checks the saved server row or the toasts the form raises. Child screens that return
 * a result are started from the intent the form sent. Their result is handed back with deliver or
 * handBack, so the form sees a full round trip. The validation test keeps one form open and fills
 * one field at a time, asserting the message for the first field still missing, which pins the
 * order of the checks. The spec picker is also tested alone for its required group and selection
 * rules.
 */
package com.bm.tiansxn.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.ReleaseSuccessActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SpecificationsActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Publishing a supply offer, its spec picker, agreement and pictures. */
public class PublishTest extends SupplyBase {

	/** Taps 发布 and returns the toast it shows. */
	private static String publish(Activity form) {
		// Resetting first makes a tap that shows no toast return null rather than an older
		// message.
		ShadowToast.reset();
		form.findViewById(R.id.btn_fabu).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the spec picker for the form's category. */
	private static SpecificationsActivity openSpecs(Activity form, Intent[] request) {
		// The form sends the picker request itself. The helper starts the picker from that intent
		// and returns the intent through request, so the result can later be delivered against it.
		form.findViewById(R.id.tv_guige).performClick();
		request[0] = nextIntent(SpecificationsActivity.class);
		SpecificationsActivity specs = start(request[0]);
		// The wait is for any groups at all, since the number depends on the category.
		waitFor("the spec groups", () -> count((ListView) specs.findViewById(R.id.lv_jilu)) > 0);
		return specs;
	}

	/** Taps an option of a spec group. */
	private static void tick(SpecificationsActivity specs, int group, int option) {
		ListView lv = specs.findViewById(R.id.lv_jilu);
		// Each group row holds its own grid of options.
		GridView options = row(lv, group).findViewById(R.id.xgv_guige);
		row(options, option).performClick();
	}

	private ReleaseSupplyActivity openForm() {
		JSONObject u = user("13900000003", "赵六");
		// The saved address is what the form must fill in as the default delivery address.
		address(u, true);
		login("13900000003");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.btn_publish).performClick();
		// The release options exist only after the publish button shows them.
		waitFor("the release tab", () -> main.findViewById(R.id.ll_gongying) != null);
		main.findViewById(R.id.ll_gongying).performClick();
		ReleaseSupplyActivity form = next(ReleaseSupplyActivity.class);
		// Both defaults arrive asynchronously. The count unit 斤 goes with the price unit 元/斤.
		waitFor("the default address and units", () -> text(form, R.id.tv_addr).equals("山东省青岛市市南区香港中路8号")
				&& text(form, R.id.tv_money_unit).equals("元/斤"));
		assertEquals("斤", text(form, R.id.tv_num_unit));
		// settle drains the remaining loads so later steps do not race them.
		settle();
		return form;
	}

	@Test
	public void publishASupplyOffer() {
		ReleaseSupplyActivity form = openForm();
		form.findViewById(R.id.tv_pingzhong).performClick();
		pickRedFuji();
		Intent[] request = new Intent[1];
		SpecificationsActivity specs = openSpecs(form, request);
		// Option 1 of group 0 is the 75mm size checked below.
		tick(specs, 0, 1);
		specs.findViewById(R.id.tv_queren).performClick();
		deliver(form, request[0], specs);
		assertEquals("75mm", text(form, R.id.tv_guige));
		form.findViewById(R.id.tv_addrp).performClick();
		// This sets the origin region, separately from the delivery address picked next.
		pick(4, 0, 0);
		// 再从地址簿选发货地址：产地不变
		form.findViewById(R.id.tv_addr).performClick();
		AddressManagerActivity book = next(AddressManagerActivity.class);
		ListView addresses = book.findViewById(R.id.lv);
		waitFor("the address book", () -> count(addresses) == 1);
		row(addresses, 0).performClick();
		// handBack returns the chosen address to the form as the address book's result.
		handBack(form, book);
		form.findViewById(R.id.tv_baozhuang).performClick();
		pick(0);
		type(form, R.id.edt_money1, "3");
		type(form, R.id.edt_money2, "4.5");
		type(form, R.id.et_piliang, "10");
		type(form, R.id.edt_num, "500");
		form.findViewById(R.id.tv_time_start).performClick();
		pick();
		form.findViewById(R.id.tv_time_end).performClick();
		pick(1);
		((GridView) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		choosePicture(form);
		((CheckBox) form.findViewById(R.id.cb_xianhuo)).setChecked(true);
		((CheckBox) form.findViewById(R.id.ck_yonghu_xieyi)).setChecked(true);
		// The toast is ignored here. Success shows as ReleaseSuccessActivity opening and the form
		// finishing.
		publish(form);
		next(ReleaseSuccessActivity.class);
		assertTrue(form.isFinishing());
		JSONObject s = server.table("supplies").getJSONObject(0);
		assertEquals("1111", s.getString("categoryId"));
		assertEquals("红富士苹果", s.getString("categoryName"));
		// specInfo is stored as a JSON string. Its first group's first chosen option is the 75mm
		// ticked above.
		assertEquals("75mm", JSON.parseArray(s.getString("specInfo")).getJSONObject(0).getJSONArray("chooseList").getJSONObject(0).getString("chooseName"));
		assertEquals("陕西省西安市雁塔区", s.getString("productAddress"));
		// The county code comes from the origin pick, not from the address book entry.
		assertEquals("610113", s.getString("co_county"));
		assertEquals("箱", s.getString("packageUnit"));
		assertEquals("3", s.getString("priceBeginShuttle"));
		assertEquals("4.5", s.getString("priceEndShuttle"));
		assertEquals("元/斤", s.getString("priceUnit"));
		assertEquals("斤", s.getString("supplyUnit"));
		// The end time is compared with the form's own label, so the check does not depend on the
		// date the picker starts at.
		assertEquals(text(form, R.id.tv_time_end), s.getString("supplyEndTime"));
		// supplyAddressId links the offer to the saved address picked from the book.
		assertEquals(server.table("addresses").getJSONObject(0).getString("id"), s.getString("supplyAddressId"));
		assertEquals("1", s.getString("supply_mode"));
		assertEquals(1, s.getJSONArray("images").size());
		assertEquals("1", s.getString("supplyStatus"));
	}

	@Test
	public void eachMissingOrWrongFieldIsNamedInOrder() {
		ReleaseSupplyActivity form = openForm();
		// With nothing filled, the first check is the variety.
		assertEquals("请选择产品品种", publish(form));
		// Specs depend on the variety, so opening them first is refused with the same message.
		form.findViewById(R.id.tv_guige).performClick();
		assertEquals("请选择产品品种", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.tv_pingzhong).performClick();
		pickRedFuji();
		assertEquals("请选择产品规格", publish(form));
		Intent[] request = new Intent[1];
		SpecificationsActivity specs = openSpecs(form, request);
		tick(specs, 0, 0);
		specs.findViewById(R.id.tv_queren).performClick();
		deliver(form, request[0], specs);
		form.findViewById(R.id.tv_addrp).performClick();
		pick(0, 0, 0);
		// The whole country is refused as an origin and leaves it unset, so publishing still asks
		// for it.
		assertEquals("产地不能选择全国", ShadowToast.getTextOfLatestToast());
		assertEquals("请选择产地", publish(form));
		form.findViewById(R.id.tv_addrp).performClick();
		pick(1, 0, 1);
		assertEquals("北京市海淀区", text(form, R.id.tv_addrp));
		assertEquals("请选择包装", publish(form));
		form.findViewById(R.id.tv_baozhuang).performClick();
		pick(1);
		assertEquals("请输入产品最低供货价格", publish(form));
		type(form, R.id.edt_money1, "5");
		assertEquals("请输入产品最高供货价格", publish(form));
		// A maximum of 4 against a minimum of 5 is rejected.
		type(form, R.id.edt_money2, "4");
		assertEquals("最低价格不能大于最高价格", publish(form));
		type(form, R.id.edt_money2, "6");
		// A batch quantity of 0 counts as missing.
		type(form, R.id.et_piliang, "0");
		assertEquals("请输入起批数量", publish(form));
		type(form, R.id.et_piliang, "5");
		assertEquals("请输入供货数量", publish(form));
		type(form, R.id.edt_num, "100");
		assertEquals("请选择开始供货时间", publish(form));
		// The end date cannot be picked before a start date.
		form.findViewById(R.id.tv_time_end).performClick();
		assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.tv_time_start).performClick();
		pick();
		assertEquals("请选择结束供货时间", publish(form));
		form.findViewById(R.id.tv_time_end).performClick();
		pick();
		// 换价格单位：数量单位跟着换成它的第一个
		form.findViewById(R.id.tv_money_unit).performClick();
		pick(1);
		assertEquals("公斤", text(form, R.id.tv_num_unit));
		assertEquals("公斤起批", text(form, R.id.dan));
		assertEquals("请先上传图片", publish(form));
		((GridView) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		choosePicture(form);
		// Only the agreement box is left unticked. Its message begins with 您还未同意, and nothing
		// reaches the server.
		assertTrue(publish(form).startsWith("您还未同意"));
		assertTrue(server.table("supplies").isEmpty());
	}

	@Test
	public void removeAPictureFromTheForm() {
		ReleaseSupplyActivity form = openForm();
		GridView grid = form.findViewById(R.id.noScrollgridview);
		// While the grid is empty, position 0 is the add cell. After a picture is added it is that
		// picture, so the same tap now offers deletion.
		grid.performItemClick(null, 0, 0);
		choosePicture(form);
		assertEquals(2, count(grid));
		grid.performItemClick(null, 0, 0);
		waitDialog("真的要删除图片吗？");
		clickDialog("确定");
		waitDialog("删除成功");
		// Only the add cell is left.
		assertEquals(1, count(grid));
	}

	@Test
	public void readTheTradeAgreement() {
		ReleaseSupplyActivity form = openForm();
		form.findViewById(R.id.tv_zhuce_xieyi).performClick();
		Intent web = nextIntent(WebViewActivity.class);
		assertEquals("交易协议", web.getStringExtra("title"));
		assertEquals("1", web.getStringExtra("type"));
		// The agreement is opened as a web page whose URL carries the agreement's name.
		assertTrue(web.getStringExtra("url").contains("诚信交易"));
	}

	@Test
	public void specPickerKeepsRulesOfItsGroups() {
		SpecificationsActivity specs = start(new Intent(app(), SpecificationsActivity.class).putExtra("data-k", "1111"));
		ListView lv = specs.findViewById(R.id.lv_jilu);
		waitFor("two groups", () -> count(lv) == 2);
		// Confirming with nothing ticked names the required group.
		specs.findViewById(R.id.tv_queren).performClick();
		waitDialog("果径为必选规格");
		clickDialog("确定");
		tick(specs, 0, 0);
		// In group 0 a second tick replaces the first, so only 75mm is kept. Group 1 keeps every
		// tick, so both 一级 and 三级 stay.
		tick(specs, 0, 1);
		tick(specs, 1, 0);
		tick(specs, 1, 2);
		specs.findViewById(R.id.tv_queren).performClick();
		Intent result = shadowOf(specs).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(specs).getResultCode());
		// The description joins the chosen option names with commas, in group order.
		assertEquals("75mm,一级,三级", result.getStringExtra("data-desc"));
		JSONArray groups = JSON.parseArray(result.getStringExtra("data-json"));
		assertEquals("等级", groups.getJSONObject(1).getString("specName"));
		// chooseList holds only the ticked options, so index 1 is the second choice, 三级.
		assertEquals("23", groups.getJSONObject(1).getJSONArray("chooseList").getJSONObject(1).getString("chooseId"));
	}
}
