/*
 * Walks the feedback flow from the settings screen. An empty submit is refused with a toast. One
 * photo is then picked in the multi-image selector and handed back, and the text is sent. The test
 * server's stored feedback is checked for the text and an uploaded file address before the dialog
 * is confirmed and the page closes.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.google.gson.JsonObject;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedBackActivityTest extends ServerTestCase {

	/**
	 * Removes the image-folder system property after each test, so a value set here does not carry
	 * into later tests in the same JVM.
	 */
	@After
	public void clearImageFolder() {
		System.clearProperty("multi_image_selector.dir");
	}

	/** J27: feedback text with a photo from the image selector; the photo is uploaded and the feedback with its address reaches the server. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sendFeedbackWithPhoto() throws Exception {
		signIn();
		pictures(new File(context.getCacheDir(), "feedback"), "screen.png");
		GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
		settings.findViewById(R.id.general_settings_help_feedback_rl).performClick();
		final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		feedback.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请输入需要反馈的信息。", ShadowToast.getTextOfLatestToast());

		GridView grid = (GridView) feedback.findViewById(R.id.circle_send_gv);
		// The first grid cell is the add-photo button; its click starts the selector for a result.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.send_circle_gv_topic_rl).performClick();
		Intent request = shadowOf(feedback).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
		ListView list = (ListView) selector.findViewById(R.id.mis_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		selector.findViewById(R.id.mis_done).performClick();
		// Robolectric does not pass results between separately built activities, so the selector's
		// result code and intent are fed back by hand.
		shadowOf(feedback).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals(3, grid.getAdapter().getCount());

		((EditText) feedback.findViewById(R.id.et_advice)).setText("希望增加夜间免打扰");
		feedback.findViewById(R.id.title_right_layout).performClick();
		// Sending finishes asynchronously, so the test waits for a showing AlertDialog before
		// reading the server state.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		JsonObject sent = server.state().list("feedbacks").get(0).getAsJsonObject();
		assertEquals("希望增加夜间免打扰", sent.get("content").getAsString());
		// A file address under the test server's base URL shows the photo was uploaded there
		// before the feedback was posted.
		assertTrue(sent.get("filePath").getAsString().startsWith(server.baseUrl()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog button posted, so the activity is finishing before the check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(feedback.isFinishing());
	}
}
