/*
 * Drives the news screens end to end against the in-process market server. Each test seeds the
 * server's tables (articles, comments, users, favourites), walks from the home screen or starts a
 * screen directly, then checks what the views show and what the server stored. open leads from the
 * home tab through the category list to one article's detail and waits until its title is filled.
 * comment writes rows straight into the comments table. server.route makes chosen requests fail
 * until server.reset.
 */
package com.bm.tiansxn.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.CommentActivity;
import com.bm.tiansxn.ui.activity.InformationDetailActivity;
import com.bm.tiansxn.ui.activity.InformationListActivity;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MainActivity;

import market.MarketServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Articles, their comments, favourites and sharing. */
public class ArticleTest extends InfoTest {

	/** Home → 资讯 → the first article of the first category. */
	private InformationDetailActivity open(int row) {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_news).performClick();
		InformationListActivity list = next(InformationListActivity.class);
		ListView lv = contentList(list.getWindow().getDecorView());
		// The row index picks within the first category's tab; the assertions below treat open(0)
		// as the article with advId 2 and open(1) as the one with advId 1.
		tap(lv, row);
		InformationDetailActivity d = next(InformationDetailActivity.class);
		// Waiting on the title means the detail request has answered before callers read the page.
		waitFor("the article", () -> text(d, R.id.tv_infodetail_title).length() > 0);
		return d;
	}

	/**
	 * Writes a comment row directly into the server table without going through the app; the
	 * user's appuser_id becomes its userId.
	 */
	private static void comment(String advId, JSONObject user, String content) {
		JSONObject c = new JSONObject();
		c.put("id", server.newId());
		c.put("advId", advId);
		c.put("userId", user.getString("appuser_id"));
		c.put("content", content);
		// Adding the table size to the clock gives each later comment a strictly larger time even
		// within one millisecond, e.g. two quick calls get now+0 and now+1, so creation order
		// decides which is newest.
		c.put("time", System.currentTimeMillis() + server.table("comments").size());
		server.table("comments").add(c);
	}

	// the categories as tabs; a tab shows its articles, newest first; pulling up pages on
	@Test
	public void browsesArticlesByCategory() {
		// Sixteen articles in category 3, the i-th one i minutes old, so 技术1 is newest and reads
		// 1分钟前. The tab expects 17 rows once paged, so one more comes from the server's own data:
		// the first page shows 15 and a pull-up adds the other 2.
		for (int i = 1; i <= 16; i++) {
			JSONObject a = new JSONObject();
			a.put("advId", "t" + i);
			a.put("typeId", "3");
			a.put("advisoryTitle", "技术" + i);
			a.put("imgPath", "");
			a.put("content", "<p>技术</p>");
			a.put("time", System.currentTimeMillis() - i * 60000L);
			server.table("articles").add(a);
		}
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_news).performClick();
		InformationListActivity a = next(InformationListActivity.class);
		ListView lv = contentList(a.getWindow().getDecorView());
		waitFor("the 行情 articles", () -> items(lv) == 2);
		RadioGroup rg = (RadioGroup) a.findViewById(R.id.rg);
		// Each tab's text followed by the separator, in the order the server lists the categories.
		assertEquals("行情 | 政策 | 技术 | ", texts(rg));
		assertTrue(texts(row(lv, 0)).startsWith("苹果收购价走高 | 0条评论 | "));
		rg.getChildAt(2).performClick();
		waitFor("a page of 技术", () -> items(lv) == 15);
		assertEquals("技术1 | 0条评论 | 1分钟前 | ", texts(row(lv, 0)));
		// true pulls from the bottom, asking for the next page.
		pull(a.findViewById(R.id.lv_content), true);
		waitFor("the next page", () -> items(lv) == 17);
		// 看完一篇回来：分类重建，显示第一类的第一页
		tap(lv, 0);
		nextIntent(InformationDetailActivity.class);
		comeBack(a);
		waitFor("the 行情 articles again", () -> items(lv) == 2);
		assertTrue(texts(row(lv, 0)).startsWith("苹果收购价走高"));
		rg.getChildAt(1).performClick();
		waitFor("the 政策 articles", () -> items(lv) == 1);
		tap(lv, 0);
		// The 政策 tab's only row passes advId 3 to the detail screen.
		assertEquals("3", nextIntent(InformationDetailActivity.class).getStringExtra("advId"));
	}

	// the article with its first comment; all comments on their own screen
	@Test
	public void readsAnArticleAndItsComments() {
		JSONObject u = user("13900000001", "张三");
		comment("2", u, "价格不错");
		// This commenter has an empty name, so the phone number is shown instead; being newer,
		// this comment is the one previewed on the detail.
		comment("2", user("13900000002", ""), "已经在收了");
		InformationDetailActivity d = open(0);
		assertEquals("苹果收购价走高", text(d, R.id.tv_infodetail_title));
		// The article body goes into the WebView through loadDataWithBaseURL, so the shadow's
		// recorded data is compared.
		assertEquals("<p>陕西产区苹果收购价较上周上涨。</p>", shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
		assertEquals("(2)", text(d, R.id.tv_all_evaluate));
		assertEquals("13900000002 | 刚刚 | 已经在收了 | ", texts(d.findViewById(R.id.conmment_ll)));
		assertEquals(View.GONE, d.findViewById(R.id.tv_empty_comment).getVisibility());
		d.findViewById(R.id.ll_look_all).performClick();
		CommentActivity c = next(CommentActivity.class);
		ListView lv = contentList(c.getWindow().getDecorView());
		waitFor("the comments", () -> items(lv) == 2);
		assertEquals("评论(2)", text(c, R.id.tv_comment));
		// The full list is newest first, so 张三's older comment is row 1.
		assertEquals("张三 | 刚刚 | 价格不错 | ", texts(row(lv, 1)));
	}

	// a comment page that fails to load is asked for again on the next pull-up, not skipped
	@Test
	public void failedCommentPageIsAskedAgain() {
		JSONObject u = user("13900000001", "张三");
		// Sixteen comments: a first page of 15 and one left for the second page.
		for (int i = 0; i < 16; i++) {
			comment("2", u, "评论" + i);
		}
		open(0).findViewById(R.id.ll_look_all).performClick();
		CommentActivity c = next(CommentActivity.class);
		ListView lv = contentList(c.getWindow().getDecorView());
		waitFor("the first page", () -> items(lv) == 15);
		// Every comment-list request now fails until the server is reset.
		server.route("info/findEvalList.do", q -> {
			throw new MarketServer.Fail("服务器繁忙");
		});
		pull(c.findViewById(R.id.lv_content), true);
		ok("加载评论列表失败，请重试。");
		server.reset(); // 服务恢复，评论仍在
		// The comments are written again after the reset so the server holds the same sixteen the
		// screen already shows.
		for (int i = 0; i < 16; i++) {
			comment("2", u, "评论" + i);
		}
		pull(c.findViewById(R.id.lv_content), true);
		// 16 rows shows that page two was asked for again; had the failed page been counted as
		// loaded, this pull would ask for page three and the list would stay at 15.
		waitFor("the second page", () -> items(lv) == 16);
	}

	// a logged-in reader comments; the detail reloads after the tip
	@Test
	public void commentsOnAnArticle() {
		user("13900000001", "张三");
		login("13900000001");
		InformationDetailActivity d = open(1);
		// The article opened with open(1) has no comments, so the empty placeholder shows and the
		// look-all link is hidden.
		assertEquals(View.VISIBLE, d.findViewById(R.id.tv_empty_comment).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.ll_look_all).getVisibility());
		TextView box = (TextView) d.findViewById(R.id.et_content);
		// The surrounding spaces check trimming before sending: the stored content is 入冬了.
		box.setText("  入冬了  ");
		d.findViewById(R.id.tv_send).performClick();
		ok("发布评论成功");
		assertEquals("", box.getText().toString());
		JSONObject c = server.find("comments", "advId", "1");
		assertEquals("入冬了", c.getString("content"));
		assertEquals(server.find("users", "phone", "13900000001").getString("appuser_id"), c.getString("userId"));
		// The comment block appears only once the reloaded detail returns a comment.
		waitFor("the new comment", () -> d.findViewById(R.id.conmment_ll).getVisibility() == View.VISIBLE);
		assertEquals("(1)", text(d, R.id.tv_all_evaluate));
	}

	// rules: an empty or too long comment is refused; a guest is sent to log in
	@Test
	public void commentRules() {
		InformationDetailActivity d = open(0);
		// A guest's send leads to the login screen instead of posting.
		d.findViewById(R.id.tv_send).performClick();
		nextIntent(LoginActivity.class);
		user("13900000001", "张三");
		login("13900000001");
		comeBack(d);
		TextView box = (TextView) d.findViewById(R.id.et_content);
		// Input of spaces only counts as empty.
		box.setText("   ");
		d.findViewById(R.id.tv_send).performClick();
		ok("输入框不能为空！");
		// 151 copies of 好, one past the limit of 150.
		box.setText(new String(new char[151]).replace('\0', '好'));
		d.findViewById(R.id.tv_send).performClick();
		ok("评论长度不得超过150字。");
		// Neither refused attempt reached the server.
		assertNull(server.find("comments", "advId", "2"));
	}

	// favouriting flips the icon and is stored; a second tap takes it back
	@Test
	public void favouritesAnArticle() {
		ImageView icon;
		InformationDetailActivity d = open(0);
		d.findViewById(R.id.iv_collect).performClick();
		nextIntent(LoginActivity.class);
		JSONObject u = user("13900000001", "张三");
		login("13900000001");
		comeBack(d);
		icon = (ImageView) d.findViewById(R.id.iv_collect);
		icon.performClick();
		ok("收藏成功");
		// The icon's drawable resource marks the state: isfavorit after favouriting, collect after
		// unfavouriting.
		assertEquals(R.drawable.isfavorit, shadowOf(icon.getDrawable()).getCreatedFromResId());
		JSONObject f = server.find("favorites", "publishId", "2");
		// publishType 3 marks an article favourite; the article tab of the collection screen is
		// fed by the same value.
		assertEquals("3", f.getString("publishType"));
		assertEquals(u.getString("appuser_id"), f.getString("userId"));
		comeBack(d);
		// Coming back reloads the detail, and the icon stays filled only if the favourite is read
		// back from the server.
		waitFor("the stored state", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.isfavorit);
		icon.performClick();
		ok("已取消收藏");
		assertEquals(R.drawable.collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertNull(server.find("favorites", "publishId", "2"));
	}

	// sharing offers the platforms; none is installed here
	@Test
	public void sharesAnArticle() {
		InformationDetailActivity d = open(0);
		d.findViewById(R.id.iv_share).performClick();
		// The dialog lists its title and then five platforms in this order.
		waitFor("the platforms", () -> dialogTexts().equals("分享到 | 微信好友 | 朋友圈 | 新浪微博 | QQ | QQ空间 | "));
		((View) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").getParent()).performClick();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		// The test environment has no WeChat app, so choosing it yields this tip.
		assertEquals("目前您的微信版本过低或未安装微信，需要安装微信才能使用", ShadowToast.getTextOfLatestToast());
	}

	// an article that is gone: the tip says so
	@Test
	public void missingArticleIsRefused() {
		server.table("articles").clear();
		// With the articles table empty, the detail for advId 1 cannot load and must show the
		// failure tip.
		start(new android.content.Intent(app(), InformationDetailActivity.class).putExtra("advId", "1"));
		ok("获取资讯详情失败，请重试。");
	}

	// no categories yet: the news screen stays open with no tabs
	@Test
	public void noCategories() {
		server.table("articleTypes").clear();
		InformationListActivity a = start(InformationListActivity.class);
		// settle lets the empty category answer arrive before the tabs are counted.
		settle();
		assertEquals(0, ((RadioGroup) a.findViewById(R.id.rg)).getChildCount());
		// An empty category list leaves the screen open.
		assertFalse(a.isFinishing());
	}
}
