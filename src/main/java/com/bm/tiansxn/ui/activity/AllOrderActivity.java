/*
 * Shows all orders as two tabs, supply and purchase, that swap fragments in one container. A
 * RadioGroup listener replaces the container's fragment with a new instance whenever the checked
 * tab changes. Supply is shown first. Passing the "SIGN" extra "purchase" checks the purchase tab
 * at startup, which fires the same listener.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.ui.fagment.PurchaseFragment;
import com.bm.tiansxn.ui.fagment.SupplyFragment;

@InjectLayer(R.layout.ac_all_order)
public class AllOrderActivity extends BaseFragmentActivity {
	@InjectView
	FrameLayout fl_content;
	@InjectView
	RadioGroup rg;
	@InjectView
	RadioButton rb_supply, rb_purchase;
	@InjectView(click = "onClick")
	ImageView iv_back;
	FragmentTransaction fragmentTransaction;
	SupplyFragment supplyFragment;
	PurchaseFragment purchaseFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added only on first creation. After recreation the fragment manager restores the
		// fragment it already had.
		if (savedInstanceState == null) {
			supplyFragment = new SupplyFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fl_content,
							supplyFragment).commit();
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each change builds a new transaction, and each tab switch creates a fresh
				// fragment, so no tab keeps state across switches.
				fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				switch (checkedId) {
				case R.id.rb_supply:
					supplyFragment = new SupplyFragment();
					fragmentTransaction.replace(R.id.fl_content,
							supplyFragment);
					break;
				case R.id.rb_purchase:
					purchaseFragment = new PurchaseFragment();
					fragmentTransaction
							.replace(R.id.fl_content,
									purchaseFragment);
					break;
				default:
					break;
				}
				// Runs for every checked id. An unknown id commits an empty transaction.
				fragmentTransaction.commit();
			}
		});
		// The listener is set before this point, so checking the purchase tab here replaces the
		// initial supply fragment.
		if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("SIGN"))&&getIntent().getStringExtra("SIGN").equals("purchase")){
			rb_purchase.setChecked(true);
		}
	}

	public void onClick(View v) {
		finish();
	}
}
