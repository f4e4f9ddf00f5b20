package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the ShareSDK share kit: reported when the WeChat client is not installed.
 */
public class WechatClientNotExistException extends Exception {

	public WechatClientNotExistException() {
		super("WeChat client is not installed");
	}
}
