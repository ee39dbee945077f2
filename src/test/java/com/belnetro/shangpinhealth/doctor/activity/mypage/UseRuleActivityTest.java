/*
 * Signs in, opens the coupons screen, taps its title-bar right button, and checks that the rules
 * screen it starts shows the first and the fifth rule headings.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UseRuleActivityTest extends ServerTestCase {

	/** J30: the coupon page's "使用规则" shows the coupon rules. */
	@Test
	public void couponRules() throws Exception {
		signIn();
		MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
		coupons.findViewById(R.id.title_right_layout).performClick();
		// The intent that the coupons screen fired is replayed to build the rules screen, so the
		// screen gets any extras it carries, as it would in the app.
		UseRuleActivity rules = Robolectric.buildActivity(UseRuleActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
		assertEquals("一、什么是优惠券:", ((TextView) rules.findViewById(R.id.tv_one)).getText().toString());
		assertEquals("五、上品专医平台拥有对优惠券使用规则的最终解释权。", ((TextView) rules.findViewById(R.id.five)).getText().toString());
	}
}
