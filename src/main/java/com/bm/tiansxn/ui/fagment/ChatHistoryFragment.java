/*
 * Shows the current user's chat conversations with the newest first, and opens a chat when the
 * adapter reports key 257 for a row. The list is rebuilt from the chat client on every onResume,
 * keeping only conversations that have a last message. One list instance is shared with the
 * adapter and refilled in place. The nickname comes from the locally stored user info, or else
 * from an attribute on the last message.
 */
package com.bm.tiansxn.ui.fagment;

import android.widget.ListView;

import cn.mivenex.ioc.annotation.InjectView;

import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.base.AdapterBase;
import com.bm.tiansxn.base.BaseFragment;
import com.bm.tiansxn.ui.adapter.ConversationAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.dao.IMUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天记录：当前用户的会话列表，最新的在上面，点一行进入聊天
 */
public class ChatHistoryFragment extends BaseFragment {

	@InjectView
	ListView lv_content;

	ConversationAdapter mAdapter;
	/**
	 * This same instance goes to the adapter in Init and is cleared and refilled by
	 * loadConversations.
	 */
	List<EMConversation> mConversations = new ArrayList<EMConversation>();

	@Override
	protected int InitLayer() {
		return R.layout.chat_history_listview;
	}

	@Override
	protected void Init() {
		mAdapter = new ConversationAdapter(mContext, mConversations);
		mAdapter.setAdpListener(new AdapterBase.IAdpBaseListener() {
			@Override
			public void onLazyAdpListener(int key, int position, Object data) {
				// Only key 257 is handled; other keys from the adapter are ignored.
				if (key == 257) {
					EMConversation conversation = (EMConversation) data;
					AppData.Init().openChat(mContext, conversation.getUserName(), getNickname(conversation));
				}
			}
		});
		lv_content.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 聊天回来后未读数和最后一条消息会变
		loadConversations();
	}

	/**
	 * 读取有消息的会话，按最后一条消息时间倒序
	 */
	private void loadConversations() {
		mConversations.clear();
		// With no logged-in user the list stays empty, and the adapter is still handed the empty
		// list.
		if (EMClient.getInstance().getCurrentUser() != null) {
			EMClient.getInstance().chatManager().loadAllConversations();
			for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
				// Dropping conversations with no last message also keeps the comparator below from
				// reading a null message.
				if (conversation.getLastMessage() != null) {
					mConversations.add(conversation);
				}
			}
		}
		Collections.sort(mConversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				long l = lhs.getLastMessage().getMsgTime();
				long r = rhs.getLastMessage().getMsgTime();
				// Sorts descending by time; comparing instead of subtracting avoids the overflow a
				// long difference cast to int could cause.
				return l == r ? 0 : (l > r ? -1 : 1);
			}
		});
		mAdapter.setDataList(mConversations);
	}

	/**
	 * 对方昵称：本地用户信息里的，没有就用消息里带的
	 */
	private String getNickname(EMConversation conversation) {
		IMUser user = EaseUI.getInstance().loadUserInfo(conversation.getUserName());
		if (user != null) {
			return user.getNickname();
		}
		// The attribute key is the prefix plus the peer's user name, and it defaults to an empty
		// string when absent.
		return conversation.getLastMessage().getStringAttribute("easeChat_attr_nick_" + conversation.getUserName(), "");
	}
}
