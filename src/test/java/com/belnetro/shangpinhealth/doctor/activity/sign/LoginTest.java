package com.belnetro.shangpinhealth.doctor.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.fragment.MypageFragment;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestCase {

	/** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks, dialogs deliver their buttons). */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The login screen as the splash opens it. */
	private Login_New_Activity open() {
		return Robolectric.buildActivity(Login_New_Activity.class,
				new Intent(context, Login_New_Activity.class).putExtra("first", 1)).setup().get();
	}

	private static void type(Login_New_Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void waitForToast(String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** J2: phone and password sign in, store the login and open the main screen on the "me" tab. */
	@Test
	public void passwordLoginOpensMainScreen() throws Exception {
		Login_New_Activity a = open();
		click(a.findViewById(R.id.tv_PwdLogin));
		type(a, R.id.et_phone, MOBILE);
		type(a, R.id.et_password, PASSWORD);
		click(a.findViewById(R.id.btn_login));
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(a.isFinishing());
		String token = AccountInfo.getUesrInfoCookie(context);
		assertEquals("10000", post("/shangpin/common/account/getUserDetail.do", "tokenId", token).get("code").getAsString());
		SharedPreferences doctor = context.getSharedPreferences("doctor", Context.MODE_PRIVATE);
		assertEquals(token, doctor.getString("tokenId", null));
		assertEquals("11", doctor.getString("doctorId", null));
		assertEquals("1978-05-12", doctor.getString("birthday", null));
		assertEquals("未设置", doctor.getString("rewards", null));

		MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(R.id.rb_mine, ((RadioGroup) m.findViewById(R.id.main_tab_group)).getCheckedRadioButtonId());
		assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MypageFragment);
	}

	private static AlertDialog loginDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "现在去登录？".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** The session ended with the main screen open: 确定 in its login dialog, then signing in leaves that screen open and its home tab answers the new session. */
	@Test
	public void signInAgainOverOpenMainScreen() throws Exception {
		post("/shangpin/common/account/logout.do", "tokenId", signIn());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView wenzhen = (ListView) main.findViewById(R.id.listView_ksWenZhen);
		TextSwitcher headline = (TextSwitcher) main.findViewById(R.id.tv_content);
		// the home tab's loading dialog may come after the login dialog
		waitUntil(() -> loginDialog() != null && headline.getCurrentView() != null);
		click(loginDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Login_New_Activity a = Robolectric.buildActivity(Login_New_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		click(a.findViewById(R.id.tv_PwdLogin));
		type(a, R.id.et_phone, MOBILE);
		type(a, R.id.et_password, PASSWORD);
		click(a.findViewById(R.id.btn_login));
		waitUntil(() -> wenzhen.getAdapter().getCount() == 3);
		// whatever else the sign-in asked for answers too
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isDestroyed());
		// the headline moves on once in 4 s (Robolectric's ViewAnimator leaves the switcher's own index at 0, so each text lands in child 1)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("完成医师认证即可开通图文、电话、视频问诊服务", ((TextView) headline.getChildAt(1)).getText().toString());
	}

	/** The server's message for a wrong password; a phone that fails the pattern or an empty password is refused on the screen. */
	@Test
	public void wrongPasswordAndBadInputAreRefused() throws Exception {
		Login_New_Activity a = open();
		click(a.findViewById(R.id.tv_PwdLogin));
		type(a, R.id.et_phone, MOBILE);
		type(a, R.id.et_password, "654321");
		click(a.findViewById(R.id.btn_login));
		waitForToast("密码错误");
		assertNull(shadowOf(a).peekNextStartedActivity());

		type(a, R.id.et_password, "");
		click(a.findViewById(R.id.btn_login));
		assertEquals("密码为空，请重新输入", ShadowToast.getTextOfLatestToast());

		type(a, R.id.et_phone, "12800138000");
		type(a, R.id.et_password, PASSWORD);
		click(a.findViewById(R.id.btn_login));
		assertEquals("手机号码格式不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("手机号码格式不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).peekNextStartedActivity());
	}

	/** J3: the SMS code from the server's log signs in; a wrong code is refused. */
	@Test
	public void smsCodeLogin() throws Exception {
		Login_New_Activity a = open();
		type(a, R.id.et_phone, MOBILE);
		click(a.findViewById(R.id.tv_getYZMa));
		waitForToast("请注意查收短信");
		String code = server.lastSmsCode(MOBILE);

		type(a, R.id.et_password_2, code.equals("000000") ? "111111" : "000000");
		click(a.findViewById(R.id.btn_login));
		waitForToast("验证码错误");
		assertNull(shadowOf(a).peekNextStartedActivity());

		type(a, R.id.et_password_2, code);
		click(a.findViewById(R.id.btn_login));
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNotEquals("", AccountInfo.getUesrInfoCookie(context));
		assertEquals("10000", post("/shangpin/common/account/getUserDetail.do",
				"tokenId", AccountInfo.getUesrInfoCookie(context)).get("code").getAsString());
	}

	/** J8: the first Back only warns; the second within the window closes the screens and exits. */
	@Test
	public void backTwiceLeavesTheApp() {
		Login_New_Activity a = open();
		a.onBackPressed();
		assertEquals(context.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onBackPressed();
			fail("the second Back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(a.isFinishing());
	}
}
