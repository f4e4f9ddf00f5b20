package com.bm.tiansxn.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.BuyerActivity;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.BuyerSubmitOkActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.PersonalActivity;
import com.bm.tiansxn.ui.activity.QuoteManagerActivity;

import org.junit.Test;

/** A purchase in detail: what it shows, the quick quote, favourite, share and contacts. */
public class BuyerDetailTest extends PurchaseTest {

	JSONObject buyer, purchase, seller, supply;

	/** 王采购 buys apples; 李果农 (logged in) sells them. */
	void market() {
		buyer = user("13800000001", "王采购");
		purchase = purchase(buyer, "1111", "红富士苹果");
		seller = signIn("13900000002", "李果农");
		supply = supply(seller, "1111", "红富士苹果", address(seller, XIAN, "果园路1号", false));
	}

	/** The detail as the hall opens it for a quote with a supply (or to view, without). */
	BuyerDetailActivity detail(JSONObject supply) {
		Intent i = new Intent(app(), BuyerDetailActivity.class);
		if (supply != null) {
			i.putExtra("data-key-supplyId", supply.getString("supplyId"));
		}
		i.putExtra("data-key-purchaseId", purchase.getString("purchaseId"));
		i.putExtra("data-key-purchaseNum", purchase.getString("purchaseNum"));
		BuyerDetailActivity d = start(i);
		shows(d, R.id.tv_name, purchase.getString("categoryName"));
		return d;
	}

	/** The owner opens the purchase from the hall and reads it; expired ones say 已失效. */
	@Test
	public void viewPurchaseDetail() {
		JSONObject a = signIn("13800000001", "王采购");
		purchase = purchase(a, "1111", "红富士苹果");
		quote(user("13900000002", "李果农"), purchase, supply(a, "1111", "红富士苹果", address(a, XIAN, "路", false)));
		ListView lv = rows(view(start(BuyerActivity.class), R.id.lv_content), 1);
		row(lv, 0).performClick();
		BuyerDetailActivity d = next(BuyerDetailActivity.class);
		shows(d, R.id.tv_name, "红富士苹果");
		assertEquals("采购编号: " + purchase.getString("purchaseNum"), text(d, R.id.tv_no));
		assertEquals("果径:80mm ", text(d, R.id.tv_spec));
		assertEquals("500斤", text(d, R.id.tv_amountPurchased));
		assertEquals("3.5-4.0元/斤", text(d, R.id.tv_price));
		assertEquals("陕西省西安市雁塔区", text(d, R.id.tv_yieldly));
		assertEquals("王采购", text(d, R.id.tv_provider));
		assertEquals("北京市朝阳区建国路1号", text(d, R.id.tv_person_addr));
		assertEquals("要新鲜的", text(d, R.id.tv_desc));
		assertEquals("1个报价", text(d, R.id.tv_price_num));
		assertTrue(text(d, R.id.tv_time).matches("16[78]小时\\d+分"));
		assertEquals(View.GONE, view(d, R.id.ll_buttom).getVisibility());
		assertEquals(View.GONE, view(d, R.id.iv_fav).getVisibility());
		purchase.put("state", "0");
		d = detail(null);
		assertEquals("已失效", text(d, R.id.time_shengyu));
		assertEquals("已失效", text(d, R.id.btn_goBuyer));
	}

	/** A price and a quantity quote the purchase with the chosen supply. */
	@Test
	public void quickQuote() {
		market();
		BuyerDetailActivity d = detail(supply);
		type(d, R.id.tv_baojia, "3.3");
		type(d, R.id.tv_gonghuosum, "600");
		tap(d, R.id.btn_goBuyer);
		next(BuyerSubmitOkActivity.class);
		JSONObject q = server.find("quotations", "purchaseNum", purchase.getString("purchaseNum"));
		assertEquals(uid(seller), q.getString("publishAccount"));
		assertEquals("3.3", q.getString("offer"));
		assertEquals("600", q.getString("deliquty"));
		assertEquals(supply.getString("supplyId"), q.getString("supplyId"));
		assertEquals("袋", q.getString("packageUnit"));
		assertEquals("元/斤", q.getString("priceUnit"));
	}

	/** Rules: both fields are needed, and a purchase closed meanwhile refuses the quote. */
	@Test
	public void quickQuoteChecks() {
		market();
		BuyerDetailActivity d = detail(supply);
		tap(d, R.id.btn_goBuyer);
		waitDialog("请输入报价价格");
		type(d, R.id.tv_baojia, "3.3");
		tap(d, R.id.btn_goBuyer);
		waitDialog("请输入供货量");
		type(d, R.id.tv_gonghuosum, "600");
		purchase.put("state", "0");
		tap(d, R.id.btn_goBuyer);
		waitDialog("该采购信息已失效");
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertTrue(server.table("quotations").isEmpty());
	}

	/** The heart favourites the purchase, and again takes it back; logged out it asks to log in. */
	@Test
	public void favouritePurchase() {
		buyer = user("13800000001", "王采购");
		purchase = purchase(buyer, "1111", "红富士苹果");
		tap(detail(null), R.id.iv_fav);
		nextIntent(LoginActivity.class);
		signIn("13900000002", "李果农");
		BuyerDetailActivity d = detail(null);
		tap(d, R.id.iv_fav);
		waitDialog("收藏成功");
		assertEquals(purchase.getString("purchaseId"), server.find("favorites", "publishType", "2").getString("publishId"));
		clickDialog("确定");
		tap(d, R.id.iv_fav);
		waitDialog("已取消收藏");
		assertTrue(server.table("favorites").isEmpty());
	}

	/** Share opens the share sheet; a purchase gone meanwhile cannot be shared. */
	@Test
	public void sharePurchase() {
		market();
		BuyerDetailActivity d = detail(null);
		tap(d, R.id.iv_share);
		waitFor("the share sheet", () -> dialog().findViewById(R.id.ll_wx) != null);
		dialog().findViewById(R.id.ll_wx).performClick();
		toast(d.getString(R.string.wechat_client_inavailable));
		server.table("purchases").clear();
		tap(d, R.id.iv_share);
		waitDialog("获取分享信息失败");
	}

	/** 发消息 and 联系他 open a chat with the purchaser. */
	@Test
	public void chatWithPurchaser() {
		market();
		BuyerDetailActivity d = detail(supply);
		tap(d, R.id.btn_msg);
		chats(uid(buyer));
		tap(d, R.id.tv_call_service);
		chats(uid(buyer));
	}

	/** 客服 opens the service chat. */
	@Test
	public void contactService() {
		market();
		tap(detail(supply), R.id.ll_msg);
		chats("service_account");
	}

	/** The purchaser's card opens the purchaser's profile. */
	@Test
	public void openPurchaserProfile() {
		market();
		tap(detail(null), R.id.ll_personal);
		assertEquals(uid(buyer), nextIntent(PersonalActivity.class).getStringExtra("data-id"));
	}

	/** After a quote, 查看 opens quote management and 返回列表 closes the detail. */
	@Test
	public void quoteSubmittedScreen() {
		market();
		BuyerDetailActivity d = detail(supply);
		type(d, R.id.tv_baojia, "3.3");
		type(d, R.id.tv_gonghuosum, "600");
		tap(d, R.id.btn_goBuyer);
		BuyerSubmitOkActivity ok = next(BuyerSubmitOkActivity.class);
		assertTrue(texts(ok).contains("可前往【我的-报价管理】查看报价详情"));
		tap(ok, R.id.btn_look);
		assertTrue(nextIntent(QuoteManagerActivity.class).getBooleanExtra("data-k", false));
		assertTrue(ok.isFinishing());
		ok = start(BuyerSubmitOkActivity.class);
		tap(ok, R.id.btn_back);
		assertTrue(d.isFinishing() && ok.isFinishing());
	}
}
