/*
 * Opens community 1's detail screen with the StubServer behind it and checks the header and the
 * two topic pages. The helpers find each page's list through the fragment manager and unwrap its
 * adapter. The topic ids can then be compared as one comma-joined string.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleAllFragment;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleHotFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CircleDetailActivityTest extends ServerTestCase {

	/**
	 * A list with header or footer views wraps its adapter; the topic rows are in the wrapped one.
	 */
	static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static ListView list(CircleDetailActivity a, Class<? extends Fragment> page) {
		// Finds the page by fragment class, because the pager builds its fragments itself.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.circle_detail_layout_lv);
			}
		}
		// Fails the test when the page's fragment is not attached.
		throw new AssertionError("no page " + page);
	}

	/**
	 * Topics 1, 3 and 6 give "1,3,6"; an empty adapter gives "".
	 */
	static String ids(MyCircleCenterDetailAdapter a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			sb.append(i == 0 ? "" : ",").append(a.getItem(i).getTopicId());
		}
		return sb.toString();
	}

	/** C3: a circle opens with its name and topic count, all its topics newest first and the hot ones by likes and replies. */
	@Test
	public void openCircle() throws Exception {
		signIn();
		Intent start = new Intent(context, CircleDetailActivity.class).putExtra("communityId", 1);
		CircleDetailActivity a = Robolectric.buildActivity(CircleDetailActivity.class, start).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.tv_circle_name);
		final ListView all = list(a, CircleAllFragment.class);
		final ListView hot = list(a, CircleHotFragment.class);
		// The name and both lists fill from separate server answers, so all three are awaited.
		waitUntil(() -> name.getText().length() > 0 && rows(all) instanceof MyCircleCenterDetailAdapter
				&& rows(hot) instanceof MyCircleCenterDetailAdapter);
		assertEquals("心血管之家", name.getText().toString());
		assertEquals("心血管之家", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals("2380", ((TextView) a.findViewById(R.id.tv_renqi)).getText().toString());
		assertEquals("1,3,6,7,8", ids((MyCircleCenterDetailAdapter) rows(all)));
		// heat = likes + replies: 1 has 4, 8 has 3, 3 and 6 have 1
		assertEquals("1,8,3,6,7", ids((MyCircleCenterDetailAdapter) rows(hot)));

		a.findViewById(R.id.circle_hot).performClick();
		// Tapping the hot tab moves the pager to its second page.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
		// A click with no row view still reaches the list's item listener, which must start the
		// topic screen.
		all.performItemClick(null, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CircleTopicDetailActivity.class.getName(), next.getComponent().getClassName());
	}
}
