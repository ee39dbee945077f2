/*
 * Tests the information tab, opened by passing check 3 to MainActivity after sign-in. It covers
 * the recommended news list, the banner pager, the screens its entries start, and a refresh that
 * picks up an article added to the test server. Titles are compared through ClinicListsTest.texts,
 * whose text the assertions treat as row titles each followed by "|".
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ClinicListsTest;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationAcademicTopicActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationNewsMessageActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpFragmentTest extends ServerTestCase {

	private MainActivity openInformationTab() throws Exception {
		signIn();
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(context, MainActivity.class).putExtra("check", 3)).setup().get();
	}

	/** J14: the information tab shows the stand-in's banners and its newest recommended news; its entries open their screens. */
	@Test
	public void informationTab() throws Exception {
		MainActivity main = openInformationTab();
		final ListView list = (ListView) main.findViewById(R.id.information_listview);
		// The banner pager is the first child of ad_view. The wait covers both the list and the
		// banner adapter because they load separately.
		final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0);
		waitUntil(() -> list.getAdapter().getCount() > 0 && banner.getAdapter() != null);
		// recommended news (type 1): articles 1, 2, 3, 5, 6, newest first; the 2 banners of appType 3
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(2, banner.getAdapter().getCount());
		assertTrue(ClinicListsTest.texts(list).startsWith("冬季心脑血管疾病高发，这些信号要警惕|"));

		// Row 1 is the second article; the detail screen receives that bean, with id "2", and type
		// "1" for recommended news.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", ((InformationZiXunBean) detail.getSerializableExtra("bean")).getId());
		assertEquals("1", detail.getStringExtra("type"));

		// Clicking the first banner child opens its link in WebViewActivity. Unlike the home tab's
		// banner, the expected URL here carries no tokenId.
		banner.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://203.0.113.10/shangpin/webApp/topic/heart.do", web.getStringExtra("url"));

		main.findViewById(R.id.ll_news_information).performClick();
		assertEquals(InformationNewsMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.ll_academic_topic).performClick();
		assertEquals(InformationAcademicTopicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** J14: pulling down reloads the recommended news after 1.5 s, so an article published since shows on top. */
	@Test
	public void pullToRefresh() throws Exception {
		MainActivity main = openInformationTab();
		final ListView list = (ListView) main.findViewById(R.id.information_listview);
		waitUntil(() -> list.getAdapter().getCount() == 5);
		// The new article is a deep copy of the first, so it keeps that article's other fields.
		// Only the id, the title and the creation time change, and the later createdAt makes it
		// the newest.
		JsonObject article = server.state().list("articles").get(0).getAsJsonObject().deepCopy();
		article.addProperty("newsId", 99);
		article.addProperty("title", "寒潮来袭，警惕低温冻伤");
		article.addProperty("createdAt", "2026-12-16 07:00:00");
		server.state().list("articles").add(article);

		// onRefresh is called on the HelpFragment found in the fragment manager, taking the place
		// of a swipe gesture.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof HelpFragment) {
				((HelpFragment) f).onRefresh(); // what the SwipeRefreshLayout calls on a pull
			}
		}
		// The reload is delayed, so the looper's clock is advanced 1.6 s, just past the 1.5 s
		// delay. With six articles the page still holds 5 rows, so the oldest one drops off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		waitUntil(() -> ClinicListsTest.texts(list).startsWith("寒潮来袭，警惕低温冻伤|"));
		assertEquals(5, list.getAdapter().getCount());
	}
}
