/*
 * Covers account creation: the current two-step flow from the login screen, its refusals, and the
 * older RegisterActivity to WriteInfoActivity flow. The current flow takes phone, invite code and
 * SMS code, then a profile screen. Each step taps a view, reads the next started Intent from the
 * Activity's shadow and builds that screen. Assertions read the server's JSON state through State
 * helpers and the app's SharedPreferences.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class RegisterTest extends ServerTestCase {

	/** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks, dialogs deliver their buttons). */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A number with no account on the server; the second test asserts it stays absent after a
	 * refused code.
	 */
	private static final String NEW_MOBILE = "13912345678";

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void waitForToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Register_First_Activity openFromLogin() {
		Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
		click(login.findViewById(R.id.tv_register));
		return Robolectric.buildActivity(Register_First_Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/**
	 * Gender and the older flow's date choice open PopupWindows, which the application shadow
	 * records; the newest is the one just opened.
	 */
	private PopupWindow latestPopup() {
		return shadowOf((Application) context).getLatestPopupWindow();
	}

	/** J4: phone and SMS code create the account, the profile is saved, then the app signs in by itself; the inviter earns his points. */
	@Test
	public void registerThenCompleteProfileThenSignedIn() throws Exception {
		// The inviter object is read again after registering, so the points check relies on it
		// seeing the server's update.
		JsonObject inviter = server.state().accountByMobile(MOBILE).getAsJsonObject("baseUser");
		int points = State.intOf(inviter, "point");
		Register_First_Activity first = openFromLogin();
		type(first, R.id.et_phoneNum, NEW_MOBILE);
		// The inviter credited is the MOBILE account, so this code is expected to belong to it.
		type(first, R.id.et_inviteCode, "LM2025");
		click(first.findViewById(R.id.tv_getYZMa));
		waitForToast("请注意查收短信");
		type(first, R.id.et_yzMa, server.lastSmsCode(NEW_MOBILE));
		((CheckBox) first.findViewById(R.id.cbx_read)).setChecked(true);
		click(first.findViewById(R.id.btn_next));
		// The server's password dialog arrives asynchronously, so the wait is on the dialog being
		// shown.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		// For example, an inviter at 20 points with a registPoint of 5 must end at 25.
		int registPoint = State.intOf(server.state().data.getAsJsonObject("moneyRules"), "registPoint");
		assertEquals(points + registPoint, State.intOf(inviter, "point"));
		JsonArray records = server.state().find("moneyAccounts", "baseId", State.baseId(server.state().accountByMobile(MOBILE)))
				.getAsJsonArray("pointRecords");
		// The inviter's newest point record is the invitation one.
		assertEquals("邀请成功", State.str(records.get(records.size() - 1).getAsJsonObject(), "discription"));
		String password = State.str(server.state().accountByMobile(NEW_MOBILE), "password");
		// The server generated the login password; the dialog must quote the stored one.
		assertTrue(((TextView) shown.findViewById(android.R.id.message)).getText().toString().contains("您的登录密码为：" + password));
		click(shown.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent toThird = shadowOf(first).getNextStartedActivity();
		assertEquals(Register_Thrid_Activity.class.getName(), toThird.getComponent().getClassName());

		Register_Thrid_Activity third = Robolectric.buildActivity(Register_Thrid_Activity.class, toThird).setup().get();
		type(third, R.id.et_name, "王芳");
		click(third.findViewById(R.id.rl_sex));
		// The female row; the saved gender is then expected to be 0.
		click(latestPopup().getContentView().findViewById(R.id.popwindow_gender_f_ll));
		click(third.findViewById(R.id.rl_birth));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in DatePickerDialog, so 2 is March and the field reads 1985-03-07.
		picker.updateDate(1985, 2, 7);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1985-03-07", ((TextView) third.findViewById(R.id.tv_birth)).getText().toString());
		click(third.findViewById(R.id.btn_save));
		waitForToast("注册成功");
		JsonObject baseUser = server.state().accountByMobile(NEW_MOBILE).getAsJsonObject("baseUser");
		assertEquals("王芳", State.str(baseUser, "actualName"));
		assertEquals("0", State.str(baseUser, "gender"));
		assertEquals("1985-03-07", State.str(baseUser, "birthday"));

		Intent toLogin = shadowOf(third).getNextStartedActivity();
		// The register type in the login Intent makes the login screen sign in by itself, with no
		// typing.
		assertEquals(Register_Thrid_Activity.TYPE_REDISTER, toLogin.getIntExtra("type", 0));
		Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class, toLogin).setup().get();
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The token the login stored must map to the new account, not to MOBILE's.
		assertEquals(NEW_MOBILE, State.str(server.state().accountByToken(
				login.getSharedPreferences("doctor", 0).getString("tokenId", null)).getAsJsonObject("baseUser"), "mobile"));
	}

	/** A registered phone is sent to the login screen; a wrong code or an unread agreement creates no account. */
	@Test
	public void registeredPhoneWrongCodeAndAgreement() throws Exception {
		Register_First_Activity first = openFromLogin();
		type(first, R.id.et_phoneNum, MOBILE);
		click(first.findViewById(R.id.tv_getYZMa));
		// A registered number gets a dialog instead of an SMS code, and its button leads to the
		// login screen.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog registered = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("该手机号已注册，可直接登录", ((TextView) registered.findViewById(android.R.id.message)).getText().toString());
		click(registered.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Login_New_Activity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen, since the first one has already started the login screen.
		Register_First_Activity again = openFromLogin();
		type(again, R.id.et_phoneNum, NEW_MOBILE);
		click(again.findViewById(R.id.tv_getYZMa));
		waitForToast("请注意查收短信");
		String code = server.lastSmsCode(NEW_MOBILE);
		type(again, R.id.et_yzMa, code);
		click(again.findViewById(R.id.btn_next));
		// The agreement toast is checked at once, with no wait.
		assertEquals("请同意《上品专医用户协议》", ShadowToast.getTextOfLatestToast());

		((CheckBox) again.findViewById(R.id.cbx_read)).setChecked(true);
		// A code that cannot match: 000000 becomes 111111, and anything else becomes 000000.
		type(again, R.id.et_yzMa, code.equals("000000") ? "111111" : "000000");
		click(again.findViewById(R.id.btn_next));
		waitForToast("验证码错误，请重新输入");
		// Neither refusal created an account or left the screen.
		assertNull(server.state().accountByMobile(NEW_MOBILE));
		assertNull(shadowOf(again).peekNextStartedActivity());
	}

	/** J6: the older flow (nothing starts it): phone, password and code, then the profile, then signed in; the password is not kept on disk. */
	@Test
	public void olderRegisterFlowSignsIn() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(context, RegisterActivity.class)).setup().get();
		type(register, R.id.et_phone, NEW_MOBILE);
		type(register, R.id.et_password, "abc12345");
		type(register, R.id.et_sure_password, "abc12345");
		click(register.findViewById(R.id.btn_get_phone_code));
		waitForToast("已发送验证码短信到您的手机，请注意查看");
		type(register, R.id.et_phone_code, server.lastSmsCode(NEW_MOBILE));
		// Next must be enabled once all four fields are filled.
		assertTrue(register.findViewById(R.id.btn_next_step).isEnabled());
		click(register.findViewById(R.id.btn_next_step));
		waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

		WriteInfoActivity info = Robolectric.buildActivity(WriteInfoActivity.class,
				shadowOf(register).getNextStartedActivity()).setup().get();
		type(info, R.id.et_real_name, "赵强");
		click(info.findViewById(R.id.et_sex));
		click(latestPopup().getContentView().findViewById(R.id.popwindow_gender_m_ll));
		click(info.findViewById(R.id.et_birth));
		// Confirming the date popup untouched keeps its starting date, 1980-01-01.
		click(latestPopup().getContentView().findViewById(R.id.btn_sure));
		assertEquals("1980-01-01", ((EditText) info.findViewById(R.id.et_birth)).getText().toString());
		click(info.findViewById(R.id.sure));
		waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);

		Intent main = shadowOf(info).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		JsonObject account = server.state().accountByMobile(NEW_MOBILE);
		assertEquals("abc12345", State.str(account, "password"));
		// The password is on the server but not in the register preferences.
		assertNull(info.getSharedPreferences("register", 0).getString("password", null));
		assertEquals("赵强", State.str(account.getAsJsonObject("baseUser"), "actualName"));
		// The male row saves gender 1.
		assertEquals("1", State.str(account.getAsJsonObject("baseUser"), "gender"));
		// baseId is kept as a string in the doctor preferences.
		assertEquals(State.baseId(account) + "", info.getSharedPreferences("doctor", 0).getString("baseId", null));
	}
}
