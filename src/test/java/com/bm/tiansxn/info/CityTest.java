/*
 * Checks the city picker opened from the home tab's city label: hot cities in the list header, the
 * other cities grouped by initial letter, the side bar's letter jump, and the located city. citys
 * opens the picker and waits until the adapter holds the expected rows plus the header. chosenCity
 * hands the picker's result back to the home screen and reads the label there. Tests that depend
 * on location sleep just over two seconds so no recent fix carries over between them.
 */
package com.bm.tiansxn.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bm.tiansxn.R;
import com.bm.tiansxn.app.AppData;
import com.bm.tiansxn.ui.activity.CitysActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.widget.SideBar;

import org.junit.Test;

/** Choosing the home city. */
public class CityTest extends InfoTest {

	/**
	 * The home screen that receives the picker's result in chosenCity.
	 */
	private MainActivity main;

	/** Home → the city; waits for the list (with its header). */
	private CitysActivity citys(int rows) throws InterruptedException {
		Thread.sleep(2100); // a fix from the last 2 s would be reused
		main = start(MainActivity.class);
		main.findViewById(R.id.tv_city).performClick();
		CitysActivity c = next(CitysActivity.class);
		ListView lv = (ListView) c.findViewById(R.id.lv_city);
		// rows + 1 counts the header holding the hot and located cities; citys(11) waits for 12
		// adapter items.
		waitFor("the cities", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 1);
		return c;
	}

	private static View header(CitysActivity c) {
		ListView lv = (ListView) c.findViewById(R.id.lv_city);
		// Asks the adapter for position 0 anew rather than reading an on-screen child.
		return lv.getAdapter().getView(0, null, lv);
	}

	/** The city handed back to the home tab. */
	private String chosenCity(CitysActivity c) {
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		handBack(main, c);
		return ((TextView) main.findViewById(R.id.tv_city)).getText().toString();
	}

	// hot cities above the list sorted by initial; a hot city is chosen
	@Test
	public void choosesAHotCity() throws InterruptedException {
		CitysActivity c = citys(11);
		ListView lv = (ListView) c.findViewById(R.id.lv_city);
		AdapterView<?> hot = (AdapterView<?>) header(c).findViewById(R.id.gv_city);
		assertEquals("北京 | 广州 | 上海 | 西安 | ", texts(hot));
		assertEquals("正在定位...", ((TextView) header(c).findViewById(R.id.tv_dingwei)).getText().toString());
		// Only the first city of a letter shows that letter: 成都 heads C at row 3, while 重庆 at row
		// 4 shows its name alone.
		assertEquals("A | 安阳 | ", texts(row(lv, 1)));
		assertEquals("C | 成都 | ", texts(row(lv, 3)));
		assertEquals("重庆 | ", texts(row(lv, 4)));
		tap(hot, 1);
		assertEquals("广州", chosenCity(c));
		// The choice is also kept in AppData.MOREN_CITY.
		assertEquals("广州", AppData.MOREN_CITY);
	}

	// the city list fails to load; a letter on the side bar then does nothing
	@Test
	public void letterWithoutCities() {
		// The city request throws, so no cities are loaded.
		server.route("area/cityData.do", q -> {
			throw new IllegalStateException("the connection drops");
		});
		start(MainActivity.class).findViewById(R.id.tv_city).performClick();
		CitysActivity c = next(CitysActivity.class);
		ok("操作失败");
		SideBar bar = (SideBar) c.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// A down then up in the middle of the bar picks a letter with no cities behind it; the
		// list must stay at its top.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, bar.getHeight() / 2f, 0));
		assertEquals(0, ((ListView) c.findViewById(R.id.lv_city)).getFirstVisiblePosition());
	}

	// the located city; the side bar jumps to a letter; a row is chosen
	@Test
	public void locatedCityAndLetters() throws InterruptedException {
		// Twenty extra hot cities under Z bring the list to 11 + 20 = 31 rows.
		for (int i = 1; i <= 20; i++) {
			JSONObject city = new JSONObject();
			city.put("city_name", "张家" + i);
			city.put("city_prefix", "Z");
			city.put("is_hot", "1");
			server.table("cities").add(city);
		}
		// The header and MOREN_CITY are expected to show the located city 西安市 as 西安.
		System.setProperty("location", "34.26,108.94,陕西省,西安市,雁塔区");
		try {
			CitysActivity c = citys(31);
			TextView located = (TextView) header(c).findViewById(R.id.tv_dingwei);
			waitFor("the located city", () -> located.getText().toString().equals("西安"));
			assertEquals("西安", AppData.MOREN_CITY);

			ListView lv = (ListView) c.findViewById(R.id.lv_city);
			SideBar bar = (SideBar) c.findViewById(R.id.sidrbar);
			// The bar is split into 27 equal letter bands; 18.5 aims at the middle of the band
			// with index 18, so the touch falls clearly inside it.
			float y = bar.getHeight() * (18 + 0.5f) / 27; // S
			long t = SystemClock.uptimeMillis();
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
			// While the finger is down, the touched letter shows in the dialog view.
			assertEquals("S", ((TextView) c.findViewById(R.id.dialog)).getText().toString());
			assertEquals(View.VISIBLE, c.findViewById(R.id.dialog).getVisibility());
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
			// Idling the main looper runs what the up event posted, including hiding the letter.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, c.findViewById(R.id.dialog).getVisibility());
			// The S section starts at adapter position 8 with 上海, and position 9 is 深圳.
			assertEquals(8, lv.getFirstVisiblePosition());
			assertEquals("S | 上海 | ", texts(lv.getChildAt(0)));

			tap(lv, 9);
			assertEquals("深圳", chosenCity(c));
		} finally {
			System.clearProperty("location");
			Thread.sleep(2100); // later tests get no reused fix
		}
	}
}
