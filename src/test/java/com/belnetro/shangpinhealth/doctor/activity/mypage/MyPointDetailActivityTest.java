/*
 * Signs in and posts one daily check-in with the token from signIn. It then opens the points
 * history from the me page and checks its list: three entries, the check-in first with +5, and the
 * profile-and-certification reward third.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyPointRecordFragment;

import org.junit.Test;

public class MyPointDetailActivityTest extends MoneyTestCase {

	/** J34: the points row opens the point history, newest first, with what each was for. */
	@Test
	public void pointHistoryIsListed() throws Exception {
		String token = signIn();
		post("/shangpin/common/jifen/dailySign.do", "tokenId", token);
		Activity detail = tapAndFollow(mypage(), R.id.spdoctor_mypage_jifenrl);
		Fragment records = null;
		// Keeps the last MyPointRecordFragment found; if there is none, records stays null and the
		// next line throws a NullPointerException.
		for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
			if (f instanceof MyPointRecordFragment) {
				records = f;
			}
		}
		ListView list = (ListView) records.getView().findViewById(R.id.listView);
		waitUntil(() -> rows(list) != null && rows(list).getCount() == 3);
		assertEquals("每日签到", text(row(rows(list), 0), R.id.tv_title));
		assertEquals("+5", text(row(rows(list), 0), R.id.tv_point));
		assertEquals("完善资料与认证奖励", text(row(rows(list), 2), R.id.tv_title));
	}
}
