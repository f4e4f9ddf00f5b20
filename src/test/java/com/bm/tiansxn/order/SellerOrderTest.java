package com.bm.tiansxn.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.AddFeiyongActivity;
import com.bm.tiansxn.ui.activity.AllOrderActivity;
import com.bm.tiansxn.ui.activity.CancelOrderActivity;
import com.bm.tiansxn.ui.activity.ModifActivity;
import com.bm.tiansxn.ui.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The seller's side of an order, from the sales tab of My Orders or the order's detail. */
public class SellerOrderTest extends OrderBase {

	JSONObject seller, buyer;

	@Before
	public void users() {
		seller = user("13800000001", "张三");
		buyer = user("13800000002", "李四");
		login("13800000001");
	}

	/** The sales list with one order, as My Orders opens it. */
	ListView sales() {
		AllOrderActivity all = start(new Intent(app(), AllOrderActivity.class));
		ListView lv = list(all.findViewById(R.id.lv_content));
		waitFor("the sales list", () -> lv.getAdapter().getCount() == 1);
		return lv;
	}

	OrderDetailActivity detail(JSONObject o) {
		OrderDetailActivity d = start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", o.getString("orderId"))
				.putExtra("status", "1"));
		waitFor("the detail", () -> ((TextView) d.findViewById(R.id.tv_order_state)).getText().length() > 0);
		return d;
	}

	/** A new order without labour cost: 添加费用 adds it, and the totals grow by it. */
	@Test
	public void addLabourCost() {
		JSONObject o = order(buyer, seller, "10");
		View r = row(sales(), 0);
		assertTrue(texts(r), texts(r).contains("尚未添加"));
		click(r, "添加费用");
		AddFeiyongActivity fee = next(AddFeiyongActivity.class);
		fee.findViewById(R.id.bt_feiyong).performClick();
		assertEquals("您输入的人工费不能为空", tip());
		((EditText) fee.findViewById(R.id.et_rengongfei)).setText("30");
		fee.findViewById(R.id.bt_feiyong).performClick();
		next(AllOrderActivity.class);
		assertEquals("30.00", o.getString("labourCosts"));
		assertEquals("300.00", o.getString("grandTotal"));
	}

	/** With the labour cost added the seller confirms; the order waits for payment. */
	@Test
	public void confirmOrder() {
		JSONObject o = order(buyer, seller, "10");
		o.put("labourCosts", "30.00");
		OrderDetailActivity d = detail(o);
		click(d.getWindow().getDecorView(), "确认订单");
		assertEquals("确认订单后，等待买家支付货款", tip());
		ok();
		waitFor("the order to pay", () -> texts(d).contains("等待买家付款"));
		assertEquals("40", state(o));
		assertTrue(texts(d).contains("待付款"));
	}

	/** As the seller, with its rules: a pending order is refused with a reason; none or an empty 其他 is refused. */
	@Test
	public void refuseOrderWithReason() {
		JSONObject o = order(buyer, seller, "10");
		click(row(sales(), 0), "取消订单");
		CancelOrderActivity cancel = next(CancelOrderActivity.class);
		cancel.findViewById(R.id.submit_ok).performClick();
		waitTip("请选择取消原因");
		((android.widget.CheckBox) cancel.findViewById(R.id.cb_other)).setChecked(true);
		cancel.findViewById(R.id.submit_ok).performClick();
		assertEquals("请输入取消订单的原因", tip());
		((android.widget.CheckBox) cancel.findViewById(R.id.cb_que)).setChecked(true);
		assertTrue(!((android.widget.CheckBox) cancel.findViewById(R.id.cb_other)).isChecked());
		cancel.findViewById(R.id.submit_ok).performClick();
		waitFor("the refusal", cancel::isFinishing);
		assertEquals("20", state(o));
		assertEquals("供货不足", o.getString("cancelledReason"));
	}

	/** Platform logistics ships with the waybill number typed in the dialog; an empty one is refused. */
	@Test
	public void shipWithWaybill() {
		JSONObject o = order(buyer, seller, "50");
		o.put("payMode", "1");
		ListView lv = sales();
		click(row(lv, 0), "确认发货");
		Dialog fahuo = ShadowDialog.getLatestDialog();
		fahuo.findViewById(R.id.btn_pos).performClick();
		assertEquals("请输入物流方提供的货运单号", tip());
		assertEquals("50", state(o));
		click(row(lv, 0), "确认发货");
		Dialog again = ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.et_number)).setText("YD20261201");
		again.findViewById(R.id.btn_pos).performClick();
		waitFor("the shipping", () -> "60".equals(state(o)));
		assertEquals("YD20261201", o.getString("freightNo"));
		waitFor("the list", () -> texts(row(lv, 0)).contains("等待买家确认收货"));
	}

	/** From the detail: own logistics ships after a prompt. */
	@Test
	public void shipOwnLogisticsFromDetail() {
		JSONObject o = order(buyer, seller, "50");
		o.put("logisticsType", "2");
		o.put("payMode", "2");
		OrderDetailActivity d = detail(o);
		assertTrue(texts(d).contains("面对面付款"));
		click(d.getWindow().getDecorView(), "确认发货");
		assertEquals("是否确认已发货?", tip());
		ok();
		waitFor("the shipping", () -> "60".equals(state(o)));
		waitFor("the detail", () -> texts(d).contains("等待买家确认收货"));
		// 自助物流没有"查看物流"
		assertEquals(View.GONE, d.findViewById(R.id.tv_cancel).getVisibility());
	}

	/** Rules: the new amount must be lower than the old one and at least half of it. */
	@Test
	public void lowerGoodsPrice() {
		JSONObject o = order(buyer, seller, "50");
		o.put("payMode", "1");
		click(row(sales(), 0), "修改货款");
		ModifActivity m = next(ModifActivity.class);
		assertEquals("100", ((TextView) m.findViewById(R.id.tv_num)).getText().toString());
		EditText price = m.findViewById(R.id.et_price);
		price.setText("3");
		assertEquals("单价不能大于原价", tip());
		assertEquals("2.50", price.getText().toString());
		m.findViewById(R.id.bt_xiugai).performClick();
		assertEquals("货款未发生变动", tip());
		m.findViewById(R.id.iv_zidingyi).performClick();
		EditText amount = m.findViewById(R.id.et_jine);
		amount.setText("100");
		m.findViewById(R.id.bt_xiugai).performClick();
		assertEquals("修改后的新货款数值不得小于原货款的50%", tip());
		amount.setText("200");
		m.findViewById(R.id.bt_xiugai).performClick();
		next(AllOrderActivity.class);
		assertEquals("51", state(o));
		assertEquals("200.00", o.getString("finalSubtotal"));
		assertEquals("2.00", o.getString("changedUnitPrice"));
		assertEquals("220.00", o.getString("finalGrandTotal"));
	}

	/** A closed order is deleted from the list, a refused one from its detail. */
	@Test
	public void deleteClosedOrders() {
		JSONObject cancelled = order(buyer, seller, "30");
		ListView lv = sales();
		click(row(lv, 0), "删除订单");
		ok();
		waitTip("删除订单成功");
		assertEquals("91", state(cancelled));
		waitFor("the empty list", () -> lv.getAdapter().getCount() == 0);

		JSONObject refused = order(buyer, seller, "20");
		OrderDetailActivity d = detail(refused);
		assertTrue(texts(d).contains("卖家拒绝"));
		click(d.getWindow().getDecorView(), "删除订单");
		ok();
		waitFor("the detail to close", d::isFinishing);
		assertEquals("91", state(refused));
	}
}
