/*
 * Tests the package settings screen reached from a home-doctor package page, using doctor 11's
 * service sets in the test server state. It also holds helpers the new-package test reuses. next
 * builds whichever screen was just started after checking its class, pick runs a result-returning
 * list picker and answers the caller with the chosen row, and set finds a stored package by id.
 * The edit test checks the loaded values, one price check, the saved fields and that they load
 * back. The delete test checks the confirmation dialog, that both screens close, and that settings
 * can no longer be opened.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;
import stubserver.StubServer;

public class AddTCActivity_DetailTest extends ServerTestCase {

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next started intent off the queue, so two calls in a row see two different
		// starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from that intent passes its extras on, which is how the screen learns which
		// package it shows.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the picker the screen started for a result (SelectObjectActivity, SelectCycleActivity), taps the row with the text, and hands its answer back. */
	static void pick(Activity from, String text) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("no picker started", request);
		// Also discards the start from the plain started-activity queue, so a later next() sees
		// the screen started after the picker rather than the picker itself.
		shadowOf(from).getNextStartedActivity();
		// The picker class is read from the request, so one helper serves every picker.
		Activity picker = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class),
				request.intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// The list fills asynchronously; at least two rows are awaited before searching.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		int row = -1;
		// Inflates every row; the last row whose tv_dictItem text matches is chosen, and rows
		// without that label are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView label = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_dictItem);
			if (label != null && text.equals(label.getText().toString())) {
				row = i;
			}
		}
		assertTrue("no row " + text, row >= 0);
		// A null view still reaches the list's item listener, with position and id both set to the
		// row index.
		list.performItemClick(null, row, row);
		assertTrue(picker.isFinishing());
		shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static JsonObject set(StubServer server, int doctorServiceSetId) {
		// Only doctor 11's packages are searched; null means the package is gone, which
		// deletePackage relies on.
		for (com.google.gson.JsonElement e : server.state().accountByDoctorId(11).getAsJsonArray("serviceSets")) {
			if (State.intOf(e.getAsJsonObject(), "doctorServiceSetId") == doctorServiceSetId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private AddTCActivity_Detail openSettings(HomeDoctorActivity home) throws Exception {
		home.findViewById(R.id.title_right_layout).performClick();
		// The settings screen may start only after an asynchronous step, so the test waits until a
		// start is recorded.
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		return next(home, AddTCActivity_Detail.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A4 + A7 + S5: "设置" opens the package as stored; a new target group, area, prices and the switch are saved, and the template stays a template. */
	@Test
	public void editPackage() throws Exception {
		signIn();
		HomeDoctorActivity home = HomeDoctorActivityTest.open(context, 501);
		AddTCActivity_Detail d = openSettings(home);
		// The stored price 998 appearing marks the end of loading.
		waitUntil(() -> "998".equals(text(d, R.id.et_price)));
		assertEquals("全人群", text(d, R.id.tv_tcObject));
		assertEquals("北京市东城区", text(d, R.id.et_serviceArea));
		assertEquals("年", text(d, R.id.tv_tcCycle));
		assertEquals("1", text(d, R.id.et_tcCycle));
		// The cycle row is disabled for this template package; the custom-package test expects it
		// enabled.
		assertFalse(d.findViewById(R.id.rl_tcCycle).isEnabled());
		assertTrue(((CheckBox) d.findViewById(R.id.cbx_tcStatu)).isChecked());
		ListView items = (ListView) d.findViewById(R.id.listView);
		waitUntil(() -> HomeDoctorActivityTest.rows(items, TcItemBean.class).size() == 3);

		d.findViewById(R.id.rl_tcObject).performClick();
		pick(d, "老年人");
		assertEquals("老年人", text(d, R.id.tv_tcObject));
		((EditText) d.findViewById(R.id.et_serviceArea)).setText("北京市朝阳区");
		((EditText) d.findViewById(R.id.et_price)).setText("880.5");
		// Tapping the status row turns the switch off, which is stored as status 0.
		d.findViewById(R.id.rl_tcStatu).performClick();
		d.findViewById(R.id.btn_save).performClick();
		// A price without an original price is refused.
		assertEquals("请设置套餐价格或折前价格", ShadowToast.getTextOfLatestToast());

		((EditText) d.findViewById(R.id.et_orgPrice)).setText("1100");
		d.findViewById(R.id.btn_save).performClick();
		waitUntil(d::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject set = set(server, 501);
		assertEquals("老年人", State.str(set, "serviceType"));
		assertEquals("北京市朝阳区", State.str(set, "serviceArea"));
		assertEquals(880.5, set.get("price").getAsDouble(), 0);
		assertEquals(1100.0, set.get("originalPrice").getAsDouble(), 0);
		assertEquals(0, State.intOf(set, "status"));
		// isDefine 0 with serviceSetId 1 is unchanged by the edit, so the package is still the
		// template one.
		assertEquals(0, State.intOf(set, "isDefine"));
		assertEquals(1, State.intOf(set, "serviceSetId"));

		// S10: the decimal price comes back as saved, so saving again keeps it
		AddTCActivity_Detail again = openSettings(HomeDoctorActivityTest.open(context, 501));
		// Waiting on the target group ensures the stored values have loaded before reading the
		// price.
		waitUntil(() -> "老年人".equals(text(again, R.id.tv_tcObject)));
		assertEquals("880.5", text(again, R.id.et_price));
		assertFalse(((CheckBox) again.findViewById(R.id.cbx_tcStatu)).isChecked());
	}

	/** A5: deleting asks first, then closes the package's screens; its settings can't be opened again. */
	@Test
	public void deletePackage() throws Exception {
		signIn();
		HomeDoctorActivity home = HomeDoctorActivityTest.open(context, 502);
		AddTCActivity_Detail d = openSettings(home);
		waitUntil(() -> "49".equals(text(d, R.id.et_price)));
		d.findViewById(R.id.title_right_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button cancels, so the package must still exist.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(set(server, 502));

		// Runs main-looper tasks due within the next 600 ms before the second tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		d.findViewById(R.id.title_right_layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(d::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting also finishes the package page the settings screen was opened from.
		assertTrue(home.isFinishing());
		assertNull(set(server, 502));

		HomeDoctorActivity again = HomeDoctorActivityTest.open(context, 502);
		again.findViewById(R.id.title_right_layout).performClick();
		// Opening a deleted package's settings only shows a toast; no screen is started.
		waitUntil(() -> "您已删除该套餐，无法再进行其设置。".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(again).peekNextStartedActivity());
	}
}
