/*
 * Checks the latest-messages list. The IM SDK is signed in for doctor11, and conversations are
 * created by sending text from real chat screens. A freshly built list screen must then show one
 * row per peer with the newest text. say opens a chat for a peer and taps send.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IMMessageActivityTest extends ServerTestCase {

	private void say(String peer, String name, String text) {
		Intent intent = new Intent(context, ECChattingActivity.class).putExtra(ECChattingActivity.RECIPIENTS, peer)
				.putExtra(ECChattingActivity.CONTACT_USER, name);
		ECChattingActivity chat = Robolectric.buildActivity(ECChattingActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.ec_chatting_input)).setText(text);
		chat.findViewById(R.id.ec_chatting_send).performClick();
	}

	/** J25 (by Intent: nothing starts it): one row per IM conversation with its last message; a row opens the chat. */
	@Test
	public void latestMessages() throws Exception {
		// Cleared first so the wait below only ends on this sign-in, not on a flag left set by an
		// earlier test.
		AccountInfo.isLoginRongLian = false;
		// the IM store of this test's app, not one kept open by an earlier test
		ConversationSqlManager.getInstance().destroy();
		MainActivity.initRongLianSDK(context, "doctor11");
		waitUntil(() -> AccountInfo.isLoginRongLian);
		// Before any message, the list's adapter is a NullDataAdapter.
		IMMessageActivity empty = Robolectric.buildActivity(IMMessageActivity.class).setup().get();
		assertTrue(((ListView) empty.findViewById(R.id.listview)).getAdapter() instanceof NullDataAdapter);

		// Three messages to two peers give two rows; user201's second message is its newest, and
		// that peer is expected in the first row.
		say("user201", "王芳", "请按时服药");
		say("user202", "张伟", "复查结果正常");
		say("user201", "王芳", "下周复诊");
		IMMessageActivity a = Robolectric.buildActivity(IMMessageActivity.class,
				new Intent(context, IMMessageActivity.class)).setup().get();
		assertEquals("最新消息", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("王芳", ((TextView) first.findViewById(R.id.message_title_tv)).getText().toString());
		assertEquals("下周复诊", ((TextView) first.findViewById(R.id.message_content_tv)).getText().toString());
		first.performClick();
		// The row's start is read from the application's shadow, not from the list Activity's.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ECChattingActivity.class.getName(), chat.getComponent().getClassName());
		// The opened chat targets the row's peer id, not its display name.
		assertEquals("user201", chat.getStringExtra(ECChattingActivity.RECIPIENTS));
	}
}
