/*
 * Tests for the weekly clinic-hours screen. It has one row per weekday, each with three half-day
 * check boxes, and the title button saves the ticks to the server. stored() turns the server's
 * workTimes for doctor 11 into sorted codes of weekday plus dayTime. The assertions show that box
 * 1 maps to M, box 2 to A and box 3 to N.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class StayTimeSettingActivityTest extends ServerTestCase {

	private StayTimeSettingActivity open() throws Exception {
		StayTimeSettingActivity a = Robolectric.buildActivity(StayTimeSettingActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listview);
		// The rows come from the server, so the test waits until the adapter is set.
		waitUntil(() -> list.getAdapter() != null);
		return a;
	}

	private static CheckBox box(StayTimeSettingActivity a, int weekDay, int box) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		// weekDay runs 1–7 and maps to rows 0–6.
		View row = list.getAdapter().getView(weekDay - 1, null, list);
		// Any box number other than 1 or 2 selects cb_3.
		return (CheckBox) row.findViewById(box == 1 ? R.id.cb_1 : box == 2 ? R.id.cb_2 : R.id.cb_3);
	}

	private TreeSet<String> stored() {
		TreeSet<String> out = new TreeSet<String>();
		for (JsonElement e : server.state().list("workTimes")) {
			JsonObject w = e.getAsJsonObject();
			// Only entries with doctorId 11 are counted.
			if (State.intOf(w, "doctorId") == 11) {
				// A TreeSet sorts and de-duplicates the codes, so the comparison does not depend
				// on the order they are stored in.
				out.add(State.intOf(w, "weekDay") + State.str(w, "dayTime"));
			}
		}
		return out;
	}

	/** A11: the stored hours are ticked; an unticked and two ticked half-days are saved, and shown so when the screen opens again. */
	@Test
	public void weeklyClinicHours() throws Exception {
		signIn();
		StayTimeSettingActivity a = open();
		assertTrue(box(a, 1, 1).isChecked());
		assertTrue(box(a, 3, 2).isChecked());
		assertFalse(box(a, 2, 2).isChecked());

		// Starting from {1M, 3A, 5M}, this unticks 1M and ticks 2A and 7N, giving [2A, 3A, 5M,
		// 7N].
		box(a, 1, 1).performClick();
		box(a, 2, 2).performClick();
		box(a, 7, 3).performClick();
		a.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[2A, 3A, 5M, 7N]", stored().toString());

		// A new screen reads back from the server, which proves the ticks were stored and not just
		// kept on screen.
		StayTimeSettingActivity again = open();
		assertFalse(box(again, 1, 1).isChecked());
		assertTrue(box(again, 2, 2).isChecked());
		assertTrue(box(again, 7, 3).isChecked());
	}

	/** A11: a half-day ticked and saved, then unticked and saved again, is no longer stored. */
	@Test
	public void untickAfterSave() throws Exception {
		signIn();
		StayTimeSettingActivity a = open();
		box(a, 2, 2).performClick();
		a.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && box(a, 2, 2).isChecked());

		// Clearing the toasts stops the next wait from matching the first save's "保存成功".
		ShadowToast.reset();
		box(a, 2, 2).performClick();
		a.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Unticking 2A after it was saved removes it, leaving the original three.
		assertEquals("[1M, 3A, 5M]", stored().toString());
	}
}
