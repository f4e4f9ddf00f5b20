/*
 * Callback pair for one call: a failure with its exception, or a ResponseEntry.
 */
package com.bm.tiansxn.http;

import okhttp3.Call;

public interface OkHttpEntry {

	public void onFailure(Call call, Exception e);

	public void onResponse(Call call, ResponseEntry response);
}
