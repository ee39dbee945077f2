/*
 * Opens an author's page from a circle topic and checks it against the stub server's data. The
 * test signs in and builds the circle screen for community 1. It waits for that screen's
 * all-topics list to get its adapter, then clicks the first row's avatar. It builds the screen
 * from the intent that click started, checks the topic ids, name, counts and follow label, then
 * unfollows. The server state's follows list is read at the end, so the unfollow must have reached
 * the stub server that the base class shares.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleAllFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserDetailActivityTest extends ServerTestCase {

	/** C13: a topic's avatar opens the author's page: name, fans, follows and topics; unfollowing lowers the fans. */
	@Test
	public void otherUsersPage() throws Exception {
		signIn();
		Intent start = new Intent(context, CircleDetailActivity.class).putExtra("communityId", 1);
		CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, start).setup().get();
		final ListView all = CircleDetailActivityTest.list(circle, CircleAllFragment.class);
		waitUntil(() -> CircleDetailActivityTest.rows(all) instanceof MyCircleCenterDetailAdapter);
		// the first row is topic 1 by 王医生 (301)
		View row = CircleDetailActivityTest.rows(all).getView(0, null, all);
		row.findViewById(R.id.circle_myattention_item_iv_photo).performClick();
		// getNextStartedActivity takes the intent the click asked for without launching anything,
		// so the test builds the author screen from that same intent and its baseId extra reaches
		// it unchanged.
		Intent next = shadowOf(circle).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(301, next.getIntExtra("baseId", 0));

		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, next).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.listview);
		waitUntil(() -> CircleDetailActivityTest.rows(lv) instanceof MyCircleCenterDetailAdapter);
		// The author page uses the same adapter type as the circle list, so the same helper reads
		// its topic ids in the order the list holds them.
		assertEquals("1,4,7", CircleDetailActivityTest.ids((MyCircleCenterDetailAdapter) CircleDetailActivityTest.rows(lv)));
		assertEquals("王医生", ((TextView) lv.findViewById(R.id.tv_name)).getText().toString());
		final TextView fans = (TextView) lv.findViewById(R.id.tv_fens);
		assertEquals("1", fans.getText().toString());
		assertEquals("0", ((TextView) lv.findViewById(R.id.tv_guanz_num)).getText().toString());
		final TextView follow = (TextView) lv.findViewById(R.id.tv_guanz);
		assertEquals("已关注", follow.getText().toString());
		follow.performClick();
		// The fans count is read only after the label has flipped, because the count is expected
		// to drop only once the unfollow has been answered.
		waitUntil(() -> "+关注".equals(follow.getText().toString()));
		assertEquals("0", fans.getText().toString());
		// No follow entry left in the server state may point at 301, which shows the unfollow was
		// stored and did not just change the label.
		for (com.google.gson.JsonElement e : server.state().list("follows")) {
			assertTrue(e.getAsJsonObject().get("followBaseId").getAsInt() != 301);
		}
	}
}
