/*
 * Browses the academic columns of InformationAcademicTopicActivity, started with type "1". The
 * tabs are built from the columns the test server returns, and clicking the third tab loads that
 * column's topics. A row of Infomation_YouXiuFragment then opens InformationDetailsActivity with
 * the topic bean and type "2".
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ClinicListsTest;
import com.belnetro.shangpinhealth.doctor.bean.InformationZiXunBean;
import com.belnetro.shangpinhealth.doctor.fragment.informations.Infomation_YouXiuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InformationAcademicTopicActivityTest extends ServerTestCase {

	/** I2: the academic columns come from the stand-in; another column lists its own topics, and a row opens it as an academic article. */
	@Test
	public void browseAcademicByColumn() throws Exception {
		signIn();
		final InformationAcademicTopicActivity academic = Robolectric.buildActivity(InformationAcademicTopicActivity.class,
				new Intent(context, InformationAcademicTopicActivity.class).putExtra("type", "1")).setup().get();
		final View screen = academic.getWindow().getDecorView();
		final RadioGroup tabs = (RadioGroup) academic.findViewById(R.id.rg_nav_content);
		// The tab group fills in after the response, so the poll waits for four tabs.
		waitUntil(() -> tabs.getChildCount() == 4);
		assertTrue(ClinicListsTest.texts(tabs).startsWith("学术前沿|论文精选|优秀病例|医学教育|"));
		// Before the switch, the third column's topic is not on screen, so its appearance later
		// proves the tab loaded it.
		assertFalse(ClinicListsTest.texts(screen).contains("一例急性心梗绿色通道救治体会"));

		tabs.getChildAt(2).performClick();
		waitUntil(() -> ClinicListsTest.texts(screen).contains("一例急性心梗绿色通道救治体会"));
		InformationNewsMessageActivityTest.firstRow(academic, Infomation_YouXiuFragment.class).performClick();
		Intent detail = shadowOf(academic).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// Id 8 is the first topic of that column on the server.
		assertEquals("8", ((InformationZiXunBean) detail.getSerializableExtra("bean")).getId());
		assertEquals("2", detail.getStringExtra("type"));
	}
}
