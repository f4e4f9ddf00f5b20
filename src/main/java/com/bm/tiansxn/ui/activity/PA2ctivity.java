/*
 * Shows at most one of three example images, chosen by status strings in the intent extras.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;

@InjectLayer(R.layout.activity_pm)
public class PA2ctivity extends BaseActivity {
	@InjectView
	ImageView image_z;
	@InjectView
	ImageView image_s;
	@InjectView
	ImageView image_b;
	String stutas_zheng = "";
	String stutas_back = "";
	String stutas_shouchi = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stutas_zheng = getIntent().getStringExtra("data-zheng");
		stutas_back = getIntent().getStringExtra("data-back");
		stutas_shouchi = getIntent().getStringExtra("data-shouchi");
		
		initView();
	}
	
	
	private void initView(){
		// The checks stop at the first match, so when several extras match, only the earliest
		// image appears. A missing extra is null, which "1".equals(...) handles without throwing.
		if("1".equals(stutas_zheng)){
			image_z.setVisibility(View.VISIBLE);
		}else if("2".equals(stutas_back)){
			image_b.setVisibility(View.VISIBLE);
		}else if("3".equals(stutas_shouchi)){
			image_s.setVisibility(View.VISIBLE);
		}
	}
}
