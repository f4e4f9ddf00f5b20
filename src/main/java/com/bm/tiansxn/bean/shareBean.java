/*
 * Holds the text, image and link used to share an item; all three are plain Strings with no
 * checks, so an unset one stays null.
 */
package com.bm.tiansxn.bean;

import com.bm.tiansxn.base.BeanBase;

/** 分享内容 */
public class shareBean extends BeanBase {

	private String shareText;// 分享文字
	private String shareImg;// 分享图片
	private String shareUrl;// 分享链接

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
