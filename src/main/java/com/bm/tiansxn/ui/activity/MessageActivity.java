/*
 * Shows two list views behind two tab rows and switches between them. Tapping a tab clears the
 * selected state on both rows, marks the tapped row as selected, and shows one list while hiding
 * the other. Tapping a row in the first list opens MessageDetailsActivity. Rows in the second list
 * do nothing when tapped. The strings in lists are ten empty placeholder entries, and they are
 * rebuilt whenever the first tab is chosen.
 */
package com.bm.tiansxn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.base.BaseActivity;
import com.bm.tiansxn.ui.adapter.ConversationAdapter;
import com.bm.tiansxn.ui.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息类
 *
 */
@InjectLayer(R.layout.ac_message)
public class MessageActivity extends BaseActivity {
	@InjectView
	ListView mlistview, mlistview2;
	NoticeAdapter notiadapter;
	ConversationAdapter madapter;

	@InjectView(click = "onClick")
	RelativeLayout rel_tab_1, rel_tab_2;
	/**
	 * Holds the tab rows in index order, so MENU_TAB_ONE (0) maps to rel_tab_1 and MENU_INDEX_TWO
	 * (1) maps to rel_tab_2; initbottom_view and reset depend on this order.
	 */
	List<RelativeLayout> rel_lists = new ArrayList<>();

	@InjectView(click = "onClick")
	ImageView iv_back;
	@InjectView
	TextView tv_notice;

	public static final int MENU_TAB_ONE = 0;
	public static final int MENU_INDEX_TWO = 1;
	List<String> lists = new ArrayList<>();
	int type = MENU_TAB_ONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initview must run before initbottom_view, because rel_lists stays empty until initview
		// fills it and get(0) would throw IndexOutOfBoundsException.
		initview();
		initbottom_view(MENU_TAB_ONE);
		for (int i = 0; i < 10; i++) {
			lists.add("");
		}

	}

	private void initview() {
		rel_lists.add(rel_tab_1);
		rel_lists.add(rel_tab_2);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MessageActivity.this,
						MessageDetailsActivity.class);
				startActivity(intent);

			}
		});

		mlistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	public void onClick(View v) {
		// Clears the selection on both tabs first so that at most one tab is selected afterwards;
		// this also runs on a back click just before finishing.
		reset();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.rel_tab_1: // 订单动态
			type = MENU_TAB_ONE;
			initbottom_view(MENU_TAB_ONE);
			mlistview.setVisibility(View.VISIBLE);
			mlistview2.setVisibility(View.GONE);
			// Clearing before refilling keeps the list at ten entries rather than adding ten more
			// on every tap of the first tab.
			lists.clear();
			for (int i = 0; i < 10; i++) {
				lists.add("");
			}
			break;
		case R.id.rel_tab_2: // 系统消息
			type = MENU_INDEX_TWO;
			initbottom_view(MENU_INDEX_TWO);
			mlistview.setVisibility(View.GONE);
			mlistview2.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * index must be 0 or 1, the only positions in rel_lists.
	 */
	private void initbottom_view(int index) {
		rel_lists.get(index).setSelected(true);
	}

	private void reset() {
		for (int i = 0, size = rel_lists.size(); i < size; i++) {
			rel_lists.get(i).setSelected(false);
		}
	}
}
