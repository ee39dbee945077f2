/*
 * Drives HttpManager's shared response handling end to end. send posts through
 * HttpManagerFactory's manager with a Calls handler that records each callback, post also waits
 * for onFinish, and popupMessage reads the latest alert popup. Routes added with server.on return
 * fixed statuses and bodies, so each test reaches one branch: token code 10007, HTTP 401, an HTML
 * 502, a JSON 400 error, and no network. Tests check both what reached the caller and what the
 * dialogs showed, because several branches answer only the user.
 */
package com.belnetro.shangpinhealth.doctor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.widgets.DialogManage;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class HttpManagerTest extends ServerTestCase {

	/** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks, dialogs deliver their buttons). */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A caller's handler that notes what HttpManager hands it. */
	private static class Calls extends HttpResponseHandler {
		/**
		 * Each callback appends one line, so the list's toString shows order and count, for
		 * example "[failure 0 null null]" offline.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * Set only by onFinish; post waits on it.
		 */
		boolean finished;

		Calls(Context context) {
			super(context, false, null);
		}

		@Override
		public void onSuccess(String content) {
			calls.add("success " + content);
		}

		@Override
		public void onFailure(int statusCode, String code, String message, String content) {
			calls.add("failure " + statusCode + " " + code + " " + message);
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	/**
	 * Params come as alternating key, value pairs; an odd count throws
	 * ArrayIndexOutOfBoundsException at params[i + 1]. Returns at once, so callers can wait on
	 * other effects.
	 */
	private Calls send(Activity activity, String url, String... params) {
		RequestParams p = new RequestParams();
		for (int i = 0; i < params.length; i += 2) {
			p.put(params[i], params[i + 1]);
		}
		Calls calls = new Calls(activity);
		HttpManagerFactory.getInstance().getHttpManager().post(url, p, calls);
		return calls;
	}

	/**
	 * Returns only after onFinish, so the call list is complete when assertions read it.
	 */
	private Calls post(Activity activity, String url, String... params) throws Exception {
		Calls calls = send(activity, url, params);
		waitUntil(() -> calls.finished);
		return calls;
	}

	/**
	 * Takes the latest PopupWindow from the application shadow and fails through assertTrue if it
	 * is not showing.
	 */
	private String popupMessage() {
		PopupWindow pop = shadowOf((Application) context).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		return ((TextView) pop.getContentView().findViewById(R.id.alert_tv_msg)).getText().toString();
	}

	/** J9: a wrong tokenId (10007) opens the login dialog instead of the caller's success. */
	@Test
	public void notLoggedInOpensLoginDialog() throws Exception {
		Activity screen = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
		// The stale token makes the server answer with code 10007, and the empty call list shows
		// that the caller's success was withheld.
		Calls calls = post(screen, ApiConstants.getDoctorInfoURL, "tokenId", "stale", "baseId", "101");
		assertTrue(calls.calls.isEmpty());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("现在去登录？", shadowOf(dialog).getMessage().toString());
		// click idles the main looper, so the positive button's listener has run before the
		// started activity is read.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(Login_New_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** 401: on the main screen the stored session is cleared and the server's message shown; elsewhere it is cleared silently. */
	@Test
	public void authFailedClearsSession() throws Exception {
		// A raw 401 with a JSON message; the same route is hit twice, first from MainActivity and
		// then from another screen.
		server.on("/shangpin/test/expired.do", r -> StubServer.raw(401, "{\"code\":\"401\",\"message\":\"登录已过期\"}"));
		String url = "http://203.0.113.10/shangpin/test/expired.do";
		signIn();
		// A known entry in appcookies makes the wipe observable: an empty getAll proves the
		// session was cleared.
		context.getSharedPreferences("appcookies", Context.MODE_PRIVATE).edit().putString("c", "v").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// send rather than post, because the test waits on the popup and the cookies instead of
		// onFinish.
		Calls calls = send(main, url);
		waitUntil(() -> DialogManage.isShowing() && "登录已过期".equals(popupMessage()));
		assertTrue(calls.calls.isEmpty());
		assertTrue(context.getSharedPreferences("appcookies", Context.MODE_PRIVATE).getAll().isEmpty());
		DialogManage.dismiss();

		// The cookie is put back so the second half can see a new clearing from a screen other
		// than the main one.
		context.getSharedPreferences("appcookies", Context.MODE_PRIVATE).edit().putString("c", "v").commit();
		Activity other = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
		calls = send(other, url);
		waitUntil(() -> context.getSharedPreferences("appcookies", Context.MODE_PRIVATE).getAll().isEmpty());
		assertTrue(calls.calls.isEmpty());
		// && short-circuits, so popupMessage, which asserts a showing popup, runs only when
		// DialogManage reports a dialog.
		assertFalse(DialogManage.isShowing() && "登录已过期".equals(popupMessage()));
	}

	/** An HTML error page shows the generic server error only; a JSON error shows errors[0].message and reaches the caller. */
	@Test
	public void errorPagesAndJsonErrors() throws Exception {
		// An HTML body with status 502, which is not JSON; the caller must receive nothing for it.
		server.on("/shangpin/test/html.do", r -> StubServer.raw(502,
				"<html><head><title>502 Bad Gateway</title></head><body>nginx</body></html>"));
		// The top-level message differs from errors[0].message, so the assertions can tell which
		// one the popup uses and which one reaches onFailure.
		server.on("/shangpin/test/errors.do", r -> StubServer.raw(400,
				"{\"code\":\"10005\",\"message\":\"参数错误\",\"errors\":[{\"message\":\"手机号码格式不正确\"}]}"));
		Activity screen = Robolectric.buildActivity(Login_New_Activity.class).setup().get();

		Calls html = post(screen, "http://203.0.113.10/shangpin/test/html.do");
		assertTrue(html.calls.isEmpty());
		assertEquals(context.getString(R.string.server_error_message), popupMessage());
		// Dismissed so that the next popupMessage reads the second request's alert and not a
		// leftover.
		DialogManage.dismiss();

		Calls json = post(screen, "http://203.0.113.10/shangpin/test/errors.do");
		// The caller gets the HTTP status, the code and the top-level message, while the popup
		// shows errors[0].message.
		assertEquals("[failure 400 10005 参数错误]", json.calls.toString());
		assertEquals("手机号码格式不正确", popupMessage());
	}

	/** Offline: the caller gets a failure with status 0 at once, and the dialog leads to the system settings. */
	@Test
	public void offlineReportsNoNetwork() throws Exception {
		// A null active network makes the app see itself offline, so the failure comes without any
		// server call.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity screen = Robolectric.buildActivity(Login_New_Activity.class).setup().get();
		Calls calls = post(screen, ApiConstants.loginURL, "mobile", MOBILE, "password", PASSWORD);
		// Offline failure reaches the caller as status 0 with null code and message.
		assertEquals("[failure 0 null null]", calls.calls.toString());
		assertEquals(context.getString(R.string.no_network), popupMessage());
		// The settings intent is recorded on the Application shadow, not the activity's, so it is
		// read from there.
		click(shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.alert_tv_ok));
		assertEquals(Settings.ACTION_SETTINGS, shadowOf((Application) context).getNextStartedActivity().getAction());
	}
}
