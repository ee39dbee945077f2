/*
 * Drives DaiJieZhenActivity against the test server in two scenarios: the list of waiting orders,
 * and the per-service-type counters with their open or closed state. Each test signs in, builds
 * the activity with Robolectric, then polls with waitUntil until the asynchronous responses have
 * filled the views, and only then asserts on rows, started Intents and dialogs. The first test
 * resets AccountInfo.isLoginRongLian to false so that the first tap takes the IM sign-in branch.
 * The second test changes the server's account data and replays pause and resume so the screen
 * loads it again.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_ServerOrderDetail_Activity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServiceOrderActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.JsonElement;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DaiJieZhenActivityTest extends ServerTestCase {

	/** J18: the waiting orders by time; a picture consultation opens the IM chat (after the IM sign-in), a voice one its order. */
	@Test
	public void waitingByTime() throws Exception {
		signIn();
		// The flag is a static field that persists across tests; if it were left true, the first
		// tap would open the chat at once and the dialog assertion below would fail.
		AccountInfo.isLoginRongLian = false;
		final DaiJieZhenActivity a = Robolectric.buildActivity(DaiJieZhenActivity.class).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.listView);
		// Two rows come from the server's waiting orders; rows() unwraps the XListView's header
		// adapter, so the count covers data rows only.
		waitUntil(() -> WenZhengCenterActivityTest.rows(list).getCount() == 2);
		ListAdapter rows = WenZhengCenterActivityTest.rows(list);
		// Passing a null convertView makes the adapter inflate and bind a fresh row for position
		// 0, carrying the click listener the adapter sets.
		View first = rows.getView(0, null, list);
		assertEquals("王芳", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("降压药吃了两周，血压还是偏高，需要换药吗？", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
		View second = rows.getView(1, null, list);
		assertEquals("2026-12-18 10:00问诊", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());

		// not signed in to the IM yet: the tap signs in and asks to log in; the next tap opens the chat
		first.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first tap starts the IM sign-in asynchronously; the second tap has to wait for the
		// flag, or it would take the sign-in branch again.
		waitUntil(() -> AccountInfo.isLoginRongLian);
		first.performClick();
		// The chat is started through the application context, so its Intent is read from the
		// application's shadow rather than the activity's.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ECChattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("user201", chat.getStringExtra(ECChattingActivity.RECIPIENTS));
		assertEquals("0620261214004", chat.getStringExtra(ECChattingActivity.USER_DATA));

		// The second row opens the order detail screen with startServerType 1 instead of a chat.
		second.performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(New_ServerOrderDetail_Activity.class.getName(), order.getComponent().getClassName());
		assertEquals("0720261213005", order.getStringExtra("orderNo"));
		assertEquals(1, order.getIntExtra("startServerType", 0));
	}

	/** J19: per service type the waiting counts; an open service opens its orders, a closed one asks to open it. */
	@Test
	public void waitingByType() throws Exception {
		signIn();
		// Both static flags are set before setup so the activity sees them from its first
		// lifecycle call.
		Global.isRealName = true;
		Global.isDoc = true;
		ActivityController<DaiJieZhenActivity> c = Robolectric.buildActivity(DaiJieZhenActivity.class).setup();
		final DaiJieZhenActivity a = c.get();
		final TextView tuwen = (TextView) a.findViewById(R.id.tv_tuwen);
		final TextView phone = (TextView) a.findViewById(R.id.tv_phone);
		// The server reports one waiting order for each type, and a hidden wkt_tuwen marker means
		// that service is open; the wkt_shipin marker stays visible because that service is
		// closed.
		waitUntil(() -> "1".equals(tuwen.getText().toString()) && "1".equals(phone.getText().toString())
				&& a.findViewById(R.id.wkt_tuwen).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.wkt_shipin).getVisibility());

		a.findViewById(R.id.ll_tuwen).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ServiceOrderActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("type", 0));
		// Drains queued main-looper work so the next click runs on a settled UI and the dialog it
		// shows becomes the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.ll_shipin).performClick();
		// A closed service starts nothing and shows a dialog instead.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// the doctor closes the picture consultation: after the screen comes back its tap asks to open it
		for (JsonElement e : server.state().accountByMobile(MOBILE).getAsJsonArray("services")) {
			// itemId 1 is the service behind the tuwen views; isOpen 0 closes it in the server's
			// account data, and the screen notices this only after it reloads.
			if (e.getAsJsonObject().get("itemId").getAsInt() == 1) {
				e.getAsJsonObject().addProperty("isOpen", 0);
			}
		}
		// Replaying pause and resume makes the screen fetch the services again, and the poll below
		// waits for the marker to reappear.
		c.pause().resume();
		waitUntil(() -> a.findViewById(R.id.wkt_tuwen).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.ll_tuwen).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// Runs anything the last tap queued, so that it executes inside this test.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
