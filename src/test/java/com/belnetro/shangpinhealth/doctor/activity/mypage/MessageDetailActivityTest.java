/*
 * Runs the team invitation flow through Robolectric. The message list is opened for one message
 * type and waited on until it holds a data row. Its first row is clicked, and the detail screen is
 * built from the intent that click recorded. The detail text and the invite bar are checked.
 * Acceptance is confirmed both by a toast and by the groupMembers records in the server state, and
 * pressing accept again has to give a different toast.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessageDetailActivityTest extends ServerTestCase {

	/** J23: a team invitation from the message list is read and accepted; the server makes the doctor a member, and a second acceptance is refused. */
	@Test
	public void acceptTeamInvitation() throws Exception {
		signIn();
		Intent open = new Intent(context, MessagesListActivity.class).putExtra("msgType", 6).putExtra("msgTitle", "团队邀请");
		final MessagesListActivity list = Robolectric.buildActivity(MessagesListActivity.class, open).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView);
		// The adapter count includes header and footer views, so the wait ends only once at least
		// one real row sits beyond them.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		// Position getHeaderViewsCount() is the first data row. The adapter builds that row's
		// view, and the click goes to its item_layout rather than through the list.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.item_layout).performClick();
		// Robolectric does not launch activities on its own, so the intent the list recorded is
		// used to build the detail screen.
		final MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("王磊医生邀请您加入他的医生团队。", ((TextView) detail.findViewById(R.id.msg)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_invite).getVisibility());
		detail.findViewById(R.id.tv_accept).performClick();
		waitUntil(() -> "已接受".equals(ShadowToast.getTextOfLatestToast()));
		int accepted = -1;
		// Scans every member record. accepted stays -1 if no record matches group 2 and doctor 11,
		// and the last match wins if there are several. Records without doctorId are skipped
		// before getAsInt runs.
		for (JsonElement e : server.state().list("groupMembers")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("groupId").getAsInt() == 2 && m.has("doctorId") && m.get("doctorId").getAsInt() == 11) {
				accepted = m.get("acceptStatus").getAsInt();
			}
		}
		assertEquals(1, accepted);
		// The second press comes from the same detail screen, after the server already records the
		// acceptance.
		detail.findViewById(R.id.tv_accept).performClick();
		waitUntil(() -> "您已是该团队成员".equals(ShadowToast.getTextOfLatestToast()));
	}
}
