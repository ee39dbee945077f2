/*
 * Drives the mall order payment screen. payScreen gives the account a trade password and sets the
 * matching Global flag. It opens the mall page, calls its toPay with price, points and order
 * number, and waits for the available points to load. payWithPassword presses pay and answers the
 * latest dialog. The tests compare the server's order status, balance and points after one balance
 * payment and after three payments that do not go through.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Pay2ActivityTest extends MoneyTestCase {

	/** The payment screen of a mall order, as the mall page's "toPay" opens it, its account data loaded. */
	private Activity payScreen(String price, String points, String orderNo) throws Exception {
		// Sets the password on the server account and the flag in the app together, so both sides
		// treat a trade password as set.
		account().addProperty("tradingPassword", "246810");
		Global.isHaveTransPwd = true;
		Intent url = new Intent(context, WebShoppingActivity.class).putExtra("url", "http://203.0.113.10/shangpin/webApp/pointMalls/index.do");
		WebShoppingActivity mall = (WebShoppingActivity) start(url);
		mall.toPay(price, points, orderNo);
		Activity pay = follow(mall);
		// Waiting on the points text makes sure the account data has loaded before any click.
		waitUntil(() -> text(pay, R.id.integral).equals("可用积分320"));
		return pay;
	}

	private JsonObject order(String orderNo) {
		return server.state().find("mallOrders", "orderNo", orderNo);
	}

	private void payWithPassword(Activity pay, String password) {
		pay.findViewById(R.id.pay_paybtn).performClick();
		// The pay button opens the newest dialog; its edt field takes the password and okBtn
		// confirms it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt)).setText(password);
		dialog.findViewById(R.id.okBtn).performClick();
	}

	/** J8: a mall order paid from the balance with the trade password: price and points are taken, the screen closes paid. */
	@Test
	public void payFromTheBalance() throws Exception {
		signIn();
		Activity pay = payScreen("99", "200", "JF202612160001");
		assertEquals("1280.50", text(pay, R.id.yue_text));
		assertEquals("使用200积分", text(pay, R.id.integral_tv));
		pay.findViewById(R.id.yue_layout).performClick();
		assertTrue(((CheckBox) pay.findViewById(R.id.yue_check)).isChecked());
		payWithPassword(pay, "246810");
		waitUntil(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals("JF202612160001", shadowOf(pay).getResultIntent().getStringExtra("orderNoStr"));
		assertEquals(1, order("JF202612160001").get("status").getAsInt());
		// 1280.50 minus the price 99 gives 1181.5, and 320 points minus the 200 used gives 120.
		assertEquals(1181.5, account().get("balance").getAsDouble(), 0.001);
		assertEquals(120, account().getAsJsonObject("baseUser").get("point").getAsInt());
	}

	/** The unpaid ways: a wrong trade password, and Alipay and WeChat, whose stand-ins cancel; the order stays unpaid. */
	@Test
	public void wrongPasswordAndCancelledPaymentsLeaveTheOrderUnpaid() throws Exception {
		signIn();
		Activity pay = payScreen("99", "200", "JF202612160001");
		pay.findViewById(R.id.yue_layout).performClick();
		payWithPassword(pay, "111111");
		// A wrong password leaves the screen open, so the same screen is reused for the other two
		// payment rows.
		waitUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));

		pay.findViewById(R.id.zhifubao_layout).performClick();
		pay.findViewById(R.id.pay_paybtn).performClick();
		waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent alipay = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), alipay.getComponent().getClassName());
		// The price extra carries the parsed number as text, so the string 99 passed in arrives as
		// 99.0.
		assertEquals("99.0", alipay.getStringExtra("price"));
		Activity alipayScreen = start(alipay);
		waitUntil(alipayScreen::isFinishing);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

		pay.findViewById(R.id.weixin_layout).performClick();
		pay.findViewById(R.id.pay_paybtn).performClick();
		waitUntil(() -> "未能调起微信，支付已取消".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(pay.isFinishing());
		// Status 0, balance 1280.5 and 320 points are the starting values, so none of the three
		// attempts charged anything.
		assertEquals(0, order("JF202612160001").get("status").getAsInt());
		assertEquals(1280.5, account().get("balance").getAsDouble(), 0.001);
		assertEquals(320, account().getAsJsonObject("baseUser").get("point").getAsInt());
	}
}
