/*
 * One test that walks from the main screen's third tab through the package grid, the new-package
 * button and the package-settings screen. The test disables package 502 on the server first. It
 * then checks that the package stays in both lists and can still be opened. names() labels each
 * package bean, adding "(停用)" to any status other than 1.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor.AddTCActivity_DetailTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.bean.TcListBean2;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.fragment.HomePageFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TcSettingActivityTest extends ServerTestCase {

	private static List<String> names(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof TcListBean2) {
				// Only status 1 gets no suffix; 0 and any other value are shown as "(停用)".
				out.add(((TcListBean2) item).getServiceSetName() + (((TcListBean2) item).getStatus() == 1 ? "" : "(停用)"));
			}
		}
		return out;
	}

	/** The clinic tab's package grid (a disabled package stays, greyed) opens a package, "添加套餐" the new-package screen; "套餐服务设置" lists the packages and opens the clinic hours and visit plans. */
	@Test
	public void clinicTabPackagesAndTheirSettings() throws Exception {
		signIn();
		// Set 502 is disabled by setting status 0 on its stored record before the main screen
		// loads.
		AddTCActivity_DetailTest.set(server, 502).addProperty("status", 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home page's static login flag is set once sign-in has been picked up; only then is
		// the tab switched.
		waitUntil(() -> HomePageFragment.isLogin);
		main.check(2);
		waitUntil(() -> main.findViewById(R.id.gv_taocan) != null);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_taocan);
		// The main looper is advanced 50 ms so that delayed posts on it run before the test polls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The test also waits for the real-name and doctor flags in Global, which the tab's
		// content is loaded with.
		waitUntil(() -> names(grid).size() == 2 && Global.isRealName && Global.isDoc);
		assertEquals("[家庭医生套餐, 体验套餐(停用)]", names(grid).toString());

		// Position 1 is the disabled package 502, which still opens its package screen.
		grid.performItemClick(null, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeDoctorActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(502, open.getIntExtra("doctorServiceSetId", 0));

		main.findViewById(R.id.rl_addTC).performClick();
		assertEquals(AddTCActivity_New.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.rl_tc_service_setting).performClick();
		TcSettingActivity settings = next(main, TcSettingActivity.class);
		ListView list = (ListView) settings.findViewById(R.id.listView);
		waitUntil(() -> names(list).size() == 2);
		// Position 0 in the settings list is package 501.
		list.performItemClick(null, 0, 0);
		open = shadowOf(settings).getNextStartedActivity();
		assertEquals(HomeDoctorActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(501, open.getIntExtra("doctorServiceSetId", 0));

		settings.findViewById(R.id.rl_stayTime).performClick();
		assertEquals(StayTimeSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.rl_visitTime).performClick();
		assertEquals(VisitTimeSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
