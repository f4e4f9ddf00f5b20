/*
 * Shows the detail of one home banner advert whose id comes from the "data-id" extra. onCreate
 * hides both content views and requests the detail. On success the response is parsed into
 * mAdvert, and notifyViewData shows its HTML and title. On failure a tip is shown, and tapping it
 * closes the screen.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.bean.home.HomeAdvert;
import com.bm.tiansxn.configs.Urls;
import com.bm.tiansxn.http.OkHttpParam;
import com.bm.tiansxn.http.ResponseEntry;
import com.bm.tiansxn.utils.FJson;

@InjectLayer(R.layout.activity_webview)
public class AdvDetailActivity extends BaseActivity {

	@InjectView(click = "onBack")
	ImageView iv_back;

	String _ID, _Title;

	@InjectView
	ScrollView sv_text;

	@InjectView
	WebView web_view;

	@InjectView
	TextView tv_comment, tv_text;

	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_ID = getIntent().getStringExtra("data-id");
		// Both views stay hidden until a successful response, so nothing shows while the request
		// runs.
		web_view.setVisibility(View.GONE);
		sv_text.setVisibility(View.GONE);
		loadData();
	}

	private void loadData() {
		OkHttpParam param = new OkHttpParam();
		param.add("advId", _ID);
		_PostEntry("index/findBannerDetail.do", param, Urls.ActionId.findBannerDetail, true);
	}

	@Override
	protected void onNetSuccess(int actionId, ResponseEntry result) {
		super.onNetSuccess(actionId, result);
		switch (actionId) {
		case Urls.ActionId.findBannerDetail:
			if (result.isSuccess()) {
				// Assumes getData() is non-null on success, since toString() is called on it
				// directly.
				mAdvert = FJson.getObject(result.getData().toString(), HomeAdvert.class);
				notifyViewData();
			} else {
				// Tapping the tip finishes the activity, so a failed load leaves the user on no
				// empty page.
				showTips(result.getMsg(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	HomeAdvert mAdvert;

	private void notifyViewData() {
		// Only the web view is made visible. The scroll text view stays hidden.
		if (mAdvert != null) {
			sv_text.setVisibility(View.GONE);
			web_view.setVisibility(View.VISIBLE);
			// The advert detail is rendered as UTF-8 HTML with an empty base URL.
			web_view.loadDataWithBaseURL("", mAdvert.getAdvert_detail(), "text/html", "utf-8", null);
			tv_comment.setText(mAdvert.getAdvert_title());
		}
	}
}
