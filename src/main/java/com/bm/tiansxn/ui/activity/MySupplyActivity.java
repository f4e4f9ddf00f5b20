/*
 * Hosts the user's supply listings in two tabs, selling and sold out, each a fragment swapped into
 * R.id.fl, plus a button that opens the supply release screen. onCreate places the selling
 * fragment on a fresh start, and tab clicks restyle both labels and replace the fragment.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.ui.fagment.SellingFragment;
import com.bm.tiansxn.ui.fagment.SoldOutFragment;

/**
 * 我的供应
 */
@InjectLayer(R.layout.ac_my_supply)
public class MySupplyActivity extends BaseFragmentActivity {

    @InjectView(click = "onClick")
    TextView tv_selling, tv_sold_out, tv_fubu;
    @InjectView(click = "onClick")
    ImageView iv_back;
    SellingFragment fg_selling;
    SoldOutFragment fg_soldout;
    FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A selling fragment is built on every create but added only on a fresh start; after
        // recreation the fragment manager restores the one it held, and this new instance is never
        // attached.
        fg_selling = new SellingFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl, fg_selling).commit();
        }
    }

    public void onClick(View view) {
        // One transaction is opened per click and committed at the end; for back and release
        // clicks it carries no operations.
        ft = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_selling:
                // Selected tab: white background with app_adr text. Other tab: ashen background
                // with white text.
                tv_selling.setBackgroundColor(getResources().getColor(R.color.app_white));
                tv_sold_out.setBackgroundColor(getResources().getColor(R.color.ashen));
                tv_selling.setTextColor(getResources().getColor(R.color.app_adr));
                tv_sold_out.setTextColor(getResources().getColor(R.color.app_white));
                // A fresh fragment replaces the current one on every tab click, even when that tab
                // is already showing.
                fg_selling = new SellingFragment();
                ft.replace(R.id.fl, fg_selling);
                break;
            case R.id.tv_sold_out:
                tv_selling.setBackgroundColor(getResources().getColor(R.color.ashen));
                tv_sold_out.setBackgroundColor(getResources().getColor(R.color.app_white));
                tv_sold_out.setTextColor(getResources().getColor(R.color.app_adr));
                tv_selling.setTextColor(getResources().getColor(R.color.app_white));
                fg_soldout = new SoldOutFragment();
                ft.replace(R.id.fl, fg_soldout);
                break;
            case R.id.tv_fubu:
                // Starts the release screen with no extras and does not finish this screen.
                Intent intent = new Intent(this, ReleaseSupplyActivity.class);
                startActivity(intent);
                break;
        }
        ft.commit();
    }

}
