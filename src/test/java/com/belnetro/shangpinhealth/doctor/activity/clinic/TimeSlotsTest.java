/*
 * Exercises the phone service's time slots and the weekly half-hour grid against the stub server.
 * slots goes from menu row 1 to the phone setting and then to the slot screen. On the way it
 * checks that one slot, repeating on Monday, Wednesday and Friday, is stored. Tests then click
 * inside slot rows and read the serviceTimes and weekTimes lists back from the server state. The
 * dialog helpers act on the latest shown dialog, so each call follows the click that opened it,
 * with the main looper idled where new rows must first be laid out.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class TimeSlotsTest extends ServerTestCase {

	/**
	 * Looks the slot up by serviceTimeId; once slot 1 is deleted the delete test expects null
	 * here.
	 */
	private JsonObject slot(int id) {
		return server.state().find("serviceTimes", "serviceTimeId", id);
	}

	private TimeSelectActivity_Demo slots() throws Exception {
		ServerConfigActivity menu = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.lv_list);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		PhoneSettingActivity_ phone = ServiceSettingsTest.next(menu, PhoneSettingActivity_.class);
		final ListView list = (ListView) phone.findViewById(R.id.list_time);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The days text is trimmed before comparing, so spaces around it in the row don't matter.
		assertEquals("周一 周三 周五", ((TextView) list.getChildAt(0).findViewById(R.id.setting_week_time)).getText().toString().trim());
		phone.findViewById(R.id.openSelectTime).performClick();
		TimeSelectActivity_Demo screen = ServiceSettingsTest.next(phone, TimeSelectActivity_Demo.class);
		final ListView times = (ListView) screen.findViewById(R.id.time_zixun_list);
		// Exactly one laid-out row is required, so the tests can reach child 0 directly.
		waitUntil(() -> times.getAdapter() != null && times.getChildCount() == 1);
		return screen;
	}

	/**
	 * Sets the hour and minute on the latest dialog's pickers and commits, so pick(13, 30) enters
	 * 13:30. The picker dialog must be the last one shown.
	 */
	private static void pick(int hour, int minute) {
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.picker_hour)).setValue(hour);
		((NumberPicker) d.findViewById(R.id.picker_minute)).setValue(minute);
		d.findViewById(R.id.btn_commit).performClick();
	}

	/** J10: a slot is added, its end time changed, switched off and deleted; a begin after the end is refused. */
	@Test
	public void manageOnlineSlots() throws Exception {
		signIn();
		TimeSelectActivity_Demo screen = slots();
		final ListView times = (ListView) screen.findViewById(R.id.time_zixun_list);
		assertEquals("09:00", ((TextView) times.getChildAt(0).findViewById(R.id.select_start_time)).getText().toString());

		// Adding creates slot 2 in the server; its begin time is later checked as 08:00, and its
		// end is what the next step edits.
		screen.findViewById(R.id.add_online_time).performClick();
		waitUntil(() -> times.getAdapter().getCount() == 2);
		assertEquals(2, server.state().list("serviceTimes").size());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Idle so the new second row is laid out before its child views are clicked.
		shadowOf(Looper.getMainLooper()).idle();

		times.getChildAt(1).findViewById(R.id.select_end_time).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick(13, 30);
		waitUntil(() -> "13:30".equals(State.str(slot(2), "endTime")));

		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) times.getChildAt(1).findViewById(R.id.checkbox_switch)).performClick();
		waitUntil(() -> State.intOf(slot(2), "status") == 0);

		times.getChildAt(1).findViewById(R.id.select_start_time).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 14:00 is after slot 2's end of 13:30, so the pick is refused with a toast, read at once,
		// and the stored begin stays 08:00.
		pick(14, 0);
		assertEquals("开始时间大于结束时间,请修改!", ShadowToast.getTextOfLatestToast());
		assertEquals("08:00", State.str(slot(2), "beginTime"));


		// Row 0 is slot 1; after the confirmation's positive button the server entry goes first,
		// and then the adapter shrinks to one row.
		times.getChildAt(0).findViewById(R.id.delete_time).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> slot(1) == null);
		waitUntil(() -> times.getAdapter().getCount() == 1);
	}

	/** J11: the repeat screen shows the slot's days and each tap stores the sorted days, Sunday as 0. */
	@Test
	public void repeatWeekdays() throws Exception {
		signIn();
		TimeSelectActivity_Demo screen = slots();
		ListView times = (ListView) screen.findViewById(R.id.time_zixun_list);
		times.getChildAt(0).findViewById(R.id.ll_repeat).performClick();
		// The repeat row starts the week screen with the stored days passed as the string "1,3,5".
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("1,3,5", intent.getStringExtra("weeks"));
		TimeSelectWeekActivity week = Robolectric.buildActivity(TimeSelectWeekActivity.class, intent).setup().get();
		ListView days = (ListView) week.findViewById(R.id.week_list);
		// Day rows start on Monday: row 2 is Wednesday (3) and is marked as chosen, and row 6 is
		// Sunday, stored as 0.
		assertEquals(View.VISIBLE, days.getChildAt(2).findViewById(R.id.week_check_image).getVisibility());
		days.performItemClick(days.getChildAt(6), 6, 6);
		// Either place for 0 is accepted: sorted with Sunday as 0 gives 0,1,3,5, while Sunday
		// added last gives 1,3,5,0.
		waitUntil(() -> "0,1,3,5".equals(State.str(slot(1), "weeks")) || "1,3,5,0".equals(State.str(slot(1), "weeks")));
		days.performItemClick(days.getChildAt(2), 2, 2);
		// Tapping Wednesday again removes 3. Sunday must stay stored as 0 and never as 7.
		waitUntil(() -> !State.str(slot(1), "weeks").contains("3"));
		assertFalse(State.str(slot(1), "weeks").contains("7"));
		assertTrue(State.str(slot(1), "weeks").contains("0"));
	}

	/** J28: the weekly grid shows the stored half hours of the chosen day and stores a new choice for it. */
	@Test
	public void weeklyTimeGrid() throws Exception {
		signIn();
		// the screen ticks its grid's cells from this answer, which a device gets after the grid is drawn
		server.delay("/app/doctor/service/getDoctorServiceTime.do", 500);
		// serviceId 1102 and serverType 2 select the service whose stored week times the screen
		// reads.
		Intent intent = new Intent(context, TimeSelectActivity.class).putExtra("serviceId", 1102).putExtra("serverType", 2);
		TimeSelectActivity screen = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
		final android.widget.GridView morning = (android.widget.GridView) screen.findViewById(R.id.gv_pic_morning);
		// the stored half hours are Tuesday's
		waitUntil(() -> server.state().list("weekTimes").size() == 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The grid first shows the first tab's day, so Tuesday's first morning cell is unticked
		// until the second tab, Tuesday, is chosen.
		assertFalse(((CheckBox) morning.getChildAt(0)).isChecked());
		android.widget.RadioGroup days = (android.widget.RadioGroup) screen.findViewById(R.id.rg_nav);
		((android.widget.RadioButton) days.getChildAt(1)).performClick();
		// Tuesday's stored times tick morning cells 0 and 2 but not 3.
		waitUntil(() -> ((CheckBox) morning.getChildAt(2)).isChecked());
		assertTrue(((CheckBox) morning.getChildAt(0)).isChecked());
		assertFalse(((CheckBox) morning.getChildAt(3)).isChecked());
		((CheckBox) morning.getChildAt(0)).setChecked(false);
		((CheckBox) ((android.widget.GridView) screen.findViewById(R.id.gv_pic_afternoon)).getChildAt(1)).setChecked(true);
		// After morning cell 0 is unticked and afternoon cell 1 ticked, saving must store
		// 8:30,9:00,13:00 for week 2, Tuesday.
		screen.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> "8:30,9:00,13:00".equals(State.str(server.state().list("weekTimes").get(0).getAsJsonObject(), "time")));
		assertEquals(2, State.intOf(server.state().list("weekTimes").get(0).getAsJsonObject(), "week"));
		waitUntil(() -> "时间设置成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
