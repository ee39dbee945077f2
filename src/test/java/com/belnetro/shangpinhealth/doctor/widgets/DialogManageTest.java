/*
 * Exercises DialogManage's popups on two screens. MyInfoEditSingleActivity, opened with type 5,
 * refuses a bad e-mail address with an alert and finishes with RESULT_OK on a good one. The
 * registration gender popup sets the sex field and restores the window alpha, and the login SMS
 * button counts down and recovers. latestPopup finds each alert through the application shadow, so
 * the test needs no reference from the screen.
 */
package com.belnetro.shangpinhealth.doctor.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyInfoEditSingleActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Register_Thrid_Activity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DialogManageTest extends ServerTestCase {

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** J38: DialogManage's error alert as the e-mail editor uses it: a wrong address is refused with the alert, a right one returned, the stored real name kept. */
	@Test
	public void errorAlertOfEmailEditor() throws Exception {
		SharedPreferences doctor = context.getSharedPreferences("doctor", Context.MODE_PRIVATE);
		// A stored real name that saving the e-mail must leave unchanged; it is checked at the
		// end.
		doctor.edit().putString("actualName", "李明").commit();
		Intent intent = new Intent(context, MyInfoEditSingleActivity.class).putExtra("type", 5).putExtra("oldValue", "");
		MyInfoEditSingleActivity a = Robolectric.buildActivity(MyInfoEditSingleActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.my_info_edit_1_et)).setText("liming@");
		a.findViewById(R.id.title_right_layout).performClick();
		// The alert is read right after the click with no wait, so the editor shows it
		// synchronously.
		PopupWindow alert = latestPopup();
		assertTrue(alert.isShowing());
		assertEquals("请输入正确的电子邮箱格式", ((TextView) alert.getContentView().findViewById(R.id.alert_tv_msg)).getText().toString());
		alert.getContentView().findViewById(R.id.alert_tv_ok).performClick();
		assertFalse(alert.isShowing());
		// Confirming closes only the alert; the editor stays open for a corrected address.
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.my_info_edit_1_et)).setText("liming@example.com");
		a.findViewById(R.id.title_right_layout).performClick();
		// A valid address sets RESULT_OK and finishes within the same click.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		assertEquals("李明", doctor.getString("actualName", ""));
	}

	/** J38: the gender popup of registration sets the chosen gender; the SMS button counts down 60 s and comes back. */
	@Test
	public void genderPopupAndSmsCountDown() throws Exception {
		Intent intent = new Intent(context, Register_Thrid_Activity.class).putExtra("baseId", 101).putExtra("phoneNum", MOBILE);
		Register_Thrid_Activity r = Robolectric.buildActivity(Register_Thrid_Activity.class, intent).setup().get();
		// Runs work posted during creation before the sex row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		r.findViewById(R.id.rl_sex).performClick();
		PopupWindow gender = latestPopup();
		assertNotNull(gender);
		assertTrue(gender.isShowing());
		gender.getContentView().findViewById(R.id.popwindow_gender_f_ll).performClick();
		assertEquals("女", ((TextView) r.findViewById(R.id.tv_sex)).getText().toString());
		assertFalse(gender.isShowing());
		// Alpha back at exactly 1, with zero tolerance, shows that the window was restored when
		// the popup closed.
		assertEquals(1f, r.getWindow().getAttributes().alpha, 0f);

		Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
		TextView button = (TextView) login.findViewById(R.id.tv_getYZMa);
		button.performClick();
		// The countdown is judged only after the server has issued a code for MOBILE, so the SMS
		// request has completed first.
		waitUntil(() -> server.lastSmsCode(MOBILE) != null);
		assertTrue(button.getText().toString().endsWith("秒后重试"));
		assertFalse(button.isClickable());
		// Advancing the main looper 61 seconds covers the 60-second countdown plus one tick, so
		// the text and clickability must be back by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", button.getText().toString());
		assertTrue(button.isClickable());
	}
}
