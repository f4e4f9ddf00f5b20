package com.bm.tiansxn;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import cn.welraro.BannerGallery;

import com.bm.tiansxn.ui.activity.LaunchActivity;
import com.bm.tiansxn.ui.activity.MainActivity;
import com.bm.tiansxn.ui.activity.WelcomeActivity;

import org.junit.Test;

/**
 * Starts the app from its launcher as a first-time user: the launch screen, the guide, then
 * MainActivity's home tab, printing each screen and the texts it shows.
 */
public class Start extends AppTest {

	@Test
	public void start() {
		Activity launch = start(LaunchActivity.class);
		show(launch);
		WelcomeActivity guide = next(WelcomeActivity.class);
		// swipe to the last page, where the button to enter shows
		BannerGallery pages = (BannerGallery) guide.findViewById(R.id.banner);
		pages.setSelection(pages.getCount() - 1);
		waitFor("the guide's last page", () -> guide.findViewById(R.id.btn_join).getVisibility() == View.VISIBLE);
		show(guide);
		guide.findViewById(R.id.btn_join).performClick();
		MainActivity main = next(MainActivity.class);
		waitFor("the home tab's adverts", () -> ((BannerGallery) main.findViewById(R.id.banner)).getCount() > 0);
		show(main);
		System.out.println("   adverts: " + ((ViewGroup) main.findViewById(R.id.banner_circle)).getChildCount() + ", recommended supplies: "
				+ ((AdapterView<?>) main.findViewById(R.id.gd_recommend)).getAdapter().getCount());
		assertTrue(((CheckBox) main.findViewById(R.id.ck_home)).isChecked());
	}

	private static void show(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a));
	}
}
