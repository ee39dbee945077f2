/*
 * Checks the message centre and one category's message list against the messages the test server
 * stores. The helpers read the server state directly. categories() and unread() count the
 * non-deleted messages with baseId 101; their results give the expected number of overview rows
 * and the expected unread total. row() finds an overview row by its title. The test first signs in
 * to the IM SDK and sends one chat message, so the top row has content. It then opens a category,
 * reads one message and deletes another, and finally resumes the overview to check that both
 * actions lowered the counts.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_ServerOrderDetail_Activity;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessagesCenterActivityTest extends ServerTestCase {

	/**
	 * Reads the text of the TextView with the given id in a row; a view of another type causes a
	 * ClassCastException, and an absent id causes a NullPointerException.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private JsonObject message(int msgId) {
		return server.state().find("messages", "msgId", msgId);
	}

	/**
	 * Collects the distinct msgType values of baseId 101's non-deleted messages; the HashSet
	 * merges duplicates, so two messages of one type count as a single category.
	 */
	private Set<Integer> categories() {
		Set<Integer> types = new HashSet<Integer>();
		for (JsonElement e : server.state().list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("baseId").getAsInt() == 101 && m.get("delFlag").getAsInt() == 0) {
				types.add(m.get("msgType").getAsInt());
			}
		}
		return types;
	}

	/**
	 * Counts baseId 101's messages that are neither deleted (delFlag 0) nor read (readStatus 0);
	 * the result is compared with the message count stored in LoginUserInfo.
	 */
	private int unread() {
		int n = 0;
		for (JsonElement e : server.state().list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("baseId").getAsInt() == 101 && m.get("delFlag").getAsInt() == 0 && m.get("readStatus").getAsInt() == 0) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Searches the adapter linearly, inflating each row to compare its title; when nothing matches
	 * it fails the test with an AssertionError instead of returning an index.
	 */
	private static int row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(text(list.getAdapter().getView(i, null, list), R.id.message_item_title))) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** J20, J21: the overview (IM chat + the server's categories), a category's list, reading and deleting a message. */
	@Test
	public void overviewReadAndDelete() throws Exception {
		signIn();
		AccountInfo.isLoginRongLian = false;
		// the IM store of this test's app, not one kept open by an earlier test
		ConversationSqlManager.getInstance().destroy();
		MainActivity.initRongLianSDK(context, "doctor11");
		// The chat screen is built only after the IM sign-in completes, so the send goes through a
		// connected SDK.
		waitUntil(() -> AccountInfo.isLoginRongLian);
		Intent chatIntent = new Intent(context, ECChattingActivity.class).putExtra(ECChattingActivity.RECIPIENTS, "user201");
		ECChattingActivity chat = Robolectric.buildActivity(ECChattingActivity.class, chatIntent).setup().get();
		((EditText) chat.findViewById(R.id.ec_chatting_input)).setText("血压请每天早晚各测一次");
		// Sends one message so the top row of the overview shows this latest chat text.
		chat.findViewById(R.id.ec_chatting_send).performClick();

		ActivityController<MessagesCenterActivity> c = Robolectric.buildActivity(MessagesCenterActivity.class).setup();
		final MessagesCenterActivity centre = c.get();
		final ListView list = (ListView) centre.findViewById(R.id.list_messages_center);
		// one row per category of the doctor's messages on the stand-in, and the IM chat on top
		final int rowCount = 1 + categories().size();
		// The adapter is set asynchronously, so null is checked first; with two categories, for
		// example, rowCount is 1 + 2 = 3.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rowCount);
		ListAdapter rows = list.getAdapter();
		assertEquals("互动消息", text(rows.getView(0, null, list), R.id.message_item_title));
		assertEquals("血压请每天早晚各测一次", text(rows.getView(0, null, list), R.id.message_item_content));
		final int orderRow = row(list, "订单消息");
		View orders = rows.getView(orderRow, null, list);
		assertEquals("患者王芳向您发起了图文问诊，请及时回复。", text(orders, R.id.message_item_content));
		// The badge shows 2 because the order category holds two unread messages; the final
		// assertion confirms both of them stop counting.
		assertEquals("2", text(orders, R.id.message_item_num));
		assertEquals(unread(), LoginUserInfo.getInstance(context).getMessageCount());

		// Captured before any reading or deleting, so the last assertion can show a drop of
		// exactly two.
		int before = LoginUserInfo.getInstance(context).getMessageCount();
		orders.findViewById(R.id.ll_message_item).performClick();
		Intent listIntent = shadowOf(centre).getNextStartedActivity();
		assertEquals(MessagesListActivity.class.getName(), listIntent.getComponent().getClassName());
		// The Intent carries the tapped category's msgType, which the list screen uses to load
		// that category.
		assertEquals(2, listIntent.getIntExtra("msgType", 0));

		final MessagesListActivity a = Robolectric.buildActivity(MessagesListActivity.class, listIntent).setup().get();
		final XListView messages = (XListView) a.findViewById(R.id.listView);
		waitUntil(() -> WenZhengCenterActivityTest.rows(messages).getCount() == 2);
		View first = WenZhengCenterActivityTest.rows(messages).getView(0, null, messages);
		assertEquals("患者王芳向您发起了图文问诊，请及时回复。", text(first, R.id.list_messages_item_content));
		first.findViewById(R.id.item_layout).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(New_ServerOrderDetail_Activity.class.getName(), order.getComponent().getClassName());
		assertEquals("0620261214004", order.getStringExtra("orderNo"));
		assertEquals("图文咨询订单", order.getStringExtra("orderType"));
		// Opening the message marks it read on the server through an asynchronous request, so
		// message 2's readStatus is polled.
		waitUntil(() -> message(2).get("readStatus").getAsInt() == 1);

		// Deleting the second row (message 3) sets its delFlag on the server and removes it from
		// the list.
		WenZhengCenterActivityTest.rows(messages).getView(1, null, messages).findViewById(R.id.deleteTV).performClick();
		waitUntil(() -> WenZhengCenterActivityTest.rows(messages).getCount() == 1);
		assertEquals(1, message(3).get("delFlag").getAsInt());

		// back in the overview the order category has nothing unread any more
		c.pause().resume();
		// Runs the work queued by resume before polling for the refreshed overview.
		shadowOf(Looper.getMainLooper()).idle();
		// The row count stays the same because the category still has a message; its badge turns
		// INVISIBLE once nothing in it is unread.
		waitUntil(() -> list.getAdapter().getCount() == rowCount
				&& list.getAdapter().getView(orderRow, null, list).findViewById(R.id.message_item_num).getVisibility() == View.INVISIBLE);
		assertEquals(unread(), LoginUserInfo.getInstance(context).getMessageCount());
		// One message was read and one deleted, so the unread count is now before minus 2.
		assertEquals(unread() + 2, before);
	}
}
