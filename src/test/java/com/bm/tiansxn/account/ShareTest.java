/*
 * Checks what the share panel hands to the share kit, read back from Robolectric's log under the
 * ShareSDK tag, and the toast each platform gives when its client is absent. share opens a detail
 * screen's panel, waits until that dialog is up, taps one row and checks that the panel closed.
 */
package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.BuyerDetailActivity;
import com.bm.tiansxn.ui.activity.SupplyDetailsActivity;
import com.bm.tiansxn.ui.activity.SettingActivity;
import com.bm.tiansxn.utils._ShareSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through the share panel. */
public class ShareTest extends AccountTest {

	/** What the share kit was asked to share. */
	private static String shared() {
		// Joins every ShareSDK log message, one per line; entries build up over a test, so checks
		// use contains.
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ShareSDK")) {
			sb.append(l.msg).append('\n');
		}
		return sb.toString();
	}

	/** Opens the share panel of a detail screen and taps a row. */
	private static void share(android.app.Activity detail, int row) {
		detail.findViewById(R.id.iv_share).performClick();
		// Until the panel is up the latest dialog may be another one, so the ll_wx row inside it
		// is required too.
		waitFor("the share panel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(row).performClick();
		assertFalse(d.isShowing());
	}

	// no share client is installed here, so each platform reports it
	@Test
	public void sharesASupplyAndAPurchase() {
		String seller = user("13200000002", "李四").getString("appuser_id");
		String apple = supply(seller, "1111", "红富士苹果", "3.50", 5).getString("supplyId");
		SupplyDetailsActivity s = start(new Intent(app(), SupplyDetailsActivity.class).putExtra("data-key", apple));
		share(s, R.id.ll_wx);
		// WeChat refuses with the app's wechat_client_inavailable text.
		waitFor("the refusal", () -> app().getString(R.string.wechat_client_inavailable).equals(ShadowToast.getTextOfLatestToast()));
		// Each entry names the platform, then the title, the price and the share link built from
		// the supply id.
		assertTrue(shared().contains("Wechat share: 红富士苹果 3.50 http://www.shop.example/shop-api/api/share/supply.do?id=" + apple));
		share(s, R.id.ll_qzone);
		assertTrue(shared().contains("QZone share: 红富士苹果 3.50 http://www.shop.example/shop-api/api/share/supply.do?id=" + apple));

		String wanted = purchase(seller, "1111", "红富士苹果").getString("purchaseId");
		BuyerDetailActivity b = start(new Intent(app(), BuyerDetailActivity.class).putExtra("data-key-purchaseId", wanted));
		share(b, R.id.ll_qq);
		// QQ fails with 分享失败; its entry carries 采购 before the product and the purchase link.
		waitFor("the failure", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shared().contains("QQ share: 采购红富士苹果 http://www.shop.example/shop-api/api/share/purchase.do?id=" + wanted));
	}

	// nothing uses this panel; its WeChat row shares the shop's link, the others only close
	@Test
	public void fixedWechatShare() {
		SettingActivity a = start(SettingActivity.class);
		// The panel is built directly on the settings screen; QQ only closes it, logging nothing,
		// while WeChat shares a fixed title and link.
		new _ShareSDK(a).showShare();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.ll_qq).performClick();
		assertFalse(d.isShowing());
		assertEquals("", shared());
		new _ShareSDK(a).showShare();
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.ll_wx).performClick();
		assertFalse(d.isShowing());
		assertTrue(shared().contains("Wechat share: 分享 http://www.shop.example/"));
	}
}
