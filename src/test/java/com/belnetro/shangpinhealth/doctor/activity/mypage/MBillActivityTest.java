/*
 * Test of the bills screen, reached from the balance screen. It uses MoneyTestCase's helpers to
 * sign in, call the server, tap through screens and read text. A 60 withdrawal is created through
 * the server before any screen opens. The test then checks that the withdrawal tab lists it first
 * with its bank card, and that the invitation tab holds one income entry.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyBillTXFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyBillYQFragment;

import org.junit.Test;

public class MBillActivityTest extends MoneyTestCase {

	/**
	 * This returns null while the tab's fragment is not attached yet, so waitUntil can keep
	 * polling.
	 */
	private static Fragment page(Activity bills, Class<?> type) {
		for (Fragment f : ((FragmentActivity) bills).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	private static ExpandableListAdapter list(Fragment page) {
		return ((ExpandableListView) page.getView().findViewById(R.id.expandableListView)).getExpandableListAdapter();
	}

	/**
	 * J7: the balance screen's "账单" opens the bills; the withdrawal tab lists the withdrawals, newest first, with
	 * the card each went to (slip S9: it showed "null"); the invitation tab only the invitation income.
	 */
	@Test
	public void billsPerTabWithTheWithdrawalsCard() throws Exception {
		String token = signIn();
		// The trading password is stored on the account so that the withdrawal request with the
		// same password is accepted.
		account().addProperty("tradingPassword", "246810");
		// This withdraws 60 to bank account 2. As the newest entry it appears as group 0 with
		// "-60.00".
		post("/app/common/my/balance/createGetCashOrder.do", "tokenId", token, "tradePassword", "246810", "bankAccountId", "2", "money", "60");
		Activity balance = tapAndFollow(tapAndFollow(mypage(), R.id.fragment_spdoctor_moreaccount_rl), R.id.my_count_balance_rl);
		balance.findViewById(R.id.title_right_layout).performClick();
		Activity bills = follow(balance);
		assertEquals(MBillActivity.class, bills.getClass());

		bills.findViewById(R.id.rb_tixian).performClick();
		// Two groups are the new withdrawal plus the one already stored.
		waitUntil(() -> page(bills, MyBillTXFragment.class) != null && list(page(bills, MyBillTXFragment.class)).getGroupCount() == 2);
		ExpandableListAdapter tx = list(page(bills, MyBillTXFragment.class));
		View group = tx.getGroupView(0, false, null, null);
		assertEquals("-60.00", text(group, R.id.value));
		View child = tx.getChildView(0, 0, true, null, null);
		assertEquals("中国建设银行", text(child, R.id.bankName));
		// The card number is shown masked, with only its last four digits.
		assertEquals("**** 8901", text(child, R.id.cardNumber));
		assertEquals("银行卡支付", text(child, R.id.payType));

		bills.findViewById(R.id.rb_yaoqing).performClick();
		waitUntil(() -> page(bills, MyBillYQFragment.class) != null && list(page(bills, MyBillYQFragment.class)).getGroupCount() == 1);
		// The invitation tab has a single income entry, shown as "+50.00".
		assertEquals("+50.00", text(list(page(bills, MyBillYQFragment.class)).getGroupView(0, false, null, null), R.id.value));
	}
}
