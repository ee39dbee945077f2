package com.belnetro.shangpinhealth.doctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.GuaHaoSettingActivity_;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServerConfigActivity;
import com.belnetro.shangpinhealth.doctor.activity.clinic.ServiceOrderActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

public class MyClinicFragmentTest extends ServerTestCase {

	private MainActivity main;

	/** The clinic tab's view (the home tab, created first, holds views with the same ids). */
	private View clinicTab() throws Exception {
		HomePageFragment.isLogin = false;
		Global.isClickTuwen = false;
		// registration was open earlier in this process; the stand-in now has it closed
		Global.isClickGuhao = true;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return openClinic();
	}

	private View openClinic() throws Exception {
		waitUntil(() -> HomePageFragment.isLogin && Global.isDoc && Global.isRealName);
		main.findViewById(R.id.rb_clinic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyClinicFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no clinic tab");
	}

	/** J12 (core): the clinic tab shows the doctor, his packages and his open services; the status dialog changes his online status. */
	@Test
	public void clinicTabShowsDoctorAndChangesOnlineStatus() throws Exception {
		signIn();
		View tab = clinicTab();
		final TextView name = (TextView) tab.findViewById(R.id.tv_name);
		final GridView packages = (GridView) tab.findViewById(R.id.gv_taocan);
		waitUntil(() -> "李明".equals(name.getText().toString()));
		waitUntil(() -> Global.isClickTuwen);
		waitUntil(() -> packages.getAdapter() != null && packages.getAdapter().getCount() > 0);
		assertEquals("心血管内科", ((TextView) tab.findViewById(R.id.tv_department)).getText().toString());
		assertEquals("北京协和医院", ((TextView) tab.findViewById(R.id.tv_hospital)).getText().toString());
		assertEquals("空闲", ((TextView) tab.findViewById(R.id.tv_onlineStatus)).getText().toString());
		assertEquals(2, packages.getAdapter().getCount());

		// a choice cancelled ("取消") is not what a later "确定" posts: the status shown is
		final JsonObject user = server.state().accountByDoctorId(11).getAsJsonObject("baseUser");
		tab.findViewById(R.id.rl_onlineStatu).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rb_busy).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tab.findViewById(R.id.rl_onlineStatu).performClick();
		// changed meanwhile elsewhere (a call), so the answer to the post is seen
		user.addProperty("status", 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> State.intOf(user, "status") != 1);
		assertEquals(0, State.intOf(user, "status"));

		tab.findViewById(R.id.rl_onlineStatu).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rb_busy).performClick();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		final TextView status = (TextView) tab.findViewById(R.id.tv_onlineStatus);
		waitUntil(() -> "忙碌".equals(status.getText().toString()));
		assertEquals(2, State.intOf(server.state().accountByDoctorId(11).getAsJsonObject("baseUser"), "status"));

		// an open service opens its orders, a closed one offers its setting
		tab.findViewById(R.id.rl_photo_advisory).performClick();
		Intent orders = shadowOf(main).getNextStartedActivity();
		assertEquals(ServiceOrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(1, orders.getIntExtra("type", 0));
		tab.findViewById(R.id.rl_consulation_service).performClick();
		android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(offer);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent setting = shadowOf(main).getNextStartedActivity();
		assertEquals(GuaHaoSettingActivity_.class.getName(), setting.getComponent().getClassName());
	}

	/** A doctor signed in through the login screen lands on the me tab; the clinic tab then opens his service settings, no login dialog. */
	@Test
	public void clinicTabKnowsDoctorSignedInFromMeTab() throws Exception {
		HomePageFragment.isLogin = false;
		Login_New_Activity login = Robolectric.buildActivity(Login_New_Activity.class,
				new Intent(context, Login_New_Activity.class).putExtra("first", 1)).setup().get();
		login.findViewById(R.id.tv_PwdLogin).performClick();
		((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
		((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
		shadowOf(Looper.getMainLooper()).idle();
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		openClinic().findViewById(R.id.rl_Base_service_setting).performClick();
		assertEquals(ServerConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
