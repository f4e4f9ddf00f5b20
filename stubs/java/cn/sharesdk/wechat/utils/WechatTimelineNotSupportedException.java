package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the ShareSDK share kit: reported when the installed WeChat client cannot share to
 * Moments.
 */
public class WechatTimelineNotSupportedException extends Exception {
}
