package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ShareSDK share kit: a share platform. No client apps (WeChat, QQ, Weibo) are
 * installed on this machine, so share() reports that to the listener's onError on the main
 * thread.
 */
public abstract class Platform {

	/** 分享网页 */
	public static final int SHARE_WEBPAGE = 4;
	/** 动作：分享 */
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	/** 分享参数 */
	public static class ShareParams {
		public int shareType;
		String title;
		String titleUrl;
		String text;
		String imageUrl;
		String url;
		String site;
		String siteUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}
	}

	public abstract String getName();

	/** 客户端未安装时报告的错误 */
	protected Throwable clientNotInstalled() {
		return new Throwable(getName() + " client is not installed");
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** 分享：本机没有安装客户端，向监听者报告错误 */
	public void share(ShareParams params) {
		Log.i("ShareSDK", getName() + " share: " + params.title + " " + (params.url != null ? params.url : params.titleUrl));
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		final Throwable error = clientNotInstalled();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, ACTION_SHARE, error);
			}
		});
	}
}
