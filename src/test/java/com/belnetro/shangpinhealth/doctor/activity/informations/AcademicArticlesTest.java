/*
 * Checks that InformationAcademicTopicActivity, started without extras, shows its first column's
 * articles. The test polls the text collected from the decor view (ClinicListsTest.texts) until
 * one article title appears. It then asserts that this article's summary is shown and that an
 * article from another column is not.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ClinicListsTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AcademicArticlesTest extends ServerTestCase {

	/** J32: the academic topics open on their first column, whose rows (Information_XueShuAdapter) are that column's articles. */
	@Test
	public void firstColumnShowsItsArticles() throws Exception {
		signIn();
		InformationAcademicTopicActivity screen = Robolectric.buildActivity(InformationAcademicTopicActivity.class).setup().get();
		// The decor view covers every fragment on screen, so the text search does not depend on
		// one particular list.
		final View content = screen.getWindow().getDecorView();
		waitUntil(() -> ClinicListsTest.texts(content).contains("2026年高血压防治指南要点解读"));
		assertTrue(ClinicListsTest.texts(content).contains("新版指南更新了降压目标值。"));
		assertFalse(ClinicListsTest.texts(content).contains("一例急性心梗绿色通道救治体会"));
	}
}
