/*
 * Sends POST requests through one shared OkHttp client and turns each reply into a ResponseEntry.
 * getOkHttp gives the single instance, _Post builds the body from an OkHttpParam, and the parsed
 * reply or any failure goes to an OkHttpEntry callback. The client is created on the first post if
 * Init was not called before.
 */
package com.bm.tiansxn.http;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：表单或文件上传的POST，返回内容解析为ResponseEntry
 */
public class OkHttpTools {

	private static OkHttpTools instance;
	private OkHttpClient client;

	/**
	 * Double-checked creation under the class lock; later calls return the same object.
	 */
	public static OkHttpTools getOkHttp() {
		if (instance == null) {
			synchronized (OkHttpTools.class) {
				if (instance == null) {
					instance = new OkHttpTools();
				}
			}
		}
		return instance;
	}

	public void Init() {
		// Connect waits up to 15 seconds and reads up to 30; calling Init again replaces the
		// client with a new one.
		client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
	}

	public void _Post(String url, OkHttpParam param, final OkHttpEntry entry) {
		if (client == null) {
			Init();
		}
		Request request = new Request.Builder().url(url).post(body(param)).build();
		// enqueue runs the call asynchronously, so both entry callbacks arrive on an OkHttp worker
		// thread, not the caller's thread.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				entry.onFailure(call, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				ResponseEntry result;
				try {
					// A non-2xx status, an unparseable body or a null parse result all reach
					// entry.onFailure instead of onResponse; for example status 500 becomes an
					// IOException with message HTTP 500.
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					result = JSON.parseObject(response.body().string(), ResponseEntry.class);
					if (result == null) {
						throw new IOException("empty reply");
					}
				} catch (Exception e) {
					entry.onFailure(call, e);
					return;
				} finally {
					// The response is closed before entry.onResponse runs; the body has already
					// been read fully into a String, so the callback needs nothing from it.
					response.close();
				}
				entry.onResponse(call, result);
			}
		});
	}

	private RequestBody body(OkHttpParam param) {
		// Form encoding when multipart is off: every value, File included, goes through
		// String.valueOf.
		if (!param.multipart) {
			FormBody.Builder form = new FormBody.Builder();
			for (int i = 0; i < param.keys.size(); i++) {
				form.add(param.keys.get(i), String.valueOf(param.values.get(i)));
			}
			return form.build();
		}
		MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (int i = 0; i < param.keys.size(); i++) {
			Object value = param.values.get(i);
			// In multipart mode a File becomes an upload part named after the file and sent as
			// generic binary; anything else becomes a text field.
			if (value instanceof File) {
				File file = (File) value;
				multi.addFormDataPart(param.keys.get(i), file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			} else {
				multi.addFormDataPart(param.keys.get(i), String.valueOf(value));
			}
		}
		return multi.build();
	}
}
