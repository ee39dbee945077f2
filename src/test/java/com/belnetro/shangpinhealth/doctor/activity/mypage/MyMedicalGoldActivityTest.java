package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class MyMedicalGoldActivityTest extends MoneyTestCase {

	/** J32: 我的红包 on the me tab opens the medical gold tabs, listing the unused, used and expired red packets of the doctor. */
	@Test
	public void redPacketsPerStatus() throws Exception {
		signIn();
		Activity gold = tapAndFollow(mypage(), R.id.spdoctor_mypage_hongbaorl);
		waitUntil(() -> MyCouponsActivityTest.page(gold, 0).getAdapter() != null && MyCouponsActivityTest.page(gold, 2).getAdapter() != null
				&& MyCouponsActivityTest.page(gold, 1).getAdapter() != null);
		assertEquals("医疗金红包", text(row(MyCouponsActivityTest.page(gold, 0).getAdapter(), 0), R.id.tv_name));
		assertEquals("注册医疗金", text(row(MyCouponsActivityTest.page(gold, 1).getAdapter(), 0), R.id.tv_name));
		assertEquals("春节医疗金", text(row(MyCouponsActivityTest.page(gold, 2).getAdapter(), 0), R.id.tv_name));
		assertEquals(1, MyCouponsActivityTest.page(gold, 0).getAdapter().getCount());
	}

	/** J32's other host: MyRedPacageActivity by Intent shows the medical gold title and opens its usage rules. */
	@Test
	public void redPacketHostOpensItsRules() throws Exception {
		signIn();
		Activity host = start(new Intent(context, MyRedPacageActivity.class));
		assertEquals("医疗金", text(host, R.id.title_text));
		host.findViewById(R.id.title_right_layout).performClick();
		Intent rules = shadowOf(host).getNextStartedActivity();
		assertEquals(UseRuleActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("1", rules.getStringExtra("type"));
	}
}
