package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class MyAttentiontivity2Test extends MoneyTestCase {

	/** J17: "我的关注" on the "me" tab lists the people the doctor follows on the server. */
	@Test
	public void followingsAreListed() throws Exception {
		signIn();
		Activity screen = tapAndFollow(mypage(), R.id.spdoctor_mypage_guanzhull);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("王芳", text(row(list.getAdapter(), 0), R.id.info));
		assertEquals("张伟", text(row(list.getAdapter(), 1), R.id.info));
	}
}
