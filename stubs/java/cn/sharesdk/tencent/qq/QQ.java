package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK share kit: the QQ platform (QQ好友).
 */
public class QQ extends Platform {

	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}
}
