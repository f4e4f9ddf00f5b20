package com.bm.tiansxn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void mineTabShowsTheLoggedInUser() {
		user("13800000001", "张三");
		login("13800000001");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> main.findViewById(R.id.tv_username) != null
				&& "张三".equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString()));
		assertTrue(AppData.Init().isLogin());
		assertEquals("13800000001", AppData.Init().getUserInfo().getPhone());
	}
}
