/*
 * Walks the three pickers of AddMemberActivity. Each entry click opens a PopupWindow, latestPopup
 * fetches it from the application shadow, and pick clicks a row of one of its lists by id. The
 * area and department pickers go parent list first, then child list; the choice lands in the
 * screen's TextView, and the fetched data is kept in the user preferences.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.AddMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShowPopupUtilsTest extends ServerTestCase {

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Uses ListView's item-click path so that the list's OnItemClickListener runs as on a real
	 * tap; positions count from 0.
	 */
	private static void pick(PopupWindow popup, int listId, int position) {
		ListView list = (ListView) popup.getContentView().findViewById(listId);
		shadowOf(list).performItemClick(position);
	}

	/** J37: the area (province, city), department (parent, child) and title pickers of the "add member" screen. */
	@Test
	public void areaDepartmentTitlePickers() throws Exception {
		signIn();
		final AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
		final TextView area = (TextView) a.findViewById(R.id.tv_area);
		final TextView department = (TextView) a.findViewById(R.id.tv_department);
		final TextView title = (TextView) a.findViewById(R.id.tv_posttitle);

		a.findViewById(R.id.ll_area).performClick();
		// The popup appears only after asynchronous work, so the test waits instead of reading it
		// at once.
		waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
		PopupWindow provinces = latestPopup();
		// Parent row 2, then child row 1, pick the city asserted below, and the child pick closes
		// the popup.
		pick(provinces, R.id.parent_lv, 2);
		pick(provinces, R.id.child_lv, 1);
		assertEquals("深圳市", area.getText().toString());
		assertFalse(provinces.isShowing());
		assertTrue(context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("ProvinceData", "").contains("广东省"));

		// Lets work posted by the previous pick run before the next entry is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.ll_department).performClick();
		// Comparing against the previous popup makes the wait end only when a new window is
		// showing.
		waitUntil(() -> latestPopup() != provinces && latestPopup().isShowing());
		PopupWindow departments = latestPopup();
		pick(departments, R.id.parent_lv, 1);
		pick(departments, R.id.child_lv, 1);
		assertEquals("骨科", department.getText().toString());
		// the departments are kept: the next opening answers from the cache
		assertTrue(context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("DepartmentData", "").contains("骨科"));

		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.ll_posttitle).performClick();
		waitUntil(() -> latestPopup() != departments && latestPopup().isShowing());
		// The title picker has a single list, job_lv; row 2 gives the title asserted below.
		pick(latestPopup(), R.id.job_lv, 2);
		assertEquals("主治医师", title.getText().toString());
	}
}
