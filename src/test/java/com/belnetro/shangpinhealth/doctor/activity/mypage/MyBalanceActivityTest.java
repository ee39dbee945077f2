package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.settings.PasswordSettingActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyBalanceActivityTest extends MoneyTestCase {

	/** J2: the balance screen, opened from the account overview, shows the balance, the unsettled, withdrawable and frozen money. */
	@Test
	public void balanceShowsWhatTheServerComputes() throws Exception {
		String token = signIn();
		account().addProperty("balance", 500);
		account().addProperty("tradingPassword", "246810");
		post("/app/common/my/balance/createGetCashOrder.do", "tokenId", token, "tradePassword", "246810", "bankAccountId", "1", "money", "100");
		Activity count = tapAndFollow(mypage(), R.id.fragment_spdoctor_moreaccount_rl);
		Activity balance = tapAndFollow(count, R.id.my_count_balance_rl);
		waitUntil(() -> text(balance, R.id.tv_all_money).equals("400.00"));
		assertEquals("200.00", text(balance, R.id.tv_weijiesuan));
		assertEquals("200.0", text(balance, R.id.tv_tixian));
		assertEquals("100.00", text(balance, R.id.tv_withdraw_frozen));
	}

	/**
	 * The trade-password flag (slip S11): without one the withdraw button asks to set it; once the server holds one,
	 * the flag the balance screen refreshes lets the withdrawal screen open.
	 */
	@Test
	public void withdrawNeedsATradePasswordTheServerKnows() throws Exception {
		signIn();
		Global.isHaveTransPwd = false;
		Activity balance = start(new Intent(context, MyBalanceActivity.class));
		waitUntil(() -> !text(balance, R.id.tv_all_money).isEmpty());
		balance.findViewById(R.id.my_balance_withdraw_btn).performClick();
		assertEquals("请先设置交易密码", ShadowToast.getTextOfLatestToast());
		assertEquals(PasswordSettingActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());

		account().addProperty("tradingPassword", "246810");
		Activity again = start(new Intent(context, MyBalanceActivity.class));
		waitUntil(() -> Global.isHaveTransPwd);
		again.findViewById(R.id.my_balance_withdraw_btn).performClick();
		assertEquals(MyBalanceWithdrawActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertFalse(again.findViewById(R.id.my_balance_withdraw_btn).isEnabled());
	}
}
