/*
 * Shows a static market-trend chart screen. onCreate sets the title and chart image only when a
 * non-empty SIGN extra is present, and onClick, bound to the back button, closes the screen.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragmentActivity;

@InjectLayer(R.layout.ac_market)///行情走势图
public class CutFormActivity extends BaseFragmentActivity {
    @InjectView(click = "onClick")
    ImageView iv_back;

    @InjectView
    ImageView iv;
    @InjectView
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String bean_type = getIntent().getStringExtra("SIGN");
            // Any non-empty SIGN value gives the same title and image. With no extra, the layout's
            // own title and image stay.
            if (!TextUtils.isEmpty(bean_type)) {
                tv_title.setText("行情走势图");
                iv.setBackgroundResource(R.drawable.tu);
            }
        }

    }

    public void onClick(View v) {

        finish();
    }
}
