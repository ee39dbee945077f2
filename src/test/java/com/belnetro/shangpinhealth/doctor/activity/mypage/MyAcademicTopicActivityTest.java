/*
 * Checks that the academic topic screen loads at least two topics from the server, and that
 * clicking the first data row records an intent for the details screen carrying that topic as a
 * serializable bean.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyAcademicTopicActivityTest extends ServerTestCase {

	/** J37: the doctor's own academic topics of the server are listed; a tapped one opens its details. */
	@Test
	public void myTopics() throws Exception {
		signIn();
		final MyAcademicTopicActivity topics = Robolectric.buildActivity(MyAcademicTopicActivity.class).setup().get();
		// The list comes from a static field of the activity, not from a view lookup.
		final ListView lv = MyAcademicTopicActivity.listView;
		// The wait counts header views as well, so it ends only once two data rows are present.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2 + lv.getHeaderViewsCount());
		int first = lv.getHeaderViewsCount();
		// The position passed already skips the headers, so it names the first data row; the id
		// argument is 0.
		lv.performItemClick(lv.getAdapter().getView(first, null, lv), first, 0);
		Intent detail = shadowOf(topics).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("高血压患者的冬季用药调整", ((InformationZiXunBean) detail.getSerializableExtra("bean")).getZixunTitle());
	}
}
