/*
 * Tests the doctor's profile screen and the editors it opens, and checks each saved change in the
 * account record of the server state. open builds the profile and waits for it to load. Each
 * editor is built from the intent the profile recorded, filled in, saved through its title bar's
 * right view, and treated as done once it finishes. Clicks go through click, so views bound by
 * ButterKnife respond each time. The head photo test runs the image selector inside a try block,
 * then hands the selector's result back to the upload screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class MyInfoActivity2Test extends ServerTestCase {

	/**
	 * The doctor part of the account record, where clinicSign, selfIntrodution, educationBgr and
	 * rewards are checked.
	 */
	private JsonObject doctor() {
		return server.state().accountByMobile(MOBILE).getAsJsonObject("doctor");
	}

	/**
	 * The baseUser part of the account record, where nickname, gender and birthday are checked.
	 */
	private JsonObject baseUser() {
		return server.state().accountByMobile(MOBILE).getAsJsonObject("baseUser");
	}

	private MyInfoActivity2 open() throws Exception {
		final MyInfoActivity2 info = Robolectric.buildActivity(MyInfoActivity2.class).setup().get();
		final TextView xuanYan = (TextView) info.findViewById(R.id.tv_xuanYan);
		final TextView name = (TextView) info.findViewById(R.id.tv_name);
		// Both views are filled from the server's answer, so the wait needs the expected name and
		// a non-empty declaration.
		waitUntil(() -> "李明".equals(name.getText().toString()) && xuanYan.getText().length() > 0);
		return info;
	}

	/** J9: the profile shows the server's fields; a new nickname and gender are saved and the me tab opens. */
	@Test
	public void editBasicProfile() throws Exception {
		signIn();
		final MyInfoActivity2 info = open();
		// The stored birthday is ten characters long and shows unchanged.
		assertEquals("1978-05-12", ((TextView) info.findViewById(R.id.tv_birth)).getText().toString());
		assertEquals("男", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
		// Address and certification show as status words, not as the stored values.
		assertEquals("已添加", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("已认证", ((TextView) info.findViewById(R.id.tv_yihuRZ)).getText().toString());
		assertEquals("用心倾听，用爱诊治", ((TextView) info.findViewById(R.id.tv_xuanYan)).getText().toString());

		((EditText) info.findViewById(R.id.et_nickName)).setText("老李");
		// The gender row opens a popup window, not an activity, so the application's latest popup
		// supplies the female option.
		click(info.findViewById(R.id.rl_gender));
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(popup.getContentView().findViewById(R.id.popwindow_gender_f_ll));
		// The shown gender changes as soon as the option is chosen, before anything is saved.
		assertEquals("女", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
		// Saving finishes the screen. The server then holds gender "0" for the female choice, and
		// the birthday, which was not edited, keeps its value.
		click(info.findViewById(R.id.title_right_layout));
		waitUntil(() -> info.isFinishing());
		assertEquals("老李", baseUser().get("nickname").getAsString());
		assertEquals("0", baseUser().get("gender").getAsString());
		assertEquals("1978-05-12", baseUser().get("birthday").getAsString());
		assertEquals("修改用户资料成功", ShadowToast.getTextOfLatestToast());
		// The profile then starts the main screen with check 4, the same extra that mypage in
		// MoneyTestCase uses to open the me tab.
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("check", 0));
	}

	/** A birthday shorter than ten characters shows as it is. */
	@Test
	public void shortBirthdayShown() throws Exception {
		signIn();
		// 1978-5-12 has nine characters.
		baseUser().addProperty("birthday", "1978-5-12");
		assertEquals("1978-5-12", ((TextView) open().findViewById(R.id.tv_birth)).getText().toString());
	}

	/** J10: the declaration editor lists the server's tags; a tapped tag replaces the text and is saved as clinicSign. */
	@Test
	public void editDeclaration() throws Exception {
		signIn();
		MyInfoActivity2 info = open();
		click(info.findViewById(R.id.rl_xuanYan));
		// The current declaration goes to the editor as the info extra.
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals("用心倾听，用爱诊治", intent.getStringExtra("info"));
		final EditSignatureActivity edit = Robolectric.buildActivity(EditSignatureActivity.class, intent).setup().get();
		final GridView tags = (GridView) edit.findViewById(R.id.gridView);
		// The tags come from the server, so the wait ends once the grid's adapter holds all three.
		waitUntil(() -> tags.getAdapter().getCount() == 3);
		// The view built for position 1 is the second tag; its text replaces what is in the field.
		click(tags.getAdapter().getView(1, null, tags));
		assertEquals("健康所系，性命相托", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
		click(edit.findViewById(R.id.title_right_layout));
		waitUntil(() -> edit.isFinishing());
		assertEquals("健康所系，性命相托", doctor().get("clinicSign").getAsString());
	}

	/** J11: the specialities editor lists the label groups of the server; a tapped label is appended, and the text is saved as selfIntrodution. */
	@Test
	public void editSpecialities() throws Exception {
		signIn();
		MyInfoActivity2 info = open();
		click(info.findViewById(R.id.rl_Jieshao));
		final EditJieshaoActivity edit = Robolectric.buildActivity(EditJieshaoActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		final ListView groups = (ListView) edit.findViewById(R.id.listView_edit);
		// Two label groups are awaited, and each group row holds its own grid of labels.
		waitUntil(() -> groups.getAdapter().getCount() == 2);
		EditText text = (EditText) edit.findViewById(R.id.et_content);
		// Typing text first shows how a label is joined to existing text.
		text.setText("高血压");
		android.view.View group = groups.getAdapter().getView(0, null, groups);
		// Clicking the group header makes its label grid visible; the grid is part of the same row
		// view.
		click(group.findViewById(R.id.layout));
		GridView labels = (GridView) group.findViewById(R.id.gridView);
		assertEquals(android.view.View.VISIBLE, labels.getVisibility());
		// The second label of the first group is appended after a full-width comma: 高血压 plus 冠心病
		// gives 高血压，冠心病.
		click(labels.getAdapter().getView(1, null, labels));
		assertEquals("高血压，冠心病", text.getText().toString());
		click(edit.findViewById(R.id.title_right_layout));
		waitUntil(() -> edit.isFinishing());
		assertEquals("高血压，冠心病", doctor().get("selfIntrodution").getAsString());
	}

	/** J12: education (type 3) and awards (type 4) share one editor, each saved under its own key. */
	@Test
	public void editEducationAndAwards() throws Exception {
		signIn();
		MyInfoActivity2 info = open();
		// Education and awards both start EditInfoActivity, and the intent each row starts tells
		// the editor which field it edits.
		click(info.findViewById(R.id.rl_jiaoYu));
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals("北京大学医学部 博士", intent.getStringExtra("info"));
		final EditInfoActivity education = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
		((EditText) education.findViewById(R.id.et_content)).setText("北京大学医学部 博士；美国梅奥诊所 访问学者");
		click(education.findViewById(R.id.title_right_layout));
		waitUntil(() -> education.isFinishing());

		// The profile is still alive after the first editor finishes, so its awards row is clicked
		// directly.
		click(info.findViewById(R.id.rl_huoJiang));
		final EditInfoActivity awards = Robolectric.buildActivity(EditInfoActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		((EditText) awards.findViewById(R.id.et_content)).setText("北京市科技进步二等奖");
		click(awards.findViewById(R.id.title_right_layout));
		waitUntil(() -> awards.isFinishing());
		assertEquals("北京大学医学部 博士；美国梅奥诊所 访问学者", doctor().get("educationBgr").getAsString());
		assertEquals("北京市科技进步二等奖", doctor().get("rewards").getAsString());
		// clinicSign is unchanged, so neither save overwrote another field.
		assertEquals("用心倾听，用爱诊治", doctor().get("clinicSign").getAsString());
	}

	/** J13: the address list of the server; add, edit, make default and delete go through to it. */
	@Test
	public void manageAddresses() throws Exception {
		signIn();
		MyInfoActivity2 info = open();
		click(info.findViewById(R.id.rl_address));
		final MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listView);
		// There is one address at first, and the wait also requires its item to be loaded, not
		// only counted.
		waitUntil(() -> lv.getAdapter().getCount() == 1 && lv.getAdapter().getItem(0) != null);

		click(list.findViewById(R.id.btn_add));
		final EditMyAddressActivity add = Robolectric.buildActivity(EditMyAddressActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.et_name)).setText("王芳");
		// With only the name filled in, saving is refused by toast and the screen stays open.
		click(add.findViewById(R.id.btn_save));
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_phone)).setText("13900001111");
		((EditText) add.findViewById(R.id.et_address)).setText("北京市西城区西什库大街8号");
		click(add.findViewById(R.id.btn_save));
		waitUntil(() -> add.isFinishing());

		// onResume is called directly, so the list reloads and picks up the new address.
		list.onResume();
		waitUntil(() -> lv.getAdapter().getCount() == 2);
		// The new address is the second row. This row view is kept and reused below for the edit
		// and default taps.
		android.view.View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// The edit control opens the same editor, prefilled with that address.
		click(row.findViewById(R.id.rl_edit));
		final EditMyAddressActivity edit = Robolectric.buildActivity(EditMyAddressActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("13900001111", ((EditText) edit.findViewById(R.id.et_phone)).getText().toString());
		((EditText) edit.findViewById(R.id.et_address)).setText("北京市海淀区学院路38号");
		click(edit.findViewById(R.id.btn_save));
		waitUntil(() -> edit.isFinishing());

		// The row built before the edit is tapped to make its address the default. The server then
		// has to hold the edited text with isDefault 1, and the first address with 0.
		click(row.findViewById(R.id.rl_cbx));
		waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject second = server.state().accountByMobile(MOBILE).getAsJsonArray("addresses").get(1).getAsJsonObject();
		assertEquals("北京市海淀区学院路38号", second.get("address").getAsString());
		assertEquals(1, second.get("isDefault").getAsInt());
		assertEquals(0, server.state().accountByMobile(MOBILE).getAsJsonArray("addresses").get(0).getAsJsonObject().get("isDefault").getAsInt());

		// Deleting the first address needs confirming in a support-library AlertDialog, whose
		// positive button is also pressed through click.
		click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.rl_delete));
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		click(((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		// One address is left, both in the list and on the server, and it is the one added in this
		// test.
		waitUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals(1, server.state().accountByMobile(MOBILE).getAsJsonArray("addresses").size());
		assertTrue(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_name)).getText().toString().equals("王芳"));
	}

	/** J9: a head photo picked and uploaded from the profile is the one the profile shows next. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadedHeadPhotoShown() throws Exception {
		signIn();
		pictures(new File(context.getCacheDir(), "photos"), "head.png");
		try {
			MyInfoActivity2 info = open();
			click(info.findViewById(R.id.rl_head));
			UploadHeadActivity upload = Robolectric.buildActivity(UploadHeadActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
			upload.findViewById(R.id.upload_head_iv).performClick();
			// The upload screen starts the selector for a result, and that same intent builds a
			// real selector activity.
			Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
			MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
			ListView images = (ListView) selector.findViewById(R.id.mis_list);
			// The first image is picked, and done finishes the selector with its result.
			images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
			selector.findViewById(R.id.mis_done).performClick();
			// The selector's result code and intent are given to the upload screen as if the
			// selector had returned.
			shadowOf(upload).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
			upload.findViewById(R.id.upload_head_submit_btn).performClick();
			waitUntil(upload::isFinishing);
		} finally {
			// The system property is cleared even when a step fails, so later tests in the same
			// JVM do not see it.
			System.clearProperty("multi_image_selector.dir");
		}
		// A new profile screen loads the head photo. Its bitmap has to be 40 by 30 for the check
		// to pass.
		ImageView head = (ImageView) open().findViewById(R.id.img_head);
		waitUntil(() -> head.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
		assertEquals("40x30", shown.getWidth() + "x" + shown.getHeight());
	}

	/**
	 * Clicks a view. ButterKnife's click listeners ignore clicks until a runnable they post has run, which a test
	 * may end before; so the flag is set before and after the click.
	 */
	static void click(android.view.View view) throws Exception {
		// The field is private and static, so it is made accessible and set with a null receiver.
		java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
		view.performClick();
		// A click that is accepted turns the flag off until the posted runnable runs. Setting the
		// flag again here lets the next click in the same test go through.
		enabled.setBoolean(null, true);
	}
}
