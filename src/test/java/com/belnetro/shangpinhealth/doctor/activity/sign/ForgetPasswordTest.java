/*
 * Exercises the forgotten-password screen reached from the login screen. openFromLogin taps the
 * link and builds the next Activity from the recorded Intent. requestCode types a phone, asks for
 * a code and returns the one the server logged. One test resets the password and signs in with it;
 * the other checks local mismatch handling and a server refusal for an unregistered number.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends ServerTestCase {

	/** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks, dialogs deliver their buttons). */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void waitForToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private ForgetPassWordActivity openFromLogin() {
		Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
		click(login.findViewById(R.id.tv_forget));
		return Robolectric.buildActivity(ForgetPassWordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * Waits for the sent-SMS toast before reading the server, so the code returned is for this
	 * mobile's latest request.
	 */
	private String requestCode(ForgetPassWordActivity f, String mobile) throws Exception {
		type(f, R.id.et_input_phone, mobile);
		click(f.findViewById(R.id.tv_get_code));
		waitForToast("请注意查收短信");
		return server.lastSmsCode(mobile);
	}

	/** J7: a new password set with the SMS code; the login screen then signs in with it. */
	@Test
	public void resetPasswordThenLogInWithIt() throws Exception {
		ForgetPassWordActivity f = openFromLogin();
		String code = requestCode(f, MOBILE);
		type(f, R.id.et_input_code, code);
		type(f, R.id.et_input_password, "newpass9");
		// The confirm button stays hidden until the repeat field is filled as well.
		assertEquals(View.GONE, f.findViewById(R.id.tv_sure_blue).getVisibility());
		type(f, R.id.et_input_repassword, "newpass9");
		assertEquals(View.VISIBLE, f.findViewById(R.id.tv_sure_blue).getVisibility());
		click(f.findViewById(R.id.tv_sure_blue));
		waitForToast("修改密码成功");
		Intent toLogin = shadowOf(f).getNextStartedActivity();
		assertEquals(Login_New_Activity.class.getName(), toLogin.getComponent().getClassName());
		// The old password now gets 10002 from the login call, not the 10000 the other test still
		// sees for it.
		assertEquals("10002", post("/shangpin/common/account/login.do",
				"mobile", MOBILE, "password", PASSWORD, "userType", "2").get("code").getAsString());

		// A fresh login screen is built from the Intent the reset started; tv_PwdLogin switches it
		// to password entry before typing.
		Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class, toLogin).setup().get();
		click(login.findViewById(R.id.tv_PwdLogin));
		type(login, R.id.et_phone, MOBILE);
		type(login, R.id.et_password, "newpass9");
		click(login.findViewById(R.id.btn_login));
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Different passwords are refused on the screen; an unregistered phone gets the server's answer; the password stays. */
	@Test
	public void mismatchAndUnregisteredPhoneAreRefused() throws Exception {
		ForgetPassWordActivity f = openFromLogin();
		String code = requestCode(f, MOBILE);
		type(f, R.id.et_input_code, code);
		type(f, R.id.et_input_password, "newpass9");
		type(f, R.id.et_input_repassword, "newpass8");
		click(f.findViewById(R.id.tv_sure_blue));
		assertEquals("二次输入的密码不匹配", ShadowToast.getTextOfLatestToast());
		// A mismatch clears only the repeat field, and is refused without waiting on the server.
		assertEquals("", ((EditText) f.findViewById(R.id.et_input_repassword)).getText().toString());

		// Reuses the same screen for a number the server has no account for; the code is still
		// issued, since requestCode waits for the sent toast.
		String other = requestCode(f, "13700001111");
		type(f, R.id.et_input_code, other);
		type(f, R.id.et_input_password, "newpass9");
		type(f, R.id.et_input_repassword, "newpass9");
		click(f.findViewById(R.id.tv_sure_blue));
		waitForToast("用户未注册");
		// Neither refusal changed the stored password of MOBILE.
		assertEquals("10000", post("/shangpin/common/account/login.do",
				"mobile", MOBILE, "password", PASSWORD, "userType", "2").get("code").getAsString());
	}
}
