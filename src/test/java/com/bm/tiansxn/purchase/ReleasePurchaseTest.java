/*
 * Drives the purchase form ReleasePurchasingctivity and the 我的采购 list against the fake server:
 * publishing, the order of the form's checks, listing, editing and deleting. Pickers that start
 * other screens are mostly answered without running them. The category comes through an EventBus
 * TypeEvent, spec and addresses through receiveResult with the Intent the form started, and units
 * and origin through pick. After each publish, edit or delete, the tests read the server's tables
 * or the stored row object.
 */
package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.bean.CategoryType;
import com.bm.tiansxn.bean.TypeEvent;
import com.bm.tiansxn.ui.activity.AddressManagerActivity;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.CategoryActivity;
import com.bm.tiansxn.ui.activity.ChangeUserInfoActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyLogisticsActivity;
import com.bm.tiansxn.ui.activity.MyPurchaseActivtiy;
import com.bm.tiansxn.ui.activity.MySupplyActivity;
import com.bm.tiansxn.ui.activity.ReleaseLogisticsActivity;
import com.bm.tiansxn.ui.activity.ReleasePurchasingctivity;
import com.bm.tiansxn.ui.activity.ReleaseSuccessActivity;
import com.bm.tiansxn.ui.activity.ReleaseSupplyActivity;
import com.bm.tiansxn.ui.activity.SpecificationsActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/** Publishing a purchase, and managing my purchases: list, edit, delete. */
public class ReleasePurchaseTest extends PurchaseTest {

	/** The publish form, as the 发布 tab's 采购 opens it. */
	ReleasePurchasingctivity publishForm() {
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.btn_publish);
		// The publish tab's content is only checked once ll_caigou exists and is shown, since
		// tapping it any earlier would fail.
		waitFor("the publish tab", () -> main.findViewById(R.id.ll_caigou) != null && main.findViewById(R.id.ll_caigou).isShown());
		tap(main, R.id.ll_caigou);
		ReleasePurchasingctivity f = next(ReleasePurchasingctivity.class);
		// The form is ready once its default price unit 元/斤 is filled in.
		shows(f, R.id.tv_money_unit, "元/斤");
		settle();
		return f;
	}

	void pickCategory(ReleasePurchasingctivity f, String id, String name) {
		tap(f, R.id.tv_pingzhong);
		// Only checks that the category screen was started, then posts the TypeEvent the form
		// takes the category from, as if it had been chosen there.
		nextIntent(CategoryActivity.class);
		CategoryType c = new CategoryType();
		c.setCategory_ID(id);
		c.setCategoryName(name);
		EventBus.getDefault().post(new TypeEvent(c));
	}

	void pickSpec(ReleasePurchasingctivity f) {
		tap(f, R.id.tv_guige);
		Intent spec = nextIntent(SpecificationsActivity.class);
		// The spec picker gets the chosen category id under data-k, so pickCategory must run
		// first; the tests give it 1111.
		assertEquals("1111", spec.getStringExtra("data-k"));
		// The result carries SPEC as data-json and 80mm as data-desc, the text the form then shows
		// for the spec.
		shadowOf(f).receiveResult(spec, Activity.RESULT_OK, new Intent().putExtra("data-json", SPEC).putExtra("data-desc", "80mm"));
	}

	/** 冬小麦 offers its grades in the spec picker, so a purchase of it publishes. */
	@Test
	public void publishWheat() {
		address(signIn("13800000001", "王采购"), BEIJING, "建国路1号", true);
		ReleasePurchasingctivity f = publishForm();
		pickCategory(f, "4111", "冬小麦");
		tap(f, R.id.tv_guige);
		SpecificationsActivity specs = next(SpecificationsActivity.class);
		// Here the spec screen really runs: position 1 of the first row's grade grid is chosen,
		// which comes back to the form as 二等.
		tap((GridView) row((ListView) view(specs, R.id.lv_jilu), 0).findViewById(R.id.xgv_guige), 1);
		tap(specs, R.id.tv_queren);
		handBack(f, specs);
		assertEquals("二等", text(f, R.id.tv_guige));
		tap(f, R.id.tv_baozhuang);
		pick(1);
		type(f, R.id.edt_money1, "1.2");
		type(f, R.id.edt_money2, "1.4");
		type(f, R.id.edt_num, "20000");
		tap(f, R.id.tv_chandi);
		// Origin choice 4, 0, 0 gives 陕西省西安市雁塔区, as publishPurchase checks.
		pick(4, 0, 0);
		tap(f, R.id.ck_yonghu_xieyi);
		tap(f, R.id.btn_fabu);
		next(ReleaseSuccessActivity.class);
		// The wheat purchase is the only row in the table, so it is at index 0.
		assertEquals("冬小麦", server.table("purchases").getJSONObject(0).getString("categoryName"));
	}

	/** My purchases, as the 我的 tab opens them. */
	MyPurchaseActivtiy myPurchases() {
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.ll_mine);
		// The mine tab's entries exist only after the tab is opened, so the tap waits for them.
		waitFor("the mine tab", () -> main.findViewById(R.id.ll_my_purchase) != null);
		tap(main, R.id.ll_my_purchase);
		return next(MyPurchaseActivtiy.class);
	}

	/** A filled form publishes the purchase. */
	@Test
	public void publishPurchase() {
		JSONObject a = signIn("13800000001", "王采购");
		JSONObject home = address(a, BEIJING, "建国路1号", true);
		ReleasePurchasingctivity f = publishForm();
		pickCategory(f, "1111", "红富士苹果");
		pickSpec(f);
		tap(f, R.id.tv_baozhuang);
		pick(0);
		type(f, R.id.edt_money1, "3.5");
		type(f, R.id.edt_money2, "4.0");
		tap(f, R.id.tv_money_unit);
		// Choosing price unit 1 also switches the amount unit to 公斤, so the stored row gets 元/公斤
		// and 公斤.
		pick(1);
		assertEquals("公斤", text(f, R.id.tv_num_unit));
		type(f, R.id.edt_num, "500");
		// The receiving address is prefilled from the default receiving address built above:
		// 北京市朝阳区建国路1号 plus nothing else.
		shows(f, R.id.tv_addr, full(home));
		tap(f, R.id.tv_chandi);
		pick(4, 0, 0);
		assertEquals("陕西省西安市雁塔区", text(f, R.id.tv_chandi));
		type(f, R.id.edt_desc, "要新鲜的");
		tap(f, R.id.ck_yonghu_xieyi);
		tap(f, R.id.btn_fabu);
		assertEquals("purchase", next(ReleaseSuccessActivity.class).getIntent().getStringExtra("SIGN"));
		assertTrue(f.isFinishing());
		JSONObject p = server.find("purchases", "consignee", uid(a));
		assertEquals("红富士苹果", p.getString("categoryName"));
		assertEquals(SPEC, p.getString("specInfo"));
		assertEquals("箱", p.getString("packageUnit"));
		assertEquals("元/公斤", p.getString("priceUnit"));
		assertEquals("公斤", p.getString("purchaseUnit"));
		assertEquals("500", p.getString("amountPurchased"));
		assertEquals("610113", p.getString("yieldlyAreaId"));
		// The address is stored by id as well as by text, with the id of the prefilled address.
		assertEquals(home.getString("id"), p.getString("receiverAddressId"));
		assertEquals("要新鲜的", p.getString("otherDescribe"));
	}

	/** Rules: each missing or wrong row is named in turn and marked red; without a real name the form is not opened. */
	@Test
	public void publishChecks() {
		// With an empty real name, the publish entry asks for personal info and opens the profile
		// editor instead of the form, so the form is then started directly.
		JSONObject a = signIn("13800000001", "");
		MainActivity main = start(MainActivity.class);
		tap(main, R.id.btn_publish);
		waitFor("the publish tab", () -> main.findViewById(R.id.ll_caigou) != null && main.findViewById(R.id.ll_caigou).isShown());
		tap(main, R.id.ll_caigou);
		waitDialog("为保证您的交易，请补充个人信息。");
		clickDialog("补充信息");
		nextIntent(ChangeUserInfoActivity.class);
		ReleasePurchasingctivity f = start(ReleasePurchasingctivity.class);
		shows(f, R.id.tv_money_unit, "元/斤");
		settle();
		// Toasts in the order the checks run, each paired with the row it marks red; 0 means no
		// row is marked, as for the agreement. Each round presses publish, checks that failure,
		// then fixes only that field, so the next press fails on the next check.
		String[] toasts = { "请选择产品品种", "请选择产品规格", "请选择包装单位", "请输入最低价格", "请输入最高价格", "最低价格不能大于最高价格", "请输入采购数量",
				"请选择供货地址", "请选择生产地", "您还未同意示例平台交易协议" };
		int[] marked = { R.id.rl_pinzhong, R.id.rl_guige, R.id.rl_baozhuang, R.id.ll_price, R.id.ll_price, R.id.ll_price, R.id.rl_caigouNum,
				R.id.rl_receiveAddress, R.id.rl_chandi, 0 };
		for (int i = 0; i < toasts.length; i++) {
			tap(f, R.id.btn_fabu);
			toast(toasts[i]);
			if (marked[i] != 0) {
				assertEquals(R.drawable.shape_round_tips_bg, shadowOf(view(f, marked[i]).getBackground()).getCreatedFromResId());
			}
			switch (i) {
			case 0: pickCategory(f, "1111", "红富士苹果"); break;
			case 1: pickSpec(f); break;
			case 2: tap(f, R.id.tv_baozhuang); pick(1); break;
			// Minimum 5 with maximum 4 trips the 最低价格不能大于最高价格 check; maximum 6 fixes it, and an
			// amount of 0 still counts as missing and gives 请输入采购数量.
			case 3: type(f, R.id.edt_money1, "5"); break;
			case 4: type(f, R.id.edt_money2, "4"); break;
			case 5: type(f, R.id.edt_money2, "6"); type(f, R.id.edt_num, "0"); break;
			case 6: type(f, R.id.edt_num, "100"); break;
			case 7:
				tap(f, R.id.tv_addr);
				// The receiving address is chosen by handing back a JINAN address that is not the
				// default one.
				shadowOf(f).receiveResult(nextIntent(AddressManagerActivity.class), Activity.RESULT_OK, picked(address(a, JINAN, "泉城路2号", false)));
				break;
			case 8: tap(f, R.id.tv_chandi); pick(0, 0, 0); break;
			}
		}
		// A fixed row loses its red mark: the category row is back on shape_round_bg.
		assertEquals(R.drawable.shape_round_bg, shadowOf(view(f, R.id.rl_pinzhong).getBackground()).getCreatedFromResId());
		// The agreement is never ticked, so nothing is published.
		assertTrue(server.table("purchases").isEmpty());
	}

	/** 我的采购 lists only my purchases. */
	@Test
	public void listMyPurchases() {
		JSONObject a = signIn("13800000001", "王采购");
		JSONObject p = purchase(a, "1111", "红富士苹果");
		purchase(a, "1121", "酥梨");
		purchase(user("13900000002", "李果农"), "1211", "巨峰葡萄");
		// Two purchases of mine, one of another user, and one quote on my first purchase, p.
		quote(user("13900000003", "张三"), p, supply(a, "1111", "红富士苹果", address(a, XIAN, "路", false)));
		ListView lv = rows(view(myPurchases(), R.id.lv_content), 2);
		// 酥梨 was built later and is row 0, with 0 quotes; 80mm comes from SPEC, and the receiving
		// address is the fixed text the builder stores.
		assertEquals("酥梨 | 80mm | 采购量： | 500斤 | 3.5-4.0 | 元/斤 | 产地： | 陕西省西安市雁塔区 | 收货地： | 北京市朝阳区建国路1号 | 查看报价  | 0 | 编辑 | 删除 | ",
				texts(row(lv, 0)));
		// The older 红富士苹果 purchase carries the one quote.
		assertTrue(texts(row(lv, 1)).contains("查看报价  | 1"));
	}

	/** 删除 on a row, confirmed, deletes the purchase. */
	@Test
	public void deleteFromMyList() {
		JSONObject a = signIn("13800000001", "王采购");
		JSONObject p = purchase(a, "1111", "红富士苹果");
		purchase(a, "1121", "酥梨");
		ListView lv = rows(view(start(MyPurchaseActivtiy.class), R.id.lv_content), 2);
		// Row 1 is p, the older 红富士苹果 purchase.
		row(lv, 1).findViewById(R.id.ll_delete).performClick();
		waitDialog("产品删除后，将不能再恢复，是否确认删除");
		clickDialog("确认");
		// The list reloads to a single row before the table is checked.
		rows(lv, 1);
		assertNull(server.find("purchases", "purchaseId", p.getString("purchaseId")));
	}

	/** 编辑 on a row opens the purchase in the editor. */
	@Test
	public void editFromMyList() {
		JSONObject a = signIn("13800000001", "王采购");
		purchase(a, "1111", "红富士苹果");
		ListView lv = rows(view(start(MyPurchaseActivtiy.class), R.id.lv_content), 1);
		row(lv, 0).findViewById(R.id.ll_edit).performClick();
		ReleasePurchasingctivity f = next(ReleasePurchasingctivity.class);
		// Edit mode: new title, 保存 instead of publish, a delete button, and no agreement box.
		assertEquals("编辑采购", text(f, R.id.tv_comment));
		assertEquals("保存", text(f, R.id.btn_fabu));
		assertEquals(View.VISIBLE, view(f, R.id.tv_shanchu).getVisibility());
		assertEquals(View.GONE, view(f, R.id.lay_xieyi).getVisibility());
		assertEquals("红富士苹果", text(f, R.id.tv_pingzhong));
		assertEquals("80mm", text(f, R.id.tv_guige));
		assertEquals("3.5", text(f, R.id.edt_money1));
		assertEquals("500", text(f, R.id.edt_num));
		assertEquals("陕西省西安市雁塔区", text(f, R.id.tv_chandi));
	}

	/** The editor saves changed prices, amount, address and origin (全国), and keeps the units. */
	@Test
	public void editMyPurchase() {
		JSONObject a = signIn("13800000001", "王采购");
		address(a, JINAN, "泉城路2号", true);
		JSONObject p = purchase(a, "1111", "红富士苹果");
		// Units are changed on the stored row before the editor opens, to see that it loads them
		// and saves them unchanged.
		p.put("priceUnit", "元/公斤");
		p.put("priceUnitId", "2");
		p.put("purchaseUnit", "公斤");
		p.put("purchaseUnitId", "2");
		ListView lv = rows(view(start(MyPurchaseActivtiy.class), R.id.lv_content), 1);
		row(lv, 0).findViewById(R.id.ll_edit).performClick();
		ReleasePurchasingctivity f = next(ReleasePurchasingctivity.class);
		settle();
		assertEquals("元/公斤", text(f, R.id.tv_money_unit));
		// The editor shows the purchase's own receiving address, not the JINAN default receiving
		// address built above.
		assertEquals("北京市朝阳区建国路1号", text(f, R.id.tv_addr));
		type(f, R.id.edt_money2, "4.5");
		type(f, R.id.edt_num, "800");
		JSONObject to = address(a, BEIJING, "长安街3号", false);
		tap(f, R.id.tv_addr);
		shadowOf(f).receiveResult(nextIntent(AddressManagerActivity.class), Activity.RESULT_OK, picked(to));
		tap(f, R.id.tv_chandi);
		// Origin choice 0, 0, 0 stores 全国 with an empty area id.
		pick(0, 0, 0);
		tap(f, R.id.btn_fabu);
		waitDialog("编辑成功");
		clickDialog("确定");
		assertTrue(f.isFinishing());
		assertEquals("4.5", p.getString("priceEndShuttle"));
		assertEquals("800", p.getString("amountPurchased"));
		assertEquals("元/公斤", p.getString("priceUnit"));
		assertEquals("公斤", p.getString("purchaseUnit"));
		assertEquals(to.getString("id"), p.getString("receiverAddressId"));
		assertEquals(full(to), p.getString("receiverAddress"));
		assertEquals("全国", p.getString("yieldlyProvince"));
		assertEquals("", p.getString("yieldlyAreaId"));
	}

	/** 删除 in the editor, confirmed, deletes the purchase and its quotes. */
	@Test
	public void deleteFromEditor() {
		JSONObject a = signIn("13800000001", "王采购");
		JSONObject p = purchase(a, "1111", "红富士苹果");
		quote(user("13900000002", "李果农"), p, supply(a, "1111", "红富士苹果", address(a, XIAN, "路", false)));
		ListView lv = rows(view(start(MyPurchaseActivtiy.class), R.id.lv_content), 1);
		row(lv, 0).findViewById(R.id.ll_edit).performClick();
		ReleasePurchasingctivity f = next(ReleasePurchasingctivity.class);
		tap(f, R.id.tv_shanchu);
		waitDialog("产品删除后，将不能再恢复，是否确认删除");
		clickDialog("确认");
		waitDialog("删除成功");
		clickDialog("确定");
		assertTrue(f.isFinishing());
		// Deleting the purchase also removes the quote on it.
		assertTrue(server.table("purchases").isEmpty() && server.table("quotations").isEmpty());
	}

	/** The success screen's two buttons lead on, by what was published. */
	@Test
	public void publishSuccessScreen() {
		signIn("13800000001", "王采购");
		// Each entry holds the SIGN, the title, the screen of the first button and the screen of
		// the second; null for the first screen means the first button opens a chat with the
		// userId extra.
		Object[][] signs = { { "purchase", "采购信息已发布成功", ReleasePurchasingctivity.class, MyPurchaseActivtiy.class },
				{ "suplly", "信息已发布成功", ReleaseSupplyActivity.class, MySupplyActivity.class },
				{ "flow", "物流信息已成功提交审核", ReleaseLogisticsActivity.class, MyLogisticsActivity.class },
				{ "intention", "您的采购意向单已成功发送给卖家", null, AllOrderActivity.class } };
		for (Object[] s : signs) {
			ReleaseSuccessActivity ok = start(new Intent(app(), ReleaseSuccessActivity.class).putExtra("SIGN", (String) s[0])
					.putExtra("userId", "1001").putExtra("userName", "李果农"));
			assertEquals(s[1], text(ok, R.id.tv_title));
			tap(ok, R.id.tv_operate_one);
			if (s[2] == null) {
				chats("1001");
			} else {
				// The casts are unchecked; each non-null entry is an Activity class.
				nextIntent((Class<? extends Activity>) s[2]);
			}
			tap(ok, R.id.tv_operate_two);
			nextIntent((Class<? extends Activity>) s[3]);
		}
	}
}
