/*
 * Tests the bank card and Alipay account screens reached from the balance screen: listing, marking
 * a default, adding, editing and deleting, plus the chooser mode that the withdrawal form opens.
 * The myBank helper seeds zero to two accounts for a fresh user, keeps that user in the field me,
 * walks from Mine through the balance screen to the card list, and waits until the list shows as
 * many rows as were seeded. Each test then drives the screens by clicks and checks both what they
 * show and the rows left in the server's bankCards table. isDefault "2" marks the default account
 * and "1" a plain one, as setsAndUnsetsTheDefaultCard shows.
 */
package com.bm.tiansxn.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AddBankActivity;
import com.bm.tiansxn.ui.activity.AddEditAlipayActivity;
import com.bm.tiansxn.ui.activity.AddEditBankActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyBalanceActivity;
import com.bm.tiansxn.ui.activity.MyBankActivity;
import com.bm.tiansxn.ui.activity.WithdrawalsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BankTest extends MoneyTest {

	/**
	 * Set by myBank and by picksTheCardToWithdrawTo; tests read its appuser_id to check the owner
	 * of rows the app adds.
	 */
	private JSONObject me;

	/** Mine → 我的余额 → 我的银行卡, with the cards given. */
	private MyBankActivity myBank(String phone, int cards) {
		MainActivity main = mine(phone, "0.00");
		me = user(phone);
		// One card seeds a bank card, two add an Alipay account after it; neither is default, and
		// the tests expect the bank card as row 0 and the Alipay account as row 1.
		if (cards > 0) {
			card(me, "1", "6228480000004321", "1");
		}
		if (cards > 1) {
			card(me, "2", "zhang@example.com", "1");
		}
		main.findViewById(R.id.tv_wode_yue).performClick();
		next(MyBalanceActivity.class).findViewById(R.id.tv_wode_yinghangka).performClick();
		MyBankActivity bank = next(MyBankActivity.class);
		ListView lv = bank.findViewById(R.id.lv);
		waitFor("the cards", () -> count(lv) == cards);
		return bank;
	}

	private static ListView list(MyBankActivity bank) {
		return bank.findViewById(R.id.lv);
	}

	@Test
	public void listsCardsAndAlipayAccounts() {
		MyBankActivity bank = myBank("13700000001", 2);
		assertEquals("我的银行卡", ((TextView) bank.findViewById(R.id.tv_title)).getText().toString());
		// The card number keeps only its last four digits, the ID number its first four and last
		// four characters with ten stars between, and the Alipay account its first three and last
		// four.
		assertEquals("**** **** **** 4321 | 开户行：中国农业银行 | 姓名：张三 | 身份证号：1101**********002X | 设为默认 | 编辑 | 删除 | ",
				texts(row(list(bank), 0)));
		assertEquals("支付宝账号：zha**********.com | 姓名：张三 | 设为默认 | 编辑 | 删除 | ", texts(row(list(bank), 1)));
	}

	@Test
	public void setsAndUnsetsTheDefaultCard() {
		MyBankActivity bank = myBank("13700000002", 2);
		JSONObject first = server.find("bankCards", "cardNo", "6228480000004321");
		// The bank card is made default on the server only, with the list left as it was; clicking
		// the Alipay checkbox must then set it back to "1", so only one stays default.
		first.put("isDefault", "2");
		row(list(bank), 1).findViewById(R.id.cb).performClick();
		ok("设置默认银行卡成功。");
		assertEquals("1", first.getString("isDefault"));
		assertEquals("2", server.find("bankCards", "cardNo", "zhang@example.com").getString("isDefault"));
		waitFor("the default mark", () -> texts(row(list(bank), 1)).contains("默认银行卡"));

		// Clicking the checkbox of the account that is already default unsets it, leaving none
		// default.
		row(list(bank), 1).findViewById(R.id.cb).performClick();
		ok("设置默认银行卡成功。");
		assertEquals("1", server.find("bankCards", "cardNo", "zhang@example.com").getString("isDefault"));
	}

	@Test
	public void deletesACardFromTheList() {
		MyBankActivity bank = myBank("13700000003", 1);
		row(list(bank), 0).findViewById(R.id.iv_delete).performClick();
		// Two dialogs are confirmed in turn: the delete question, then the success message.
		ok("是否确认删除该银行卡?");
		ok("删除银行卡成功。");
		assertEquals(0, server.table("bankCards").size());
		waitFor("an empty list", () -> count(list(bank)) == 0);
	}

	@Test
	public void addsABankCard() {
		MyBankActivity bank = myBank("13700000004", 0);
		bank.findViewById(R.id.tv_add_bank).performClick();
		AddBankActivity choose = next(AddBankActivity.class);
		choose.findViewById(R.id.ll_yinhangka).performClick();
		// The type chooser closes itself as soon as a type is picked.
		assertTrue(choose.isFinishing());
		AddEditBankActivity add = next(AddEditBankActivity.class);
		assertEquals("添加银行卡", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
		type(add, R.id.et_card_number, "6222020000008888");
		type(add, R.id.et_kaihuhang, "中国工商银行");
		type(add, R.id.et_real_name, "张三");
		type(add, R.id.et_idcard_number, "11010519491231002x");
		add.findViewById(R.id.bt_queren_tianjia).performClick();
		ok("添加银行卡成功。");
		assertTrue(add.isFinishing());
		JSONObject c = server.find("bankCards", "cardNo", "6222020000008888");
		// The new row gets bankType "1" and the logged-in user's id.
		assertEquals("1", c.getString("bankType"));
		assertEquals(me.getString("appuser_id"), c.getString("userId"));

		resume(bank);
		waitFor("the new card", () -> count(list(bank)) == 1);
		assertTrue(texts(row(list(bank), 0)).startsWith("**** **** **** 8888 | 开户行：中国工商银行"));
	}

	@Test
	public void editsABankCard() {
		MyBankActivity bank = myBank("13700000005", 1);
		row(list(bank), 0).findViewById(R.id.iv_edit).performClick();
		AddEditBankActivity edit = next(AddEditBankActivity.class);
		// The edit form opens prefilled from the chosen row.
		assertEquals("6228480000004321", ((EditText) edit.findViewById(R.id.et_card_number)).getText().toString());
		type(edit, R.id.et_kaihuhang, "中国建设银行");
		type(edit, R.id.et_idcard_number, "11010519491231002x"); // 末位小写x，添加时也收
		edit.findViewById(R.id.bt_queren_tianjia).performClick();
		ok("编辑银行卡成功。");
		assertTrue(edit.isFinishing());
		assertEquals("中国建设银行", server.find("bankCards", "cardNo", "6228480000004321").getString("bankName"));
	}

	@Test
	public void deletesABankCardFromItsForm() {
		MyBankActivity bank = myBank("13700000006", 1);
		row(list(bank), 0).findViewById(R.id.iv_edit).performClick();
		AddEditBankActivity edit = next(AddEditBankActivity.class);
		// Deleting from the form goes through the same two dialogs as deleting from the list, then
		// closes the form.
		edit.findViewById(R.id.tv_shanchu).performClick();
		ok("是否确认删除该银行卡?");
		ok("删除银行卡成功。");
		assertTrue(edit.isFinishing());
		assertEquals(0, server.table("bankCards").size());
	}

	@Test
	public void addsAnAlipayAccount() {
		MyBankActivity bank = myBank("13700000007", 0);
		bank.findViewById(R.id.tv_add_bank).performClick();
		next(AddBankActivity.class).findViewById(R.id.ll_zhifubao).performClick();
		AddEditAlipayActivity add = next(AddEditAlipayActivity.class);
		assertEquals("添加支付宝账号", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
		type(add, R.id.et_alipay_account, "13700000007");
		type(add, R.id.et_alipay_name, "张三");
		add.findViewById(R.id.bt_queren).performClick();
		ok("添加支付宝账户成功。");
		assertTrue(add.isFinishing());
		JSONObject c = server.find("bankCards", "cardNo", "13700000007");
		// An Alipay account lands in the same table with bankType "2" and a fixed bank name, and
		// the list shows this phone-number account in full.
		assertEquals("2", c.getString("bankType"));
		assertEquals("支付宝", c.getString("bankName"));
		resume(bank);
		waitFor("the account", () -> count(list(bank)) == 1);
		assertTrue(texts(row(list(bank), 0)).startsWith("支付宝账号：13700000007 | "));
	}

	@Test
	public void editsAnAlipayAccount() {
		MyBankActivity bank = myBank("13700000008", 2);
		row(list(bank), 1).findViewById(R.id.iv_edit).performClick();
		AddEditAlipayActivity edit = next(AddEditAlipayActivity.class);
		assertEquals("zhang@example.com", ((EditText) edit.findViewById(R.id.et_alipay_account)).getText().toString());
		// After saving, the new number is found with bankType "2" and the old number is gone.
		type(edit, R.id.et_alipay_account, "zhangsan@example.com");
		edit.findViewById(R.id.bt_queren).performClick();
		ok("编辑支付宝账户成功。");
		assertTrue(edit.isFinishing());
		assertEquals("2", server.find("bankCards", "cardNo", "zhangsan@example.com").getString("bankType"));
		assertNull(server.find("bankCards", "cardNo", "zhang@example.com"));
	}

	@Test
	public void deletesAnAlipayAccount() {
		MyBankActivity bank = myBank("13700000009", 2);
		row(list(bank), 1).findViewById(R.id.iv_edit).performClick();
		AddEditAlipayActivity edit = next(AddEditAlipayActivity.class);
		edit.findViewById(R.id.tv_shanchu).performClick();
		ok("是否确认删除该支付宝账户?");
		ok("删除支付宝账户成功。");
		assertTrue(edit.isFinishing());
		assertNull(server.find("bankCards", "cardNo", "zhang@example.com"));
		// Only the Alipay row is removed; the bank card seeded with it remains.
		assertEquals(1, server.table("bankCards").size());
	}

	@Test
	public void picksTheCardToWithdrawTo() {
		MainActivity main = mine("13700000010", "50.00");
		me = user("13700000010");
		// Here the bank card is the default, so the form preselects it and the Alipay account has
		// to be picked by hand.
		card(me, "1", "6228480000004321", "2");
		JSONObject alipay = card(me, "2", "zhang@example.com", "1");
		main.findViewById(R.id.tv_wode_yue).performClick();
		next(MyBalanceActivity.class).findViewById(R.id.btn_tixian).performClick();
		WithdrawalsActivity w = next(WithdrawalsActivity.class);
		TextView label = w.findViewById(R.id.tv_yinhangka);
		waitFor("the default card", () -> label.getText().toString().endsWith("4321"));
		label.performClick();
		// Opened from the withdrawal form, the card list acts as a chooser: its title changes, and
		// the add link and each row's edit button are hidden.
		MyBankActivity choose = next(MyBankActivity.class);
		assertEquals("选择银行卡", ((TextView) choose.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, choose.findViewById(R.id.tv_add_bank).getVisibility());
		waitFor("the cards", () -> count(list(choose)) == 2);
		View row = row(list(choose), 1);
		assertEquals(View.GONE, row.findViewById(R.id.iv_edit).getVisibility());
		row.performClick();
		// After handBack the form's label shows the picked Alipay account in full.
		handBack(w, choose);
		assertEquals("zhang@example.com", label.getText().toString());

		((EditText) w.findViewById(R.id.et_need_money)).setText("20");
		w.findViewById(R.id.bt_liji_shenqing).performClick();
		ok("您的提现申请已成功提交，我们会在5~7个工作日内完成审核及转款，请您注意查收。");
		// The withdrawal record carries the picked account's id, not the default card's.
		assertEquals(alipay.getString("id"), server.find("balanceRecords", "userId", me.getString("appuser_id")).getString("bankId"));
	}

	@Test
	public void cardFormRulesAndRefusals() {
		MyBankActivity bank = myBank("13700000011", 1);
		bank.findViewById(R.id.tv_add_bank).performClick();
		next(AddBankActivity.class).findViewById(R.id.ll_yinhangka).performClick();
		AddEditBankActivity add = next(AddEditBankActivity.class);
		View confirm = add.findViewById(R.id.bt_queren_tianjia);
		// The form checks run before any request: an empty number, then an 8-digit one, then an ID
		// number that differs from the accepted one only in its last character.
		confirm.performClick();
		ok("请输入银行卡号");
		type(add, R.id.et_card_number, "62284800");
		confirm.performClick();
		ok("请输入正确的银行卡号");
		type(add, R.id.et_card_number, "6228480000004321");
		type(add, R.id.et_kaihuhang, "中国农业银行");
		type(add, R.id.et_real_name, "张三");
		type(add, R.id.et_idcard_number, "110105194912310021");
		confirm.performClick();
		ok("身份证无效，不是合法的身份证号码");
		// 同一张卡已添加过：服务器拒绝
		type(add, R.id.et_idcard_number, "11010519491231002X");
		// myBank already seeded this card number for the user; the count proves no second row was
		// added.
		confirm.performClick();
		ok("添加银行卡失败，请重试。");
		assertEquals(1, server.table("bankCards").size());

		// 列表里的卡已在别处删掉：设默认失败
		server.table("bankCards").clear();
		// The list still shows the deleted row, so the request names an id the server no longer
		// has, and the failure shows as a toast rather than a dialog.
		row(list(bank), 0).findViewById(R.id.cb).performClick();
		waitFor("the failure", () -> "设置默认银行卡失败。".equals(ShadowToast.getTextOfLatestToast()));
	}
}
