/*
 * Builds a title, a scrolling message list and an input row in code. If a chat user is logged in
 * when the screen opens, it marks the conversation with the user named in the extras as read and
 * lists its messages. Sending trims the text, ignores empty input, adds nickname and avatar
 * attributes, hands the message to the chat manager and appends it to the list.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.bean.UserInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;

import java.util.Date;

/**
 * Stand-in for the EaseUI chat screen of the Hyphenate (easemob) chat kit: shows the logged-in
 * user's conversation with the user in extra "easeChat.userId" (titled with "easeChat.nickname")
 * and sends typed text messages through the in-memory chat service, carrying the sender's name and
 * avatar from the app's stored user. A plain UI built in code.
 */
public class ChatActivity extends Activity {

	private String toUser;
	private String nickname;
	private LinearLayout ll_messages;
	private ScrollView sv_messages;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toUser = getIntent().getStringExtra("easeChat.userId");
		nickname = getIntent().getStringExtra("easeChat.nickname");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView tv_title = new TextView(this);
		tv_title.setText(TextUtils.isEmpty(nickname) ? toUser : nickname);
		tv_title.setTextSize(18);
		root.addView(tv_title);

		sv_messages = new ScrollView(this);
		ll_messages = new LinearLayout(this);
		ll_messages.setOrientation(LinearLayout.VERTICAL);
		sv_messages.addView(ll_messages);
		root.addView(sv_messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout ll_input = new LinearLayout(this);
		ll_input.setOrientation(LinearLayout.HORIZONTAL);
		et_content = new EditText(this);
		et_content.setHint("输入消息");
		ll_input.addView(et_content, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button btn_send = new Button(this);
		btn_send.setText("发送");
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
		ll_input.addView(btn_send);
		root.addView(ll_input);

		setContentView(root);

		// 显示已有消息，并标为已读
		if (EMClient.getInstance().getCurrentUser() != null) {
			EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toUser);
			conversation.markAllMessagesAsRead();
			for (EMMessage message : conversation.getAllMessages()) {
				addMessageView(message);
			}
		}
	}

	private void sendMessage() {
		String content = et_content.getText().toString().trim();
		if (content.length() == 0) {
			return;
		}
		// 聊天服务未登录时发不出去
		if (EMClient.getInstance().getCurrentUser() == null) {
			Toast.makeText(this, "聊天服务未登录", Toast.LENGTH_SHORT).show();
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, toUser);
		// 带上对方昵称和自己的昵称、头像，会话列表用
		if (!TextUtils.isEmpty(nickname)) {
			message.setAttribute("easeChat_attr_nick_" + toUser, nickname);
		}
		UserInfo me = AppData.Init().getUserInfo();
		message.setAttribute("easeChat_attr_nick_" + EMClient.getInstance().getCurrentUser(), me.getRealname());
		message.setAttribute("easeChat_attr_avatar_" + EMClient.getInstance().getCurrentUser(), me.getIcon());
		EMClient.getInstance().chatManager().sendMessage(message);
		addMessageView(message);
		et_content.setText("");
	}

	private void addMessageView(EMMessage message) {
		String name = toUser.equals(message.getFrom()) ? (TextUtils.isEmpty(nickname) ? toUser : nickname) : "我";
		TextView tv = new TextView(this);
		tv.setText(name + "  " + DateUtils.getTimestampString(new Date(message.getMsgTime())) + "\n" + message.getText());
		ll_messages.addView(tv);
		sv_messages.post(new Runnable() {
			@Override
			public void run() {
				sv_messages.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
}
