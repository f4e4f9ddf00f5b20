/*
 * Tests the agent program: applying with a name, ID number, business text, an agreement tick and
 * three ID photos. It also covers the dashboard, chart pages and lists an approved agent sees,
 * reapplying after rejection, and the intro for non-agents. Before each test, external storage is
 * mounted and MediaScan is registered for the media authority, so photo picking can finish.
 * approvedAgent seeds an approved code 8001, two users registered with it and two incomes, which
 * the dashboard and list tests read. main holds the mine screen and must be set before myAgent
 * runs.
 */
package com.bm.tiansxn.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welraro.pullrefresh.PullToRefreshExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.ui.activity.ApplyAgentActivity;
import com.bm.tiansxn.ui.activity.CurrentRecordsListActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.MyAgentActivity;
import com.bm.tiansxn.ui.activity.NoAgentActivity;
import com.bm.tiansxn.ui.activity.PActivity;
import com.bm.tiansxn.ui.activity.RecordsListActivity;
import com.bm.tiansxn.ui.activity.WebViewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AgentTest extends MoneyTest {

	/**
	 * 18 characters, so it passes the length rule that 1101051949 fails.
	 */
	private static final String ID = "11010519491231002X";
	private MainActivity main;

	/** The device: an sd card, and a media store whose scan of a file answers the file's own Uri. */
	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers MediaScan as the provider for the media authority.
		Robolectric.setupContentProvider(MediaScan.class, "media");
	}

	/**
	 * Only call returns data: it wraps the path in arg as a file Uri under EXTRA_STREAM, while
	 * every other operation returns null, 0 or true.
	 */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Mine → 我的代理: the screen agent/agentRelation.do leads to. */
	private <T extends Activity> T myAgent(Class<T> expected) {
		// The same entry opens a different screen depending on agent state, so callers name the
		// expected class.
		main.findViewById(R.id.lin_commonproblem).performClick();
		return next(expected);
	}

	private ApplyAgentActivity applyForm(String phone) {
		main = mine(phone, "0.00");
		return myAgent(ApplyAgentActivity.class);
	}

	/** An agent the platform approved a year ago: two users registered with the code, two incomes. */
	private void approvedAgent(String phone) {
		main = mine(phone, "0.00");
		JSONObject a = new JSONObject();
		a.put("userId", user(phone).getString("appuser_id"));
		a.put("agentCode", "8001");
		// 1 is approved; the other tests use 0 for pending and 2 for rejected.
		a.put("applyState", "1");
		// The L keeps the product long: 400 days is 34,560,000,000 ms, beyond int range.
		a.put("time", System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
		server.table("agents").add(a);
		// Both users carry the agent's code as salesCode, which makes add_new read 2.
		user("13500000091", "赵六").put("salesCode", "8001");
		user("13500000092", "钱七").put("salesCode", "8001");
		// 钱七 registers on 12-15 of last year, landing in last December's group, while 赵六 falls in
		// the current month.
		user("13500000092").put("regtime", (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-12-15");
		// 10.00 now plus 5.00 one minute ago gives the 15.00 shown on the dashboard.
		income("10.00", "推广佣金", 0);
		income("5.00", "交易提成", 60000);
	}

	/**
	 * ago is subtracted from now in milliseconds; each income goes to code 8001 and names 赵六's
	 * account.
	 */
	private static void income(String amount, String opType, long ago) {
		JSONObject i = new JSONObject();
		i.put("agentCode", "8001");
		i.put("amount", amount);
		i.put("opType", opType);
		i.put("userId", user("13500000091").getString("appuser_id"));
		i.put("time", System.currentTimeMillis() - ago);
		server.table("agentIncomes").add(i);
	}

	/** Picks the ID photo of a slot through PActivity, with the camera or from the album. */
	private static PActivity photo(ApplyAgentActivity apply, int slot, boolean camera) {
		apply.findViewById(slot).performClick();
		PActivity p = next(PActivity.class);
		p.findViewById(camera ? R.id.photograph : R.id.album).performClick();
		// The intent PActivity started tells where the camera should write.
		Intent asked = shadowOf(app()).getNextStartedActivity();
		// The camera path comes from EXTRA_OUTPUT; the album gets its own cache file per slot,
		// returned as result data.
		File f = camera ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
				: new File(app().getCacheDir(), "album" + slot + ".png");
		try {
			f.getParentFile().mkdirs();
			// The file is written before the result is delivered, so it exists when it is read.
			Files.write(f.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// Camera results carry no data since the photo sits at the requested path; album results
		// carry the file Uri.
		shadowOf(p).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(f)));
		handBack(apply, p);
		return p;
	}

	private static void fill(ApplyAgentActivity apply, String name, String id, String business) {
		((EditText) apply.findViewById(R.id.edt_name)).setText(name);
		((EditText) apply.findViewById(R.id.edt_number)).setText(id);
		((EditText) apply.findViewById(R.id.edt_beizhu)).setText(business);
	}

	@Test
	public void appliesToBecomeAnAgent() {
		ApplyAgentActivity apply = applyForm("13500000001");
		fill(apply, "张三", ID, "水果 山东");
		((CheckBox) apply.findViewById(R.id.ck_yonghu_xieyi)).performClick();
		photo(apply, R.id.iv_front, true);
		photo(apply, R.id.iv_back2, true);
		photo(apply, R.id.iv_img, true);
		// With every field, the tick and three photos, submit opens MyAgentActivity on its pending
		// view and finishes the form.
		apply.findViewById(R.id.text_submit).performClick();
		MyAgentActivity agent = next(MyAgentActivity.class);
		assertTrue(apply.isFinishing());
		assertEquals(View.VISIBLE, agent.findViewById(R.id.applying).getVisibility());
		JSONObject a = server.find("agents", "userId", user("13500000001").getString("appuser_id"));
		// The new row is pending and stores all three images.
		assertEquals("0", a.getString("applyState"));
		assertEquals("张三", a.getString("realName"));
		assertEquals(3, a.getJSONArray("images").size());

		// 审核中：再点"我的代理"看到的仍是审核中
		assertEquals(View.VISIBLE, myAgent(MyAgentActivity.class).findViewById(R.id.applying).getVisibility());
	}

	@Test
	public void picksIdPhotosWithCameraOrAlbum() {
		ApplyAgentActivity apply = applyForm("13500000002");
		fill(apply, "张三", ID, "蔬菜");
		((CheckBox) apply.findViewById(R.id.ck_yonghu_xieyi)).performClick();
		View submit = apply.findViewById(R.id.text_submit);
		// Submit checks the photos in slot order, front, back, then hand-held, each message naming
		// the first missing one.
		submit.performClick();
		ok("请选择身份证正面照片。");
		PActivity p = photo(apply, R.id.iv_front, true);
		// The instruction text depends on the slot that opened PActivity.
		assertEquals("1、请严格按照示例图上传身份证（正面）", ((TextView) p.findViewById(R.id.tv_maioshu)).getText().toString());
		submit.performClick();
		ok("请选择身份证背面照片。");
		// The back photo comes from the album so that both picker branches run.
		p = photo(apply, R.id.iv_back2, false);
		assertEquals("1、请严格按照示例图上传身份证（背面）", ((TextView) p.findViewById(R.id.tv_maioshu)).getText().toString());
		submit.performClick();
		ok("请选择手持身份证照片。");
		photo(apply, R.id.iv_img, false);

		// 同时在别处已提交过申请：服务器拒绝，按钮恢复可用
		JSONObject a = new JSONObject();
		a.put("userId", user("13500000002").getString("appuser_id"));
		a.put("agentCode", "8002");
		a.put("applyState", "0");
		server.table("agents").add(a);
		submit.performClick();
		ok("您的代理申请正在审核中");
		assertTrue(submit.isEnabled());
	}

	@Test
	public void applyFormRules() {
		ApplyAgentActivity apply = applyForm("13500000003");
		View submit = apply.findViewById(R.id.text_submit);
		// Rules run in order: name, ID present, ID length 18, business text present, at most 15
		// characters, then the tick; the 16-character text trips the limit.
		submit.performClick();
		ok("请输入真实姓名");
		fill(apply, "张三", "", "");
		submit.performClick();
		ok("请输入身份证号");
		fill(apply, "张三", "1101051949", "");
		submit.performClick();
		ok("身份证号码长度应为18位");
		fill(apply, "张三", ID, "");
		submit.performClick();
		ok("请输入业务种类、地域范围");
		fill(apply, "张三", ID, "水果蔬菜粮油水产花卉药材山东河北");
		submit.performClick();
		ok("最多15个字符");
		fill(apply, "张三", ID, "水果");
		submit.performClick();
		// The agreement reminder is read through tip() rather than answered with ok.
		waitFor("the agreement tip", () -> tip() != null && tip().startsWith("您还未同意"));
	}

	@Test
	public void readsTheAgentAgreement() {
		ApplyAgentActivity apply = applyForm("13500000004");
		apply.findViewById(R.id.tv_zhuce_xieyi).performClick();
		WebViewActivity web = next(WebViewActivity.class);
		assertEquals("代理协议", web.getIntent().getStringExtra("title"));
		assertTrue(web.getIntent().getStringExtra("url").contains("代理推广"));
	}

	@Test
	public void showsTheAgentDashboard() {
		approvedAgent("13500000005");
		MyAgentActivity agent = myAgent(MyAgentActivity.class);
		// Code 8001, two registered users, and 10.00 + 5.00 = 15.00, all from approvedAgent.
		assertEquals("8001", ((TextView) agent.findViewById(R.id.number)).getText().toString());
		assertEquals("2", ((TextView) agent.findViewById(R.id.add_new)).getText().toString());
		assertEquals("15.00", ((TextView) agent.findViewById(R.id.accumulative_total)).getText().toString());
		assertEquals(View.GONE, agent.findViewById(R.id.applying).getVisibility());
		ListView lv = agent.findViewById(R.id.lv_current);
		// The income list loads after the header, so wait for both rows.
		waitFor("the incomes", () -> count(lv) == 2);
		assertEquals("15.00", ((TextView) agent.findViewById(R.id.tv_amout)).getText().toString());
		assertEquals("15.00", ((TextView) agent.findViewById(R.id.tv_total)).getText().toString());
		// Newest first: 推广佣金 dated today, then 交易提成 with +5.00.
		assertTrue(texts(row(lv, 0)).startsWith("推广佣金 | " + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		assertTrue(texts(row(lv, 1)).matches("交易提成 \\| .* \\| \\+5.00 \\| "));
	}

	@Test
	public void chartPagesShowTheCommissions() {
		approvedAgent("13500000011");
		// 40 days always reaches an earlier calendar month, so the line chart gains a month while
		// this month's totals stay 10.00 and 5.00.
		long ago = 40L * 24 * 3600 * 1000;
		income("3.00", "推广佣金", ago);
		MyAgentActivity agent = myAgent(MyAgentActivity.class);
		// The pie page's HTML lists this month's total per type.
		assertTrue(page(agent.findViewById(R.id.we_bintu)).contains("<h3>本月佣金</h3><table border=\"1\"><tr><th>类型</th><th>佣金（元）</th></tr><tr><td>交易提成</td><td>5.00</td></tr><tr><td>推广佣金</td><td>10.00</td></tr></table>"));
		SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
		// The line page shows one row per month, the older first: 3.00, then 15.00.
		assertTrue(page(agent.findViewById(R.id.we_zhe)).contains("<tr><td>" + month.format(new Date(System.currentTimeMillis() - ago)) + "</td><td>3.00</td></tr><tr><td>" + month.format(new Date()) + "</td><td>15.00</td></tr>"));
	}

	@Test
	public void rejectedApplicantMayApplyAgain() {
		main = mine("13500000006", "0.00");
		JSONObject a = new JSONObject();
		a.put("userId", user("13500000006").getString("appuser_id"));
		a.put("agentCode", "8003");
		a.put("applyState", "2");
		server.table("agents").add(a);
		MyAgentActivity agent = myAgent(MyAgentActivity.class);
		// A rejected state shows apply_fail and hides the promotion section.
		assertEquals(View.VISIBLE, agent.findViewById(R.id.apply_fail).getVisibility());
		assertEquals(View.GONE, agent.findViewById(R.id.ll_tuiguang).getVisibility());
		agent.findViewById(R.id.apply_again).performClick();
		ApplyAgentActivity apply = next(ApplyAgentActivity.class);
		fill(apply, "张三", ID, "粮油");
		((CheckBox) apply.findViewById(R.id.ck_yonghu_xieyi)).performClick();
		photo(apply, R.id.iv_front, true);
		photo(apply, R.id.iv_back2, true);
		photo(apply, R.id.iv_img, true);
		apply.findViewById(R.id.text_submit).performClick();
		next(MyAgentActivity.class);
		assertTrue(agent.isFinishing());
		// Resubmitting updates the same row: back to pending under the kept code 8003, and the old
		// dashboard finishes.
		assertEquals("0", a.getString("applyState"));
		assertEquals("8003", a.getString("agentCode"));
	}

	@Test
	public void listsThePeoplePromoted() {
		approvedAgent("13500000007");
		myAgent(MyAgentActivity.class).findViewById(R.id.agent_number).performClick();
		CurrentRecordsListActivity list = next(CurrentRecordsListActivity.class);
		ListView lv = list.findViewById(R.id.lv_current);
		waitFor("the people", () -> count(lv) == 2);
		assertTrue(texts(row(lv, 0)).endsWith(" | 赵六 | 推广成功 | "));
		// Rows show weekday, date, name and status; 钱七's date 12-15 comes from the seeded regtime.
		assertTrue(texts(row(lv, 1)).matches("星期. \\| 12-15 \\| 钱七 \\| 推广成功 \\| "));
	}

	/** The group of a month and its first record, as the list shows them. */
	private static String month(ExpandableListView lv, int g) {
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		// Joins the group text with its first child's, or gives the header alone for an empty
		// month.
		return texts(a.getGroupView(g, false, null, lv)) + (a.getChildrenCount(g) > 0 ? texts(a.getChildView(g, 0, false, null, lv)) : "");
	}

	@Test
	public void promotionRecordsByMonth() {
		approvedAgent("13500000008");
		myAgent(MyAgentActivity.class).findViewById(R.id.agent_all).performClick();
		RecordsListActivity r = next(RecordsListActivity.class);
		assertEquals("推广记录", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
		PullToRefreshExpandableListView pl = r.findViewById(R.id.expandableListView);
		ExpandableListView lv = pl.getRefreshableView();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so +1 is the number of months so far this year, one
		// group each; in March, 3.
		int months = now.get(Calendar.MONTH) + 1;
		waitFor("this year", () -> lv.getExpandableListAdapter().getGroupCount() == months);
		assertTrue(lv.isGroupExpanded(0));
		assertTrue(month(lv, 0).matches(now.get(Calendar.YEAR) + "年" + months + "月 \\| 推广：1人 \\| 星期. \\| .* \\| 赵六 \\| 推广成功 \\| "));

		// Pulling loads last year; its first group, at index months, is December with 钱七.
		pull(pl, true);
		waitFor("last year", () -> lv.getExpandableListAdapter().getGroupCount() > months);
		assertTrue(month(lv, months).matches((now.get(Calendar.YEAR) - 1) + "年12月 \\| 推广：1人 \\| .*钱七.*"));
		// Group months+1 is last November, which is empty; performItemClick needs its flat list
		// position, not the group index.
		int empty = lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(months + 1));
		lv.performItemClick(row(lv, empty), empty, 0);
		assertEquals("本月暂无数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void incomeDetailByMonth() {
		approvedAgent("13500000009");
		myAgent(MyAgentActivity.class).findViewById(R.id.jilu).performClick();
		RecordsListActivity r = next(RecordsListActivity.class);
		assertEquals("收入明细", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
		ExpandableListView lv = ((PullToRefreshExpandableListView) r.findViewById(R.id.expandableListView)).getRefreshableView();
		waitFor("the months", () -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() > 0);
		// The header sums the month to 15.00; the first child is the 10.00 commission with its
		// time.
		assertTrue(month(lv, 0).matches(".*月 \\| 收入：15.00元 \\| 星期. \\| .* \\| 赵六 \\| \\d\\d:\\d\\d \\| \\+10.00 \\| "));
		click(r.getWindow().getDecorView(), "返回");
		assertTrue(r.isFinishing());
	}

	@Test
	public void noAgentIntroLeadsToTheApplication() {
		user("13500000010", "张三");
		login("13500000010");
		NoAgentActivity intro = start(NoAgentActivity.class);
		// bt_apply opens the form and finishes the intro; chakan below only finishes it.
		intro.findViewById(R.id.bt_apply).performClick();
		next(ApplyAgentActivity.class);
		assertTrue(intro.isFinishing());
		NoAgentActivity again = start(NoAgentActivity.class);
		again.findViewById(R.id.chakan).performClick();
		assertTrue(again.isFinishing());
	}
}
