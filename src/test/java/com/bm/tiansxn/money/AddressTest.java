/*
 * Exercises the address book reached through the profile screen: listing addresses and handing one
 * back to the profile, toggling the default receiving and shipping flags, adding, editing,
 * deleting, and the form's validation messages. Addresses are seeded directly into the server's
 * addresses table. Each test uses its own phone number, so the rows never mix. manager sets the
 * info field, which later shows the chosen address.
 */
package com.bm.tiansxn.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.ChangeUserInfoActivity;
import com.bm.tiansxn.ui.activity.EditAddressActivity;
import com.bm.tiansxn.ui.activity.MainActivity;

import org.junit.Test;

public class AddressTest extends MoneyTest {

	private ChangeUserInfoActivity info;

	/** An address the user saved before. */
	private static JSONObject address(JSONObject u, String areaId, String areaName, String detail) {
		JSONObject a = new JSONObject();
		a.put("id", server.newId());
		a.put("userId", u.getString("appuser_id"));
		// All seeded addresses share province and city; only area ids, area names and details
		// differ between the two rows manager may add.
		a.put("provinceId", "370000");
		a.put("provinceName", "山东省");
		a.put("cityId", "370100");
		a.put("cityName", "济南市");
		a.put("areaId", areaId);
		a.put("areaName", areaName);
		a.put("addressInfo", detail);
		a.put("personName", "张三");
		a.put("personPhone", "13600000000");
		// Both flags start at 1; the tests read 2 as set and 1 as unset.
		a.put("isDefault", "1");
		a.put("defaultRecive", "1");
		server.table("addresses").add(a);
		return a;
	}

	/** Mine → 头像 → 个人资料 → 地址管理, with the addresses given. */
	private AddressManagerActivity manager(String phone, int n) {
		MainActivity main = mine(phone, "0.00");
		// Addresses are seeded after the user exists and before the manager screen loads its list.
		if (n > 0) {
			address(user(phone), "370102", "历下区", "经十路1号");
		}
		if (n > 1) {
			address(user(phone), "370103", "市中区", "英雄山路2号");
		}
		main.findViewById(R.id.ci_touxiang).performClick();
		info = next(ChangeUserInfoActivity.class);
		info.findViewById(R.id.rl_address_manager).performClick();
		AddressManagerActivity m = next(AddressManagerActivity.class);
		// With no addresses the screen shows a 暂无地址 prompt, answered with ok, instead of a list to
		// wait for.
		if (n > 0) {
			waitFor("the addresses", () -> count(list(m)) == n);
		} else {
			ok("暂无地址");
		}
		return m;
	}

	private static ListView list(AddressManagerActivity m) {
		return m.findViewById(R.id.lv);
	}

	/** Picks province p (and its first city and area) in the region wheels. */
	private static void region(EditAddressActivity e, int p) {
		// Index 0 is the 全国 entry the form rejects; index 1 gives 北京市朝阳区.
		e.findViewById(R.id.tv_address).performClick();
		pick(p);
	}

	@Test
	public void listsAndChoosesAnAddress() {
		AddressManagerActivity m = manager("13600000001", 2);
		assertEquals("地址管理", ((TextView) m.findViewById(R.id.tv_comment)).getText().toString());
		// Row 1 is the 市中区 address, seeded second; province and city are joined with a space.
		assertEquals("张三 | 13600000000 | 山东省 济南市市中区英雄山路2号 | 默认收货 | 默认发货 | 编辑 | 删除 | ", texts(row(list(m), 1)));
		row(list(m), 1).performClick();
		// Tapping a row hands it back to the profile screen, which shows the address without
		// spaces.
		handBack(info, m);
		assertEquals("山东省济南市市中区英雄山路2号", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
	}

	@Test
	public void setsTheDefaultReceivingAddress() {
		AddressManagerActivity m = manager("13600000002", 2);
		// Marks the first address as the current receiving default, so moving the default must
		// reset it.
		server.table("addresses").getJSONObject(0).put("defaultRecive", "2");
		row(list(m), 1).findViewById(R.id.cb).performClick();
		ok("设置默认地址成功");
		// Row 0 drops to 1 and row 1 becomes 2: a new default clears the old one.
		assertEquals("1", server.table("addresses").getJSONObject(0).getString("defaultRecive"));
		assertEquals("2", server.table("addresses").getJSONObject(1).getString("defaultRecive"));
		waitFor("the checked box", () -> ((android.widget.CheckBox) row(list(m), 1).findViewById(R.id.cb)).isChecked());
	}

	@Test
	public void setsTheDefaultShippingAddress() {
		AddressManagerActivity m = manager("13600000003", 1);
		row(list(m), 0).findViewById(R.id.fahuo).performClick();
		ok("设置默认地址成功");
		JSONObject a = server.table("addresses").getJSONObject(0);
		// Only isDefault changes for shipping; defaultRecive keeps its 1.
		assertEquals("2", a.getString("isDefault"));
		assertEquals("1", a.getString("defaultRecive"));
		waitFor("the reload", () -> ((android.widget.CheckBox) row(list(m), 0).findViewById(R.id.fahuo)).isChecked());
		// A second tap on the checked box sets isDefault back to 1.
		row(list(m), 0).findViewById(R.id.fahuo).performClick();
		ok("已取消默认地址");
		assertEquals("1", a.getString("isDefault"));
	}

	@Test
	public void deletesAnAddressFromTheList() {
		AddressManagerActivity m = manager("13600000004", 2);
		row(list(m), 0).findViewById(R.id.iv_delete).performClick();
		// Deleting from the list asks for confirmation before the success message.
		ok("是否确认删除改地址?");
		ok("删除地址成功");
		assertEquals(1, server.table("addresses").size());
		waitFor("the list", () -> count(list(m)) == 1);
	}

	@Test
	public void addsAnAddress() {
		AddressManagerActivity m = manager("13600000005", 0);
		m.findViewById(R.id.tv_add).performClick();
		EditAddressActivity e = next(EditAddressActivity.class);
		assertEquals("新建地址", ((TextView) e.findViewById(R.id.tv_title)).getText().toString());
		type(e, R.id.et_name, "王五");
		type(e, R.id.et_tel, "13600000055");
		region(e, 1);
		// Province index 1 fills 北京市朝阳区 and stores area id 110105, checked below.
		assertEquals("北京市朝阳区", ((TextView) e.findViewById(R.id.tv_address)).getText().toString());
		type(e, R.id.et_detail_address, "建国路88号");
		e.findViewById(R.id.tv_save).performClick();
		ok("添加地址成功");
		assertTrue(e.isFinishing());
		JSONObject a = server.find("addresses", "personName", "王五");
		assertEquals("110105", a.getString("areaId"));
		assertEquals("建国路88号", a.getString("addressInfo"));
		assertEquals(user("13600000005").getString("appuser_id"), a.getString("userId"));
		// The list refreshes on resume, so resume(m) is needed to see the new row.
		resume(m);
		waitFor("the new address", () -> count(list(m)) == 1);
	}

	@Test
	public void editsAnAddress() {
		AddressManagerActivity m = manager("13600000006", 1);
		row(list(m), 0).findViewById(R.id.iv_edit).performClick();
		EditAddressActivity e = next(EditAddressActivity.class);
		// The edit form fills its region from the saved names.
		assertEquals("山东省济南市历下区", ((TextView) e.findViewById(R.id.tv_address)).getText().toString());
		type(e, R.id.et_detail_address, "经十路100号");
		e.findViewById(R.id.tv_save).performClick();
		ok("修改地址成功");
		assertTrue(e.isFinishing());
		assertEquals("经十路100号", server.table("addresses").getJSONObject(0).getString("addressInfo"));
	}

	@Test
	public void deletesAnAddressFromItsForm() {
		AddressManagerActivity m = manager("13600000007", 1);
		row(list(m), 0).findViewById(R.id.iv_edit).performClick();
		EditAddressActivity e = next(EditAddressActivity.class);
		e.findViewById(R.id.tv_delete).performClick();
		ok("是否确认删除该地址?");
		// The form closes only after the server deletes the row, so wait for finishing.
		waitFor("the form to close", e::isFinishing);
		assertEquals(0, server.table("addresses").size());
	}

	@Test
	public void addressFormRules() {
		AddressManagerActivity m = manager("13600000008", 0);
		m.findViewById(R.id.tv_add).performClick();
		EditAddressActivity e = next(EditAddressActivity.class);
		// Validation runs name, phone length, region not 全国, region present, then detail; each
		// round fixes one field and meets the next message.
		e.findViewById(R.id.tv_save).performClick();
		ok("请输入真实姓名");
		type(e, R.id.et_name, "王五");
		type(e, R.id.et_tel, "1360000");
		e.findViewById(R.id.tv_save).performClick();
		ok("请输入正确的联系电话");
		type(e, R.id.et_tel, "13600000055");
		region(e, 0);
		// 全国 is refused right at the picker and leaves the region empty, hence 请选择地址 on save.
		ok("地址不能选择全国");
		e.findViewById(R.id.tv_save).performClick();
		ok("请选择地址");
		region(e, 2);
		e.findViewById(R.id.tv_save).performClick();
		ok("请输入详细地址");
		// No failed save reached the server.
		assertNull(server.find("addresses", "personName", "王五"));
	}
}
