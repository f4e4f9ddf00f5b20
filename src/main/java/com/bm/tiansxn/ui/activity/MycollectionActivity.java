/*
 * Hosts three favourites tabs (supply, procurement and consulting fragments) in
 * R.id.main_content_frame, switched by the radio group through FragTabAdp. The tab index reported
 * by the adapter's listener is stored in the static currentType, so other code can read it without
 * holding this activity. onDestroy resets it to 0, so it does not carry a stale tab into the next
 * visit.
 */
package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.ui.adapter.FragTabAdp;
import com.bm.tiansxn.ui.fagment.MyCollectionConsultingFragment;
import com.bm.tiansxn.ui.fagment.MyCollectionProcurementFragment;
import com.bm.tiansxn.ui.fagment.MyCollectionSupplyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
@InjectLayer(R.layout.ac_mycollection)
public class MycollectionActivity extends BaseFragmentActivity {
    private RadioGroup radioGroup;
    private RadioButton tab1;
    private RadioButton tab2;
    private RadioButton tab3;
    /**
     * Cleared before filling, so a repeated initView does not stack duplicate fragments. The list
     * position of each fragment is what the adapter pairs with the radio buttons.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    FragTabAdp tabAdapter;
    @InjectView(click = "onClick")
    ImageView iv_back;
    /**
     * Static, so it is shared by every instance of this activity. It starts at 0 and is set back
     * to 0 in onDestroy.
     */
    public static int currentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentType = 0;
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        tab1 = (RadioButton) findViewById(R.id.tab_rb_1);
        tab2 = (RadioButton) findViewById(R.id.tab_rb_2);
        tab3 = (RadioButton) findViewById(R.id.tab_rb_3);
        fragments.clear();
        fragments.add(new MyCollectionSupplyFragment());
        fragments.add(new MyCollectionProcurementFragment());
        fragments.add(new MyCollectionConsultingFragment());
        tabAdapter = new FragTabAdp(this, fragments, R.id.main_content_frame, radioGroup);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragTabAdp.OnRgsExtraCheckedChangedListener() {

            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // The index is stored for every tab change; the checkedId cases below take no
                // further action.
                currentType = index;
                switch (checkedId) {
                    case R.id.tab_rb_1:
                        break;
                    case R.id.tab_rb_2:
                        break;
                    case R.id.tab_rb_3:
                        break;
                }
            }
        });
    }

    /**
     * Bound only to the back arrow, whose id closes the screen.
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
