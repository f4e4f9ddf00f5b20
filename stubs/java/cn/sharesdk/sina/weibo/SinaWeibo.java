package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK share kit: the SinaWeibo platform (新浪微博).
 */
public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}
}
