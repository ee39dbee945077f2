/*
 * Robolectric tests for the package-content editor, run against the stub server. Each test opens
 * the editor, opens the per-item time or custom screens for a result, sends their results back,
 * and checks what the save stores and what the detail screen reloads. forResult and answer work as
 * a pair. forResult takes the pending start-for-result, keeps it in a one-element array and builds
 * the target screen. answer checks that the target has finished and delivers its result code and
 * intent to the caller. openFromSettings builds the chain home → detail → editor and returns the
 * detail screen through an array as well, so that it can be answered at the end.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.AddTCActivity_DetailTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.bean.TcItemBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class EditContentActivity_NewTest extends ServerTestCase {

	/** Starts the screen the row or title button opened for a result; returns it with the request. */
	private static <T extends Activity> T forResult(Activity from, Class<T> type, ShadowActivity.IntentForResult[] request) {
		// This takes the oldest pending start-for-result off `from`; null means the tap started
		// nothing that asked for a result.
		request[0] = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("nothing started", request[0]);
		// Robolectric also records the same start in the plain started-activity queue. Draining it
		// here keeps later getNextStartedActivity checks on `from` from seeing this start again.
		shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
		// Robolectric only records the intent, so the target is built from it here and taken
		// through create, start and resume.
		return Robolectric.buildActivity(type, request[0].intent).setup().get();
	}

	private static void answer(Activity to, ShadowActivity.IntentForResult request, Activity from) {
		// A result exists only after the target has called finish. The assertion catches a screen
		// that refused to close, such as one that showed a validation toast.
		assertTrue(from.isFinishing());
		// receiveResult matches the pending request by its intent and calls the caller's
		// onActivityResult with the target's code and data.
		shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static void tapRow(ListView list, int position) {
		// This builds a new row view rather than the one on screen. The click only works because
		// the adapter attaches the row's listener inside getView.
		list.getAdapter().getView(position, null, list).findViewById(R.id.rl).performClick();
	}

	private static void tapGrid(GridView grid, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView v = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name);
			if (label.equals(v.getText().toString())) {
				// No view is passed, and both position and id are the index found.
				grid.performItemClick(null, i, i);
				return;
			}
		}
		// A label that is not in the grid fails the test instead of silently tapping nothing.
		throw new AssertionError("no " + label);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JsonObject item(JsonObject set, String name) {
		for (JsonElement e : set.getAsJsonArray("items")) {
			if (name.equals(State.str(e.getAsJsonObject(), "serviceItemName"))) {
				return e.getAsJsonObject();
			}
		}
		// A missing name gives null, so the caller's next field read fails with an exception.
		return null;
	}

	private EditContentActivity_New openFromSettings(AddTCActivity_Detail[] detail, ShadowActivity.IntentForResult[] request) throws Exception {
		HomeDoctorActivity home = HomeDoctorActivityTest.open(context, 501);
		home.findViewById(R.id.title_right_layout).performClick();
		// The detail screen is started from the home screen's title button; the test waits until
		// that start has been recorded.
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		AddTCActivity_Detail d = next(home, AddTCActivity_Detail.class);
		ListView items = (ListView) d.findViewById(R.id.listView);
		// Before rl_more is tapped, the detail list shows only three item rows.
		waitUntil(() -> HomeDoctorActivityTest.rows(items, TcItemBean.class).size() == 3);
		d.findViewById(R.id.rl_tcContent).performClick();
		EditContentActivity_New content = forResult(d, EditContentActivity_New.class, request);
		// This gives the editor the detail screen as its caller, as a real start-for-result would.
		shadowOf(content).setCallingActivity(d.getComponentName());
		detail[0] = d;
		return content;
	}

	/** A9 + A10: the video item set to a custom 45 minutes (price = minutes x unit price) and a new custom item, saved; the package screen reloads them. */
	@Test
	public void setTimeItemAndCustomItem() throws Exception {
		signIn();
		AddTCActivity_Detail[] d = new AddTCActivity_Detail[1];
		ShadowActivity.IntentForResult[] toContent = new ShadowActivity.IntentForResult[1];
		EditContentActivity_New content = openFromSettings(d, toContent);
		ListView rows = (ListView) content.findViewById(R.id.listView);
		List<TcItemBean> items = HomeDoctorActivityTest.rows(rows, TcItemBean.class);
		// The editor lists seven rows: index 2 is the video item and index 6 is the custom-item
		// slot.
		assertEquals(7, items.size());
		assertEquals("视频问诊", items.get(2).getServiceItemName());

		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		tapRow(rows, 2);
		SettingBaseTcContentActivity time = forResult(content, SettingBaseTcContentActivity.class, request);
		GridView grid = (GridView) time.findViewById(R.id.gridView);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		// 135.0 = 45 × 3.0 further down, so the unit price passed for this item is 3.0.
		assertEquals("90.0", text(time, R.id.et_price));
		tapGrid(grid, "自定义");
		assertEquals(View.VISIBLE, time.findViewById(R.id.rl_count).getVisibility());
		((EditText) time.findViewById(R.id.et_count)).setText("45");
		// Typing a count reprices straight away: 45 minutes × 3.0 = 135.0.
		assertEquals("135.0", text(time, R.id.et_price));
		time.findViewById(R.id.title_left_layout).performClick();
		answer(content, request[0], time);
		// `items` holds the adapter's own beans, so the result handler's update to row 2 shows up
		// here without reading the rows again.
		assertEquals("45", items.get(2).getIncludeTime());

		tapRow(rows, 6);
		SettingOtherTcContentAcitivty other = forResult(content, SettingOtherTcContentAcitivty.class, request);
		((EditText) other.findViewById(R.id.tv_title)).setText("营养指导");
		((EditText) other.findViewById(R.id.et_content)).setText("每月一次膳食评估");
		other.findViewById(R.id.title_left_layout).performClick();
		answer(content, request[0], other);

		content.findViewById(R.id.btn_save).performClick();
		// Saving goes through the server, so the test polls until the editor closes itself.
		waitUntil(content::isFinishing);
		assertEquals(200, shadowOf(content).getResultCode());
		JsonObject set = AddTCActivity_DetailTest.set(server, 501);
		// The new custom item is appended after the five existing items.
		assertEquals("[图文问诊, 语音问诊, 视频问诊, 健康档案, 上门服务, 营养指导]", AddTCActivity_NewTest.itemNames(set).toString());
		assertEquals("45", State.str(item(set, "视频问诊"), "includeTime"));
		assertEquals(135.0, item(set, "视频问诊").get("price").getAsDouble(), 0);
		assertEquals("每月一次膳食评估", State.str(item(set, "营养指导"), "description"));

		// This hands the editor's result back to the detail screen, which reloads the package from
		// the server.
		answer(d[0], toContent[0], content);
		ListView shown = (ListView) d[0].findViewById(R.id.listView);
		waitUntil(() -> HomeDoctorActivityTest.rows(shown, TcItemBean.class).size() == 3);
		// rl_more expands the collapsed list from 3 rows to all 6.
		d[0].findViewById(R.id.rl_more).performClick();
		waitUntil(() -> HomeDoctorActivityTest.rows(shown, TcItemBean.class).size() == 6);
	}

	/** The time setting: "不限量" preselected for 0 without a price; the custom entry needs a count; a preset prices count x unit price. */
	@Test
	public void timeSettingRules() throws Exception {
		signIn();
		// The extras are the ones the editor would send. A unit price of 2.0 and an includeTime of
		// "0" select "不限量".
		Intent intent = new Intent(context, SettingBaseTcContentActivity.class).putExtra("type", 36).putExtra("unitPrice", 2.0)
				.putExtra("position", 1).putExtra("title", "语音问诊").putExtra("serviceItemId", 2).putExtra("includeTime", "0");
		SettingBaseTcContentActivity time = Robolectric.buildActivity(SettingBaseTcContentActivity.class, intent).setup().get();
		GridView grid = (GridView) time.findViewById(R.id.gridView);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		// With "0" preselected the price field stays empty.
		assertEquals("", text(time, R.id.et_price));

		tapGrid(grid, "自定义");
		time.findViewById(R.id.title_left_layout).performClick();
		// Custom was chosen but no minutes were typed, so leaving is blocked with a toast and the
		// screen stays open.
		assertEquals("请输入分钟", ShadowToast.getTextOfLatestToast());
		assertFalse(time.isFinishing());

		tapGrid(grid, "10");
		assertEquals(View.GONE, time.findViewById(R.id.rl_count).getVisibility());
		// The preset 10 hides the count field and prices at 10 × 2.0 = 20.0.
		assertEquals("20.0", text(time, R.id.et_price));
		// The Back key returns the result just as the title button does.
		time.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(time.isFinishing());
		assertEquals(EditContentActivity_New.isFrom_SettingBaseTcContentActivity, shadowOf(time).getResultCode());
		Intent result = shadowOf(time).getResultIntent();
		assertEquals("10", result.getStringExtra("includeTime"));
		assertEquals("20.0", result.getStringExtra("price"));
		// The position is echoed back so that the editor knows which row to update.
		assertEquals(1, result.getIntExtra("position", -1));
	}

	/** A10: the custom item needs a title; leaving its page with Back leaves it untitled and unticked, so it isn't saved. */
	@Test
	public void customItemNeedsATitle() throws Exception {
		signIn();
		AddTCActivity_Detail[] d = new AddTCActivity_Detail[1];
		EditContentActivity_New content = openFromSettings(d, new ShadowActivity.IntentForResult[1]);
		ListView rows = (ListView) content.findViewById(R.id.listView);
		// An untitled custom slot shows the placeholder label.
		TextView label = (TextView) rows.getAdapter().getView(6, null, rows).findViewById(R.id.tv_serviceItemName);
		assertEquals("自定义项目", label.getText().toString());
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		tapRow(rows, 6);
		SettingOtherTcContentAcitivty other = forResult(content, SettingOtherTcContentAcitivty.class, request);
		((EditText) other.findViewById(R.id.et_content)).setText("每月一次膳食评估");
		other.findViewById(R.id.title_left_layout).performClick();
		assertEquals("请输入自定义标题", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());

		// Back closes the page even without a title, returning the entry untitled.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(content, request[0], other);
		TcItemBean custom = HomeDoctorActivityTest.rows(rows, TcItemBean.class).get(6);
		assertEquals("", custom.getServiceItemName());
		assertFalse(custom.isChecked());
		content.findViewById(R.id.btn_save).performClick();
		waitUntil(content::isFinishing);
		// The untitled, unticked custom item is left out of the save, leaving the original five.
		assertEquals("[图文问诊, 语音问诊, 视频问诊, 健康档案, 上门服务]",
				AddTCActivity_NewTest.itemNames(AddTCActivity_DetailTest.set(server, 501)).toString());
	}
}
