/*
 * Tests the recharge screen, reached from the me tab through the account overview and the balance
 * screen. With Alipay chosen, paying creates a recharge order, and its serial number and the typed
 * price go to the payment activity. That activity ends cancelled: it shows a toast and broadcasts
 * the pay-error action, the order stays at status 0 and the balance does not change. With WeChat
 * chosen, a missing or zero amount creates no order, a valid amount creates one, and a static
 * field holds the amount converted to cents.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyBalanceDepositActivityTest extends MoneyTestCase {

	/**
	 * Chains three taps, each building the activity the previous click started, and ends on the
	 * recharge screen.
	 */
	private Activity deposit() throws Exception {
		Activity balance = tapAndFollow(tapAndFollow(mypage(), R.id.fragment_spdoctor_moreaccount_rl), R.id.my_count_balance_rl);
		return tapAndFollow(balance, R.id.my_balance_deposit_btn);
	}

	/** J3 by Alipay: an unpaid recharge order is made for the amount typed; the Alipay stand-in cancels it and the balance stays. */
	@Test
	public void alipayRechargeIsCancelledAndNotCredited() throws Exception {
		signIn();
		Activity deposit = deposit();
		((EditText) deposit.findViewById(R.id.et_chongzhi)).setText("88.5");
		deposit.findViewById(R.id.mybalance_deposit_alipay_cb).performClick();
		deposit.findViewById(R.id.pay_now).performClick();
		// The order is created through the server before the payment activity starts, so the wait
		// peeks at the started intents until one appears, and the next line consumes it.
		waitUntil(() -> shadowOf(deposit).peekNextStartedActivity() != null);
		Intent alipay = shadowOf(deposit).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), alipay.getComponent().getClassName());
		assertEquals("88.5", alipay.getStringExtra("price"));
		// The first recharge order is the one just made; the WeChat test shows that the list
		// starts empty.
		JsonObject order = server.state().list("rechargeOrders").get(0).getAsJsonObject();
		assertEquals(order.get("serialNo").getAsString(), alipay.getStringExtra("orderNumber"));

		Activity pay = start(alipay);
		// Building the payment activity runs its flow, and it finishes on its own once the payment
		// is cancelled.
		waitUntil(() -> pay.isFinishing());
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		boolean told = false;
		// Every broadcast the application sent is scanned, and any one carrying the pay-error
		// action sets told.
		for (Intent sent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= Global.PAY_ERROR.equals(sent.getAction());
		}
		assertTrue(told);
		// Status 0 and the starting balance of 1280.5 together show that nothing was credited.
		assertEquals(0, order.get("status").getAsInt());
		assertEquals(1280.5, account().get("balance").getAsDouble(), 0.001);
	}

	/** J3 by WeChat, and the amount checks: WeChat can't be reached, so the stand-in cancels; no amount asks for one; 0 makes no order; cents go to WeChat exactly. */
	@Test
	public void weChatRechargeIsCancelledAndBadAmountsMakeNoOrder() throws Exception {
		signIn();
		Activity deposit = deposit();
		deposit.findViewById(R.id.mybalance_deposit_weixin_cb).performClick();
		deposit.findViewById(R.id.pay_now).performClick();
		// With no amount typed, the screen asks for one in an alert dialog, and the order count
		// confirms that nothing reached the server.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入充值金额", shadowOf(dialog).getMessage().toString());
		assertEquals(0, server.state().list("rechargeOrders").size());

		((EditText) deposit.findViewById(R.id.et_chongzhi)).setText("0");
		// An amount of 0 is submitted here; the count of 1 after the next payment shows that it
		// made no order.
		deposit.findViewById(R.id.pay_now).performClick();
		((EditText) deposit.findViewById(R.id.et_chongzhi)).setText("20");
		// 20 makes an order. WeChat cannot be opened here, so the screen reports the cancelled
		// payment by toast.
		deposit.findViewById(R.id.pay_now).performClick();
		waitUntil(() -> "未能调起微信，支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.state().list("rechargeOrders").size());
		JsonObject order = server.state().list("rechargeOrders").get(0).getAsJsonObject();
		assertEquals(20, order.get("money").getAsDouble(), 0.001);
		assertEquals(3, order.get("payType").getAsInt());
		assertEquals(0, order.get("status").getAsInt());
		// The static money field keeps the amount in cents as a string: 20 becomes "2000".
		assertEquals("2000", MyBalanceDepositActivity.money);
		assertEquals(1280.5, account().get("balance").getAsDouble(), 0.001);
		// No activity is started on the WeChat path, unlike the Alipay path.
		assertNull(shadowOf(deposit).getNextStartedActivity());

		((EditText) deposit.findViewById(R.id.et_chongzhi)).setText("2.10");
		deposit.findViewById(R.id.pay_now).performClick();
		// money is static and still holds "2000" from the last payment, so the wait ends only when
		// the new value is written. 2.10 has to give exactly "210", with no rounding loss from the
		// decimal.
		waitUntil(() -> !"2000".equals(MyBalanceDepositActivity.money));
		assertEquals("210", MyBalanceDepositActivity.money);
	}
}
