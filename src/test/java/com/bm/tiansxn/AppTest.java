package com.bm.tiansxn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welraro.pullrefresh.PullToRefreshBase;
import cn.welraro.pullrefresh.PullToRefreshListView;
import cn.welraro.wheel.widget.use.WheelDialog;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.http.OkHttpTools;
import com.bm.tiansxn.ui.activity.LoginActivity;
import com.bm.tiansxn.ui.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import market.MarketServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: one backend stand-in for all of them, reached through the proxy setting,
 * reset to its seed before each test; helpers to follow the screens the app starts, and to read and
 * tap what they show (texts, tips and dialogs, wheels, lists).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static MarketServer server;
	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			server = new MarketServer(0);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		server.reset();
		controllers.clear();
	}

	/** Lets the replies still on their way land in this test, then closes its screens. */
	@After
	public void closeScreens() {
		settle();
		AppManager.Manager().AppExit(app());
	}

	/** Waits until every request sent has been answered and its reply handled. */
	protected static void settle() {
		OkHttpClient client = ReflectionHelpers.getField(OkHttpTools.getOkHttp(), "client");
		do {
			poll("the replies", () -> client == null || client.dispatcher().runningCallsCount() == 0);
			shadowOf(Looper.getMainLooper()).idle();
		} while (client != null && client.dispatcher().runningCallsCount() > 0);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lets the replies on their way arrive, then runs the main looper until cond holds, or fails after 10 s. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		settle();
		poll(what, cond);
	}

	private static void poll(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts a screen as the app would, with its intent, and waits for what it asks the server. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
			controllers.put(controller.get(), controller);
			settle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The user leaves a screen for another and comes back to it; what it asks for on return has come. */
	protected static void comeBack(Activity a) {
		controllers.get(a).pause().stop().restart().start().resume();
		settle();
	}

	protected static <T extends Activity> T start(Class<T> c) {
		return start(new Intent(app(), c));
	}

	/** Waits for the next screen the app starts, and starts it. */
	protected static <T extends Activity> T next(Class<T> expected) {
		return start(nextIntent(expected));
	}

	/** Waits for the next screen the app starts (any, when expected is null), without starting it. */
	protected static Intent nextIntent(Class<? extends Activity> expected) {
		Intent[] i = new Intent[1];
		waitFor(expected == null ? "a screen" : expected.getSimpleName(), () -> (i[0] = shadowOf(app()).getNextStartedActivity()) != null);
		if (expected != null && (i[0].getComponent() == null || !expected.getName().equals(i[0].getComponent().getClassName()))) {
			fail("expected " + expected.getSimpleName() + " but the app started " + i[0]);
		}
		return i[0];
	}

	/** All texts shown in a view tree. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** A registered user with a real name; password 123456. */
	protected static JSONObject user(String phone, String realname) {
		JSONObject u = server.addUser(phone, "123456");
		u.put("realname", realname);
		return u;
	}

	/** The registered user with this phone, or null. */
	protected static JSONObject user(String phone) {
		return server.find("users", "phone", phone);
	}

	/** Logs in through the login screen as a user does, and waits until it closes. */
	protected static void login(String phone) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		waitFor("the login", login::isFinishing);
	}

	/** Logs the user in and opens the Mine tab, once it shows the user. */
	protected static MainActivity mine(String phone) {
		login(phone);
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.ll_mine).performClick();
		waitFor("the mine tab", () -> ((TextView) main.findViewById(R.id.tv_username)).getText().length() > 0);
		return main;
	}

	/** Taps a row of a list or grid as a user does: the row's own click, else the list's item click. */
	protected static void tap(AdapterView<?> list, int position) {
		waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		View row = list.getAdapter().getView(position, null, list);
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, position, list.getAdapter().getItemId(position));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog shown last, or null. */
	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a dialog on show with this among its texts. */
	protected static void waitDialog(String text) {
		waitFor("a dialog " + text, () -> dialog() != null && dialog().isShowing() && dialogTexts().contains(text));
	}

	/** The texts of the dialog shown last, "" when none. */
	protected static String dialogTexts() {
		Dialog d = dialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Taps the button with this text in the dialog shown last. */
	protected static void clickDialog(String text) {
		View button = find(dialog().getWindow().getDecorView(), text);
		if (button == null) {
			fail("no " + text + " in the dialog: " + dialogTexts());
		}
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible view showing this text, or null. */
	protected static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of this class in a view tree, or null. */
	protected static <V extends View> V first(View v, Class<V> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V found = first(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The text a view of the screen shows. */
	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types into a field of the screen. */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps the visible view showing this text; fails when there is none. */
	protected static void click(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			fail("no \"" + text + "\" in " + texts(root));
		}
		v.performClick();
	}

	/**
	 * The page a WebView last loaded, fetched through the proxy with its non-ASCII sent UTF-8 encoded,
	 * as a WebView sends it; over plain http, as the stand-in speaks no TLS.
	 */
	protected static String page(WebView web) {
		String url = shadowOf(web).getLastLoadedUrl().replaceFirst("^https:", "http:");
		try (InputStream in = URI.create(URI.create(url).toASCIIString()).toURL().openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands what a finished screen set as its result back to the screen that started it. */
	protected static void handBack(Activity caller, Activity callee) {
		ShadowActivity s = shadowOf(callee);
		assertEquals(true, callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
	}

	/** The tip (or confirm dialog) on show shown last, even under a loading dialog; or null. */
	private static Dialog shownTip() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.txt_msg) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The message of the tip (or confirm dialog) on show, or null. */
	protected static String tip() {
		Dialog d = shownTip();
		return d == null ? null : ((TextView) d.findViewById(R.id.txt_msg)).getText().toString();
	}

	/** Waits for the tip with this message. */
	protected static void waitTip(String msg) {
		waitFor("the tip " + msg, () -> msg.equals(tip()));
	}

	/** Taps 确定 on the tip on show. */
	protected static void ok() {
		shownTip().findViewById(R.id.btn_pos).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the tip, then taps 确定. */
	protected static void ok(String msg) {
		waitTip(msg);
		ok();
	}

	/** Turns the wheels of the picker shown last to these items, then taps 确定. */
	protected static void pick(int... items) {
		WheelDialog d = (WheelDialog) dialog();
		for (int i = 0; i < items.length; i++) {
			d.getWheel(i).setCurrentItem(items[i]);
		}
		click(d.getWindow().getDecorView(), "确定");
	}

	/** The content of the popup shown last. */
	protected static View popup() {
		return shadowOf(app()).getLatestPopupWindow().getContentView();
	}

	/** The list of a pull-to-refresh view, or the list itself. */
	protected static ListView list(View v) {
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** The rows of a list or grid, 0 before it has an adapter. */
	protected static int count(AdapterView<?> list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Row i of a list or grid, as its adapter makes it: for its texts, or a tap on it. */
	protected static View row(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** Pulls a list down (refresh) or up at its end (next page) with the finger, as a user does. */
	protected static void pull(PullToRefreshBase<? extends AbsListView> v, boolean up) {
		AbsListView lv = v.getRefreshableView();
		lv.setSelection(up ? lv.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		float y = v.getHeight() / 2f;
		float d = up ? -1 : 1;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + d * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + d * 600, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + d * 600, 0));
	}
}
