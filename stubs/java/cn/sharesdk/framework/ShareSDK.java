package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for the ShareSDK share kit: initSDK sets up the share platforms, getPlatform looks one
 * up by name (null before initSDK or for an unknown name).
 */
public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static synchronized void initSDK(Context context) {
		if (!platforms.isEmpty()) {
			return;
		}
		Platform[] all = { new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo() };
		for (Platform p : all) {
			platforms.put(p.getName(), p);
		}
	}

	public static synchronized Platform getPlatform(String name) {
		return platforms.get(name);
	}
}
