/*
 * Tests the home tab that MainActivity shows by default. It covers the counters, quick
 * consultations, circles grid and articles loaded from the test server, the certification check in
 * front of guarded entries, banner links and pull-to-refresh. Tests set static Global flags
 * directly and idle the main looper between clicks so queued work finishes before the next step.
 * The refresh test first adds an order to the server, so a fourth row appearing proves the list
 * was fetched again.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.DaiJieZhenActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.WenZhengCenterActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomePageFragmentTest extends ServerTestCase {

	/** J11: the home tab shows the counters, the quick consultations, the circles and articles of the stand-in. */
	@Test
	public void homeTabShowsServerData() throws Exception {
		signIn();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView djz = (TextView) main.findViewById(R.id.tv_djz_num);
		final TextView patients = (TextView) main.findViewById(R.id.tv_patient_num);
		final ListView wenzhen = (ListView) main.findViewById(R.id.listView_ksWenZhen);
		final GridView circles = (GridView) main.findViewById(R.id.gridView);
		final ListView infos = (ListView) main.findViewById(R.id.listView_Zixun);
		// The djz check skips the initial "0", so the wait ends only once the counter reply has
		// come in as well as the list replies.
		waitUntil(() -> wenzhen.getAdapter().getCount() > 0 && circles.getAdapter().getCount() > 0
				&& infos.getAdapter().getCount() > 0 && !"0".equals(djz.getText().toString()));
		// doctor 11 has 2 waiting orders (serviceStatus 0) and 3 patients
		assertEquals("2", djz.getText().toString());
		assertEquals("3", patients.getText().toString());
		// the centre holds the 3 unassigned picture consultations
		assertEquals(3, wenzhen.getAdapter().getCount());
		assertEquals(4, circles.getAdapter().getCount());
		assertEquals(3, infos.getAdapter().getCount());
	}

	/** J11: the guarded entries open their screen for a certified doctor and the certification dialog otherwise. */
	@Test
	public void certificationGuard() throws Exception {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// isDoc and isRealName are filled in from the signed-in account. Waiting for both makes
		// the clicks below take the certified path.
		waitUntil(() -> Global.isDoc && Global.isRealName);
		main.findViewById(R.id.rl_wenzhen).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WenZhengCenterActivity.class.getName(), next.getComponent().getClassName());
		// Idling lets the first click's queued work finish, so the second click's started activity
		// is read on its own.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_daiJieZhen).performClick();
		assertEquals(DaiJieZhenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Clearing the static flag by hand is enough to take the uncertified path: no activity is
		// started and an AlertDialog is showing instead.
		Global.isDoc = false;
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_daiJieZhen).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity() == null);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** J11: a banner opens its page (with the token for the app's own server); pulling down reloads the quick consultations. */
	@Test
	public void bannerAndPullToRefresh() throws Exception {
		// signIn returns the token that the banner URL is expected to carry as tokenId.
		String token = signIn();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner_view_ad)).getChildAt(0);
		final ListView wenzhen = (ListView) main.findViewById(R.id.listView_ksWenZhen);
		waitUntil(() -> banners.getAdapter() != null && banners.getChildCount() > 0 && wenzhen.getAdapter().getCount() == 3);
		banners.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("上品专医冬季义诊周", web.getStringExtra("title"));
		assertEquals("http://203.0.113.10/shangpin/webApp/activity/yizhen.do?tokenId=" + token, web.getStringExtra("url"));

		// The new order has doctorId 0 and serviceStatus 0, like the unassigned consultations the
		// centre lists. Three were shown before, so the list should grow to four.
		JsonObject order = new JsonObject();
		order.addProperty("orderNo", "0520261217009");
		order.addProperty("userId", 203);
		order.addProperty("doctorId", 0);
		order.addProperty("itemId", 1);
		order.addProperty("item", "图文问诊");
		order.addProperty("serviceStatus", 0);
		order.addProperty("originalCharge", 15);
		order.addProperty("content", "孩子发烧38度需要去医院吗？");
		order.addProperty("createdAt", "2026-12-17 07:50:00");
		server.state().list("orders").add(order);
		SwipeRefreshLayout swip = (SwipeRefreshLayout) main.findViewById(R.id.swip);
		// SwipeRefreshLayout keeps its listener in the private field mListener, and reflection
		// lets the test call the real listener. setRefreshing(true) first puts the layout in the
		// state a pull would leave it in.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		swip.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swip)).onRefresh();
		// Advancing the clock 2 s lets the delayed reload run. Afterwards the spinner must be off,
		// which shows the reload also ends the refreshing state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitUntil(() -> wenzhen.getAdapter().getCount() == 4);
		assertFalse(swip.isRefreshing());
	}
}
