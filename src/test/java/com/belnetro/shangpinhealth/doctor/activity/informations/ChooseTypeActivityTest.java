/*
 * Checks ChooseTypeActivity after sign-in: it loads four academic columns from the test server
 * into its ListView, and tapping one finishes the screen and stores that column's name under the
 * key "name" in the "choose" shared preferences.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ClinicListsTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseTypeActivityTest extends ServerTestCase {

	/** I8 (nothing starts the screen: by an Intent to it): the academic columns of the stand-in; the tapped one is remembered. */
	@Test
	public void pickAndRememberColumn() throws Exception {
		signIn();
		ChooseTypeActivity choose = Robolectric.buildActivity(ChooseTypeActivity.class,
				new Intent(context, ChooseTypeActivity.class)).setup().get();
		final ListView list = (ListView) choose.findViewById(R.id.listView);
		// The adapter is set after the server responds, so null is checked before the count.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertTrue(ClinicListsTest.texts(list).startsWith("学术前沿|论文精选|优秀病例|医学教育|"));
		// performItemClick calls the list's item listener as a user tap would, here for position
		// 3, the fourth column.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
		assertTrue(choose.isFinishing());
		assertEquals("医学教育", context.getSharedPreferences("choose", Context.MODE_PRIVATE).getString("name", null));
	}
}
