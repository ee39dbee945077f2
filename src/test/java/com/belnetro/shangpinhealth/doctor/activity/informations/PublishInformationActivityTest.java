/*
 * Tests publishing an academic topic, reached the way a user would. The test signs in, opens the
 * main screen, and follows the academic-topic entry and its publish button, building each next
 * screen from the intent the previous one started. The happy path checks the validation toasts in
 * order (content, then column), then picks a column and a photo through their result-returning
 * screens. It then finds the topic stored as pending in the server's subjects. The refusal path
 * withdraws certification after the screen is open and checks that no subject is added.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class PublishInformationActivityTest extends ServerTestCase {

	@After
	public void clearImageFolder() {
		// Clears the image-selector folder property after every test, so a folder set for one test
		// does not carry over to the next.
		System.clearProperty("multi_image_selector.dir");
	}

	/** From the information tab (MainActivity has read the doctor's certification) to the academic topics' publish button. */
	private PublishInformationActivity openPublish() throws Exception {
		signIn();
		// Reset first, so the wait below ends only once MainActivity has set the flag from the
		// doctor's certification and not from a value left by an earlier test.
		Global.isDoc = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(context, MainActivity.class).putExtra("check", 3)).setup().get();
		waitUntil(() -> Global.isDoc);
		main.findViewById(R.id.ll_academic_topic).performClick();
		InformationAcademicTopicActivity academic = Robolectric.buildActivity(InformationAcademicTopicActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		academic.findViewById(R.id.information_publish_topic).performClick();
		return Robolectric.buildActivity(PublishInformationActivity.class, shadowOf(academic).getNextStartedActivity()).setup().get();
	}

	/** The column picker as the publish screen starts it, its second column tapped and handed back. */
	private static void chooseColumn(PublishInformationActivity publish) throws Exception {
		publish.findViewById(R.id.ll_choose).performClick();
		// The picker is started for a result; the request intent is kept so the same request can
		// be answered with receiveResult.
		Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
		ChooseLanmuTypeActivity picker = Robolectric.buildActivity(ChooseLanmuTypeActivity.class, request).setup().get();
		final ListView list = (ListView) picker.findViewById(R.id.listView_lanmu);
		// Columns load asynchronously; four entries are expected from the server state.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// Position 1 is the second column, which later shows as 论文精选 in tv_lanmu.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		// Choosing a column must finish the picker, or there would be no result to hand back.
		assertTrue(picker.isFinishing());
		// Separately built Robolectric activities do not pass results to each other, so the
		// picker's result code and intent are delivered to the publish screen by hand.
		shadowOf(publish).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** I7: a topic with a column and a photo is uploaded and sent in; the stand-in keeps it for approval under its author. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void publishTopicWithPhoto() throws Exception {
		final PublishInformationActivity publish = openPublish();
		// The first send, with title and body empty, stops at the completeness check; after both
		// are filled, the next send stops at the column check, which shows the order of the
		// checks.
		publish.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请填写完整内容！！", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_title)).setText("基层高血压随访的三点体会");
		((EditText) publish.findViewById(R.id.et_content)).setText("每月随访一次，记录清晨血压，及时调整用药。");
		publish.findViewById(R.id.title_right_layout).performClick();
		assertEquals("请选择发表栏目", ShadowToast.getTextOfLatestToast());

		chooseColumn(publish);
		assertEquals("论文精选", ((TextView) publish.findViewById(R.id.tv_lanmu)).getText().toString());

		// Prepares bp.png in the publish cache folder for the image selector to list.
		pictures(new File(context.getCacheDir(), "publish"), "bp.png");
		GridView grid = (GridView) publish.findViewById(R.id.noScrollgridview);
		// The first grid cell is the add-photo slot, and its inner layout receives the click.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.send_circle_gv_topic_rl).performClick();
		Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
		ListView images = (ListView) selector.findViewById(R.id.mis_list);
		images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
		selector.findViewById(R.id.mis_done).performClick();
		shadowOf(publish).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		// Three cells after one picked photo, so the grid's count is not the number of photos
		// alone.
		assertEquals(3, grid.getAdapter().getCount());

		publish.findViewById(R.id.title_right_layout).performClick();
		// Publishing uploads the photo and then sends the topic asynchronously, so the test waits
		// for the screen to close.
		waitUntil(() -> publish.isFinishing());
		assertEquals("发表成功,待审批..", ShadowToast.getTextOfLatestToast());
		JsonArray subjects = server.state().list("subjects");
		// The new topic is taken as the last entry of the server's subjects list.
		JsonObject sent = subjects.get(subjects.size() - 1).getAsJsonObject();
		assertEquals("基层高血压随访的三点体会", sent.get("title").getAsString());
		assertEquals(2, sent.get("subjectType").getAsInt());
		// Status 0 is the awaiting-approval state announced by the success toast.
		assertEquals(0, sent.get("status").getAsInt());
		// The photo field holds the uploaded address on the test server, not the local file path.
		assertTrue(sent.get("photos").getAsString().startsWith(server.baseUrl()));
		// After success the screen also starts the academic-topic list.
		assertEquals(InformationAcademicTopicActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
	}

	/** I7: a topic the stand-in refuses (certification withdrawn meanwhile) shows its reason and keeps the screen. */
	@Test
	public void refusedTopicKeepsScreen() throws Exception {
		final PublishInformationActivity publish = openPublish();
		// Certification is withdrawn on the server only after openPublish, so the app still lets
		// the attempt through and only the server refuses it.
		server.state().accountByMobile(MOBILE).getAsJsonObject("authentication").addProperty("doctorAuthStatus", 3);
		int before = server.state().list("subjects").size();
		((EditText) publish.findViewById(R.id.et_title)).setText("基层高血压随访的三点体会");
		((EditText) publish.findViewById(R.id.et_content)).setText("每月随访一次。");
		chooseColumn(publish);
		publish.findViewById(R.id.title_right_layout).performClick();
		// The refusal arrives asynchronously as a toast carrying the server's reason.
		waitUntil(() -> "您还没有进行医护认证，请先进行医护认证".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(publish.isFinishing());
		// An unchanged count shows the refused topic was not stored.
		assertEquals(before, server.state().list("subjects").size());
	}
}
