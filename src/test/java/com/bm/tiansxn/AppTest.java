package com.bm.tiansxn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.app.AppManager;
import com.bm.tiansxn.http.OkHttpTools;
import com.bm.tiansxn.ui.activity.LoginActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the app's tests: one backend stand-in for all of them, reached through the proxy setting,
 * reset to its seed before each test; helpers to follow the screens the app starts.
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
		waitFor("the replies", () -> client == null || client.dispatcher().runningCallsCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until cond holds, or fails after 10 s. */
	protected static void waitFor(String what, BooleanSupplier cond) {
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

	/** Logs in through the login screen as a user does, and waits until it closes. */
	protected static void login(String phone) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		waitFor("the login", login::isFinishing);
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

	/** The texts of the dialog shown last, "" when none. */
	protected static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Taps the button with this text in the dialog shown last. */
	protected static void clickDialog(String text) {
		View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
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

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}
