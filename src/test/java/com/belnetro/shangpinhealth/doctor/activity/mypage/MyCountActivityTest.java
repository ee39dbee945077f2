package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class MyCountActivityTest extends MoneyTestCase {

	/** J1: the "me" tab's account row opens the overview, which shows the balance, points and coupons the server holds. */
	@Test
	public void overviewShowsTheAccountFromTheServer() throws Exception {
		signIn();
		account().addProperty("balance", 66.4);
		Activity count = tapAndFollow(mypage(), R.id.fragment_spdoctor_moreaccount_rl);
		assertEquals(MyCountActivity.class, count.getClass());
		waitUntil(() -> text(count, R.id.my_count_my_balance).equals("66.40"));
		assertEquals("320", text(count, R.id.my_count_my_point));
		assertEquals("2", text(count, R.id.my_count_my_coupon));
		assertEquals("2", text(count, R.id.my_count_my_card));
	}
}
