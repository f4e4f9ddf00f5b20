/*
 * Shows a weekly market chart page in a WebView, built from four intent extras: area, category,
 * average price and detail. A loading dialog opens before the load and on each followed link, and
 * closes when progress reaches 100. Every link is followed inside the same WebView, and the back
 * button finishes the activity.
 */
package com.bm.tiansxn.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

/*
 * 上周行情
 */
@InjectLayer(R.layout.last_market)
public class LastMarketActivity extends BaseActivity {
	
	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	WebView web_view;
	
	/**
	 * Intent extras copied here and formatted into url.
	 */
	String areaName="",categoryName="",averagePrice="",detail="",url="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shown before loading and dismissed by the WebChromeClient once progress reaches 100.
		showDialog(this, "");
		areaName=getIntent().getStringExtra("data-areaName");
		categoryName=getIntent().getStringExtra("data-categoryName");
		averagePrice=getIntent().getStringExtra("data-averagePrice");
		detail=getIntent().getStringExtra("data-detail");
		
		String format="http://www.market-data.example/market-api/api/dailyMarket/marketWeeklyChart.do?areaName=%s"
				+ "&categoryName=%s&averagePrice=%s&detail=%s";
		// Values are percent-encoded so spaces or "&" in them stay inside their own parameter.
		url = String.format(format, Uri.encode(areaName),Uri.encode(categoryName),Uri.encode(averagePrice),Uri.encode(detail));

		web_view.getSettings().setJavaScriptEnabled(true);
		web_view.getSettings().setBlockNetworkImage(false);
		web_view.loadUrl(url);
		web_view.getSettings().setUseWideViewPort(true);
		web_view.getSettings().setLoadWithOverviewMode(true);
		// Returning true after loadUrl keeps every followed link in this WebView, and the loading
		// dialog is reopened for it.
		web_view.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				showDialog(LastMarketActivity.this, "");
				view.loadUrl(url);

				return true;
			}
		});

		web_view.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 means the page has finished loading, so the dialog is closed.
				if (newProgress == 100) {
					dismissDialog();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
	}
	/**
	 * Bound through the click attribute of the injected views.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
