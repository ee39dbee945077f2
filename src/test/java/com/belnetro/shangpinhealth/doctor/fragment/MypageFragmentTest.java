/*
 * Checks the doctor's me tab under Robolectric against the test server. openMeTab opens
 * MainActivity with extra check 4 and waits for the name and balance to arrive, and started reads
 * which screen a click launched. The first test checks the account figures and the status the page
 * stores in preferences. The second changes the server's authentication record between two
 * openings, so the real-name entry routes by status 1, then 3, and then follows the refusal page's
 * button.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.AuditingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationRActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MypageFragmentTest extends ServerTestCase {

	/**
	 * Both views are filled asynchronously, so findViewById reads made before the wait would see
	 * layout placeholders; the balance must contain a dot because the expected value is a
	 * formatted amount such as 1280.50.
	 */
	private MainActivity openMeTab() throws Exception {
		Intent intent = new Intent(context, MainActivity.class).putExtra("check", 4);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		final TextView name = (TextView) main.findViewById(R.id.spdoctor_mypage_nametv);
		final TextView yue = (TextView) main.findViewById(R.id.spdoctor_mypage_yuetv);
		waitUntil(() -> "李明".equals(name.getText().toString()) && yue.getText().toString().contains("."));
		return main;
	}

	/**
	 * Pops the next intent Robolectric recorded for main; if the click started nothing,
	 * getNextStartedActivity returns null and this throws.
	 */
	private String started(MainActivity main) {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	/** J15: the me tab shows the doctor's name, hospital, title, balance, points and the real-name entry by its status. */
	@Test
	public void meTabShowsAccount() throws Exception {
		signIn();
		MainActivity main = openMeTab();
		assertEquals("1280.50", ((TextView) main.findViewById(R.id.spdoctor_mypage_yuetv)).getText().toString());
		assertEquals("320", ((TextView) main.findViewById(R.id.spdoctor_mypage_jifentv)).getText().toString());
		assertEquals("主任医师", ((TextView) main.findViewById(R.id.tv_Position)).getText().toString());
		// The page stores realnameAuthStatus as a string in the doctor preferences; status 2 is
		// the case whose entry opens the success page.
		assertEquals("2", context.getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("realnameAuthStatus", ""));
		main.findViewById(R.id.spdoctor_mypage_shimingll).performClick();
		assertEquals(CertificationSuccessActivity.class.getName(), started(main));
	}

	/** J15: a real-name request under review opens the submitted page; a refused one opens the refusal page whose button leads back to the real-name form (S7). */
	@Test
	public void realNameEntryFollowsStatus() throws Exception {
		signIn();
		// The account record is live server state, so changing its authentication object changes
		// what the next openMeTab fetches, with no new sign-in.
		JsonObject auth = server.state().accountByMobile(MOBILE).getAsJsonObject("authentication");
		auth.addProperty("realnameAuthStatus", 1);
		MainActivity main = openMeTab();
		main.findViewById(R.id.spdoctor_mypage_shimingll).performClick();
		assertEquals(CertificationSubmitActivity.class.getName(), started(main));

		auth.addProperty("realnameAuthStatus", 3);
		main = openMeTab();
		// The same preferences still hold 1 from the previous page, so the test waits for 3 before
		// clicking.
		waitUntil(() -> "3".equals(context.getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("realnameAuthStatus", "")));
		main.findViewById(R.id.spdoctor_mypage_shimingll).performClick();
		Intent refused = shadowOf(main).getNextStartedActivity();
		assertEquals(AuditingActivity.class.getName(), refused.getComponent().getClassName());
		AuditingActivity auditing = Robolectric.buildActivity(AuditingActivity.class, refused).setup().get();
		auditing.findViewById(R.id.re_submit).performClick();
		assertEquals(CertificationRActivity.class.getName(),
				shadowOf(auditing).getNextStartedActivity().getComponent().getClassName());
	}
}
