/*
 * Signs in, follows the me tab's operations-guide entry to the screen it starts, and checks that
 * screen's title text and the URL its web view loaded most recently.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class YunyinGuideActivityTest extends MoneyTestCase {

	/** J36: "运营指南" on the "me" tab opens the operations guide page. */
	@Test
	public void guideOpens() throws Exception {
		signIn();
		Activity guide = tapAndFollow(mypage(), R.id.my_YunyingGuide);
		assertEquals("运营指南", text(guide, R.id.title_text));
		assertEquals("http://www.clinicguide.example/guide/doctornotes.html", shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
