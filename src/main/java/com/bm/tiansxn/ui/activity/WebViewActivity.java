/*
 * Displays a title and content from the intent, choosing the renderer from the "type" extra. "0"
 * shows the content as formatted text in a ScrollView, and "1" loads it into the WebView as HTML.
 * Any other value, including a missing extra, loads it as a URL.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.base.BaseActivity;

@InjectLayer(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView
    TextView tv_comment, tv_text;
    @InjectView
    ScrollView sv_text;
    @InjectView
    WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tile = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");  // 0 为纯文字  1为html  其他为url
        tv_comment.setText(tile);
        // Constant-first equals keeps a null type on the URL branch instead of throwing.
        if ("0".equals(type)) {
            web_view.setVisibility(View.GONE);
            sv_text.setVisibility(View.VISIBLE);

            // Empty or missing content leaves the visible view blank in every branch.
            if (!TextUtils.isEmpty(url)) {
                // The content is parsed as HTML into styled text, not shown raw.
                tv_text.setText(Html.fromHtml(url));
            }


        } else if ("1".equals(type)) {
            sv_text.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                loadData(web_view, url);
            }


        } else {
            sv_text.setVisibility(View.GONE);
            web_view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                loadUrl(web_view, url);
            }

        }
    }

    /**
     * Only iv_back is wired to this handler; other ids fall through with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.Manager().onFinish(this);
                break;

            default:
                break;
        }
    }
}
