/*
 * Walks the topic publishing flow from start to end. The screen is opened from the points task
 * page, then a circle, a place and pictures are chosen through screens started for a result, and
 * the published topic is read back from the server. pick plays each started screen: it builds the
 * activity from the intent, lets the test act, requires the screen to finish, and passes its
 * result code and intent back to the caller. clearSettings clears the location and image folder
 * properties after each test.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.mypage.PointTaskActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CircleLocationAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.CircleSortAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleDizhiBean;
import com.google.gson.JsonObject;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SendCircleTopicActiityTest extends ServerTestCase {

	/**
	 * A fresh folder for each test holds the pictures the image selector lists.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clearSettings() {
		System.clearProperty("amap.location");
		System.clearProperty("multi_image_selector.dir");
	}

	/** Runs the screen the caller started for a result, lets the test act on it, and hands its result back. */
	private <T extends Activity> T pick(Activity caller, Class<T> type, java.util.function.Consumer<T> act) throws Exception {
		// Takes the earliest intent started for a result and checks that it targets type before
		// building that screen.
		ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), sent.intent.getComponent().getClassName());
		T picker = Robolectric.buildActivity(type, sent.intent).setup().get();
		act.accept(picker);
		// A screen that has not finished has no final result, so the test fails here instead of
		// passing a result on.
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(sent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/**
	 * waitUntil's checked exception is wrapped in an AssertionError, so this helper can run inside
	 * the Consumer lambdas given to pick, which cannot throw checked exceptions.
	 */
	private static void waitFor(ListView lv, int rows) {
		try {
			// Waits for at least rows items rather than an exact count.
			waitUntil(() -> CircleDetailActivityTest.rows(lv).getCount() >= rows);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** C17: text, two photos from the selector, a circle and a nearby place make a new topic in that circle. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void publishTopic() throws Exception {
		String token = signIn();
		pictures(folder.getRoot(), "a.png", "b.png");
		// Fixes the location setting for this test only; clearSettings removes it afterwards.
		System.setProperty("amap.location", "39.9087,116.3975,010");

		PointTaskActivity tasks = Robolectric.buildActivity(PointTaskActivity.class).setup().get();
		tasks.findViewById(R.id.QZBtn).performClick();
		Intent next = shadowOf(tasks).getNextStartedActivity();
		final SendCircleTopicActiity a = Robolectric.buildActivity(SendCircleTopicActiity.class, next).setup().get();
		assertEquals("发布话题", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		((EditText) a.findViewById(R.id.circle_send_et_et)).setText("#高血压# 今天门诊来了很多复查的老病人");
		// Publishing before a circle is chosen is refused with a toast, and the screen stays open.
		a.findViewById(R.id.title_right_text).performClick();
		assertEquals("请选择发布类别！", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.circle_send_toggles).performClick();
		pick(a, SendChoiceTopicActivity.class, p -> {
			ListView lv = (ListView) p.findViewById(R.id.send_choice_topic_lv);
			waitFor(lv, 5);
			CircleSortAdapter circles = (CircleSortAdapter) CircleDetailActivityTest.rows(lv);
			assertEquals("医生沙龙", circles.getItem(2).getBean().getCommunityName());
			// Positions in this list run one ahead of the adapter items, so position 3 picks item
			// 2, "医生沙龙".
			lv.performItemClick(null, 3, 3);
		});
		assertEquals("医生沙龙", ((TextView) a.findViewById(R.id.circle_send_toggles_text)).getText().toString());

		// A one-element array lets the lambda record the chosen place title for checks after pick
		// returns.
		final String[] place = new String[1];
		a.findViewById(R.id.circle_send_dizhi).performClick();
		pick(a, SendChoiceTopicActivity.class, p -> {
			ListView lv = (ListView) p.findViewById(R.id.send_choice_topic_lv);
			waitFor(lv, 3);
			CircleLocationAdapter places = (CircleLocationAdapter) CircleDetailActivityTest.rows(lv);
			// Item 0 is the "不显示位置" entry; position 2 picks item 1, whose title is kept in
			// place[0].
			assertEquals("不显示位置", ((CircleDizhiBean) places.getItem(0)).getPoiItem().getTitle());
			place[0] = ((CircleDizhiBean) places.getItem(1)).getPoiItem().getTitle();
			lv.performItemClick(null, 2, 2);
		});
		assertEquals("天安门", place[0]);
		assertEquals(place[0], ((TextView) a.findViewById(R.id.circle_send_dizhi_text)).getText().toString());

		// S11: a picker answer without a list leaves the photos as they were
		GridView photos = (GridView) a.findViewById(R.id.circle_send_gv);
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.send_circle_gv_topic_rl).performClick();
		Intent empty = shadowOf(a).getNextStartedActivityForResult().intent;
		// Answering RESULT_OK with an intent that has no extras must leave the grid at its 2
		// cells.
		shadowOf(a).receiveResult(empty, Activity.RESULT_OK, new Intent());
		assertEquals(2, photos.getAdapter().getCount());

		photos.getAdapter().getView(0, null, photos).findViewById(R.id.send_circle_gv_topic_rl).performClick();
		pick(a, MultiImageSelectorActivity.class, p -> {
			ListView lv = (ListView) p.findViewById(R.id.mis_list);
			// Two selector items are chosen, so the grid grows by two cells, from 2 to 4.
			lv.performItemClick(null, 0, 0);
			lv.performItemClick(null, 1, 1);
			p.findViewById(R.id.mis_done).performClick();
		});
		assertEquals(4, photos.getAdapter().getCount());

		a.findViewById(R.id.title_right_text).performClick();
		// Publishing finishes the screen, shows "发布成功！" and opens the chosen circle, whose
		// communityId the test expects to be 3.
		waitUntil(a::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		Intent circle = shadowOf(a).getNextStartedActivity();
		assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals(3, circle.getIntExtra("communityId", 0));

		// Reads the first entry of my.do's topicList (type 1) to check the stored content, circle,
		// address and two picture URLs.
		JsonObject mine = post("/shangpin/user/community/topic/my.do", "tokenId", token, "type", "1")
				.getAsJsonObject("result").getAsJsonArray("topicList").get(0).getAsJsonObject();
		assertEquals("#高血压# 今天门诊来了很多复查的老病人", mine.get("content").getAsString());
		assertEquals(3, mine.get("communityId").getAsInt());
		assertEquals("天安门", mine.get("address").getAsString());
		assertEquals(2, mine.getAsJsonArray("picUrls").size());
	}
}
