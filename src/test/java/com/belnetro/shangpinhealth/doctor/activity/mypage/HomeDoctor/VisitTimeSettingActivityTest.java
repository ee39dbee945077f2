/*
 * One test of the visit-plan screen. Plans are grouped by month in an expandable list, a plan is
 * deleted after confirmation, and a new plan is added through the detail screen, which checks its
 * fields. The ActivityController is kept so that pause and resume can be driven, which makes the
 * list reload and show the new month.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.AddTCActivity_DetailTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class VisitTimeSettingActivityTest extends ServerTestCase {

	private static String childText(ExpandableListView list, int group, int child, int id) {
		// This builds a new child view for the given group and child and reads one of its text
		// fields.
		View v = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A12: the plans by month (the first month open); one is deleted after confirming; a new plan is added and its month appears. */
	@Test
	public void visitPlans() throws Exception {
		signIn();
		ActivityController<VisitTimeSettingActivity> c = Robolectric.buildActivity(VisitTimeSettingActivity.class).setup();
		VisitTimeSettingActivity a = c.get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview);
		// The test waits for all of these: two months, the first one expanded, and three plans in
		// it.
		waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2
				&& list.isGroupExpanded(0) && list.getExpandableListAdapter().getChildrenCount(0) == 3);
		ExpandableListAdapter months = list.getExpandableListAdapter();
		assertEquals("2026-12", months.getGroup(0));
		assertEquals("2027-01", months.getGroup(1));
		assertEquals("2026-12-22", childText(list, 0, 0, R.id.tv_time));
		assertEquals("一般出诊", childText(list, 0, 0, R.id.tv_title));
		assertEquals("东四社区卫生服务中心", childText(list, 0, 0, R.id.tv_memo));

		// The delete tap opens a confirmation dialog, and nothing is removed until its positive
		// button is pressed.
		months.getChildView(0, 0, false, null, list).findViewById(R.id.ll_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits for both the server removal of plan 1 and the list shrinking to 2. The
		// following plan then moves to index 0.
		waitUntil(() -> server.state().find("visitPlans", "visitPlanId", 1) == null && months.getChildrenCount(0) == 2);
		assertEquals("专家出诊", childText(list, 0, 0, R.id.tv_title));

		a.findViewById(R.id.title_right_layout).performClick();
		VisitTimeSettingDetailActivity add = next(a, VisitTimeSettingDetailActivity.class);
		add.findViewById(R.id.btn_save).performClick();
		// Saving with no date is refused with a toast.
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.rl_visitDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so (2027, 1, 3) gives "2027-02-03".
		date.updateDate(2027, 1, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "2027-02-03".equals(((TextView) add.findViewById(R.id.tv_visitDate)).getText().toString()));
		add.findViewById(R.id.btn_save).performClick();
		// Saving with a date but no type is still refused, and the screen stays open.
		assertEquals("请选择出诊类型", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		add.findViewById(R.id.rb_type2).performClick();
		((EditText) add.findViewById(R.id.et_memo)).setText("社区义诊");
		add.findViewById(R.id.btn_save).performClick();
		waitUntil(add::isFinishing);
		JsonObject plan = server.state().find("visitPlans", "visitDate", "2027-02-03");
		assertNotNull(plan);
		// rb_type2 is stored as "专家出诊".
		assertEquals("专家出诊", State.str(plan, "visitTypeName"));
		assertEquals("社区义诊", State.str(plan, "memo"));

		// Pausing and resuming makes the screen reload. The new plan adds a third month group,
		// "2027-02", at the end.
		c.pause().resume();
		waitUntil(() -> months.getGroupCount() == 3);
		assertEquals("2027-02", months.getGroup(2));
	}
}
