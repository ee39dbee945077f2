/*
 * Covers three paths from the general settings screen. Logging out must end the server session,
 * clear the stored cookie and token, and open the login screen. A version check that finds a newer
 * build downloads it through the download service and asks to install the APK, and a version check
 * that finds nothing newer shows a toast. Each test signs in first and waits on asynchronous work
 * with waitUntil.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.utils.ExDownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GeneralSettingsActivityTest extends ServerTestCase {

	/** J24: 设置 on the me tab, then logging out ends the session on the server, and after the IM logout the local session is cleared and the login screen opens. */
	@Test
	public void logOut() throws Exception {
		final String token = signIn();
		// Extra check=4 opens the main screen on the tab whose settings entry is clicked next.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("check", 4)).setup().get();
		main.findViewById(R.id.tv_setting).performClick();
		final GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.general_settings_exit_btn).performClick();
		// Logout completes asynchronously; the test waits for the settings page to finish before
		// checking any state.
		waitUntil(() -> settings.isFinishing());
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", AccountInfo.getUesrInfoCookie(context));
		assertNull(context.getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("tokenId", null));
		Intent login = shadowOf(settings).getNextStartedActivity();
		assertEquals(Login_New_Activity.class.getName(), login.getComponent().getClassName());
		// The old token must now be refused: the server answers the user-detail request with code
		// 10007 instead of account data.
		assertEquals("10007", post("/shangpin/common/account/getUserDetail.do", "tokenId", token).get("code").getAsString());
	}

	/** J24, J39: the server offers a newer version; confirming downloads it from the stand-in and asks to install it. */
	@Test
	public void updateDownloadsNewVersion() throws Exception {
		signIn();
		GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
		settings.findViewById(R.id.general_settings_version_rl).performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(((android.widget.TextView) dialog.getContentView().findViewById(R.id.alert_tv_msg)).getText().toString()
				.contains("修复已知问题"));
		dialog.getContentView().findViewById(R.id.alert_tv_ok).performClick();
		// Confirming starts a service rather than an activity, and its path extra must point at
		// the test server.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ExDownloadService.class.getName(), start.getComponent().getClassName());
		assertTrue(start.getStringExtra("path").startsWith(server.baseUrl()));

		// Robolectric does not run services the app starts, so the service is built by hand and
		// its older onStart entry point is called with start id 1 to begin the download.
		final ExDownloadService service = Robolectric.buildService(ExDownloadService.class, start).create().get();
		service.onStart(start, 1);
		// Peeking leaves the install intent queued for the next line to take.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// APK files are zip archives, so the downloaded bytes must begin with PK; ISO-8859-1 maps
		// each byte to one character, which keeps the comparison exact.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").startsWith("PK"));
	}

	/** J24: with the newest version installed the server offers nothing to update. */
	@Test
	public void noUpdateWhenCurrent() throws Exception {
		signIn();
		// Lowering the version code the server reports means its offer is no newer than the
		// installed app.
		server.state().data.getAsJsonObject("appVersion").addProperty("versionCode", "1");
		final GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
		settings.findViewById(R.id.general_settings_version_rl).performClick();
		waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
