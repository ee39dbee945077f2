/*
 * Drives the push receiver with a broadcast shaped like a Getui payload message, then checks
 * everything a notice touches: the message table, LoginUserInfo's count and switches, the main
 * badge, the newMessage preferences and notification 1. push builds the JSON payload, sends it
 * with action 10001 and idles the main looper so the receiver has run before the assertions.
 * LoginUserInfo comes from getInstance, so each test sets the count and the three switches to 0
 * first, and switchesOn does so again afterwards. pushWhileCentreOnTop fakes the running task list
 * so the receiver sees the message centre on top.
 */
package getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesCenterActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.MessagesListActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MessageDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.settings.MessageSettingActivity2;
import com.belnetro.shangpinhealth.doctor.activity.sign.LoginUserInfo;
import com.belnetro.shangpinhealth.doctor.bean.MessageInfo;
import com.belnetro.shangpinhealth.doctor.widgets.MessageSqlLiteHelper;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PushDemoReceiverTest extends ServerTestCase {

	/** LoginUserInfo keeps its first context for good: leave no switch off and no count for the tests after these. */
	@After
	public void switchesOn() {
		// With every switch at 0, a push is stored, counted and notified with sound, as the first
		// test shows.
		LoginUserInfo.getInstance(context).setMessageCount(0).setSwitchMessageStatus(0).setSwitchVoice(0).setSwitchvibration(0);
	}

	/**
	 * Arguments are concatenated into the JSON as they are, so they must hold no quotes or
	 * backslashes; type 0 and the empty linkUrl are fixed, and the task and message ids differ for
	 * each id.
	 */
	private void push(String id, String title, String msg, String time) {
		String payload = "{\"code\":\"10000\",\"result\":{\"id\":\"" + id + "\",\"type\":\"0\",\"title\":\"" + title
				+ "\",\"msg\":\"" + msg + "\",\"time\":\"" + time + "\",\"linkUrl\":\"\"}}";
		Intent intent = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
		intent.putExtra("action", 10001);
		// The payload travels as a byte array; getBytes uses the default charset.
		intent.putExtra("payload", payload.getBytes());
		intent.putExtra("taskid", "task-" + id);
		intent.putExtra("messageid", "msg-" + id);
		context.sendBroadcast(intent);
		// Broadcast delivery is posted to the main looper, so idling here runs the receiver before
		// push returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a new helper on each call, so the result reflects every change made so far.
	 */
	private List<MessageInfo> stored() {
		return new MessageSqlLiteHelper(context).select(new ArrayList<MessageInfo>());
	}

	/** J10 + J22 + J40: a pushed notice is stored, counted on the main badge and notified; the notices screen lists it, resets the count and clears it. */
	@Test
	public void pushStoredNotifiedListedCleared() throws Exception {
		signIn();
		LoginUserInfo user = LoginUserInfo.getInstance(context);
		user.setMessageCount(0).setSwitchMessageStatus(0).setSwitchVoice(0).setSwitchvibration(0);

		// The controller is kept, not only the activity, so that the main screen can be paused and
		// resumed later.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView badge = (TextView) main.get().findViewById(R.id.tv_message_num);
		assertEquals(View.GONE, badge.getVisibility());

		push("7", "系统维护通知", "今晚22点系统维护", "2026-12-17 09:00:00");
		assertEquals(1, user.getMessageCount());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		assertEquals(1, stored().size());
		assertEquals("今晚22点系统维护", stored().get(0).getMsg());
		// Besides the table, the receiver stores the latest text in the newMessage preferences.
		assertEquals("今晚22点系统维护", context.getSharedPreferences("newMessage", 0).getString("msg", null));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("系统维护通知", shadowOf(n).getContentTitle().toString());
		// With the voice switch at 0, DEFAULT_SOUND is among the notification defaults.
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
		// the app isn't running: the notification opens the main screen
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// J22: the notices screen (by Intent: nothing starts it) lists the notice, resets the count, clears all
		MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class,
				new Intent(context, MessagesActivity.class)).setup().get();
		// Building the notices screen lists the one stored notice and also zeroes the count, which
		// is asserted after the row check.
		ListView list = (ListView) a.findViewById(R.id.messages_lv);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message_title_tv);
		assertEquals("系统维护通知", title.getText().toString());
		assertEquals(0, user.getMessageCount());
		// This screen's right title control clears every notice, emptying both the adapter and the
		// table.
		a.findViewById(R.id.title_right_layout).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, stored().size());
		// Pausing and resuming the kept controller makes the badge read the zeroed count and hide.
		main.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}

	/** J10: the switches of the message settings screen decide: no sound, vibration only; and push off stores nothing. */
	@Test
	public void obeysNotificationSwitches() throws Exception {
		signIn();
		LoginUserInfo user = LoginUserInfo.getInstance(context);
		user.setMessageCount(0).setSwitchMessageStatus(0).setSwitchVoice(0).setSwitchvibration(0);
		// Clearing the setting preferences starts the settings screen from its defaults, so each
		// row click toggles from a known state.
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().clear().commit();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		MessageSettingActivity2 settings = Robolectric.buildActivity(MessageSettingActivity2.class).setup().get();
		settings.findViewById(R.id.rl_isSound).performClick();
		// The screen is left through its back control before the push, so the changed switch is in
		// effect when the push arrives.
		settings.findViewById(R.id.title_left_layout).performClick();
		push("8", "订单提醒", "您有新的订单", "2026-12-17 10:00:00");
		Notification n = shadowOf(nm).getNotification(1);
		// Sound off leaves vibration on: only DEFAULT_SOUND is missing from the defaults.
		assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
		assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertEquals(1, user.getMessageCount());

		// Cancelling removes notification 1, so the null check below passes only if the second
		// push posts nothing.
		nm.cancelAll();
		shadowOf(Looper.getMainLooper()).idle();
		settings = Robolectric.buildActivity(MessageSettingActivity2.class).setup().get();
		settings.findViewById(R.id.rl_isPushMessage).performClick();
		settings.findViewById(R.id.title_left_layout).performClick();
		push("9", "订单提醒", "又一条订单", "2026-12-17 11:00:00");
		assertNull(shadowOf(nm).getNotification(1));
		// With push off the count stays 1 and the table still holds only the first notice, so the
		// second was neither counted nor stored.
		assertEquals(1, user.getMessageCount());
		assertEquals(1, stored().size());
	}

	/** J10 + J20 + J21: while the message centre is on top, a push refreshes it and its notification opens the centre; offline it still shows the local rows. */
	@Test
	public void pushWhileCentreOnTop() throws Exception {
		signIn();
		LoginUserInfo.getInstance(context).setMessageCount(0).setSwitchMessageStatus(0).setSwitchVoice(0).setSwitchvibration(0);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final MessagesCenterActivity centre = Robolectric.buildActivity(MessagesCenterActivity.class).setup().get();
		final ListView list = (ListView) centre.findViewById(R.id.list_messages_center);
		// The centre loads its rows asynchronously; rows records the count before the push.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		final int rows = list.getAdapter().getCount();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(context, MessagesCenterActivity.class);
		top.baseActivity = new ComponentName(context, MainActivity.class);
		// The receiver will find MessagesCenterActivity as the top activity of a task whose base
		// is MainActivity.
		shadowOf(am).setTasks(Collections.singletonList(top));
		try {
			push("10", "平台公告", "春节期间门诊安排", "2026-12-17 12:00:00");
		} finally {
			// Restores an empty task list even if push throws, so later steps don't see the centre
			// as running.
			shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		}
		// A push that arrives while the centre is on top adds exactly one row to its adapter.
		waitUntil(() -> list.getAdapter().getCount() == rows + 1);
		boolean platform = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			platform |= "平台消息".equals(((TextView) row.findViewById(R.id.message_item_title)).getText().toString())
					&& "春节期间门诊安排".equals(((TextView) row.findViewById(R.id.message_item_content)).getText().toString());
		}
		assertTrue(platform);

		// J21, platform notices (msgType 0): the local list; a tap marks the notice read and opens it
		int platformRow = 0;
		// Scans for the platform row; the loop above has already found one, so it stops before the
		// end.
		while (!"平台消息".equals(((TextView) list.getAdapter().getView(platformRow, null, list)
				.findViewById(R.id.message_item_title)).getText().toString())) {
			platformRow++;
		}
		list.getAdapter().getView(platformRow, null, list).findViewById(R.id.ll_message_item).performClick();
		Intent local = shadowOf(centre).getNextStartedActivity();
		// msgType 0 is the value the centre sends for the platform list.
		assertEquals(0, local.getIntExtra("msgType", -1));
		MessagesListActivity notices = Robolectric.buildActivity(MessagesListActivity.class, local).setup().get();
		XListView noticeList = (XListView) notices.findViewById(R.id.listView);
		// Exactly one data row remains once the XListView's header and footer views are
		// subtracted.
		assertEquals(1, noticeList.getAdapter().getCount() - noticeList.getHeaderViewsCount() - noticeList.getFooterViewsCount());
		// Unread is a string flag: "1" before the tap and "0" after the row opens the detail
		// screen.
		assertEquals("1", stored().get(0).getUnread());
		noticeList.getAdapter().getView(noticeList.getHeaderViewsCount(), null, noticeList).findViewById(R.id.item_layout).performClick();
		assertEquals(MessageDetailActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0", stored().get(0).getUnread());
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		// The push arrived while the centre was on top, so its notification targets
		// MessagesCenterActivity, not MainActivity.
		assertEquals(MessagesCenterActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// offline: the centre still lists the stored notice
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the new centre can only show the one stored notice from the
		// local table.
		shadowOf(cm).setActiveNetworkInfo(null);
		final MessagesCenterActivity offline = Robolectric.buildActivity(MessagesCenterActivity.class).setup().get();
		final ListView offlineList = (ListView) offline.findViewById(R.id.list_messages_center);
		waitUntil(() -> offlineList.getAdapter() != null && offlineList.getAdapter().getCount() == 1);
		assertEquals("平台消息", ((TextView) offlineList.getAdapter().getView(0, null, offlineList)
				.findViewById(R.id.message_item_title)).getText().toString());
	}
}
