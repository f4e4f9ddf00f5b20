/*
 * Hosts search results that switch between a supply fragment and a purchase fragment in the
 * R.id.fl container. The "data-key" extra is passed as an argument to every fragment built here,
 * and "data-name" prefills the search box. Pressing send or enter in the box posts an EventSoso on
 * the default EventBus and stores the text in search history, so no fragment is called directly.
 * Tapping the type label opens a drop-down whose two entries replace the shown fragment and update
 * the label and isSupply.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.bean.EventSoso;
import com.bm.tiansxn.ui.fagment.ResultBuyerFragment;
import com.bm.tiansxn.ui.fagment.ResultSupplyFragment;
import com.bm.tiansxn.utils.LeeTools;

import de.greenrobot.event.EventBus;

@InjectLayer(R.layout.activity_result)
public class ResultActivity extends BaseFragmentActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;


    @InjectView(click = "onPopu")
    TextView tv_type; //供应 采购 切换

    ResultSupplyFragment mResultSupplyFragment; //供应fragment
    ResultBuyerFragment mResultBuyerFragment;//采购fragment


    @InjectView
    EditText ed_search;

    private PopupWindow typePopupWindow;

    @InjectView
    View line_popu;

    /**
     * Changed only by the popup entries; a restore does not set it, so it starts true even when a
     * purchase list comes back.
     */
    private boolean isSupply = true;

    public void onBack(View v) {
        finish();
    }

    /**
     * Replaced in onCreate by getStringExtra, which gives null when an extra is absent.
     */
    String typeId = "";

    String sosoName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getIntent().getStringExtra("data-key");
        sosoName = getIntent().getStringExtra("data-name");
        mResultSupplyFragment = new ResultSupplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data-key", typeId);
        mResultSupplyFragment.setArguments(bundle);
        // The popup handlers replace it with a new supply or purchase fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl, mResultSupplyFragment).commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.fl) instanceof ResultBuyerFragment) {
            tv_type.setText("采购");   // 恢复的是采购列表
        }
        LeeTools.setText(ed_search, sosoName);
        ed_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Accepts the IME send action or an enter key. When a key event is present only
                // ACTION_DOWN counts, so one enter press triggers once, not on both down and up.
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String sosoKey = LeeTools.getText(ed_search);
                    // An empty query posts nothing and returns false, leaving the editor's default
                    // handling in place.
                    if (!TextUtils.isEmpty(sosoKey)) {
                        // Results change only through this event, which reaches whatever
                        // subscribes to EventSoso.
                        EventBus.getDefault().post(new EventSoso(sosoKey));
                        AppData.Init().addHistory(sosoKey); //添加搜索历史
                        res = true;
                    }

                }
                return res;
            }
        });


    }

    public void onPopu(View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new view and PopupWindow are built on every tap of the label, and typePopupWindow is
        // pointed at the newest one.
        View popuView = mLayoutInflater.inflate(R.layout.popu_soso, null);
        TextView tv_supply = (TextView) popuView.findViewById(R.id.tv_supply);
        TextView tv_buyer = (TextView) popuView.findViewById(R.id.tv_buyer);


        tv_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupWindow.dismiss();
                isSupply = true;
                tv_type.setText("供应");
                // A new fragment is made on every tap and replaces the shown one.
                mResultSupplyFragment = new ResultSupplyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data-key", typeId);
                mResultSupplyFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, mResultSupplyFragment).commit();
            }
        });


        tv_buyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupWindow.dismiss();
                isSupply = false;
                tv_type.setText("采购");
                mResultBuyerFragment = new ResultBuyerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("data-key", typeId);
                mResultBuyerFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl, mResultBuyerFragment).commit();
            }
        });

        // The popup's width is set to the tapped label's width so the list lines up under it.
        typePopupWindow = new PopupWindow(popuView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 使其聚集
        typePopupWindow.setFocusable(true);
        // 设置允许在外点击消失
        typePopupWindow.setOutsideTouchable(true);
        // PopupWindow on older Android versions dismisses on outside touch only when it has a
        // background drawable.
        typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        typePopupWindow.showAsDropDown(v);


    }

}
