/*
 * Tests creating a home-doctor package across three screens in turn: the template grid, the item
 * editor and the settings screen, each built from the intent the previous save started. After each
 * save it reads doctor 11's newest stored package to check what reached the server. One test
 * starts from a named template and keeps its template identity. The other builds a custom package,
 * checking the title and target-group checks, and picks its own cycle unit.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.AddTCActivity_DetailTest.next;
import static com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.AddTCActivity_DetailTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class AddTCActivity_NewTest extends ServerTestCase {

	private AddTCActivity_New open() throws Exception {
		AddTCActivity_New a = Robolectric.buildActivity(AddTCActivity_New.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gridView);
		// Three template tiles must be loaded before tapping, since they arrive asynchronously.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		return a;
	}

	private static void tapTemplate(AddTCActivity_New a, String name) {
		GridView grid = (GridView) a.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Compares with the adapter's item itself, which is expected to be the template name.
			if (name.equals(grid.getAdapter().getItem(i))) {
				// getChildAt counts visible children, so it lines up with position i only while
				// the first item is the first child.
				grid.performItemClick(grid.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no template " + name);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Names of the stored package's items in stored order, so a whole list can be compared as one
	 * string.
	 */
	static List<String> itemNames(JsonObject set) {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : set.getAsJsonArray("items")) {
			out.add(State.str(e.getAsJsonObject(), "serviceItemName"));
		}
		return out;
	}

	/** The newest package of the doctor. */
	private JsonObject newest() {
		JsonObject last = null;
		// The last element is taken as newest, so this relies on new packages being appended; it
		// returns null when there are none.
		for (JsonElement e : server.state().accountByDoctorId(11).getAsJsonArray("serviceSets")) {
			last = e.getAsJsonObject();
		}
		return last;
	}

	/** A6 + A7: a package from the family template: target group, its items, then area and prices; saved as template 1 and in force (S5). */
	@Test
	public void createFromTemplate() throws Exception {
		signIn();
		AddTCActivity_New a = open();
		tapTemplate(a, "家庭基础服务套餐");
		// A template keeps its own name, so the title input row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.rl_inputTcName).getVisibility());
		a.findViewById(R.id.rl_tcObject).performClick();
		pick(a, "老年人");
		a.findViewById(R.id.btn_save).performClick();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		JsonObject set = newest();
		// 503 follows the packages 501 and 502 already stored for this doctor.
		assertEquals(503, State.intOf(set, "doctorServiceSetId"));
		assertEquals("家庭基础服务套餐", State.str(set, "serviceSetName"));
		assertEquals("老年人", State.str(set, "serviceType"));
		// The package is stored but not yet in force; only saving the settings later sets status
		// 1.
		assertEquals(0, State.intOf(set, "status"));

		EditContentActivity_New content = next(a, EditContentActivity_New.class);
		// Saving the template screen also finishes it.
		assertTrue(a.isFinishing());
		ListView rows = (ListView) content.findViewById(R.id.listView);
		List<TcItemBean> items = HomeDoctorActivityTest.rows(rows, TcItemBean.class);
		// Seven rows, of which saving stores the five names below; row 5 is listed but not stored,
		// and row 6 has an empty name.
		assertEquals(7, items.size());
		assertTrue(items.get(0).isChecked() && items.get(4).isChecked());
		assertEquals("用药指导", items.get(5).getServiceItemName());
		assertEquals("", items.get(6).getServiceItemName());
		content.findViewById(R.id.btn_save).performClick();
		waitUntil(() -> shadowOf(content).peekNextStartedActivity() != null);
		assertEquals("[图文问诊, 语音问诊, 视频问诊, 健康档案, 上门服务]", itemNames(newest()).toString());

		AddTCActivity_Detail d = next(content, AddTCActivity_Detail.class);
		// The cycle and the earlier target group load asynchronously, so both are awaited.
		waitUntil(() -> "1".equals(text(d, R.id.et_tcCycle)) && "老年人".equals(text(d, R.id.tv_tcObject)));
		assertEquals("年", text(d, R.id.tv_tcCycle));
		((EditText) d.findViewById(R.id.et_serviceArea)).setText("北京市东城区");
		((EditText) d.findViewById(R.id.et_price)).setText("800");
		((EditText) d.findViewById(R.id.et_orgPrice)).setText("1000");
		d.findViewById(R.id.btn_save).performClick();
		waitUntil(d::isFinishing);
		set = newest();
		assertEquals(1, State.intOf(set, "status"));
		assertEquals(800.0, set.get("price").getAsDouble(), 0);
		assertEquals("北京市东城区", State.str(set, "serviceArea"));
		assertEquals(0, State.intOf(set, "isDefine"));
		// isDefine 0 with serviceSetId 1 marks a package made from template 1; status 1 shows it
		// is now in force.
		assertEquals(1, State.intOf(set, "serviceSetId"));
	}

	/** A6 (custom) + A8: title and target group are required; the custom package keeps its title, its cycle unit is picked. */
	@Test
	public void createCustomPackageWithItsOwnCycle() throws Exception {
		signIn();
		AddTCActivity_New a = open();
		tapTemplate(a, "自定义");
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_inputTcName).getVisibility());
		a.findViewById(R.id.btn_save).performClick();
		// Validation runs title first, then target group.
		assertEquals("请输入套餐标题", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_tcTitle)).setText("慢病随访套餐");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择套餐对象", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).peekNextStartedActivity());
		// No screen was started and doctor 11 still has two packages, so a refused save stores
		// nothing.
		assertEquals(2, server.state().accountByDoctorId(11).getAsJsonArray("serviceSets").size());

		a.findViewById(R.id.rl_tcObject).performClick();
		pick(a, "慢病患者");
		a.findViewById(R.id.btn_save).performClick();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		EditContentActivity_New content = next(a, EditContentActivity_New.class);
		assertEquals("慢病随访套餐", text(content, R.id.tv_tcName));
		assertEquals("慢病患者", text(content, R.id.tv_tcObject));
		content.findViewById(R.id.btn_save).performClick();
		waitUntil(() -> shadowOf(content).peekNextStartedActivity() != null);
		JsonObject set = newest();
		assertEquals("慢病随访套餐", State.str(set, "serviceSetName"));
		// The custom package is stored with a single item.
		assertEquals("[图文问诊]", itemNames(set).toString());

		AddTCActivity_Detail d = next(content, AddTCActivity_Detail.class);
		waitUntil(() -> "慢病患者".equals(text(d, R.id.tv_tcObject)));
		// Unlike the template package, the custom one lets its cycle row be tapped.
		assertTrue(d.findViewById(R.id.rl_tcCycle).isEnabled());
		d.findViewById(R.id.rl_tcCycle).performClick();
		pick(d, "月");
		assertEquals("月", text(d, R.id.tv_tcCycle));
		((EditText) d.findViewById(R.id.et_tcCycle)).setText("3");
		((EditText) d.findViewById(R.id.et_serviceArea)).setText("不限");
		((EditText) d.findViewById(R.id.et_price)).setText("300");
		((EditText) d.findViewById(R.id.et_orgPrice)).setText("360");
		d.findViewById(R.id.btn_save).performClick();
		waitUntil(d::isFinishing);
		set = newest();
		assertEquals(3, State.intOf(set, "period"));
		assertEquals("月", State.str(set, "unit"));
		assertEquals(1, State.intOf(set, "isDefine"));
		// The period 3 and unit 月 come from the typed count and the picked unit; isDefine 1 with
		// serviceSetId 0 marks a custom package.
		assertEquals(0, State.intOf(set, "serviceSetId"));
		assertEquals(1, State.intOf(set, "status"));
	}
}
