/*
 * Drives the about page from the settings screen and checks that its phone row starts a tel: view
 * intent built from the number on screen, and that its website row opens the in-app web page with
 * the expected title.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsActivityTest extends ServerTestCase {

	/** J28: from the settings, the about page dials the number it shows and opens the website. */
	@Test
	public void aboutAndContact() throws Exception {
		signIn();
		GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
		settings.findViewById(R.id.general_settings_about_shangpin_doctor_rl).performClick();
		// The intent started by the settings click is passed to the new activity, so it is built
		// with the extras the app sent.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		String phone = ((TextView) about.findViewById(R.id.about_us_phone_tv)).getText().toString();
		about.findViewById(R.id.about_us_phone_rl).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The shown number loses its fourth character: a 12-character display such as 010 12345678
		// gives tel:01012345678, and a shorter display would throw here.
		assertEquals("tel:" + phone.substring(0, 3) + phone.substring(4, 12), dial.getData().toString());
		about.findViewById(R.id.about_us_website_rl).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("上品专医", web.getStringExtra("title"));
	}
}
