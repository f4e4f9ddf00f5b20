package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Stand-in for the ShareSDK share kit: the WechatMoments platform (微信朋友圈).
 */
public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** 没有安装微信 */
	@Override
	protected Throwable clientNotInstalled() {
		return new WechatClientNotExistException();
	}
}
