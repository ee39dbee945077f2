/*
 * Follows the me tab's point-mall entry to the web screen and checks that the page loads with the
 * sign-in token appended as its tokenId parameter. It then calls toPay on the object registered as
 * the page's "client" JavaScript interface, which is the activity itself, and checks the extras of
 * the payment intent. Last, it replays an OK result and checks that the page is told of the paid
 * order through a javascript: URL.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belnetro.shangpinhealth.doctor.R;

import org.junit.Test;

public class WebShoppingActivityTest extends MoneyTestCase {

	/** J22: the "me" tab opens the point mall page for the signed-in user; the page's "toPay" opens the payment of that order, and a paid order is told to the page. */
	@Test
	public void mallOpensForTheUserAndItsOrderGoesToPayment() throws Exception {
		String token = signIn();
		Activity mall = tapAndFollow(mypage(), R.id.rl_shoppingMall);
		assertEquals(WebShoppingActivity.class, mall.getClass());
		WebView web = (WebView) mall.findViewById(R.id.webView);
		assertEquals("http://203.0.113.10/shangpin/webApp/pointMalls/getPointMallsIndexPage.do?tokenId=" + token,
				shadowOf(web).getLastLoadedUrl());

		((WebShoppingActivity) shadowOf(web).getJavascriptInterface("client")).toPay("99", "200", "JF202612160001");
		Intent pay = shadowOf(mall).getNextStartedActivity();
		assertEquals(Pay2Activity.class.getName(), pay.getComponent().getClassName());
		// The price string "99" comes back as a double extra, so it is compared with a small
		// tolerance.
		assertEquals(99.0, pay.getDoubleExtra("price", 0), 0.001);
		assertEquals("200", pay.getStringExtra("points"));
		assertEquals("JF202612160001", pay.getStringExtra("orderNoStr"));
		assertEquals(230, pay.getIntExtra("busType", 0));

		shadowOf(mall).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("orderNoStr", "JF202612160001"));
		assertFalse(mall.isFinishing());
		assertEquals("javascript:playSucess('JF202612160001')", shadowOf(web).getLastLoadedUrl());
	}
}
