package com.bm.tiansxn.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.BaseFragmentActivity;
import com.bm.tiansxn.ui.fagment.ChatHistoryFragment;
import com.bm.tiansxn.ui.fagment.NoticFragment;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.activity_notification)
public class NotificationActivity extends BaseFragmentActivity {

    @InjectView(click = "onBack")
    ImageView iv_back;
    @InjectView(click = "onClick")
    RelativeLayout rel_tab_1;
    @InjectView(click = "onClick")
    RelativeLayout rel_tab_2;
    List<RelativeLayout> rel_lists = new ArrayList<>();
    /**
     * Used as indexes into rel_lists, so they must follow the order tabs are added in onCreate.
     */
    public static final int MENU_TAB_ONE = 0;
    public static final int MENU_INDEX_TWO = 1;
    NoticFragment mNoticFragment;
    ChatHistoryFragment mChatHistoryFragment;

    public void onBack(View paramView) {
        finish();
    }

    int type = 0;

    @InjectView
    ImageView iv_chat;
    @InjectView
    TextView tv_notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rel_lists.add(rel_tab_1);
        rel_lists.add(rel_tab_2);
        // Tab 1 is selected and its fragment shown on first open.
        initbottom_view(MENU_TAB_ONE);
        mNoticFragment = new NoticFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction() .add(R.id.fl, mNoticFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread chat dot shows only for a logged-in user with at least one unread message; it
        // stays INVISIBLE, keeping its space, otherwise.
        if (AppData.Init().isLogin()) {
            if (EaseUI.getInstance().getUnreadMsgCount() > 0) {
                iv_chat.setVisibility(View.VISIBLE);
            } else {
                iv_chat.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_chat.setVisibility(View.INVISIBLE);
        }
    }

    public void onClick(View v) {
        // Clear every tab's selected state before marking the tapped one, so exactly one tab looks
        // selected.
        reset();
        switch (v.getId()) {
            case R.id.rel_tab_1:
                type = MENU_TAB_ONE;
                initbottom_view(MENU_TAB_ONE);
                mNoticFragment = new NoticFragment();
                // Each tap adds a new fragment to R.id.fl without removing the earlier ones, so
                // tapping again stacks another instance on top.
                getSupportFragmentManager().beginTransaction() .add(R.id.fl, mNoticFragment).commit();
                break;
            case R.id.rel_tab_2:
                type = MENU_INDEX_TWO;
                initbottom_view(MENU_INDEX_TWO);
                mChatHistoryFragment = new ChatHistoryFragment();
                getSupportFragmentManager().beginTransaction() .add(R.id.fl, mChatHistoryFragment).commit();
                break;
        }


    }

    /**
     * The argument is an index into rel_lists, 0 or 1.
     */
    private void initbottom_view(int tabtwo) {
        rel_lists.get(tabtwo).setSelected(true);
    }

    private void reset() {
        int size = rel_lists.size();
        for (int i = 0; i < size; i++) {
            rel_lists.get(i).setSelected(false);
        }
    }
}
