/*
 * Drives the password settings screen from GeneralSettingsActivity against the test server. open
 * taps one of two settings rows and builds the screen from the recorded Intent. fill types
 * password, repeat and code, then taps confirm. Each test first requests an SMS code and reads it
 * from the server, then checks toasts and the server's stored account.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PasswordSettingActivityTest extends ServerTestCase {

	/**
	 * Any type other than 100 taps the payment-password row: the tests pass 100 for the login
	 * password and 200 for the trade password.
	 */
	private PasswordSettingActivity open(int type) throws Exception {
		GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
		settings.findViewById(type == 100 ? R.id.general_settings_edit_password_rl : R.id.general_settings_edit_payment_password_rl).performClick();
		return Robolectric.buildActivity(PasswordSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	private void fill(PasswordSettingActivity p, String password, String repeat, String code) {
		((EditText) p.findViewById(R.id.password_et)).setText(password);
		((EditText) p.findViewById(R.id.repeat_et)).setText(repeat);
		((EditText) p.findViewById(R.id.test_code_et)).setText(code);
		// Local checks answer within the tap, so the mismatch and length toasts are asserted at
		// once; server answers need waitUntil.
		p.findViewById(R.id.password_setting_ensure_btn).performClick();
	}

	/** J26: the trade password is set with the SMS code the server sent; afterwards the server knows it. */
	@Test
	public void setTradePassword() throws Exception {
		signIn();
		final PasswordSettingActivity p = open(200);
		p.findViewById(R.id.get_test_code_tv).performClick();
		// Waits for both the code on the server and the toast, so the code read next belongs to
		// this request.
		waitUntil(() -> server.lastSmsCode(MOBILE) != null && "请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
		fill(p, "654321", "654321", server.lastSmsCode(MOBILE));
		waitUntil(() -> p.isFinishing());
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", server.state().accountByMobile(MOBILE).get("tradingPassword").getAsString());
		Intent next = shadowOf(p).getNextStartedActivity();
		assertEquals(GeneralSettingsActivity.class.getName(), next.getComponent().getClassName());
	}

	/** J26: the login password needs matching 6-16 character entries and the right code; a wrong code leaves the old password. */
	@Test
	public void loginPasswordRules() throws Exception {
		signIn();
		final PasswordSettingActivity p = open(100);
		p.findViewById(R.id.get_test_code_tv).performClick();
		waitUntil(() -> server.lastSmsCode(MOBILE) != null);
		String code = server.lastSmsCode(MOBILE);
		fill(p, "abcdef", "abcdeg", code);
		assertEquals("二次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
		fill(p, "abc", "abc", code);
		assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
		// Picks a code that cannot match: a real code of 000000 gives 111111, and any other gives
		// 000000.
		String wrong = code.equals("000000") ? "111111" : "000000";
		fill(p, "abcdef12", "abcdef12", wrong);
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong code must leave the stored login password at its starting value.
		assertEquals(PASSWORD, server.state().accountByMobile(MOBILE).get("password").getAsString());
		fill(p, "abcdef12", "abcdef12", code);
		waitUntil(() -> p.isFinishing());
		assertEquals("10000", post("/shangpin/common/account/login.do", "mobile", MOBILE, "password", "abcdef12", "userType", "2")
				.get("code").getAsString());
	}
}
