/*
 * Checks the doctor's circle centre and the topic list behind each counter against the test
 * server. openCentre signs in at most once per test, builds the centre and waits for the name,
 * which arrives from the server. Tests that need extra server data sign in first, post it through
 * the API, and only then open the centre, so the counters and lists include what they added.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCircleActivityTest extends ServerTestCase {

	/**
	 * JUnit makes a new instance for each test, so the token starts null in every test, and
	 * openCentre signs in only when the test has not already done so.
	 */
	private String token;

	private MyCircleActivity openCentre() throws Exception {
		if (token == null) {
			token = signIn();
		}
		MyCircleActivity a = Robolectric.buildActivity(MyCircleActivity.class).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.tv_name);
		// A non-empty name is taken as the sign that the centre's server answer has been applied.
		waitUntil(() -> name.getText().length() > 0);
		return a;
	}

	private static String text(MyCircleActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** C14: the centre shows the doctor's circle name, fans, follows and the count of each own list. */
	@Test
	public void centre() throws Exception {
		MyCircleActivity a = openCentre();
		assertEquals("我的健康圈", text(a, R.id.title_text));
		assertEquals("李医生", text(a, R.id.tv_name));
		assertEquals("2", text(a, R.id.tv_fs));
		assertEquals("2", text(a, R.id.tv_gz));
		assertEquals("(1)", text(a, R.id.tv_fb));
		assertEquals("(1)", text(a, R.id.tv_hf));
		assertEquals("(1)", text(a, R.id.tv_dz));
		assertEquals("(1)", text(a, R.id.tv_sc));
		assertEquals("(0)", text(a, R.id.tv_fx));
	}

	/** C15: each counter opens its list of topics: mine, liked, replied to, favourites, shared. */
	@Test
	public void myLists() throws Exception {
		token = signIn();
		// A share of topic 2 is posted first, so the shared counter reads "(1)" instead of the
		// "(0)" seen in centre, and the shared list has a row.
		post("/shangpin/common/jifen/shareSuccess.do", "tokenId", token, "sourceId", "2", "thirdpartyType", "1", "shareType", "4");
		MyCircleActivity a = openCentre();
		assertEquals("(1)", text(a, R.id.tv_fx));
		// The three arrays line up by index: button i opens the list titled titles[i], whose row
		// ids must join to topics[i]; the title also serves as the assertion message.
		int[] buttons = { R.id.ll_fabu, R.id.ll_dianzan, R.id.ll_huifu, R.id.ll_shoucang, R.id.ll_fenxiang };
		String[] titles = { "我的帖子", "我的点赞", "我的回复", "我的收藏", "我的分享" };
		String[] topics = { "3", "1", "1", "2", "2" };
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			// Each click's intent is taken and built on its own, so every list is a fresh
			// activity.
			Intent next = shadowOf(a).getNextStartedActivity();
			MyCircleCenterDetailActivity list = Robolectric.buildActivity(MyCircleCenterDetailActivity.class, next).setup().get();
			final ListView lv = (ListView) list.findViewById(R.id.listview);
			waitUntil(() -> CircleDetailActivityTest.rows(lv) instanceof MyCircleCenterDetailAdapter);
			assertEquals(titles[i], ((TextView) list.findViewById(R.id.title_text)).getText().toString());
			assertEquals(titles[i], topics[i], CircleDetailActivityTest.ids((MyCircleCenterDetailAdapter) CircleDetailActivityTest.rows(lv)));
		}
	}

	/** J35 from my list: two of my topics deleted before either answer comes both leave the list and the server. */
	@Test
	public void deleteTwoOfMyTopics() throws Exception {
		token = signIn();
		// Creating one more topic gives the doctor two of their own topics, so the list shows two
		// rows.
		post("/shangpin/user/community/topic/create.do", "tokenId", token, "communityId", "1", "content", "今天门诊很忙");
		MyCircleActivity a = openCentre();
		a.findViewById(R.id.ll_fabu).performClick();
		MyCircleCenterDetailActivity list = Robolectric.buildActivity(MyCircleCenterDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listview);
		waitUntil(() -> CircleDetailActivityTest.rows(lv) instanceof MyCircleCenterDetailAdapter);
		final MyCircleCenterDetailAdapter rows = (MyCircleCenterDetailAdapter) CircleDetailActivityTest.rows(lv);
		assertEquals(2, rows.getCount());
		// Both row views are built before any deletion, because removing a row shifts the
		// positions after it.
		View first = rows.getView(0, null, lv);
		View second = rows.getView(1, null, lv);
		// The 300 ms delay lets the second delete go out before the first answer, and the list
		// must still end empty, with topic 3 gone from the server.
		server.delay("/shangpin/user/community/topic/delete.do", 300);
		first.findViewById(R.id.tv_attention).performClick();
		CircleTopicDetailActivityTest.confirmDelete();
		second.findViewById(R.id.tv_attention).performClick();
		CircleTopicDetailActivityTest.confirmDelete();
		waitUntil(() -> rows.getCount() == 0);
		assertNull(server.state().find("topics", "topicId", 3));
	}
}
