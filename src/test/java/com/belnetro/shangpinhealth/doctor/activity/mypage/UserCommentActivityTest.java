/*
 * Drives the me tab of the main screen to the evaluations list and checks the text of the first
 * evaluation row. The two doctor flags in Global are reset before the main screen starts and
 * awaited afterwards, so the tap happens only after the main screen has set both flags again.
 * rows() counts only the non-null adapter items, so the wait counts loaded rows and skips empty
 * slots.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCommentActivityTest extends ServerTestCase {

	/** J18: a certified doctor opens the evaluations from the me tab; the server's evaluations are listed, newest first. */
	@Test
	public void readEvaluations() throws Exception {
		signIn();
		Global.isDoc = false;
		Global.isRealName = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(context, MainActivity.class).putExtra("check", 4)).setup().get();
		// Tapping before both flags come back true would run the click while the main screen still
		// holds the reset values.
		waitUntil(() -> Global.isDoc && Global.isRealName);
		main.findViewById(R.id.spdoctor_mypage_userAdviceRl).performClick();
		final UserCommentActivity comments = Robolectric.buildActivity(UserCommentActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView lv = (ListView) comments.findViewById(R.id.listView);
		waitUntil(() -> lv.getAdapter() != null && rows(lv.getAdapter()) >= 6);
		// Header views take the first adapter positions, so the first data row sits at the header
		// count; with one header it is at position 1.
		int first = lv.getHeaderViewsCount();
		TextView content = (TextView) lv.getAdapter().getView(first, null, lv).findViewById(R.id.tv_content);
		assertEquals("很有帮助。", content.getText().toString());
	}

	private static int rows(ListAdapter adapter) {
		int n = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			n += adapter.getItem(i) != null ? 1 : 0;
		}
		return n;
	}
}
