/*
 * Screen with two exits. The chakan area simply closes it, while bt_apply opens ApplyAgentActivity
 * and closes this screen, so pressing back from the application form does not return here.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

@InjectLayer(R.layout.no_agent_activity)
public class NoAgentActivity extends BaseActivity {


    @InjectView
    TextView tv_pos;
    @InjectView(click = "onClick")
    RelativeLayout chakan;
    @InjectView(click = "onClick")
    Button bt_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        tv_pos.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_pos.setTextColor(Color.WHITE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chakan:
                finish();
                break;

            case R.id.bt_apply:
                startActivity(new Intent(this, ApplyAgentActivity.class));
                finish();
                break;
        }
    }


}
