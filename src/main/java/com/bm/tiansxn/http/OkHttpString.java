package com.bm.tiansxn.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * Callback pair for requests that hand back the raw response body as a String; failures are
 * limited to IOException.
 */
public interface OkHttpString {

	/**
	 * 当失败
	 * 
	 * @param call
	 * @param e
	 */
	public void onFailure(Call call, IOException e);

	/**
	 * 当成功时
	 * 
	 * @param call
	 * @param response
	 */

	public void onResponse(Call call, String response);
}
