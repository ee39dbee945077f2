/*
 * Opens the older registration-order detail screen for one stored order and accepts it. First the
 * order's status fields in the stub server state are reset to a new, unserved order. The screen is
 * then built with the extras it reads, and the test waits for the patient name to be filled. After
 * checking the shown fields it clicks accept, waits for the stored order status to change and
 * checks the label.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

public class ServerOrderDetailActivityTest extends ServerTestCase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** J27 (J13 + J14 on the older screen): a new registration order's detail from the server; accepting it. */
	@Test
	public void showRegistrationOrderAndAccept() throws Exception {
		signIn();
		// The status changes below are made on this object, and it is read again after the click,
		// so the test uses it as the stored order itself.
		JsonObject order = server.state().find("orders", "orderNo", "1020261210010");
		order.addProperty("orderStatus", 0);
		order.addProperty("serviceStatus", 0);
		Intent intent = new Intent(context, ServerOrderDetailActivity_.class).putExtra("orderTypeStatus", 5)
				.putExtra("userId", 206).putExtra("orderTypeName", "预约挂号订单")
				.putExtra("serviceOrderNo", "1020261210010").putExtra("serviceStatus", "0");
		// The screen is built as ServerOrderDetailActivity_ but held as ServerOrderDetailActivity,
		// so the built type is a subclass of it.
		ServerOrderDetailActivity d = Robolectric.buildActivity(ServerOrderDetailActivity_.class, intent).setup().get();
		final TextView name = (TextView) d.findViewById(R.id.name);
		// An empty name means the detail answer has not yet been applied to the screen.
		waitUntil(() -> name.getText().length() > 0);
		assertEquals("孙丽", text(d, R.id.name));
		assertEquals("70岁", text(d, R.id.age));
		assertEquals("联系电话：13911110006", text(d, R.id.mobile));
		assertEquals("2025-06-01 09:00:00", text(d, R.id.appointmentTime));
		assertEquals("未接单", text(d, R.id.orderStatus));
		assertEquals("已支付", text(d, R.id.orderGiveStatus));
		assertEquals("预约挂号订单", text(d, R.id.orderType));

		d.findViewById(R.id.btn_sure).performClick();
		// The label is read once, right after the stored status becomes 1, so the screen must have
		// updated it by then.
		waitUntil(() -> State.intOf(order, "orderStatus") == 1);
		assertEquals("已接单", text(d, R.id.orderStatus));
	}
}
