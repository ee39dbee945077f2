/*
 * Tests two certification uploads against the test server: real-name certification with front and
 * back ID photos, and head-photo certification reached from the certification overview. Each test
 * signs in and resets the relevant status on the stored account to 0. It then prepares images and
 * fills the form through pickImage, which runs the selector screen and hands its result back by
 * hand. Success is read from the server's account state and from the screen that closes or starts
 * next.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.google.gson.JsonObject;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class CertificationRActivityTest extends ServerTestCase {

	@After
	public void clearImageFolder() {
		// Removes the selector folder setting after each test, so it cannot leak into the next.
		System.clearProperty("multi_image_selector.dir");
	}

	private JsonObject account() {
		// The stored account of the signed-in number; tests both change and read its
		// authentication and apply entries through it.
		return server.state().accountByMobile(MOBILE);
	}

	private void images() throws Exception {
		// Two pictures, one for each side of the ID card.
		pictures(new File(context.getCacheDir(), "photos"), "front.png", "back.png");
	}

	/** Picks the first image the image selector stand-in lists for the tapped slot and hands it back. */
	private void pickImage(Activity activity, int slot) {
		// slot is the id of the image view to tap; each slot starts its own selector request.
		activity.findViewById(slot).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
		ListView list = (ListView) selector.findViewById(R.id.mis_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The done button is pressed only when the selector shows it; otherwise the item tap alone
		// is expected to have produced the result.
		if (selector.findViewById(R.id.mis_done).getVisibility() == android.view.View.VISIBLE) {
			selector.findViewById(R.id.mis_done).performClick();
		}
		// The selector's result is delivered to the calling screen by hand, because the two
		// activities are built separately.
		shadowOf(activity).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
	}

	/** J14: name, ID number and both ID photos; the photos are uploaded and the request with their addresses reaches the server. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void realNameWithPhotos() throws Exception {
		signIn();
		// Real-name status 0 lets the form submit a fresh request; after submission the test
		// expects 1.
		account().getAsJsonObject("authentication").addProperty("realnameAuthStatus", 0);
		images();
		final CertificationRActivity form = Robolectric.buildActivity(CertificationRActivity.class,
				new Intent(context, CertificationRActivity.class).putExtra("type", "shangping")).setup().get();
		((EditText) form.findViewById(R.id.doctor_certification_real_name_et)).setText("李明");
		((EditText) form.findViewById(R.id.doctor_certification_id_card_number_et)).setText("110105197805121234");
		// Saving with name and number but no photo is refused with the missing-document toast.
		form.findViewById(R.id.doctor_certification_real_name_save_btn).performClick();
		assertEquals("请选择需要上传的证照。", ShadowToast.getTextOfLatestToast());
		pickImage(form, R.id.certification_real_name_idcard_front_iv);
		pickImage(form, R.id.certification_real_name_idcard_back_iv);
		form.findViewById(R.id.doctor_certification_real_name_save_btn).performClick();
		// Finishing marks the end of both uploads and the submission, which run asynchronously.
		waitUntil(() -> form.isFinishing());
		JsonObject apply = account().getAsJsonObject("realnameApply");
		assertEquals("李明", apply.get("idCardName").getAsString());
		// photo holds both uploaded addresses joined by a comma, so splitting gives 2.
		assertEquals(2, apply.get("photo").getAsString().split(",").length);
		assertTrue(apply.get("photo").getAsString().startsWith(server.baseUrl()));
		assertEquals(1, account().getAsJsonObject("authentication").get("realnameAuthStatus").getAsInt());
		// On success the form starts the submission screen.
		assertEquals(CertificationSubmitActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** J20: the head-photo row of a doctor without a head photo opens the upload page; the picked photo is uploaded and submitted. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headPhotoCertification() throws Exception {
		signIn();
		account().getAsJsonObject("authentication").addProperty("photoAuthStatus", 0);
		// The same status is written to the "doctor" preferences as well, so the screen's local
		// copy agrees with the server.
		context.getSharedPreferences("doctor", 0).edit().putString("photoAuthStatus", "0").commit();
		images();
		CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
		// With no head photo, tapping this row starts the upload page, which is built from that
		// intent.
		cert.findViewById(R.id.doctor_certification_headpic_rl).performClick();
		final UploadHeadActivity upload = Robolectric.buildActivity(UploadHeadActivity.class,
				shadowOf(cert).getNextStartedActivity()).setup().get();
		pickImage(upload, R.id.upload_head_iv);
		upload.findViewById(R.id.upload_head_submit_btn).performClick();
		waitUntil(() -> upload.isFinishing());
		// After submission, head-photo status is 1 and the user's photo points at the uploaded
		// file on the test server.
		assertEquals(1, account().getAsJsonObject("authentication").get("photoAuthStatus").getAsInt());
		assertTrue(account().getAsJsonObject("baseUser").get("photo").getAsString().startsWith(server.baseUrl()));
		assertEquals("头像提交成功！", ShadowToast.getTextOfLatestToast());
	}
}
