package com.belnetro.shangpinhealth.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.DaiJieZhenActivity;
import com.belnetro.shangpinhealth.doctor.activity.home.WenZhengCenterActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomePageFragmentTest extends ServerTestCase {

	/** J11: the home tab shows the counters, the quick consultations, the circles and articles of the stand-in. */
	@Test
	public void homeTabShowsServerData() throws Exception {
		signIn();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView djz = (TextView) main.findViewById(R.id.tv_djz_num);
		final TextView patients = (TextView) main.findViewById(R.id.tv_patient_num);
		final ListView wenzhen = (ListView) main.findViewById(R.id.listView_ksWenZhen);
		final GridView circles = (GridView) main.findViewById(R.id.gridView);
		final ListView infos = (ListView) main.findViewById(R.id.listView_Zixun);
		waitUntil(() -> wenzhen.getAdapter().getCount() > 0 && circles.getAdapter().getCount() > 0
				&& infos.getAdapter().getCount() > 0 && !"0".equals(djz.getText().toString()));
		// doctor 11 has 2 waiting orders (serviceStatus 0) and 3 patients
		assertEquals("2", djz.getText().toString());
		assertEquals("3", patients.getText().toString());
		// the centre holds the 3 unassigned picture consultations
		assertEquals(3, wenzhen.getAdapter().getCount());
		assertEquals(4, circles.getAdapter().getCount());
		assertEquals(3, infos.getAdapter().getCount());
	}

	/** J11: the guarded entries open their screen for a certified doctor and the certification dialog otherwise. */
	@Test
	public void certificationGuard() throws Exception {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> Global.isDoc && Global.isRealName);
		main.findViewById(R.id.rl_wenzhen).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WenZhengCenterActivity.class.getName(), next.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_daiJieZhen).performClick();
		assertEquals(DaiJieZhenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		Global.isDoc = false;
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_daiJieZhen).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity() == null);
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
