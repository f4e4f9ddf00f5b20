package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the ShareSDK share kit: the QZone platform (QQ空间).
 */
public class QZone extends Platform {

	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}
}
