package com.bm.tiansxn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.SettingActivity;
import com.bm.tiansxn.utils._ShareSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J2.39, J2.40: sharing through the share panel. */
public class ShareTest extends AccountTest {

	/** What the share kit was asked to share. */
	private static String shared() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ShareSDK")) {
			sb.append(l.msg).append('\n');
		}
		return sb.toString();
	}

	// J2.40: nothing uses this panel; its WeChat row shares the shop's link, the others only close
	@Test
	public void fixedWechatShare() {
		SettingActivity a = start(SettingActivity.class);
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
