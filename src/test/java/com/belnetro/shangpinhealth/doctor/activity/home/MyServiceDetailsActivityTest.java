/*
 * Takes MyServiceDetailsActivity through an order's whole life on the test server: not accepted,
 * accepted, in service and finished. The activity is built from an Intent carrying the order's
 * fields. order() reads the same order back from the server state, so each UI step can be checked
 * against orderStatus and serviceStatus. The steps must run in this order: accepting needs the
 * doctor authentication preference, finishing needs a started service, and starting opens the IM
 * chat, which is why the IM sign-in is completed first.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.google.gson.JsonObject;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyServiceDetailsActivityTest extends ServerTestCase {

	/**
	 * Looks the order up by orderNo on every call, so it reflects the writes made by the
	 * activity's requests.
	 */
	private JsonObject order() {
		return server.state().find("orders", "orderNo", "0520261216001");
	}

	/** J23 (by Intent: nothing starts the screen): accept a new order, start the chat, finish the service. */
	@Test
	public void acceptChatFinish() throws Exception {
		signIn();
		// Reset so that the poll below only passes once initRongLianSDK has finished signing in.
		AccountInfo.isLoginRongLian = false;
		MainActivity.initRongLianSDK(context, "doctor11");
		waitUntil(() -> AccountInfo.isLoginRongLian);
		Intent intent = new Intent(context, MyServiceDetailsActivity.class)
				.putExtra("serviceOrderNo", "0520261216001").putExtra("userId", 203).putExtra("actualName", "刘洋")
				.putExtra("gender", 0).putExtra("age", 33).putExtra("originalCharge", 0)
				.putExtra("createdAt", "2026-12-16 08:15:00").putExtra("content", "最近总是头晕").putExtra("serviceStatus", 0)
				.putExtra("type", "2");
		final MyServiceDetailsActivity a = Robolectric.buildActivity(MyServiceDetailsActivity.class, intent).setup().get();
		final TextView status = (TextView) a.findViewById(R.id.tv_order_status);
		// The status label follows the serviceStatus extra 0, and the gender extra 0 is shown as
		// the label the next assertion expects.
		assertEquals("未接单", status.getText().toString());
		assertEquals("女", ((TextView) a.findViewById(R.id.tv_gender)).getText().toString());

		// not certified as a doctor yet (MypageFragment stores the state): accepting leads to certification
		a.findViewById(R.id.service_option).performClick();
		// Without a doctorAuthStatus preference, the accept tap goes to CertificationActivity and
		// the order stays at orderStatus 0.
		assertEquals(CertificationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, order().get("orderStatus").getAsInt());

		// commit() writes synchronously, so the next tap already reads status 2.
		context.getSharedPreferences("doctor", Context.MODE_PRIVATE).edit().putString("doctorAuthStatus", "2").commit();
		a.findViewById(R.id.service_option).performClick();
		// The accept request finishes asynchronously, so the poll waits for both the server write
		// and the toast.
		waitUntil(() -> order().get("orderStatus").getAsInt() == 1 && "接单成功，请开始服务".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting assigns the order to the signed-in doctor, whose id is 11.
		assertEquals(11, order().get("doctorId").getAsInt());
		assertEquals("待服务", status.getText().toString());

		a.findViewById(R.id.done_server).performClick();
		// Finishing before the service has started is refused with a toast, and the status stays
		// unchanged.
		assertEquals("您还没有开始服务，不能完成！！", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.start_server).performClick();
		waitUntil(() -> "服务中".equals(status.getText().toString()));
		assertEquals(1, order().get("serviceStatus").getAsInt());
		// Starting the service also opens the chat with the patient through the application
		// context, with the order number as user data.
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ECChattingActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("user203", chat.getStringExtra(ECChattingActivity.RECIPIENTS));
		assertEquals("0520261216001", chat.getStringExtra(ECChattingActivity.USER_DATA));

		a.findViewById(R.id.done_server).performClick();
		// Finishing a started service first asks for confirmation in an AlertDialog; the positive
		// button sends the request.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "已完成".equals(status.getText().toString()));
		assertEquals(2, order().get("serviceStatus").getAsInt());
	}
}
