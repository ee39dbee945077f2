/*
 * Drives the friends screen, opened from the circle centre's fans entry, and checks both of its
 * list pages against the test server. page finds the list inside whichever attached fragment has
 * the requested type, and button renders one adapter row to read its follow label. The test waits
 * for both pages to load and checks their labels. It then follows a fan back and checks the new
 * label on the tapped view, in a freshly built row and in the server's follows list.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.FansListAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.MyAttentionFragment;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.MyFansFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CircleFansListActivityTest extends ServerTestCase {

	/**
	 * The first fragment that is an instance of type wins; if none matches, the test fails with an
	 * AssertionError.
	 */
	private static ListView page(CircleFansListActivity a, Class<? extends Fragment> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.circle_detail_layout_lv);
			}
		}
		throw new AssertionError("no page " + type);
	}

	/**
	 * The row is built with no view to reuse, so the label comes from the adapter's current data
	 * rather than from a recycled view.
	 */
	private static String button(FansListAdapter rows, int i, ListView lv) {
		return ((TextView) rows.getView(i, null, lv).findViewById(R.id.tv_guanz)).getText().toString();
	}

	/** C16: the friends screen lists whom I follow and who follows me; following a fan back makes a mutual follow. */
	@Test
	public void followsAndFans() throws Exception {
		signIn();
		MyCircleActivity centre = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
		centre.findViewById(R.id.ll_myFans).performClick();
		Intent next = shadowOf(centre).getNextStartedActivity();
		CircleFansListActivity a = Robolectric.buildActivity(CircleFansListActivity.class, next).setup().get();
		final ListView follows = page(a, MyAttentionFragment.class);
		final ListView fans = page(a, MyFansFragment.class);
		// The two pages load from the server separately, so the wait covers both before any row is
		// read.
		waitUntil(() -> CircleDetailActivityTest.rows(follows).getCount() == 2 && CircleDetailActivityTest.rows(fans).getCount() == 2);
		FansListAdapter followRows = (FansListAdapter) CircleDetailActivityTest.rows(follows);
		assertEquals("取消关注", button(followRows, 0, follows));
		assertEquals("取消关注", button(followRows, 1, follows));
		FansListAdapter fanRows = (FansListAdapter) CircleDetailActivityTest.rows(fans);
		assertEquals("互相关注", button(fanRows, 0, fans));
		assertEquals("+关注", button(fanRows, 1, fans));

		// Selecting the fans tab must change the heading to "全部粉丝" before a fan is followed back.
		a.findViewById(R.id.circle_fans).performClick();
		assertEquals("全部粉丝", ((TextView) a.findViewById(R.id.tv_show)).getText().toString());
		View row = fanRows.getView(1, null, fans);
		final TextView follow = (TextView) row.findViewById(R.id.tv_guanz);
		follow.performClick();
		waitUntil(() -> "互相关注".equals(follow.getText().toString()));
		// Rebuilding row 1 after the click shows that the adapter's data changed, not just the
		// tapped TextView.
		assertEquals("互相关注", button(fanRows, 1, fans));
		// followed is ORed over every entry, so it ends true when any follows entry has baseId 101
		// and followBaseId 303.
		boolean followed = false;
		for (com.google.gson.JsonElement e : server.state().list("follows")) {
			followed |= e.getAsJsonObject().get("baseId").getAsInt() == 101 && e.getAsJsonObject().get("followBaseId").getAsInt() == 303;
		}
		assertEquals(true, followed);
	}
}
