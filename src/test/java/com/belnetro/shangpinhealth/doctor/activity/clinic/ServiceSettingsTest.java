/*
 * Checks each setting screen reached from the service menu against doctor 11's stored services in
 * the stub server. The screens are text, phone, video, free clinic, registration and home visit,
 * plus the older text screen. Each test builds the menu, clicks a row by index and follows the
 * started intent with next. It waits for the loaded values, edits fields and saves, then reads the
 * service back from the server state by item id. next is also used by the order and slot tests in
 * this package to turn a started intent into a built screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class ServiceSettingsTest extends ServerTestCase {

	/**
	 * Takes the next intent started by from. A missing start or a wrong screen fails with an
	 * assertion before any build is tried; otherwise the named screen is built from that intent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Scans doctor 11's services array for the item id and returns the first match, or null when
	 * none matches. The array is fetched again on every call, so values saved by a screen are
	 * seen.
	 */
	private JsonObject service(int itemId) {
		for (JsonElement e : server.state().accountByDoctorId(11).getAsJsonArray("services")) {
			if (State.intOf(e.getAsJsonObject(), "itemId") == itemId) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private ServerConfigActivity menu() {
		return Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
	}

	/**
	 * Clicks a laid-out row by index. The rows used here are 0 text, 1 phone, 2 video, 3
	 * registration, 4 free clinic and 5 home visit.
	 */
	private static void openRow(Activity menu, int row) {
		ListView list = (ListView) menu.findViewById(R.id.lv_list);
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** J3 + J4: the menu opens the text-consultation setting, which shows the stored state; Save keeps it open at the new price. */
	@Test
	public void textConsultationSaveKeepsItOpenWithTheNewPrice() throws Exception {
		signIn();
		ServerConfigActivity menu = menu();
		openRow(menu, 0);
		final ServiceSettingActivity_ screen = next(menu, ServiceSettingActivity_.class);
		final EditText price = (EditText) screen.findViewById(R.id.serverPrice);
		// The price field fills once the stored service arrives; the stored 30 shows as "30.0",
		// the text form of a double.
		waitUntil(() -> price.getText().length() > 0);
		assertTrue(((CheckBox) screen.findViewById(R.id.serverSetting)).isChecked());
		assertEquals("30.0", price.getText().toString());

		price.setText("45");
		screen.findViewById(R.id.title_right_layout).performClick();
		// The typed "45" must be stored as a number equal to 45, the service must stay open and
		// the screen must close after saving.
		waitUntil(() -> service(1).get("unitPrice").getAsDouble() == 45);
		assertEquals(1, State.intOf(service(1), "isOpen"));
		assertTrue(screen.isFinishing());

		// unticking closes it
		ServiceSettingActivity_ again = next(openAgain(0), ServiceSettingActivity_.class);
		final EditText price2 = (EditText) again.findViewById(R.id.serverPrice);
		waitUntil(() -> "45.0".equals(price2.getText().toString()));
		((CheckBox) again.findViewById(R.id.serverSetting)).setChecked(false);
		again.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> State.intOf(service(1), "isOpen") == 0);
	}

	/**
	 * Builds a fresh menu and clicks the row, leaving the started intent on that menu for next to
	 * take.
	 */
	private ServerConfigActivity openAgain(int row) {
		ServerConfigActivity menu = menu();
		openRow(menu, row);
		return menu;
	}

	/** J5 + J6: phone and video consultation settings load their own item and save it. */
	@Test
	public void phoneAndVideoSettingsSaveTheirOwnItem() throws Exception {
		signIn();
		ServerConfigActivity menu = openAgain(1);
		PhoneSettingActivity_ phone = next(menu, PhoneSettingActivity_.class);
		final ListView slots = (ListView) phone.findViewById(R.id.list_time);
		// The phone setting is loaded once its time list holds exactly one slot.
		waitUntil(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 1);
		assertEquals("电话咨询设置", ((TextView) phone.findViewById(R.id.title_text)).getText().toString());
		assertTrue(((CheckBox) phone.findViewById(R.id.openServer)).isChecked());
		assertEquals("5.0", ((EditText) phone.findViewById(R.id.openPrice)).getText().toString());
		((EditText) phone.findViewById(R.id.openPrice)).setText("6.5");
		phone.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> service(2).get("unitPrice").getAsDouble() == 6.5);
		assertEquals(1, State.intOf(service(2), "isOpen"));

		// Video uses the same screen class as phone; which item it loads and saves follows from
		// the menu row, and item 3 is the one checked here.
		PhoneSettingActivity_ video = next(openAgain(2), PhoneSettingActivity_.class);
		final EditText videoPrice = (EditText) video.findViewById(R.id.openPrice);
		waitUntil(() -> "8.0".equals(videoPrice.getText().toString()));
		assertFalse(((CheckBox) video.findViewById(R.id.openServer)).isChecked());
		((CheckBox) video.findViewById(R.id.openServer)).setChecked(true);
		video.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> State.intOf(service(3), "isOpen") == 1);
	}

	/** J7: a free clinic dearer than a text consultation is refused with 10016; a valid one stores price and daily limit. */
	@Test
	public void freeClinicPriceRule() throws Exception {
		signIn();
		PhoneSettingActivity_ clinic = next(openAgain(4), PhoneSettingActivity_.class);
		final EditText num = (EditText) clinic.findViewById(R.id.openTimeNum);
		waitUntil(() -> "10".equals(num.getText().toString()));
		((EditText) clinic.findViewById(R.id.openPrice)).setText("50");
		clinic.findViewById(R.id.title_right_layout).performClick();
		// 50 is dearer than the stored text price of 30, so the save is refused with the toast and
		// the stored free-clinic price stays 0.
		waitUntil(() -> "设置服务价格出错，义诊价格不能大于图文服务价格".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0.0, service(4).get("unitPrice").getAsDouble(), 0);

		// The screen is rebuilt for the second try, so its fields start again from the stored
		// values, with the daily limit at 10.
		clinic = next(openAgain(4), PhoneSettingActivity_.class);
		final EditText num2 = (EditText) clinic.findViewById(R.id.openTimeNum);
		waitUntil(() -> "10".equals(num2.getText().toString()));
		((EditText) clinic.findViewById(R.id.openPrice)).setText("20");
		// 20 is not above 30, so the price, the limit of 6 and the open state are all stored.
		num2.setText("6");
		clinic.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> State.intOf(service(4), "upperLimit") == 6);
		assertEquals(20.0, service(4).get("unitPrice").getAsDouble(), 0);
		assertEquals(1, State.intOf(service(4), "isOpen"));
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** J8: registration is switched on with a price, and a quota set in the week grid is stored for that date (year too) and time of day. */
	@Test
	public void registrationOpensAndStoresDailyQuota() throws Exception {
		signIn();
		// the screen fills its grid's cells from this answer, which a device gets after the grid is drawn
		server.delay("/shangpin/doctor/service/getCheckupConfig.do", 500);
		// The id is static, so it is reset to 0; the wait below can then tell when this screen has
		// loaded its own registration service id, 1105.
		Global.guaHaoServiceId = 0;
		GuaHaoSettingActivity_ screen = next(openAgain(3), GuaHaoSettingActivity_.class);
		waitUntil(() -> Global.guaHaoServiceId == 1105);
		final GridView cells = (GridView) screen.findViewById(R.id.date_lv);
		// paged to the fourth week and back: in December the later weeks end in the next year
		for (int i = 0; i < 3; i++) screen.findViewById(R.id.btnNextMonth).performClick();
		for (int i = 0; i < 3; i++) screen.findViewById(R.id.btnPreMonth).performClick();
		// Idling runs the queued paging work, so the grid shows the first week again before a cell
		// is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// afternoon (row 2) of the second day shown
		cells.performItemClick(cells.getChildAt(8), 8, 8);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each press of the add button raises the count by one, so two presses take it from 1 to
		// the total of 3 that is then stored and shown in the cell.
		dialog.findViewById(R.id.shop_cart_add).performClick();
		dialog.findViewById(R.id.shop_cart_add).performClick();
		dialog.findViewById(R.id.commit_btn).performClick();
		waitUntil(() -> server.state().list("checkups").size() == 1);
		JsonObject quota = server.state().list("checkups").get(0).getAsJsonObject();
		// The expected date is worked out from the test machine's current date plus two days,
		// formatted as year-month-day.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), State.str(quota, "checkupDate"));
		assertEquals(2, State.intOf(quota, "quantum"));
		assertEquals(3, State.intOf(quota, "totalCount"));
		assertEquals("3", ((TextView) cells.getChildAt(8).findViewById(R.id.text1)).getText().toString());

		((CheckBox) screen.findViewById(R.id.openServer)).setChecked(true);
		((EditText) screen.findViewById(R.id.openPrice)).setText("25");
		screen.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> State.intOf(service(5), "isOpen") == 1);
		assertEquals(25.0, service(5).get("unitPrice").getAsDouble(), 0);

		// a fresh screen (in a fresh process) shows the stored quota once the weeks are paged
		Global.guaHaoServiceId = 0;
		GuaHaoSettingActivity_ again = next(openAgain(3), GuaHaoSettingActivity_.class);
		waitUntil(() -> Global.guaHaoServiceId == 1105);
		// One page forward and one back, with the looper idled between the clicks so each page
		// change is processed, before the cell is expected to show 3.
		again.findViewById(R.id.btnNextMonth).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		again.findViewById(R.id.btnPreMonth).performClick();
		final GridView cells2 = (GridView) again.findViewById(R.id.date_lv);
		waitUntil(() -> "3".equals(((TextView) cells2.getChildAt(8).findViewById(R.id.text1)).getText().toString()));
	}

	/** J9: a home visit needs place, time and content; then it is stored open with them. */
	@Test
	public void homeVisitNeedsAllFieldsThenSaves() throws Exception {
		signIn();
		final OnSiteDiagnosisSettingActivity_ screen = next(openAgain(5), OnSiteDiagnosisSettingActivity_.class);
		final EditText price = (EditText) screen.findViewById(R.id.et_unitPrice);
		// A non-empty price marks that the home-visit service has loaded before any field is
		// edited.
		waitUntil(() -> price.getText().length() > 0);
		((CheckBox) screen.findViewById(R.id.openServer)).setChecked(true);
		((EditText) screen.findViewById(R.id.serverLoc)).setText("东城区");
		// With only the place filled, submit is refused and the toast is read at once, without
		// waiting.
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入完整信息后提交", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.serverTime)).setText("周六 9:00-12:00");
		((EditText) screen.findViewById(R.id.serverContent)).setText("术后复查、换药");
		price.setText("300");
		screen.findViewById(R.id.btn_submit).performClick();
		// Item 9 is the home-visit service; place, content and price are read from it after it is
		// stored as open.
		waitUntil(() -> State.intOf(service(9), "isOpen") == 1);
		assertEquals("东城区", State.str(service(9), "serviceScope"));
		assertEquals("术后复查、换药", State.str(service(9), "serviceContent"));
		assertEquals(300.0, service(9).get("unitPrice").getAsDouble(), 0);
		// The screen closes after the save, so the close is waited for rather than asserted at
		// once.
		waitUntil(screen::isFinishing);
	}

	/** J26: the older text-consultation screen closes the service with isOpen 0, the value every reader takes as closed. */
	@Test
	public void olderTextSettingClosesTheService() throws Exception {
		signIn();
		PhotoSettingActivity screen = Robolectric.buildActivity(PhotoSettingActivity.class).setup().get();
		final CheckBox box = (CheckBox) screen.findViewById(R.id.cbx_statu);
		// The box becomes ticked once the stored open state arrives, which marks the screen as
		// loaded.
		waitUntil(box::isChecked);
		// This click is expected to untick the box, since the save that follows must store isOpen
		// 0.
		screen.findViewById(R.id.rl).performClick();
		((EditText) screen.findViewById(R.id.et_price)).setText("28");
		screen.findViewById(R.id.title_right_layout).performClick();
		waitUntil(() -> service(1).get("unitPrice").getAsDouble() == 28);
		assertEquals(0, State.intOf(service(1), "isOpen"));
	}
}
