/*
 * Tests the circle tab of MainActivity, opened with the check extra 2. It covers the
 * followed-topic feed, the nickname reminder, the joined-circles list and the result round trip
 * with the topic detail screen. rows unwraps lists that have header views so assertions see the
 * fragment's own adapter, and that adapter's type doubles as the signal that loading is done. Each
 * test prepares its case by reading or changing the test server's state.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleTopicDetailActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CircleMyCircleAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class CircleFragmentTest extends ServerTestCase {

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter once headers are added, so getAdapter
	 * alone could return the wrapper. The positions clicked below, such as 1 for the first feed
	 * row, include that header.
	 */
	private static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Signs in first, then passes check 2 so MainActivity starts on the circle tab instead of the
	 * home tab.
	 */
	private MainActivity openCircleTab() throws Exception {
		signIn();
		Intent start = new Intent(context, MainActivity.class).putExtra("check", 2);
		return Robolectric.buildActivity(MainActivity.class, start).setup().get();
	}

	/** J13, C1: the first page lists the topics of the users the doctor follows, newest first, five a page. */
	@Test
	public void followedFeed() throws Exception {
		MainActivity main = openCircleTab();
		final ListView lv = (ListView) main.findViewById(R.id.circle_myattention_lv);
		waitUntil(() -> rows(lv) instanceof MyCircleCenterDetailAdapter);
		MyCircleCenterDetailAdapter adapter = (MyCircleCenterDetailAdapter) rows(lv);
		// 101 follows 301 and 302: their topics 1, 2, 4, 6, 7
		assertEquals(5, adapter.getCount());
		// Comparing the printed id array checks content and order in one assertion, and a failure
		// shows the whole list.
		int[] ids = new int[5];
		for (int i = 0; i < 5; i++) {
			ids[i] = adapter.getItem(i).getTopicId();
		}
		assertEquals("[1, 2, 4, 6, 7]", java.util.Arrays.toString(ids));
		// Child 1 is the first topic row. The author name is read from the row view, not the bean,
		// so the row binding itself is checked.
		TextView name = (TextView) lv.getChildAt(1).findViewById(R.id.circle_myattention_item_tv_name);
		assertEquals("王医生", name.getText().toString());
	}

	/** C1 with S2: what the topic screen hands back (here: the author unfollowed) reaches the feed through CircleFragment. */
	@Test
	public void feedTakesTheTopicScreensResult() throws Exception {
		MainActivity main = openCircleTab();
		final ListView lv = (ListView) main.findViewById(R.id.circle_myattention_lv);
		waitUntil(() -> rows(lv) instanceof MyCircleCenterDetailAdapter);
		MyCircleCenterDetailAdapter adapter = (MyCircleCenterDetailAdapter) rows(lv);
		assertEquals(1, adapter.getItem(0).getIsFollowed());

		// Position 1 with id 1 opens the first topic's detail for a result. The started Intent is
		// captured and then built by hand.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CircleTopicDetailActivity.class.getName(), sent.intent.getComponent().getClassName());
		final CircleTopicDetailActivity detail = Robolectric.buildActivity(CircleTopicDetailActivity.class, sent.intent).setup().get();
		final TextView follow = (TextView) detail.findViewById(R.id.tv_attention);
		assertEquals("已关注", follow.getText().toString());
		// The detail screen starts as followed, so this click unfollows the author; the label
		// changing to +关注 marks the server's reply.
		follow.performClick();
		waitUntil(() -> "+关注".equals(follow.getText().toString()));
		detail.findViewById(R.id.title_left_layout).performClick();
		assertTrue(detail.isFinishing());

		// Passing the detail's result code and Intent to main's onActivityResult stands for a real
		// return from that screen. The loop then requires exactly the topics by author 301 to show
		// unfollowed and all others to stay followed.
		shadowOf(main).receiveResult(sent.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// topics 1, 4 and 7 are 301's
		for (int i = 0; i < adapter.getCount(); i++) {
			MyCircleCenterDetailBean b = adapter.getItem(i);
			assertEquals("topic " + b.getTopicId(), b.getBaseId() == 301, b.getIsFollowed() == 0);
		}
		assertEquals(0, adapter.getItem(0).getIsFollowed());
	}

	/** C1: without a circle nickname the feed offers to set one, until "不再提醒" is chosen. */
	@Test
	public void nicknameReminder() throws Exception {
		signIn();
		// An empty nickname on account 101 is the condition that brings up the reminder.
		server.state().accountByBaseId(101).getAsJsonObject("baseUser").addProperty("nickname", "");
		Intent start = new Intent(context, MainActivity.class).putExtra("check", 2);
		Robolectric.buildActivity(MainActivity.class, start).setup();
		// the home tab's loading dialog may come first
		waitUntil(() -> reminders().count() > 0);
		AlertDialog remind = reminders().findFirst().get();
		// Clicking the positive button stores isRemind 1 in the doctor preferences. The looper is
		// idled first so that write has run before it is read.
		remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, context.getSharedPreferences("doctor", 0).getInt("isRemind", 0));

		// A second MainActivity is built with the same Intent. reminders() still counts the first
		// dialog, so a count of 1 means no new reminder was shown.
		MainActivity again = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		final ListView lv = (ListView) again.findViewById(R.id.circle_myattention_lv);
		waitUntil(() -> rows(lv) instanceof MyCircleCenterDetailAdapter);
		// the home tab's loading dialog may come after it, but no second reminder
		assertEquals(1, reminders().count());
	}

	/**
	 * Picks AlertDialogs out of every dialog shown so far by their exact message text, so any
	 * other dialog is ignored.
	 */
	private static java.util.stream.Stream<AlertDialog> reminders() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& "未设置圈子昵称，是否去设置？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
				.map(d -> (AlertDialog) d);
	}

	/** C2: the second page lists the circles the doctor joined; a row opens that circle. */
	@Test
	public void myCircles() throws Exception {
		MainActivity main = openCircleTab();
		main.findViewById(R.id.circle_mycircle).performClick();
		final ListView lv = (ListView) main.findViewById(R.id.circle_list_star_all);
		waitUntil(() -> rows(lv).getCount() > 0);
		CircleMyCircleAdapter adapter = (CircleMyCircleAdapter) rows(lv);
		assertEquals(2, adapter.getCount());
		assertEquals("心血管之家", adapter.getItem(0).getCommunityName());
		assertEquals("医生沙龙", adapter.getItem(1).getCommunityName());
		// Position 2 counts the header, so it is the second circle, whose communityId extra is 3.
		lv.performItemClick(null, 2, 2);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("communityId", 0));
	}
}
