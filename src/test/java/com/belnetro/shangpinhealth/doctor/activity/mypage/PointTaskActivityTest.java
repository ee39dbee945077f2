package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;

import com.belnetro.shangpinhealth.doctor.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class PointTaskActivityTest extends MoneyTestCase {

	/** J21: the point tasks show the doctor's points and tasks; the daily check-in adds its points once a day. */
	@Test
	public void dailyCheckInAddsPointsOnce() throws Exception {
		String token = signIn();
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
		assertEquals(325, account().getAsJsonObject("baseUser").get("point").getAsInt());

		JsonObject again = post("/shangpin/common/jifen/dailySign.do", "tokenId", token);
		assertEquals("10040", again.get("code").getAsString());
		assertEquals(325, account().getAsJsonObject("baseUser").get("point").getAsInt());
	}

	/** The seventh day in a row earns the extra award, and a day missed starts the count again. */
	@Test
	public void checkInStreakAward() throws Exception {
		String token = signIn();
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
		money().addProperty("lastSignDate", yesterday);
		money().addProperty("signDays", 6);
		JsonObject seventh = post("/shangpin/common/jifen/dailySign.do", "tokenId", token).getAsJsonObject("result");
		assertEquals(25, seventh.get("point").getAsInt());
		assertEquals(7, seventh.get("continueDays").getAsInt());

		money().addProperty("lastSignDate", "2026-01-01");
		money().addProperty("signDays", 6);
		JsonObject fresh = post("/shangpin/common/jifen/dailySign.do", "tokenId", token).getAsJsonObject("result");
		assertEquals(5, fresh.get("point").getAsInt());
		assertEquals(1, fresh.get("continueDays").getAsInt());
	}
}
