package com.belnetro.shangpinhealth.doctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.widgets.DialogManage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the job tests: a fresh server stand-in per test on a free port of 127.0.0.1, with every
 * server address of the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	public static final String MOBILE = "13800138000";
	public static final String PASSWORD = "123456";

	protected StubServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("shangpin.server", server.baseUrl());
		context = RuntimeEnvironment.getApplication();
		// ButterKnife ignores clicks until a runnable it posts has run; a test that ended before it ran
		// would leave the clicks of the next test ignored.
		setTapsEnabled();
		// the app's alert is a static popup: one left open by a test before must not answer for this one
		DialogManage.dismiss();
	}

	@After
	public void stopServer() throws Exception {
		setTapsEnabled();
		HttpManagerFactory.getInstance().cancelAllRequests();
		System.clearProperty("shangpin.server");
		server.stop();
	}

	private static void setTapsEnabled() throws Exception {
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	/** A user's tap: ButterKnife drops taps until a runnable posted by the previous one ran, so its flag is set back first. */
	protected static void tap(View v) throws Exception {
		setTapsEnabled();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the seeded doctor in and stores the answer as the login screen does; returns the token. */
	protected String signIn() throws Exception {
		JsonObject result = post("/shangpin/common/account/login.do",
				"mobile", MOBILE, "password", PASSWORD, "userType", "2").getAsJsonObject("result");
		String tokenId = result.getAsJsonObject("baseUser").get("tokenId").getAsString();
		String baseId = result.getAsJsonObject("baseUser").get("baseId").getAsString();
		int doctorId = result.getAsJsonObject("doctor").get("doctorId").getAsInt();
		context.getSharedPreferences("doctor", Context.MODE_PRIVATE).edit()
				.putString("tokenId", tokenId).putString("baseId", baseId)
				.putString("doctorId", doctorId + "").commit();
		AccountInfo.saveUserInfoCookie(context, tokenId);
		AccountInfo.setbseId(context, baseId);
		AccountInfo.setDocId(context, doctorId);
		AccountInfo.setUserName(context, MOBILE);
		return tokenId;
	}

	/** A form post to the stand-in, as a test's own look at the server state. */
	protected JsonObject post(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}

	/** Real small PNG pictures in dir, the folder the image selector stand-in lists. */
	protected static void pictures(File dir, String... names) throws Exception {
		dir.mkdirs();
		for (String n : names) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, n));
		}
		System.setProperty("multi_image_selector.dir", dir.getPath());
	}

	/** Runs the main looper, where the HTTP answers arrive, until the condition holds (10 s at most). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("condition not reached in 10 s");
			}
			Thread.sleep(10);
		}
	}
}
