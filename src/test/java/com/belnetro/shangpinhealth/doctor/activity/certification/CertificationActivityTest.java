/*
 * Drives the certification screens against the StubServer that ServerTestCase starts. Each test
 * edits the seeded account's JSON in server.state() to set certification states, signs in, opens
 * the screens, then checks both the views and what the server stored. A tap only records the
 * intent it starts, so each test takes the next started intent from the shadow and builds that
 * activity itself. Screens that return a result hand back their code and intent through
 * receiveResult. Server answers arrive on the main looper, so waits go through waitUntil.
 */
package com.belnetro.shangpinhealth.doctor.activity.certification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyAccountSelectBankActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyBankCardActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.SelectPositionTitleActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.google.gson.JsonObject;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class CertificationActivityTest extends ServerTestCase {

	/**
	 * pictures sets this folder property; clearing it keeps the next test's image selector from
	 * listing this test's files.
	 */
	@After
	public void clearImageFolder() {
		System.clearProperty("multi_image_selector.dir");
	}

	/**
	 * Tests edit this object before screens load and read it after submits, so they rely on it
	 * being the server's own state.
	 */
	private JsonObject account() {
		return server.state().accountByMobile(MOBILE);
	}

	/** Opens the certification overview from the me tab, as a doctor whose states are those of the stand-in. */
	private CertificationActivity openFromMeTab() throws Exception {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(context, MainActivity.class).putExtra("check", 4)).setup().get();
		final TextView name = (TextView) main.findViewById(R.id.spdoctor_mypage_nametv);
		// Waits until the profile answer arrived, marked by the seeded doctor's name, before
		// tapping the certification row.
		waitUntil(() -> "李明".equals(name.getText().toString()));
		main.findViewById(R.id.spdoctor_mypage_yishill).performClick();
		// Building the activity from the recorded intent runs the overview's own setup and its
		// requests.
		return Robolectric.buildActivity(CertificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Picks the newest image through the image selector stand-in for the tapped slot and hands the result back. */
	static void pickImage(Activity activity, int slot) {
		activity.findViewById(slot).performClick();
		// The slot starts the selector for a result; the request intent is kept to pair with the
		// answer.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
		ListView list = (ListView) selector.findViewById(R.id.mis_list);
		// performItemClick needs a row view, so one is built from the adapter for position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		selector.findViewById(R.id.mis_done).performClick();
		// Delivers the selector's result to the slot's screen, as onActivityResult would.
		shadowOf(activity).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
	}

	/** J20: the overview shows each certification state of the server, and the hotline row dials the number shown. */
	@Test
	public void overviewShowsStates() throws Exception {
		// A doctorAuthStatus of 3 must show 未通过 on the licence row, as asserted below.
		account().getAsJsonObject("authentication").addProperty("doctorAuthStatus", 3);
		CertificationActivity cert = openFromMeTab();
		assertEquals("已认证", ((TextView) cert.findViewById(R.id.doctor_certification_real_name_status_tv)).getText().toString());
		assertEquals("未通过", ((TextView) cert.findViewById(R.id.doctor_certification_doctor_licence_status_tv)).getText().toString());
		assertEquals("已绑定", ((TextView) cert.findViewById(R.id.doctor_certification_bank_card_status_tv)).getText().toString());
		String phone = ((TextView) cert.findViewById(R.id.doctor_certification_phone)).getText().toString();
		cert.findViewById(R.id.contact_phone).performClick();
		Intent dial = shadowOf(cert).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The dial intent carries the shown number without dashes, e.g. a shown "010-1234" must
		// give "tel:0101234".
		assertEquals("tel:" + phone.replace("-", ""), dial.getData().toString());
		// With a bound card, the bank row opens the card list.
		cert.findViewById(R.id.doctor_certification_bank_card_rl).performClick();
		assertEquals(MyBankCardActivity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
	}

	/** J21, J16, J22: a doctor not yet certified picks a title, two licence photos, fills the form; the photos are uploaded and the request reaches the server. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void doctorCertification() throws Exception {
		// Status 0 makes the licence row open the application form.
		account().getAsJsonObject("authentication").addProperty("doctorAuthStatus", 0);
		CertificationActivity cert = openFromMeTab();
		cert.findViewById(R.id.doctor_certification_doctor_licence_rl).performClick();
		final CertificationDoctorActivity form = Robolectric.buildActivity(CertificationDoctorActivity.class,
				shadowOf(cert).getNextStartedActivity()).setup().get();

		form.findViewById(R.id.tv_webview).performClick();
		Intent web = shadowOf(form).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(ApiConstants.searchDoc, web.getStringExtra("url"));

		form.findViewById(R.id.select_position_title).performClick();
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		final SelectPositionTitleActivity titles = Robolectric.buildActivity(SelectPositionTitleActivity.class, request).setup().get();
		final ListView lv = (ListView) titles.findViewById(R.id.listView);
		// Titles come from the server, so the list fills only after the answer; the seed is
		// expected to give 4.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		// Position 1, the second title, must come back as 副主任医师.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		assertEquals(222, shadowOf(titles).getResultCode());
		// The same code 222 is passed to the form, together with the list's result intent.
		shadowOf(form).receiveResult(request, 222, shadowOf(titles).getResultIntent());
		assertEquals("副主任医师", ((TextView) form.findViewById(R.id.title)).getText().toString());

		((EditText) form.findViewById(R.id.et_name)).setText("李明");
		((EditText) form.findViewById(R.id.et_hospitalName)).setText("北京协和医院");
		((EditText) form.findViewById(R.id.et_departmentNname)).setText("心血管内科");
		((EditText) form.findViewById(R.id.et_keshiPhone)).setText("010-69156114");
		// A submit without photos must be refused on screen.
		form.findViewById(R.id.doctor_certification_tijiao).performClick();
		assertEquals("请上传必选图片", ShadowToast.getTextOfLatestToast());
		// One real PNG is enough, because both slots pick the selector's first entry.
		pictures(new File(context.getCacheDir(), "licence"), "licence.png");
		pickImage(form, R.id.img_1);
		pickImage(form, R.id.img_2);
		form.findViewById(R.id.doctor_certification_tijiao).performClick();
		// The asserts below read the server only after the form has finished.
		waitUntil(() -> form.isFinishing());
		JsonObject apply = account().getAsJsonObject("doctorApply");
		assertEquals("副主任医师", apply.get("postTitleName").getAsString());
		assertEquals("北京协和医院", apply.get("hospital").getAsString());
		// certificationPath holds the uploaded paths joined by commas; two photos give two parts.
		assertEquals(2, apply.get("certificationPath").getAsString().split(",").length);
		assertEquals(1, account().getAsJsonObject("authentication").get("doctorAuthStatus").getAsInt());
		assertEquals(CertificationSubmitActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** J20, J15, J21: a refused licence request shows the server's reason; re-submitting changes the same request, prefilled from the server. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void refusedDoctorCertificationIsChanged() throws Exception {
		// A refused request with applyId 7 lets the test check that a re-submit changes it instead
		// of adding a new one; result holds the reason.
		JsonObject apply = new JsonObject();
		apply.addProperty("applyId", 7);
		apply.addProperty("name", "李明");
		apply.addProperty("hospital", "北京协和医院");
		apply.addProperty("department", "心血管内科");
		apply.addProperty("tel", "010-69156114");
		apply.addProperty("postTitleId", 1);
		apply.addProperty("postTitleName", "主任医师");
		apply.addProperty("certificationPath", "a,b");
		apply.addProperty("result", "执业证照片不清晰");
		account().add("doctorApply", apply);
		account().getAsJsonObject("authentication").addProperty("doctorAuthStatus", 3);
		final CertificationActivity cert = openFromMeTab();
		final Intent[] auditing = new Intent[1];
		// The reason arrives with a server answer, so the row is tapped again on each pass until
		// the started intent carries a reason extra.
		waitUntil(() -> {
			cert.findViewById(R.id.doctor_certification_doctor_licence_rl).performClick();
			auditing[0] = shadowOf(cert).getNextStartedActivity();
			return auditing[0].getStringExtra("reason") != null;
		});
		com.belnetro.shangpinhealth.doctor.activity.mypage.AuditingActivity refused = Robolectric.buildActivity(
				com.belnetro.shangpinhealth.doctor.activity.mypage.AuditingActivity.class, auditing[0]).setup().get();
		// The screen puts 原因： before the server's text.
		assertEquals("原因：执业证照片不清晰", ((TextView) refused.findViewById(R.id.tv_reason)).getText().toString());
		refused.findViewById(R.id.re_submit).performClick();
		final CertificationDoctorActivity form = Robolectric.buildActivity(CertificationDoctorActivity.class,
				shadowOf(refused).getNextStartedActivity()).setup().get();
		final TextView title = (TextView) form.findViewById(R.id.title);
		// The title shows up once the form has loaded the request from the server, so the prefill
		// checks can follow.
		waitUntil(() -> "主任医师".equals(title.getText().toString()));
		assertEquals("010-69156114", ((EditText) form.findViewById(R.id.et_keshiPhone)).getText().toString());
		((EditText) form.findViewById(R.id.et_hospitalName)).setText("北京大学第一医院");
		((EditText) form.findViewById(R.id.et_departmentNname)).setText("心血管内科");
		// pictures writes the photo and points the selector at this folder.
		pictures(new File(context.getCacheDir(), "licence2"), "licence.png");
		pickImage(form, R.id.img_1);
		pickImage(form, R.id.img_2);
		form.findViewById(R.id.doctor_certification_tijiao).performClick();
		waitUntil(() -> form.isFinishing());
		JsonObject changed = account().getAsJsonObject("doctorApply");
		// The same applyId 7 and an emptied result show the old request was updated.
		assertEquals(7, changed.get("applyId").getAsInt());
		assertEquals("北京大学第一医院", changed.get("hospital").getAsString());
		assertEquals("", changed.get("result").getAsString());
		assertEquals(1, account().getAsJsonObject("authentication").get("doctorAuthStatus").getAsInt());
	}

	/** J23: binding a card with a bank picked from the server's list; afterwards the bank row of the overview opens the card list (S4). */
	@Test
	public void bindBankCard() throws Exception {
		// No bank status and no cards put the account in the unbound state.
		account().getAsJsonObject("authentication").addProperty("hasBankAuthStatus", 0);
		// remove(0) shifts the rest forward, so the loop ends when the array is empty.
		while (account().getAsJsonArray("bankCards").size() > 0) {
			account().getAsJsonArray("bankCards").remove(0);
		}
		CertificationActivity cert = openFromMeTab();
		assertEquals("未绑定", ((TextView) cert.findViewById(R.id.doctor_certification_bank_card_status_tv)).getText().toString());
		cert.findViewById(R.id.doctor_certification_bank_card_rl).performClick();
		final CertificationBankActivity bind = Robolectric.buildActivity(CertificationBankActivity.class,
				shadowOf(cert).getNextStartedActivity()).setup().get();
		bind.findViewById(R.id.select_bank).performClick();
		Intent request = shadowOf(bind).getNextStartedActivityForResult().intent;
		final MyAccountSelectBankActivity banks = Robolectric.buildActivity(MyAccountSelectBankActivity.class, request).setup().get();
		final ListView lv = (ListView) banks.findViewById(R.id.select_bank_lv);
		// Row 1 is picked below, so at least two banks must be listed.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		// The row view's own click is used here, not the list's performItemClick as in the title
		// list.
		lv.getAdapter().getView(1, null, lv).performClick();
		shadowOf(bind).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		// Row 1 must be 中国建设银行, whose code is asserted as CCB after saving.
		assertEquals("中国建设银行", ((TextView) bind.findViewById(R.id.bank_type)).getText().toString());

		((EditText) bind.findViewById(R.id.doctor_certification_bank_card_number_et)).setText("62170000123456");
		((EditText) bind.findViewById(R.id.doctor_certification_bank_owner_name_et)).setText("李明");
		bind.findViewById(R.id.doctor_certification_bank_save_btn).performClick();
		// A 14-digit number is refused on screen; the 19-digit one below is accepted.
		assertEquals("银行卡格式输入不正确！", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.doctor_certification_bank_card_number_et)).setText("6217000012345678901");
		bind.findViewById(R.id.doctor_certification_bank_save_btn).performClick();
		waitUntil(() -> bind.isFinishing());
		JsonObject card = account().getAsJsonArray("bankCards").get(0).getAsJsonObject();
		assertEquals("CCB", card.get("bankCode").getAsString());
		assertEquals("6217000012345678901", card.get("account").getAsString());
		// The bind also stores the new status as the string "1" in the "doctor" preferences.
		assertEquals("1", context.getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("hasBankAuthStatus", ""));

		// Runs queued main-thread work so the overview shows the new binding before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("已绑定", ((TextView) cert.findViewById(R.id.doctor_certification_bank_card_status_tv)).getText().toString());
		// Drops intents recorded earlier, so the next read returns the one this tap starts.
		shadowOf(cert).clearNextStartedActivities();
		cert.findViewById(R.id.doctor_certification_bank_card_rl).performClick();
		assertEquals(MyBankCardActivity.class.getName(), shadowOf(cert).getNextStartedActivity().getComponent().getClassName());
	}

	/** J24: name and ID number go to the server, which then holds the request under review; a malformed number is refused on screen. */
	@Test
	public void realNameCertification() throws Exception {
		// The real-name screen is built directly, with no overview; only the stored sign-in is
		// needed.
		signIn();
		account().getAsJsonObject("authentication").addProperty("realnameAuthStatus", 0);
		final CertificationRealNameActivity real = Robolectric.buildActivity(CertificationRealNameActivity.class).setup().get();
		((EditText) real.findViewById(R.id.name)).setText("李明");
		((EditText) real.findViewById(R.id.cardNumber)).setText("11010519780512");
		real.findViewById(R.id.submit).performClick();
		// A 14-character ID is refused on screen before any request is made.
		assertEquals("省份证号码格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) real.findViewById(R.id.cardNumber)).setText("11010519780512123X");
		real.findViewById(R.id.submit).performClick();
		// An 18-character ID ending in X is accepted and sent.
		waitUntil(() -> "认证消息提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("11010519780512123X", account().getAsJsonObject("realnameApply").get("idCardNumber").getAsString());
		assertEquals(1, account().getAsJsonObject("authentication").get("realnameAuthStatus").getAsInt());

		// Resets the toasts, so the next wait matches only the answer to the second submit.
		ShadowToast.reset();
		// A second submit while the request is under review must fail, and the status must stay at
		// 1.
		real.findViewById(R.id.submit).performClick();
		waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, account().getAsJsonObject("authentication").get("realnameAuthStatus").getAsInt());
	}
}
