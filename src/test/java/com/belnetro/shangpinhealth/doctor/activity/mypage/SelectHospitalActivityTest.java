/*
 * Checks pickers that store the choice in shared preferences. The hospital test picks the second
 * of three hospitals and expects result 200 plus its name and id in getYH. It then picks the
 * second child of the second of three department groups and expects result 400 plus the department
 * in the same file. The city test picks the third province, waits for its two cities and picks the
 * second, expecting the place in addBankCard.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectHospitalActivityTest extends ServerTestCase {

	/** J38: a hospital picked from the server's list, then one of its departments, is kept for the caller. */
	@Test
	public void pickHospitalAndDepartment() throws Exception {
		final SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class).setup().get();
		final ListView lv = (ListView) hospitals.findViewById(R.id.listView);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		// performItemClick takes the row view, its position and its id; position 1 is the second
		// of the three hospitals.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		assertEquals(200, shadowOf(hospitals).getResultCode());
		SharedPreferences yh = context.getSharedPreferences("getYH", Context.MODE_PRIVATE);
		assertEquals("北京大学第一医院", yh.getString("hospitalName", ""));
		assertEquals("2", yh.getString("hospitalId", ""));

		final SelectDepartmentActivity departments = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
		final ExpandableListView elv = (ExpandableListView) departments.findViewById(R.id.expandableListView);
		waitUntil(() -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getGroupCount() == 3);
		assertEquals(2, elv.getExpandableListAdapter().getChildrenCount(1));
		// Idling the main looper after expanding lets the list lay out the group's children before
		// positions are looked up.
		elv.expandGroup(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The group and child are packed into one position, then mapped to the flat list of group
		// and child rows. With only group 1 expanded, group 0 is at 0, group 1 at 1, its children
		// at 2 and 3, so flat is 3.
		int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
		elv.performItemClick(elv.getAdapter().getView(flat, null, elv), flat, elv.getAdapter().getItemId(flat));
		assertEquals(400, shadowOf(departments).getResultCode());
		assertEquals("骨科", yh.getString("departmentName", ""));
		assertEquals("2022", yh.getString("hospDptId", ""));
	}

	/** J38: picking a province lists its cities from the server; the picked city is kept. */
	@Test
	public void pickProvinceAndCity() throws Exception {
		final MyBankSelectCityActivity city = Robolectric.buildActivity(MyBankSelectCityActivity.class).setup().get();
		final ListView lv = (ListView) city.findViewById(R.id.lv);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		// Rows are clicked on their own views, and the same list then refills with the province's
		// cities, so the wait is on the count dropping to 2.
		lv.getAdapter().getView(2, null, lv).performClick();
		waitUntil(() -> lv.getAdapter().getCount() == 2);
		lv.getAdapter().getView(1, null, lv).performClick();
		SharedPreferences card = context.getSharedPreferences("addBankCard", Context.MODE_PRIVATE);
		assertEquals("广东省", card.getString("province", ""));
		assertEquals("深圳市", card.getString("urban", ""));
		assertEquals("440300", card.getString("areaId", ""));
		assertEquals(200, shadowOf(city).getResultCode());
	}
}
