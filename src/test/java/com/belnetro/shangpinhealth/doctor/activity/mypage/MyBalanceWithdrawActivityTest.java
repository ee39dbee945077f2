/*
 * Tests withdrawal from the balance screen. withdrawScreen gives the account a trade password,
 * sets the static Global flags, walks to the withdrawal screen and waits for the withdrawable
 * maximum. withdraw types an amount and submits it, and when a password is given it types it into
 * the dialog and confirms. One test picks a card from the card list and checks that the newest
 * server bill names that card and that the balance is debited. The other test shows that amounts
 * out of range and a wrong password add no bill.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyBalanceWithdrawActivityTest extends MoneyTestCase {

	private Activity withdrawScreen() throws Exception {
		account().addProperty("tradingPassword", "246810");
		// The balance test shows that a false trade-password flag makes the withdraw button ask
		// for a password instead of opening this screen, so both flags are set before the button
		// is pressed.
		Global.isRealName = true;
		Global.isHaveTransPwd = true;
		Activity balance = tapAndFollow(tapAndFollow(mypage(), R.id.fragment_spdoctor_moreaccount_rl), R.id.my_count_balance_rl);
		Activity withdraw = tapAndFollow(balance, R.id.my_balance_withdraw_btn);
		// 1080.5 appears only once the screen's data has loaded; typing before then would race
		// that load.
		waitUntil(() -> text(withdraw, R.id.tv_maxMoney).equals("1080.5"));
		return withdraw;
	}

	private void withdraw(Activity withdraw, String money, String password) {
		((EditText) withdraw.findViewById(R.id.my_balance_deposit)).setText(money);
		withdraw.findViewById(R.id.my_balance_deposit_btn).performClick();
		// A null password skips the dialog; it is used for amounts the screen rejects before
		// asking for one.
		if (password != null) {
			// The trade-password dialog is the latest one shown, and its own views hold the field
			// and the confirm button.
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.et_trans_pwd)).setText(password);
			dialog.findViewById(R.id.btn_trans_sure).performClick();
		}
	}

	/** J4 (slip S1): the card picked in the card list is the one the money goes to, not the last card listed. */
	@Test
	public void withdrawalGoesToThePickedCard() throws Exception {
		signIn();
		// This row of the withdrawal screen starts the card list. Picking a card there starts a
		// new withdrawal screen, which follow builds.
		Activity cards = tapAndFollow(withdrawScreen(), R.id.my_count_point_rl);
		ListView list = (ListView) cards.findViewById(R.id.my_bank_card_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The first card is picked, so that a withdrawal sent to the last card listed would show
		// up in the bill.
		list.performItemClick(row(list.getAdapter(), 0), 0, 0);
		Activity withdraw = follow(cards);
		assertEquals("中国工商银行", text(withdraw, R.id.my_bank_card));
		waitUntil(() -> text(withdraw, R.id.tv_maxMoney).equals("1080.5"));
		withdraw(withdraw, "100", "246810");
		waitUntil(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
		assertEquals(TiXianSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
		JsonArray bills = money().getAsJsonArray("bills");
		// The newest bill is the last in the array. It has to carry card 1 and the negative of the
		// amount.
		JsonObject bill = bills.get(bills.size() - 1).getAsJsonObject();
		assertEquals(1, bill.get("bankAccountId").getAsInt());
		assertEquals(-100, bill.get("value").getAsDouble(), 0.001);
		// 1280.5 minus 100 gives 1180.5.
		assertEquals(1180.5, account().get("balance").getAsDouble(), 0.001);
	}

	/** The checks before and after the trade password: too little, more than can be drawn, a wrong password. */
	@Test
	public void wrongAmountsAndPasswordsWithdrawNothing() throws Exception {
		signIn();
		// Card 2 is written to the bankCard preferences before the screen opens, instead of being
		// picked from the card list.
		context.getSharedPreferences("bankCard", 0).edit().putString("bankAccountId", "2").commit();
		Activity withdraw = withdrawScreen();
		// 5 is below the minimum of 10 and 1100 is above the 1080.5 maximum. Both are refused by
		// toast before any password dialog, so no password is passed.
		withdraw(withdraw, "5", null);
		assertEquals("最小提现金额为10元", ShadowToast.getTextOfLatestToast());
		withdraw(withdraw, "1100", null);
		assertEquals("请正确输入提现金额", ShadowToast.getTextOfLatestToast());
		// 50 is within range, so the password dialog appears, and the wrong password is refused
		// with a toast and no next screen.
		withdraw(withdraw, "50", "135790");
		waitUntil(() -> "交易密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		// Three bills remain and the balance is unchanged, so none of the three attempts withdrew
		// anything.
		assertEquals(3, money().getAsJsonArray("bills").size());
		assertEquals(1280.5, account().get("balance").getAsDouble(), 0.001);
	}
}
