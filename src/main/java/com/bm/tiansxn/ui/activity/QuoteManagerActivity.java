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
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.ui.fagment.MyPriceFragment;

/**
 * Hosts MyPriceFragment in fl_content. The radio buttons are bound but get no listener here.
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
        // Read from the intent but not used anywhere in this class.
        bool = getIntent().getBooleanExtra("data-k", false);
        myPriceFragment = new MyPriceFragment();
        // The fragment is added on every onCreate, so recreating the activity can stack a second
        // copy over the restored one.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, myPriceFragment).commit();   // 默认显示的是我的报价页面
    }

    public void onClick(View v) {
        // Only iv_back is wired to this handler, so any click closes the screen.
        finish();
    }

}
