/*
 * Walks the launch path. A first StartActivity shows the welcome pager; later ones act as a splash
 * that routes by the stored login. The main screen's five tabs each add and show their fragment.
 * All three StartActivity instances share the test's app state, and the test relies on the first
 * one's flow leaving the welcome pages hidden for the next.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.fragment.CircleFragment;
import com.belnetro.shangpinhealth.doctor.fragment.HelpFragment;
import com.belnetro.shangpinhealth.doctor.fragment.HomePageFragment;
import com.belnetro.shangpinhealth.doctor.fragment.MyClinicFragment;
import com.belnetro.shangpinhealth.doctor.fragment.MypageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartActivityTest extends ServerTestCase {

	/** J1: the first launch shows the four welcome pages; later launches route by the stored login. */
	@Test
	public void welcomePagesOnceThenSplashRoutesByStoredLogin() throws Exception {
		StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
		ViewPager pager = (ViewPager) first.findViewById(R.id.pager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.image_bg).getVisibility());
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps without animation to index 3, the fourth and last page, whose button starts the
		// login screen with no first extra.
		pager.setCurrentItem(3, false);
		waitUntil(() -> pager.getCurrentItem() == 3);
		View page = pager.getChildAt(pager.getChildCount() - 1);
		page.findViewById(R.id.btn).performClick();
		Intent login = shadowOf(first).getNextStartedActivity();
		assertEquals(Login_New_Activity.class.getName(), login.getComponent().getClassName());
		// Reading 0 with default 0 means first is absent or 0, unlike the splash's 1.
		assertEquals(0, login.getIntExtra("first", 0));

		// Not signed in: the splash opens the login screen with first=1 after its delay.
		StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(View.GONE, second.findViewById(R.id.pager).getVisibility());
		ShadowActivity shadow = shadowOf(second);
		// Nothing starts at once; the splash waits its delay first.
		assertNull(shadow.peekNextStartedActivity());
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(Login_New_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("first", 0));

		// Signed in: the splash opens the main screen.
		signIn();
		StartActivity third = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
		Intent toMain = shadowOf(third).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

		// The main screen opens on the home tab; its tab bar reaches the five tabs.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		int[] tabs = { R.id.rb_home, R.id.rb_clinic, R.id.rb_circle, R.id.rb_help, R.id.rb_mine };
		Class<?>[] fragments = { HomePageFragment.class, MyClinicFragment.class, CircleFragment.class, HelpFragment.class, MypageFragment.class };
		// Tab 0 is shown without a click. Each later click adds one fragment and keeps the earlier
		// ones; for example, after the circle tab three fragments exist and only CircleFragment is
		// visible.
		for (int i = 0; i < tabs.length; i++) {
			if (i > 0) {
				main.findViewById(tabs[i]).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(i + 1, main.getSupportFragmentManager().getFragments().size());
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				// The class name is the assertion message, naming the fragment whose visibility is
				// wrong.
				assertEquals(f.getClass().getSimpleName(), f.getClass() == fragments[i], f.isVisible());
			}
		}
	}
}
