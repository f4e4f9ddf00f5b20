/*
 * Checks that the chat button on the intention success screen sends a guest to log in and opens a
 * chat with the seller for a logged-in user. The chat screen must carry the seller's id and name,
 * and a message sent from it must land in the conversation with that seller.
 */
package com.bm.tiansxn.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.ReleaseSuccessActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.ChatActivity;

import org.junit.Test;

/** Opening a chat with another user (a guest logs in first). */
public class ChatTest extends AppTest {

	private static ReleaseSuccessActivity afterIntention(String sellerId) {
		return start(new Intent(app(), ReleaseSuccessActivity.class).putExtra("SIGN", "intention").putExtra("userId", sellerId)
				.putExtra("userName", "李四"));
	}

	@Test
	public void chatWithTheSeller() {
		// The seller's appuser_id from the server is both the extra handed to the success screen
		// and the key the chat conversation is looked up by.
		String seller = server.addUser("13800000002", "123456").getString("appuser_id");
		afterIntention(seller).findViewById(R.id.tv_operate_one).performClick();
		nextIntent(LoginActivity.class);

		user("13800000001", "张三");
		login("13800000001");
		// A fresh success screen is started because the guest's tap left the first one behind the
		// login screen.
		afterIntention(seller).findViewById(R.id.tv_operate_one).performClick();
		ChatActivity chat = next(ChatActivity.class);
		assertEquals(seller, chat.getIntent().getStringExtra("easeChat.userId"));
		assertEquals("李四", chat.getIntent().getStringExtra("easeChat.nickname"));
		EditText box = first(chat.getWindow().getDecorView(), EditText.class);
		box.setText("苹果还有货吗");
		find(chat.getWindow().getDecorView(), "发送").performClick();
		// The sent text must be the last message of the conversation keyed by the seller id, so
		// the chat was opened with that id.
		assertEquals("苹果还有货吗", EMClient.getInstance().chatManager().getConversation(seller).getLastMessage().getText());
	}
}
