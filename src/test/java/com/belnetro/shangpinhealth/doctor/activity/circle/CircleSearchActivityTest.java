/*
 * Exercises the search screen in both modes against the test server; the "from" extra picks the
 * mode, with 1 leading to the topic result screen and 2 to the circle result screen. Each search
 * finishes the search screen and starts the result activity with the typed word. The test then
 * builds that activity from the started intent and checks it. A search screen opened later must
 * show the earlier words in its history, where rows can be deleted one at a time or cleared all at
 * once.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.CircleMyCircleAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CircleSearchActivityTest extends ServerTestCase {

	/**
	 * Each call builds a new activity, which is how the tests show that history outlives the
	 * screen that recorded it.
	 */
	private CircleSearchActivity openSearch(int from) {
		Intent start = new Intent(context, CircleSearchActivity.class).putExtra("from", from);
		return Robolectric.buildActivity(CircleSearchActivity.class, start).setup().get();
	}

	/**
	 * Counts only the wrapped history rows; header and footer views added to the ListView are left
	 * out.
	 */
	private static int historyCount(CircleSearchActivity a) {
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.circle_search_lv)).getAdapter()).getWrappedAdapter().getCount();
	}

	/** C4: hot words from the server, a topic search that is kept in the history and lists the matching topics. */
	@Test
	public void searchTopics() throws Exception {
		signIn();
		CircleSearchActivity a = openSearch(1);
		final GridView hot = (GridView) a.getWindow().getDecorView().findViewById(R.id.circle_search_gv);
		// Hot words arrive from the server after setup, so the test polls until the grid has at
		// least one item.
		waitUntil(() -> hot.getAdapter().getCount() > 0);
		// searched 12 times and tagged in 3 topics
		assertEquals("高血压", hot.getAdapter().getItem(0));
		TextView button = (TextView) a.findViewById(R.id.circle_search_layout_quxiao);
		EditText et = (EditText) a.findViewById(R.id.circle_search_et);
		et.setText("高血压");
		// Once text is entered, this button reads "搜索", so a single click both searches and
		// finishes the screen.
		assertEquals("搜索", button.getText().toString());
		button.performClick();
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CircleSearchTopicAct.class.getName(), next.getComponent().getClassName());
		assertEquals("高血压", next.getStringExtra("searchKey"));

		CircleSearchTopicAct result = Robolectric.buildActivity(CircleSearchTopicAct.class, next).setup().get();
		final ListView lv = (ListView) result.findViewById(R.id.circle_search_result_layout_lv);
		// The result list holds another adapter until the topic search answers, so the instanceof
		// check marks the load as done.
		waitUntil(() -> CircleDetailActivityTest.rows(lv) instanceof MyCircleCenterDetailAdapter);
		// ids joins the row topic ids; "1,3,6" fixes both which topics match and their order.
		assertEquals("1,3,6", CircleDetailActivityTest.ids((MyCircleCenterDetailAdapter) CircleDetailActivityTest.rows(lv)));
		assertEquals("话题搜索—高血压", ((TextView) result.findViewById(R.id.title_text)).getText().toString());

		// the history is kept for the next search
		CircleSearchActivity again = openSearch(1);
		assertEquals(1, historyCount(again));
	}

	/** C4: circle search pages end at the last page (S1); history rows delete one by one or all at once. */
	@Test
	public void searchCirclesAndHistory() throws Exception {
		signIn();
		CircleSearchActivity a = openSearch(2);
		((EditText) a.findViewById(R.id.circle_search_et)).setText("之家");
		a.findViewById(R.id.circle_search_layout_quxiao).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CircleSearchCircleAct.class.getName(), next.getComponent().getClassName());

		CircleSearchCircleAct result = Robolectric.buildActivity(CircleSearchCircleAct.class, next).setup().get();
		final ListView lv = (ListView) result.findViewById(R.id.circle_search_result_layout_lv);
		waitUntil(() -> CircleDetailActivityTest.rows(lv) instanceof CircleMyCircleAdapter);
		CircleMyCircleAdapter rows = (CircleMyCircleAdapter) CircleDetailActivityTest.rows(lv);
		assertEquals(1, rows.getCount());
		assertEquals("心血管之家", rows.getItem(0).getCommunityName());
		// the load-more footer is hidden: this was the last page
		HeaderViewListAdapter wrapper = (HeaderViewListAdapter) lv.getAdapter();
		// The footer is the last position of the header-wrapped adapter, so getCount() - 1 reaches
		// it, and its first child is the load-more view.
		ViewGroup footer = (ViewGroup) wrapper.getView(wrapper.getCount() - 1, null, lv);
		assertEquals(View.GONE, footer.getChildAt(0).getVisibility());
		// List position 1 maps to data row 0 here, so the click opens "心血管之家", and the intent
		// carries communityId 1.
		lv.performItemClick(null, 1, 1);
		assertEquals(1, shadowOf(result).getNextStartedActivity().getIntExtra("communityId", 0));

		CircleSearchActivity second = openSearch(2);
		((EditText) second.findViewById(R.id.circle_search_et)).setText("糖友");
		second.findViewById(R.id.circle_search_layout_quxiao).performClick();
		// A screen opened after two mode 2 searches should list both words, "之家" and "糖友".
		CircleSearchActivity history = openSearch(2);
		assertEquals(2, historyCount(history));
		ListView hl = (ListView) history.findViewById(R.id.circle_search_lv);
		// Position 1 of the wrapper is expected to hold the latest word, "糖友".
		View newest = hl.getAdapter().getView(1, null, hl);
		assertEquals("糖友", ((TextView) newest.findViewById(R.id.circle_search_item_text)).getText().toString());
		// Deleting that row leaves one entry, and the clear action then empties the history to 0.
		newest.findViewById(R.id.circle_search_item_delete).performClick();
		assertEquals(1, historyCount(history));
		history.findViewById(R.id.circle_search_tv_clear).performClick();
		assertEquals(0, historyCount(history));
	}
}
