/*
 * Drives the news screen against the test server's stored articles. One test waits for the column
 * tabs and the first column's headline, switches to the third tab, and checks that its articles
 * load and that a row starts the detail screen with that article. The other deletes one column's
 * articles from the server state before building the screen, then waits for that page's list to
 * fall back to the no-data adapter. Both tests sign in first and open the screen with type extra
 * "2". They poll with waitUntil because tabs and lists fill asynchronously.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ClinicListsTest;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.fragment.informations.InformationNewsFragment;
import com.belnetro.shangpinhealth.doctor.fragment.informations.InformationNewsThreeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

public class InformationNewsMessageActivityTest extends ServerTestCase {

	/** The first row of the list of the fragment of that class in the screen's pager. */
	static View firstRow(FragmentActivity screen, Class<? extends Fragment> page) {
		// Searches every fragment the support manager holds, not only the visible page, and
		// returns a row from the first one of the requested class.
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				ListView list = (ListView) f.getView().findViewById(R.id.listView);
				// Header rows come before data rows in the adapter, so the first article's
				// position equals the header count; with one header it sits at position 1.
				int first = list.getHeaderViewsCount();
				// The view returned here is not attached to the list, so performClick on it
				// reaches only a listener the adapter set on the row itself, not the ListView's
				// item listener.
				return list.getAdapter().getView(first, null, list);
			}
		}
		// Fails the test rather than returning null when no fragment of that class is held.
		throw new AssertionError("no page " + page.getSimpleName());
	}

	/** I1: the news columns come from the stand-in; choosing one lists that column's news, and a row opens its article. */
	@Test
	public void browseNewsByColumn() throws Exception {
		signIn();
		final InformationNewsMessageActivity news = Robolectric.buildActivity(InformationNewsMessageActivity.class,
				new Intent(context, InformationNewsMessageActivity.class).putExtra("type", "2")).setup().get();
		final View screen = news.getWindow().getDecorView();
		final RadioGroup tabs = (RadioGroup) news.findViewById(R.id.rg_nav_content);
		// Both conditions are needed because the tab strip and the first page's list load
		// separately.
		waitUntil(() -> tabs.getChildCount() == 4 && ClinicListsTest.texts(screen).contains("流感疫苗接种进入高峰期"));
		assertTrue(ClinicListsTest.texts(tabs).startsWith("健康新闻|养生保健|疾病防治|用药指南|"));
		// The third column's headline must be absent before its tab is chosen, so its later
		// appearance comes from the tab change.
		assertFalse(ClinicListsTest.texts(screen).contains("高血压患者冬季用药注意事项"));

		// Child index 2 is the third tab; the pager is expected to follow the radio selection to
		// item 2.
		tabs.getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) news.findViewById(R.id.mViewPager)).getCurrentItem());
		waitUntil(() -> ClinicListsTest.texts(screen).contains("高血压患者冬季用药注意事项"));

		firstRow(news, InformationNewsThreeFragment.class).performClick();
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the clicked article as a serializable bean with id "3", and
		// type "1" rather than the "2" the list screen was opened with.
		assertEquals("3", ((InformationZiXunBean) detail.getSerializableExtra("bean")).getId());
		assertEquals("1", detail.getStringExtra("type"));
	}

	/** A news column without articles: the stand-in answers "no data" and the first tab shows the empty list. */
	@Test
	public void emptyColumnShowsTheEmptyList() throws Exception {
		signIn();
		// Uses the iterator's remove so entries can be dropped from the JSON array while walking
		// it; removing through the list inside a for-each would fail.
		for (Iterator<JsonElement> it = server.state().list("articles").iterator(); it.hasNext();) {
			JsonObject a = it.next().getAsJsonObject();
			// Only articles with type 1 and typeId 1 are removed, which empties the column the
			// first tab shows and leaves the others.
			if (State.intOf(a, "type") == 1 && State.intOf(a, "typeId") == 1) {
				it.remove();
			}
		}
		// Built after the state change, so the first page's first request already finds no
		// articles.
		final InformationNewsMessageActivity news = Robolectric.buildActivity(InformationNewsMessageActivity.class,
				new Intent(context, InformationNewsMessageActivity.class).putExtra("type", "2")).setup().get();
		Fragment first = news.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof InformationNewsFragment).findFirst().get();
		final ListView list = (ListView) first.getView().findViewById(R.id.listView);
		// The list has header views, so its adapter is a HeaderViewListAdapter and the check looks
		// at the adapter it wraps.
		waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof NullDataAdapter);
	}
}
