/*
 * Holds a two-tab screen where the RadioGroup switches fl_content between the price fragment and
 * the order fragment, starting on the price tab.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.ui.fagment.MyOrderFragment;
import com.bm.tiansxn.ui.fagment.MyPriceFragment;

/**
 * Hosts MyPriceFragment in fl_content; rb_my_order switches to MyOrderFragment.
 */
@InjectLayer(R.layout.ac_quote_manager)
public class QuoteManagerActivity extends BaseFragmentActivity {
    @InjectView
    RadioButton rb_my_price, rb_my_order;
    @InjectView
    RadioGroup rg;
    @InjectView
    FrameLayout fl_content;
    @InjectView(click = "onClick")
    ImageView iv_back;
    MyPriceFragment myPriceFragment;
    FragmentTransaction fragmentTransaction;
    boolean bool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bool = getIntent().getBooleanExtra("data-k", false);
        myPriceFragment = new MyPriceFragment();
        // The fragment is added only on first creation; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, myPriceFragment).commit();   // 默认显示的是我的报价页面
        }
        // 我的报价 / 采购意向
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check change builds a new fragment and replaces whatever is in fl_content,
                // so a tab's loaded data and scroll position are not kept across switches; any id
                // other than rb_my_order shows MyPriceFragment.
                BaseFragment f = checkedId == R.id.rb_my_order ? new MyOrderFragment() : new MyPriceFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, f).commit();
            }
        });
    }

    /**
     * Bound only to iv_back, so any click arriving here closes the screen.
     */
    public void onClick(View v) {
        finish();
    }

}
