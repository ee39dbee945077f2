/*
 * Exercises WebViewActivity and the JavaScript bridge it registers under the name "client".
 * openHeadline reaches the screen the same way the home tab does. The tests then call bridge
 * methods directly, click share-dialog buttons and check four things: the server's shares list,
 * toasts, started activities and URLs loaded into the WebView. The system property
 * sharesdk.outcome steers how a share ends, so the @After method clears it to keep one test's
 * setting out of the next.
 */
package com.belnetro.shangpinhealth.doctor.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UpLoadImageActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.ShareBean;
import com.belnetro.shangpinhealth.doctor.dialog.ShareDialog;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends ServerTestCase {

	@After
	public void shareOutcome() {
		System.clearProperty("sharesdk.outcome");
	}

	/** The headline ticker of the home tab opens its page in the web screen. */
	private WebViewActivity openHeadline() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The ticker is a TextSwitcher. Its current child is waited on until it has text, so the
		// click on rl_content happens only after the headlines have loaded.
		final TextView headline = (TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.tv_content)).getCurrentView();
		waitUntil(() -> headline != null && headline.getText().length() > 0);
		main.findViewById(R.id.rl_content).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("热门头条", intent.getStringExtra("title"));
		// Robolectric records a started Intent but does not run it, so building a new activity
		// from that Intent is how the test follows the navigation.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	/** J26 + J30: the page loads; its JS bridge shares to WeChat (share points recorded once), uploads images and reports errors. */
	@Test
	public void pageBridgeShareUploadError() throws Exception {
		signIn();
		final WebViewActivity a = openHeadline();
		WebView web = (WebView) a.findViewById(R.id.webView);
		String url = a.getIntent().getStringExtra("url");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("热门头条", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		// The registered bridge object is the activity itself. That is why it can be cast to
		// WebViewActivity and its methods called without running any JavaScript.
		WebViewActivity client = (WebViewActivity) shadowOf(web).getJavascriptInterface("client");

		// toShare: the share dialog; WeChat completes; the stand-in records the share once
		client.toShare("冬季义诊", "来上品专医参加义诊", "http://img.example/a.png", url, "12");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
		dialog.findViewById(R.id.dialog_weixin).performClick();
		// The report to the server is asynchronous, so the success toast is waited for before the
		// shares list is read.
		waitUntil(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.state().list("shares").size());
		JsonObject share = server.state().list("shares").get(0).getAsJsonObject();
		// thirdpartyType 4 and shareType 100 are the values stored for a share from this page and
		// this dialog button; sourceId is the last toShare argument.
		assertEquals(4, share.get("thirdpartyType").getAsInt());
		assertEquals(100, share.get("shareType").getAsInt());
		assertEquals("12", share.get("sourceId").getAsString());

		// a cancelled share earns nothing
		System.setProperty("sharesdk.outcome", "cancel");
		client.toShare("冬季义诊", "来上品专医参加义诊", "http://img.example/a.png", url, "12");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_qq).performClick();
		// Idle, give any background request 200 ms, then idle again so a callback it posted would
		// have run. The count staying at 1 shows nothing was recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.state().list("shares").size());

		// uploadImage: the image screen, its answer goes back to the page
		client.uploadImage(3, 2);
		Intent upload = shadowOf(a).getNextStartedActivity();
		assertEquals(UpLoadImageActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(3, upload.getIntExtra("num", 0));
		// receiveResult delivers the upload screen's answer to onActivityResult. That passes the
		// image list and the second uploadImage argument (2) back into the page as a javascript:
		// URL.
		shadowOf(a).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("images", "a.png,b.png"));
		assertEquals("javascript:uploadImageSuccess('a.png,b.png','2')", shadowOf(web).getLastLoadedUrl());

		// loadingError: a message is shown; 10007 leads to the login screen
		client.loadingError("活动已结束");
		assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
		// The code 10007 is handled apart from other messages: instead of a toast, the activity
		// starts the login screen and finishes.
		client.loadingError("10007");
		assertEquals(Login_New_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	/** J30: when the stand-in refuses the share (a topic it doesn't know), the share is reported once, not again and again. */
	@Test
	public void refusedShareIsReportedOnce() throws Exception {
		signIn();
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(context, WebViewActivity.class).putExtra("url", server.baseUrl() + "/shangpin/webApp/topic/1.do")).setup().get();
		ShareBean bean = new ShareBean();
		bean.setTitle("话题");
		bean.setText("话题内容");
		bean.setUrl(server.baseUrl() + "/shangpin/webApp/topic/1.do");
		bean.setSourceId("99999");
		bean.setShareType(4);
		// System.out is captured because the printed log is where the shareSuccess.do request and
		// its reply show up. The finally block restores it even if the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			ShareDialog dialog = new ShareDialog(a, bean);
			dialog.show();
			dialog.findViewById(R.id.dialog_sina).performClick();
			waitUntil(() -> log.toString("UTF-8").contains("shareSuccess.do"));
			// After the first report appears, the main looper is pumped for another 500 ms, giving
			// a repeated report time to be logged.
			long until = System.currentTimeMillis() + 500;
			while (System.currentTimeMillis() < until) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} finally {
			System.setOut(out);
		}
		// Splitting with limit -1 keeps empty trailing parts, so exactly 2 parts means exactly one
		// occurrence of shareSuccess.do. The text after it must show the reply code 11002, and the
		// latest toast must not be the success message.
		String[] parts = log.toString("UTF-8").split("shareSuccess.do", -1);
		assertEquals(2, parts.length);
		assertTrue(parts[1].contains("-> 11002"));
		assertTrue(!"分享成功！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
