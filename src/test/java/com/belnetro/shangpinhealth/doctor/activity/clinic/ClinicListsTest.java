/*
 * Opens the doctor's list screens one at a time after signing in and checks what the stub server's
 * data makes them show. Each test builds its screen, with a userId extra where the screen needs
 * one. It passes waitUntil a condition on one expected text among the list's views, then asserts
 * on the flattened text, row order, an item click or a stored preference. The texts helper turns a
 * view tree into one string, so presence, absence and order checks become plain string searches.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClinicListsTest extends ServerTestCase {

	/** Every text shown in the rows of the list. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Walks the tree depth first, appending a view's own text before its children's and
		// following each with a bar. A group holding TextViews A then B yields "A|B|", and a view
		// with no text anywhere yields "". For a ListView only the rows it has laid out as
		// children are read, not every adapter item.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static <T extends Activity> T start(Intent intent, Class<T> type) {
		// setup takes the screen through create, start, resume and visible, so anything it starts
		// loading in those callbacks has begun before the test goes on.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** J1: my fans, newest first, with their names. */
	@Test
	public void myFans() throws Exception {
		signIn();
		MyFans_New_Activity screen = start(new Intent(context, MyFans_New_Activity.class), MyFans_New_Activity.class);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitUntil(() -> texts(list).contains("陈静"));
		String shown = texts(list);
		assertTrue(shown.contains("刘洋") && shown.contains("王芳"));
		// indexOf compares positions in the flattened text, so the newer fan's row must be laid
		// out above the older one's.
		assertTrue(shown.indexOf("陈静") < shown.indexOf("王芳"));
		// The screen is expected to store the fan count under fansCount in the doctor preferences;
		// 0 is only the default returned when the key is absent.
		assertEquals(3, screen.getSharedPreferences("doctor", 0).getInt("fansCount", 0));
	}

	/** J2: the served consultations are the doctor's finished orders. */
	@Test
	public void servedConsultations() throws Exception {
		signIn();
		MyConsulationActivity screen = start(new Intent(context, MyConsulationActivity.class), MyConsulationActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitUntil(() -> texts(list).contains("阿司匹林需要长期吃吗？"));
		String shown = texts(list);
		assertTrue(shown.contains("运动后心率多少算正常？"));
		// An order that is not finished must not appear; it is spotted by its question text.
		assertFalse(shown.contains("降压药吃了两周"));
	}

	/** J25: the registration orders list opens the order's detail. */
	@Test
	public void registrationOrders() throws Exception {
		signIn();
		ConsultationServicesActivty screen = start(new Intent(context, ConsultationServicesActivty.class), ConsultationServicesActivty.class);
		final ListView list = (ListView) screen.findViewById(R.id.lv_list);
		waitUntil(() -> texts(list).contains("孙丽"));
		assertEquals(1, list.getAdapter().getCount());
		// performItemClick on the first laid-out row fires the list's item listener as a tap
		// would. The started intent is then read rather than launched.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(New_ServerOrderDetail_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("1020261210010", next.getStringExtra("orderNo"));
	}

	/** J29: one patient's consultation records with this doctor. */
	@Test
	public void patientConsultationRecords() throws Exception {
		signIn();
		Intent intent = new Intent(context, ZiXunRecordActivity.class).putExtra("userId", 201);
		ZiXunRecordActivity screen = start(intent, ZiXunRecordActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		// Either label counts as the sign that record rows have been laid out.
		waitUntil(() -> texts(list).contains("视频问诊") || texts(list).contains("通话时间"));
		String shown = texts(list);
		assertTrue(shown.contains("降压药吃了两周，血压还是偏高，需要换药吗？"));
		assertTrue(shown.contains("运动后心率多少算正常？"));
		// The records are limited to the patient given by userId 201, so another patient's name
		// must not show.
		assertFalse(shown.contains("张伟"));
	}

	/** J30: a patient's health data, one page per kind. */
	@Test
	public void patientHealthData() throws Exception {
		signIn();
		Intent intent = new Intent(context, HealthDataActivity.class).putExtra("userId", 201);
		HealthDataActivity screen = start(intent, HealthDataActivity.class);
		// Idling the main looper runs the main-thread tasks queued during setup before the pager's
		// views are searched.
		shadowOf(Looper.getMainLooper()).idle();
		final View pager = screen.findViewById(R.id.mViewPager);
		waitUntil(() -> texts(pager).contains("2026年度体检报告"));
		assertTrue(texts(pager).contains("2025年度体检报告"));
	}
}
