/*
 * Drives the star-doctor profile screen under Robolectric against the test server. page() builds
 * the activity for doctor 11 and blocks until the header and the first page of reviews have
 * arrived. The tests then read its views and simulate pull gestures with drag. Between loads they
 * change server state, so a reload has to pick the change up. Each test signs in before calling
 * page(), so the server answers as the signed-in account.
 */
package com.belnetro.shangpinhealth.doctor.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StarDoctorInfoActivityTest extends ServerTestCase {

	/**
	 * setup() runs the activity through create, start and resume. The wait covers both the name
	 * text and a non-empty review adapter, because they arrive in separate replies and returning
	 * earlier would let assertions read empty views.
	 */
	private StarDoctorInfoActivity page() throws Exception {
		Intent intent = new Intent(context, StarDoctorInfoActivity.class).putExtra("doctorId", 11).putExtra("doctorName", MOBILE);
		final StarDoctorInfoActivity page = Robolectric.buildActivity(StarDoctorInfoActivity.class, intent).setup().get();
		final TextView name = (TextView) page.findViewById(R.id.doctor_name);
		final ListView reviews = (ListView) page.findViewById(R.id.star_doctor_info_review_lv);
		waitUntil(() -> "李明".equals(name.getText().toString()) && reviews.getAdapter() != null && reviews.getAdapter().getCount() > 0);
		return page;
	}

	/**
	 * Sends a raw down/up pair straight to onTouchEvent, with the up event stamped 50 ms after the
	 * down and placed at toY. No ACTION_MOVE is sent in between, so the view sees only the two end
	 * points of the drag.
	 */
	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	/** J18: the page shows the doctor, his counts and reviews from the stand-in, five at a time; pulling up loads the rest, pulling down reloads. */
	@Test
	public void ownPageShowsDoctorServicesAndReviews() throws Exception {
		signIn();
		StarDoctorInfoActivity page = page();
		// The department view may also carry the doctor's title, so that text is stripped and the
		// rest trimmed before only the department is compared.
		assertEquals("心血管内科", ((TextView) page.findViewById(R.id.doctor_department)).getText().toString().replace("主任医师", "").trim());
		assertEquals("3", ((TextView) page.findViewById(R.id.fansCount)).getText().toString());
		assertEquals("(6)", ((TextView) page.findViewById(R.id.count)).getText().toString());
		final ListView reviews = (ListView) page.findViewById(R.id.star_doctor_info_review_lv);
		assertEquals(5, reviews.getAdapter().getCount());
		// the team grid: the accepted members of his team, its owner first
		final GridView team = (GridView) page.findViewById(R.id.docGridView);
		waitUntil(() -> team.getAdapter().getCount() == 3);
		assertEquals("张华", ((TextView) team.getAdapter().getView(0, null, team).findViewById(R.id.name)).getText().toString());

		PullToRefreshScrollView sv = (PullToRefreshScrollView) page.findViewById(R.id.fragment_home_sv);
		// Scrolling the inner view to a huge offset puts it at its bottom end, so the upward drag
		// that follows is read as a pull-up for the next page.
		sv.getRefreshableView().scrollTo(0, 100000);
		drag(sv, 1500, 10);
		// Five reviews were shown before and the total is 6, so the second page adds exactly the
		// one remaining review.
		waitUntil(() -> reviews.getAdapter().getCount() == 6);
		// pulling down reloads the header from the stand-in
		server.state().accountByDoctorId(11).getAsJsonObject("doctor").addProperty("departmentName", "心内科");
		sv.getRefreshableView().scrollTo(0, 0);
		drag(sv, 10, 1500);
		final TextView department = (TextView) page.findViewById(R.id.doctor_department);
		waitUntil(() -> department.getText().toString().contains("心内科"));
	}

	/** J19: sharing the page to WeChat reports the share to the stand-in, which credits it. */
	@Test
	public void shareOwnPage() throws Exception {
		signIn();
		StarDoctorInfoActivity page = page();
		// The share dialog must already be open when getLatestDialog is read, since nothing is
		// idled in between.
		page.findViewById(R.id.circle_topic_detail_title_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.dialog_weixin).performClick();
		// The share is reported in the background, so the test polls the application's sent
		// broadcasts until one with action update_pointstate shows up. Only the broadcast's action
		// is checked, not its extras.
		waitUntil(() -> {
			for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if ("update_pointstate".equals(i.getAction())) {
					return true;
				}
			}
			return false;
		});
	}
}
