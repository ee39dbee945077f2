/*
 * Runs the patient-management screens against the test server: patient lists, a patient's profile
 * and following, family members and health records, exam and follow-up records, consultation
 * records with the chat, and health-message pushes. Each test signs in and stores the token for
 * call(), which posts direct requests to read totals, add records or check refusals; other checks
 * read the server's stored lists. Each screen is built from the intent the previous screen
 * started, and next() checks that intent's target class. Pickers opened for a result are answered
 * by replaying the picker's result into the calling screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.VisitTimeSettingDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.TextViewActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CommenPatientAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.MedicalManagerAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.MedicalRecordAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.PushRecordAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.SubscriberAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.VisitRecordAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.WenZhenRecordAdapter;
import com.belnetro.shangpinhealth.doctor.bean.PushRecordBean;
import com.belnetro.shangpinhealth.doctor.bean.WenZhenRecordBean;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PatientManageActivityTest extends ServerTestCase {

	/**
	 * Set by each test from signIn() before call() is used.
	 */
	private String token;

	/** Taps the positive button of the dialog shown last (framework or v7). */
	static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof android.app.AlertDialog) {
			((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		} else {
			((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Runs the work the click posted, so the dialog's action has started by the time this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The adapter a list was given, without the header and footer wrapper. */
	static Adapter adapterOf(AdapterView<?> list) {
		// Unwraps HeaderViewListAdapter, which a list uses once it has headers or footers, so
		// counts and positions cover data rows only.
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static View row(AdapterView<?> list, int position) {
		// Positions here are data indexes: row 0 is the first record even when the list has a
		// header.
		return adapterOf(list).getView(position, null, list);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Intent intent(Class<?> type) {
		return new Intent(context, type);
	}

	private static Intent next(Activity a, Class<?> expected) {
		// Taking the next started intent removes it from Robolectric's queue, so each call checks
		// a later start; if nothing was started, assertNotNull fails.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	private JsonObject call(String path, String... params) throws Exception {
		// Token first, then alternating names and values; for example, call(path, "userId", "201")
		// sends tokenId, token, userId, 201.
		String[] all = new String[params.length + 2];
		all[0] = "tokenId";
		all[1] = token;
		System.arraycopy(params, 0, all, 2, params.length);
		return post(path, all);
	}

	/** C1: home users (signed a package) and common patients (ordered), each row opening the patient. */
	@Test
	public void browsePatients() throws Exception {
		token = signIn();
		PatientManageActivity a = start(PatientManageActivity.class, intent(PatientManageActivity.class));
		assertEquals("家庭用户", text(a, R.id.title_rb_1));
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// Each pager page holds its own list, so the home-user list is under child 0 and the
		// common-patient list under child 1.
		XListView home = (XListView) pager.getChildAt(0).findViewById(R.id.listView);
		// The list fills after the server reply, so both the adapter type and the count are
		// awaited.
		waitUntil(() -> adapterOf(home) instanceof SubscriberAdapter && adapterOf(home).getCount() == 3);
		View first = row(home, 0);
		assertEquals("张伟", text(first, R.id.et_hospitalName));
		assertEquals("签约时间：2026-12-01", text(first, R.id.tv_beginDate));
		View wang = row(home, 2);
		assertEquals("王芳", text(wang, R.id.et_hospitalName));
		assertEquals("北京市东城区东四十条22号", text(wang, R.id.tv_address));
		assertEquals("1", text(wang, R.id.tv_familyMembersCount));
		// Tapping the row view itself opens the detail screen with the user's id and patient type
		// 1.
		tap(wang);
		Intent detail = next(a, PatientDetail_HomeUser_Activity.class);
		assertEquals(201, detail.getIntExtra("userId", 0));
		assertEquals(1, detail.getIntExtra("patientType", 0));

		tap(a.findViewById(R.id.title_rb_2));
		assertEquals(1, pager.getCurrentItem());
		XListView common = (XListView) pager.getChildAt(1).findViewById(R.id.listView);
		// The expected count comes from the server's own total, so the check does not depend on
		// how many orders are stored.
		int ordered = call("/shangpin/doctor/service/patient/list.do", "patientType", "2")
				.getAsJsonObject("result").getAsJsonObject("pagenation").get("total").getAsInt();
		waitUntil(() -> adapterOf(common) instanceof CommenPatientAdapter && adapterOf(common).getCount() == ordered);
		View latest = row(common, 0);
		assertEquals("王芳", text(latest, R.id.et_hospitalName));
		// trim() makes the check ignore whitespace around the text.
		assertEquals("女 | 45岁", text(latest, R.id.tv_baseInfo).trim());
		assertEquals("张伟", text(row(common, 1), R.id.et_hospitalName));
		// Common rows open from their inner area, with patient type 2.
		tap(latest.findViewById(R.id.rl));
		assertEquals(2, next(a, PatientDetail_HomeUser_Activity.class).getIntExtra("patientType", 0));
	}

	private PatientDetail_HomeUser_Activity openPatient(int userId, int patientType) throws Exception {
		PatientDetail_HomeUser_Activity a = start(PatientDetail_HomeUser_Activity.class,
				intent(PatientDetail_HomeUser_Activity.class).putExtra("userId", userId).putExtra("patientType", patientType));
		// The follow state and the name are both filled from the server, so waiting for both makes
		// sure the profile has loaded before any checks.
		waitUntil(() -> !"".equals(text(a, R.id.tv_focus)) && !"".equals(text(a, R.id.et_hospitalName)));
		return a;
	}

	/** C2, C3, C4, C5: the profile, a call to the patient, following and unfollowing, and a package's usage. */
	@Test
	public void patientProfileCallFollowAndPackage() throws Exception {
		token = signIn();
		PatientDetail_HomeUser_Activity a = openPatient(201, 1);
		assertEquals("王芳", text(a, R.id.et_hospitalName));
		assertEquals("女 | 45岁 | 162cm | 58kg", text(a, R.id.tv_baseInfo).trim());
		assertEquals("汉族", text(a, R.id.tv_nation));
		assertEquals("A型", text(a, R.id.tv_bloodType));
		assertEquals("北京市东城区东四十条22号", text(a, R.id.tv_address));
		assertEquals("签约时间：2026-01-01", text(a, R.id.tv_time));

		// The call button starts ACTION_CALL with a tel: URI of the patient's phone.
		tap(a.findViewById(R.id.btn_save));
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13911110001", call.getDataString());

		assertEquals("未关注", text(a, R.id.tv_focus));
		tap(a.findViewById(R.id.tv_focus));
		// The label changes only after the server accepts; the server's detail then reports
		// isFollower 1.
		waitUntil(() -> "已关注".equals(text(a, R.id.tv_focus)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, call("/shangpin/doctor/service/patient/detail.do", "userId", "201", "patientType", "1")
				.getAsJsonObject("result").get("isFollower").getAsInt());
		tap(a.findViewById(R.id.tv_focus));
		waitUntil(() -> "未关注".equals(text(a, R.id.tv_focus)));
		// Unfollowing removes the stored favorite, leaving that list empty.
		assertEquals(0, server.state().list("favorites").size());

		ListView packages = (ListView) a.findViewById(R.id.listView);
		// The package rows are read straight after openPatient, with no further wait.
		assertEquals(1, adapterOf(packages).getCount());
		View set = row(packages, 0);
		assertEquals("家庭医生套餐", text(set, R.id.tv_serviceSetName));
		tap(set.findViewById(R.id.rl_tc));
		Intent usage = next(a, TcDetailActivity.class);
		TcDetailActivity t = start(TcDetailActivity.class, usage);
		waitUntil(() -> "家庭医生套餐".equals(text(t, R.id.tv_serviceSetName)));
		assertTrue(text(t, R.id.tv_beginDate).startsWith("签约时间：2026-01-01，剩余："));
		// The voice row shows included and remaining minutes, for example 60 included with 45 left
		// after 15 used.
		assertEquals("语音问诊（包含：60分钟，剩余：45分钟）", text(t, R.id.tv_photo));
		assertEquals("视频问诊（包含：30分钟，剩余：30分钟）", text(t, R.id.tv_video));

		// a common patient has no package rows; somebody else's patient is not shown
		PatientDetail_HomeUser_Activity c = openPatient(206, 2);
		// A common patient, type 2, hides the home-member section.
		assertEquals(View.GONE, c.findViewById(R.id.ll_homeMember).getVisibility());
		PatientDetail_HomeUser_Activity stranger = start(PatientDetail_HomeUser_Activity.class,
				intent(PatientDetail_HomeUser_Activity.class).putExtra("userId", 203).putExtra("patientType", 2));
		// User 203 is not this doctor's patient, so the server returns no data, the empty toast
		// shows, and the name stays blank.
		waitUntil(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(stranger, R.id.et_hospitalName));
	}

	/** C6, C7: a family member's profile, and the health record's four tabs; a patient without a record is told so. */
	@Test
	public void familyMemberAndHealthRecord() throws Exception {
		token = signIn();
		PatientDetail_HomeUser_Activity a = openPatient(201, 1);
		GridView family = (GridView) a.findViewById(R.id.gridView);
		// Patient 201 has one family member, whose item opens that member's profile with
		// familyMemberId 2.
		assertEquals(1, family.getAdapter().getCount());
		family.performItemClick(family.getAdapter().getView(0, null, family), 0, 0);
		Intent member = next(a, PatientDetail_Family_Activity.class);
		assertEquals(2, member.getIntExtra("familyMemberId", 0));
		PatientDetail_Family_Activity f = start(PatientDetail_Family_Activity.class, member);
		waitUntil(() -> "李强".equals(text(f, R.id.et_hospitalName)));
		assertEquals("男 | 48岁 | 176cm | 82kg", text(f, R.id.tv_baseInfo).trim());
		assertEquals("B型", text(f, R.id.tv_bloodType));
		tap(f.findViewById(R.id.rl_healthInfo));
		// The family member's health record is opened with the member's id passed as memberId.
		assertEquals(2, next(f, HealthRecordActivity.class).getIntExtra("memberId", 0));

		tap(a.findViewById(R.id.rl_healthInfo));
		// The record screen starts only after a server check, hence the wait; patient 202 below
		// has no record, so it gets a toast and no start.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent record = next(a, HealthRecordActivity.class);
		assertEquals(1, record.getIntExtra("memberId", 0));
		HealthRecordActivity h = start(HealthRecordActivity.class, record);
		ListView illnesses = (ListView) h.findViewById(R.id.listview);
		waitUntil(() -> illnesses.getAdapter() instanceof MedicalRecordAdapter);
		assertEquals(2, illnesses.getAdapter().getCount());
		View hypertension = row(illnesses, 0);
		assertEquals("高血压", text(hypertension, R.id.tv_diseaseType));
		assertEquals("2019-06", text(hypertension, R.id.tv_diagnosisTime));
		// The family history is awaited separately from the illness list, since it fills in later.
		waitUntil(() -> "2型糖尿病".equals(text(h, R.id.tv_mother)));
		assertEquals("高血压", text(h, R.id.tv_father));
		tap(h.findViewById(R.id.rl_mother));
		Intent shown = next(h, TextViewActivity.class);
		assertEquals("2型糖尿病", shown.getStringExtra("content"));

		ViewPager pager = (ViewPager) h.findViewById(R.id.mViewPager);
		// Later pager pages build their views when selected, so each lookup checks for null before
		// reading the text.
		pager.setCurrentItem(2);
		waitUntil(() -> h.findViewById(R.id.tv_medicineAllergic) != null && "青霉素".equals(text(h, R.id.tv_medicineAllergic)));
		assertEquals("海鲜", text(h, R.id.tv_foodAllergic));
		pager.setCurrentItem(3);
		waitUntil(() -> h.findViewById(R.id.tv_smoking) != null && "不吸烟".equals(text(h, R.id.tv_smoking)));
		assertEquals("清淡少盐", text(h, R.id.tv_diet));

		PatientDetail_HomeUser_Activity noRecord = openPatient(202, 1);
		tap(noRecord.findViewById(R.id.rl_healthInfo));
		waitUntil(() -> "该用户未设置健康档案".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(noRecord).getNextStartedActivity());
	}

	/** C8, C9: exam records of a patient (and of a family member); add one with its type, date and a photo; delete one. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void examRecords() throws Exception {
		token = signIn();
		// Opened with userId for the patient's own records; the screen opened later with
		// familyMemberId shows that member's records instead.
		MedicalManageActivity m = start(MedicalManageActivity.class, intent(MedicalManageActivity.class).putExtra("userId", 201));
		ListView list = (ListView) m.findViewById(R.id.listview);
		waitUntil(() -> adapterOf(list) instanceof MedicalManagerAdapter && adapterOf(list).getCount() == 1);
		assertEquals("血脂四项", text(row(list, 0), R.id.tv_examType));
		assertEquals("体检日期：2026-11-02", text(row(list, 0), R.id.tv_examDate));

		tap(m.findViewById(R.id.btn_addRecord));
		Intent add = next(m, AddMedicalRecrodActivity.class);
		AddMedicalRecrodActivity a = start(AddMedicalRecrodActivity.class, add);
		// Saving with nothing set is refused with the incomplete-info toast.
		tap(a.findViewById(R.id.btn_save));
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

		tap(a.findViewById(R.id.rl_medicalType));
		Intent pickType = shadowOf(a).getNextStartedActivityForResult().intent;
		SelectExaminationActivity s = start(SelectExaminationActivity.class, pickType);
		GridView types = (GridView) s.findViewById(R.id.gridView);
		waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		// Tapping the second type fills the title field, and saving returns it to the form as the
		// picker's result.
		tap(types.getAdapter().getView(1, null, types));
		assertEquals("心电图", text(s, R.id.et_title));
		tap(s.findViewById(R.id.btn_save));
		assertTrue(s.isFinishing());
		shadowOf(a).receiveResult(pickType, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("心电图", text(a, R.id.tv_medicalType));

		tap(a.findViewById(R.id.rl_medicalTime));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 11 counts from zero, so the field shows month 12.
		date.updateDate(2026, 11, 15);
		tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2026-12-15", text(a, R.id.tv_medicalTime));
		((EditText) a.findViewById(R.id.et_examContent)).setText("静息心电图");
		((EditText) a.findViewById(R.id.et_examResult)).setText("窦性心律");

		pictures(Files.createTempDirectory("images").toFile(), "report.png");
		try {
			GridView photos = (GridView) a.findViewById(R.id.gridView);
			// The first grid item holds the add-photo tap area.
			tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.send_circle_gv_topic_rl));
			Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
			MultiImageSelectorActivity sel = start(MultiImageSelectorActivity.class, pick);
			ListView images = (ListView) sel.findViewById(R.id.mis_list);
			images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
			tap(sel.findViewById(R.id.mis_done));
			shadowOf(a).receiveResult(pick, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
			assertEquals(3, photos.getAdapter().getCount());
		} finally {
			System.clearProperty("multi_image_selector.dir");
		}
		// With all fields and one photo set, saving uploads the photo and stores the new exam
		// record as record 3 in the server's list.
		tap(a.findViewById(R.id.btn_save));
		waitUntil(() -> a.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = server.state().find("examRecords", "examRecordId", 3);
		assertEquals(201, saved.get("userId").getAsInt());
		assertEquals("心电图", saved.get("examType").getAsString());
		assertEquals("2026-12-15", saved.get("examDate").getAsString());
		assertEquals("窦性心律", saved.get("examResult").getAsString());
		assertEquals(1, saved.getAsJsonArray("photos").size());
		assertTrue(saved.getAsJsonArray("photos").get(0).getAsString().startsWith(server.baseUrl()));

		// A new screen reads the records again, and the new record is listed first.
		MedicalManageActivity again = start(MedicalManageActivity.class, intent(MedicalManageActivity.class).putExtra("userId", 201));
		ListView list2 = (ListView) again.findViewById(R.id.listview);
		waitUntil(() -> adapterOf(list2) instanceof MedicalManagerAdapter && adapterOf(list2).getCount() == 2);
		assertEquals("心电图", text(row(list2, 0), R.id.tv_examType));
		// Deleting the older record, which is record 1, goes through the confirmation dialog.
		tap(row(list2, 1).findViewById(R.id.ll_layout));
		confirm();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.state().find("examRecords", "examRecordId", 1));

		// a family member's records are their own
		MedicalManageActivity member = start(MedicalManageActivity.class, intent(MedicalManageActivity.class).putExtra("familyMemberId", 2));
		ListView list3 = (ListView) member.findViewById(R.id.listview);
		waitUntil(() -> adapterOf(list3) instanceof MedicalManagerAdapter && adapterOf(list3).getCount() == 1);
		assertEquals("心电图", text(row(list3, 0), R.id.tv_examType));
		assertEquals("体检结果：窦性心律，未见异常", text(row(list3, 0), R.id.tv_examResult));
	}

	/** The save button turns grey again when a filled field is cleared. */
	@Test
	public void clearedFieldGreysSaveButton() throws Exception {
		token = signIn();
		AddMedicalRecrodActivity a = start(AddMedicalRecrodActivity.class, intent(AddMedicalRecrodActivity.class).putExtra("userId", 201));
		View save = a.findViewById(R.id.btn_save);
		((TextView) a.findViewById(R.id.tv_medicalType)).setText("心电图");
		((TextView) a.findViewById(R.id.tv_medicalTime)).setText("2026-12-15");
		((EditText) a.findViewById(R.id.et_examContent)).setText("静息心电图");
		((EditText) a.findViewById(R.id.et_examResult)).setText("窦性心律");
		// Filling all four fields turns the save button blue; each text change rechecks the
		// fields.
		assertEquals(R.drawable.shape_btn_blue, shadowOf(save.getBackground()).getCreatedFromResId());
		((EditText) a.findViewById(R.id.et_examResult)).setText("");
		// Clearing any one field, here the result, turns the button grey again.
		assertEquals(R.drawable.shape_btn_gray, shadowOf(save.getBackground()).getCreatedFromResId());
	}

	/** C10: follow-up visits of a patient, newest first; delete one; "add" opens the visit form for this patient. */
	@Test
	public void visitRecords() throws Exception {
		token = signIn();
		VisitRecordActivity v = start(VisitRecordActivity.class, intent(VisitRecordActivity.class).putExtra("userId", 201));
		ListView list = (ListView) v.findViewById(R.id.listview);
		waitUntil(() -> adapterOf(list) instanceof VisitRecordAdapter && adapterOf(list).getCount() == 2);
		assertEquals("一般随访", text(row(list, 0), R.id.tv_title));
		assertEquals("血压控制良好，继续原方案", text(row(list, 0), R.id.tv_memo));
		// The time text has a trailing space after the day, and the check includes it.
		assertEquals("2026-12-10 ", text(row(list, 0), R.id.tv_time));
		tap(row(list, 1).findViewById(R.id.ll_delete));
		confirm();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only record 2, the older one in row 1, is deleted; record 1 stays.
		assertNull(server.state().find("visitRecords", "visitRecordId", 2));
		assertNotNull(server.state().find("visitRecords", "visitRecordId", 1));

		tap(v.findViewById(R.id.btn_addRecord));
		Intent add = next(v, VisitTimeSettingDetailActivity.class);
		assertEquals(2, add.getIntExtra("type", 0));
		assertEquals(201, add.getIntExtra("userId", 0));
	}

	/** C10: a follow-up record added from the patient's records shows first in them, with its day. */
	@Test
	public void visitRecordAdded() throws Exception {
		token = signIn();
		VisitRecordActivity v = start(VisitRecordActivity.class, intent(VisitRecordActivity.class).putExtra("userId", 201));
		tap(v.findViewById(R.id.btn_addRecord));
		VisitTimeSettingDetailActivity add = start(VisitTimeSettingDetailActivity.class, next(v, VisitTimeSettingDetailActivity.class));
		tap(add.findViewById(R.id.rl_visitDate));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2026, 11, 20);
		tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		// The second visit type is chosen, and it later appears as the record's title.
		tap(add.findViewById(R.id.rb_type2));
		tap(add.findViewById(R.id.btn_save));
		// The form finishes after the server stores the visit.
		waitUntil(add::isFinishing);

		VisitRecordActivity again = start(VisitRecordActivity.class, intent(VisitRecordActivity.class).putExtra("userId", 201));
		ListView list = (ListView) again.findViewById(R.id.listview);
		// A new screen reloads the records, now three, with the added visit first.
		waitUntil(() -> adapterOf(list) instanceof VisitRecordAdapter && adapterOf(list).getCount() == 3);
		assertEquals("重点随访", text(row(list, 0), R.id.tv_title));
		assertEquals("2026-12-20 ", text(row(list, 0), R.id.tv_time));
	}

	/** C11: consultation records start with the text chat (its last message, through the IM stand-in) and open it. */
	@Test
	public void consultationRecordsOpenChat() throws Exception {
		token = signIn();
		// Starts the IM SDK logged in as this doctor and idles the looper so its setup has run
		// before the chat opens. The finally block closes the conversation store and logs out even
		// when a check fails.
		MainActivity.initRongLianSDK(context, "doctor11");
		shadowOf(Looper.getMainLooper()).idle();
		try {
			ECChattingActivity chat = start(ECChattingActivity.class, intent(ECChattingActivity.class)
					.putExtra("com.yuntongxun.kitsdk.conversation.target", "user201").putExtra("contact_user", "王芳"));
			((EditText) chat.findViewById(R.id.ec_chatting_input)).setText("请按时服药，一周后复查血压");
			// Sending a message gives the conversation a last message, which the record list later
			// shows as its chat row.
			tap(chat.findViewById(R.id.ec_chatting_send));

			// Adds ten voice orders for user 201 with this doctor, one day apart, so the records
			// span more than one page.
			for (int i = 10; i < 20; i++) {
				JsonObject order = new JsonObject();
				order.addProperty("orderNo", "07202610" + i + "900");
				order.addProperty("userId", 201);
				order.addProperty("doctorId", 11);
				order.addProperty("itemId", 2);
				order.addProperty("item", "语音问诊");
				order.addProperty("serviceStatus", 2);
				order.addProperty("createdAt", "2026-10-" + i + " 10:00:00");
				server.state().list("orders").add(order);
			}
			WenZhenRecordActivity w = start(WenZhenRecordActivity.class, intent(WenZhenRecordActivity.class).putExtra("userId", 201));
			ListView list = (ListView) w.findViewById(R.id.listView);
			// The server's order total gives the expected list length once the next page has
			// loaded.
			int orders = call("/app/user/homeDoctor/doctorDiagnoseRecord.do", "userId", "201")
					.getAsJsonObject("result").getAsJsonObject("pagenation").get("total").getAsInt();
			// The first page holds the chat row plus ten orders, eleven rows in all.
			waitUntil(() -> adapterOf(list).getCount() == 11);
			assertTrue(adapterOf(list) instanceof WenZhenRecordAdapter);
			// the next page adds only its records: the chat row stays the only one
			w.onLoadMore();
			// The full list is the chat row plus every order the server counts.
			waitUntil(() -> adapterOf(list).getCount() == 1 + orders);
			int chats = 0;
			for (int i = 0; i < adapterOf(list).getCount(); i++) {
				// The chat row is told apart by item 1 and by the last message text, which it
				// holds in its diagnose-time field.
				if (((WenZhenRecordBean) adapterOf(list).getItem(i)).getItemId() == 1
						&& "请按时服药，一周后复查血压".equals(((WenZhenRecordBean) adapterOf(list).getItem(i)).getDiagnoseTime())) {
					chats++;
				}
			}
			assertEquals(1, chats);
			WenZhenRecordBean text = (WenZhenRecordBean) adapterOf(list).getItem(0);
			assertEquals("图文问诊", text.getItemName());
			assertEquals("请按时服药，一周后复查血压", text.getDiagnoseTime());
			assertEquals("图文问诊", ((WenZhenRecordBean) adapterOf(list).getItem(1)).getItemName());
			assertEquals("2026-12-14", ((WenZhenRecordBean) adapterOf(list).getItem(1)).getDiagnoseDate());
			// The click goes through the list's own adapter and listener, which start the chat
			// with user 201's target.
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			Intent open = next(w, ECChattingActivity.class);
			assertEquals("user201", open.getStringExtra("com.yuntongxun.kitsdk.conversation.target"));
		} finally {
			ConversationSqlManager.getInstance().destroy();
			ECDevice.logout(() -> { });
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** C12: push a message to a chosen group of patients; it is stored with the group's name and the records open. */
	@Test
	public void pushHealthMessage() throws Exception {
		token = signIn();
		PatientManageActivity p = start(PatientManageActivity.class, intent(PatientManageActivity.class));
		ViewPager pager = (ViewPager) p.findViewById(R.id.viewpager);
		// The push entry sits on the home-user page of the pager.
		tap(pager.getChildAt(0).findViewById(R.id.rl_healthPush));
		HealthInfoPushActivity a = start(HealthInfoPushActivity.class, next(p, HealthInfoPushActivity.class));
		((EditText) a.findViewById(R.id.et_title)).setText("降温提醒");
		((EditText) a.findViewById(R.id.et_infoContent)).setText("近期降温，请注意保暖并按时测量血压。");
		tap(a.findViewById(R.id.btn_save));
		// Saving without a push target is refused.
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

		tap(a.findViewById(R.id.rl_pushObject));
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		SelectPushObjectActivity s = start(SelectPushObjectActivity.class, pick);
		ListView targets = (ListView) s.findViewById(R.id.listView);
		waitUntil(() -> targets.getAdapter() != null && targets.getAdapter().getCount() == 3);
		// Position 0 picks the first of the three targets, all home users; the picker sets this as
		// its result for the form.
		targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
		shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals("全部家庭用户", text(a, R.id.tv_pushObject));

		tap(a.findViewById(R.id.btn_save));
		waitUntil(() -> a.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Saving also starts the push-records screen.
		next(a, PushRecordActivity.class);
		// The message is stored as record 3, carrying the chosen target's name.
		JsonObject saved = server.state().find("healthMessages", "healthMsgId", 3);
		assertEquals("降温提醒", saved.get("msgTitle").getAsString());
		assertEquals("全部家庭用户", saved.get("pushObjectName").getAsString());
	}

	/** C13: pushed messages page by ten, loading more appends; open one, delete two. */
	@Test
	public void pushRecordsPageAndDelete() throws Exception {
		token = signIn();
		// Ten messages with push target type 3 are added on top of the two already stored, giving
		// twelve over two pages of ten.
		for (int i = 1; i <= 10; i++) {
			call("/shangpin/doctor/service/patient/healthmessage/add.do", "msgTitle", "提醒" + i, "content", "内容" + i, "pushObjectType", "3");
		}
		PushRecordActivity a = start(PushRecordActivity.class, intent(PushRecordActivity.class));
		XListView list = (XListView) a.findViewById(R.id.listView);
		waitUntil(() -> adapterOf(list) instanceof PushRecordAdapter && adapterOf(list).getCount() == 10);
		// Messages are listed newest first, so the last one added heads the list.
		assertEquals("提醒10", ((PushRecordBean) adapterOf(list).getItem(0)).getMsgTitle());
		// Target type 3 appears as the all-patients prefix.
		assertTrue(text(row(list, 0), R.id.tv_createdAt).startsWith("【全部患者】"));
		a.onLoadMore();
		// Loading more appends the two older messages after the first ten, so positions 10 and 11
		// hold the messages that were already stored.
		waitUntil(() -> adapterOf(list).getCount() == 12);
		assertEquals("提醒10", ((PushRecordBean) adapterOf(list).getItem(0)).getMsgTitle());
		assertEquals("流感疫苗接种通知", ((PushRecordBean) adapterOf(list).getItem(10)).getMsgTitle());

		tap(row(list, 11).findViewById(R.id.rl_content));
		Intent shown = next(a, TextViewActivity.class);
		assertEquals("冬季血压管理提醒", shown.getStringExtra("title"));
		// the last two deleted before either reply arrives
		server.delay("/shangpin/doctor/service/patient/healthmessage/delete.do", 300);
		tap(row(list, 10).findViewById(R.id.img_delete));
		confirm();
		tap(row(list, 11).findViewById(R.id.img_delete));
		confirm();
		// Once record 1 is gone from the server, the test waits for the list to settle back at ten
		// rows.
		waitUntil(() -> server.state().find("healthMessages", "healthMsgId", 1) == null);
		waitUntil(() -> adapterOf(list).getCount() == 10);
		assertEquals("提醒1", ((PushRecordBean) adapterOf(list).getItem(9)).getMsgTitle());
		assertNull(server.state().find("healthMessages", "healthMsgId", 2));
		// Deleting a message that is already deleted is refused with 10001.
		assertEquals("10001", call("/shangpin/doctor/service/patient/healthmessage/delete.do", "healthMsgId", "1").get("code").getAsString());
	}
}
