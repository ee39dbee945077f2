package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class MyCouponsActivityTest extends MoneyTestCase {

	/** The list on the host's page i (the host fills every page's list when it opens). */
	static ListView page(Activity host, int i) {
		return (ListView) ((MyCouponsActivity) host).pages.get(i).findViewById(R.id.listView3);
	}

	/** J31 (slip S3): the three tabs list the unused, used and expired coupons, each its own. */
	@Test
	public void couponsPerStatus() throws Exception {
		signIn();
		Activity coupons = tapAndFollow(mypage(), R.id.spdoctor_mypage_youhuirl);
		waitUntil(() -> page(coupons, 0).getAdapter() != null && page(coupons, 1).getAdapter() != null && page(coupons, 2).getAdapter() != null);
		ListView unused = page(coupons, 0);
		assertEquals(2, unused.getAdapter().getCount());
		assertEquals("图文问诊抵用券", text(row(unused.getAdapter(), 0), R.id.tv_name));
		assertEquals("¥10", text(row(unused.getAdapter(), 0), R.id.tv_money));
		assertEquals("有效期至：2027-03-31", text(row(unused.getAdapter(), 0), R.id.tv_limitTime));
		assertEquals(1, page(coupons, 1).getAdapter().getCount());
		assertEquals("新人优惠券", text(row(page(coupons, 1).getAdapter(), 0), R.id.tv_name));
		assertEquals(1, page(coupons, 2).getAdapter().getCount());
		assertEquals("中秋优惠券", text(row(page(coupons, 2).getAdapter(), 0), R.id.tv_name));
	}
}
