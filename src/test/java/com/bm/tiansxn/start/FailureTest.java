package com.bm.tiansxn.start;

import com.bm.tiansxn.AppTest;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.MainActivity;

import org.junit.Test;

/** A tab's request that fails on the way tells the user, on the screen's thread. */
public class FailureTest extends AppTest {

	@Test
	public void failedTabRequestShowsATip() {
		server.route("index/findTopicBanner.do", q -> {
			throw new IllegalStateException("the connection drops");
		});
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_classify).performClick();
		waitFor("the tip", () -> dialogTexts().contains("操作失败"));
	}
}
