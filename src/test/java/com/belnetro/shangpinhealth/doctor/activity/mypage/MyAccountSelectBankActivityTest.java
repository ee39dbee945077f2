/*
 * Goes from the bank card list to the add-card screen and on to the bank picker. The picker's rows
 * are checked against the banks in the server state. Clicking the second row has to finish the
 * picker with result code 100 and leave that bank's code and name in the addBankCard preferences.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class MyAccountSelectBankActivityTest extends MoneyTestCase {

	/** J6: adding a card from the card list, the bank picker lists the server's banks and hands the picked one back. */
	@Test
	public void pickABankWhileAddingACard() throws Exception {
		signIn();
		Activity cards = start(new Intent(context, MyBankCardActivity.class));
		// The title bar's right view starts the add-card screen, which follow then builds.
		cards.findViewById(R.id.title_right_layout).performClick();
		Activity add = follow(cards);
		Activity picker = tapAndFollow(add, R.id.select_bank);
		ListView list = (ListView) picker.findViewById(R.id.select_bank_lv);
		waitUntil(() -> list.getAdapter() != null);
		// One row per bank in the server state, with no extra rows.
		assertEquals(server.state().list("banks").size(), list.getAdapter().getCount());
		row(list.getAdapter(), 1).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(100, shadowOf(picker).getResultCode());
		// The picked bank is read back from preferences; the empty defaults make a missing key
		// fail the comparison.
		SharedPreferences prefs = context.getSharedPreferences("addBankCard", 0);
		assertEquals("CCB", prefs.getString("bankCode", ""));
		assertEquals("中国建设银行", prefs.getString("bankName", ""));
	}
}
