package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Stand-in for the ShareSDK share kit: the Wechat platform (微信好友).
 */
public class Wechat extends Platform {

	public static final String NAME = "Wechat";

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
