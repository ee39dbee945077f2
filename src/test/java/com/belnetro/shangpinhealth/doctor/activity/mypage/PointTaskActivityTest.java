/*
 * Checks the point task screen from the me page. The first test taps the daily check-in and
 * expects the total to go from 320 to 325 and today's points from 0 to 5. It also expects the
 * button to read done and be disabled, and a new instance of the screen to show the same. The
 * second test shares the invitation from the promotion page through the latest dialog. It then
 * expects a fresh task screen to show 330 in total and 10 for today.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointTaskActivityTest extends MoneyTestCase {

	/** J21: the point tasks show the doctor's points and tasks; the daily check-in adds its points, and stays done that day. */
	@Test
	public void dailyCheckInAddsPointsOnce() throws Exception {
		signIn();
		Activity tasks = tapAndFollow(mypage(), R.id.rl_jfRenwu);
		waitUntil(() -> text(tasks, R.id.pointText).equals("320"));
		assertEquals("0", text(tasks, R.id.pointTextToday));
		assertEquals("已认证", text(tasks, R.id.smrzBtn));
		Button sign = (Button) tasks.findViewById(R.id.QDBtn);
		assertEquals("未完成", sign.getText().toString());

		sign.performClick();
		waitUntil(() -> text(tasks, R.id.pointText).equals("325"));
		assertEquals("5", text(tasks, R.id.pointTextToday));
		assertEquals("已完成", sign.getText().toString());
		assertFalse(sign.isEnabled());
		// The server account holds the same 325, so the added points are stored and not only
		// shown.
		assertEquals(325, account().getAsJsonObject("baseUser").get("point").getAsInt());

		Activity later = start(new android.content.Intent(context, PointTaskActivity.class));
		waitUntil(() -> text(later, R.id.pointText).equals("325"));
		assertEquals("已完成", text(later, R.id.QDBtn));
		assertFalse(later.findViewById(R.id.QDBtn).isEnabled());
	}

	/** J21: sharing the invitation (邀请 on the tasks) earns the task's points; the tasks then show it done. */
	@Test
	public void inviteShareEarnsPoints() throws Exception {
		signIn();
		Activity tasks = tapAndFollow(mypage(), R.id.rl_jfRenwu);
		// Waits for the invite button's label so the tasks have loaded before it is tapped.
		waitUntil(() -> text(tasks, R.id.YQBtn).equals("邀请"));
		Activity promote = tapAndFollow(tasks, R.id.YQBtn);
		promote.findViewById(R.id.mypage_tuiguang_sharebt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_weixin).performClick();
		waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));

		Activity later = start(new Intent(context, PointTaskActivity.class));
		waitUntil(() -> text(later, R.id.pointText).equals("330"));
		assertEquals("10", text(later, R.id.pointTextToday));
		assertEquals("继续邀请", text(later, R.id.YQBtn));
	}
}
