/*
 * Checks the orders screen opened from the me page against the server's stored orders. Each test
 * waits for Global to mark the user as verified and a doctor. It then opens the orders and polls
 * the first tab until its row count matches orders(false), capped at 10. list finds a tab's list
 * in whichever fragment of the given type has a view. The second test first destroys an orders
 * screen while its list request is held back.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyAllOrderFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyHistortyOrderFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderActivityTest extends MoneyTestCase {

	/**
	 * Returns null until a fragment of the given type has a view, so callers poll it inside
	 * waitUntil rather than calling it once.
	 */
	private static ListView list(Activity host, Class<?> type) {
		for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.listView);
			}
		}
		return null;
	}

	private int orders(boolean finished) {
		int n = 0;
		for (JsonElement e : server.state().list("orders")) {
			JsonObject o = e.getAsJsonObject();
			// Counts doctor 11's orders whose finished state matches the flag, where a
			// serviceStatus of 2 or more is finished. Example: status 3 adds 1 when finished is
			// true; status 1 adds 0.
			n += o.get("doctorId").getAsInt() == 11 && (o.get("serviceStatus").getAsInt() >= 2) == finished ? 1 : 0;
		}
		return n;
	}

	/** J33: "我的订单" (for a certified doctor) lists the doctor's orders in service and, on the second tab, the finished ones. */
	@Test
	public void currentAndFinishedOrders() throws Exception {
		signIn();
		Activity main = mypage();
		waitUntil(() -> Global.isRealName && Global.isDoc);
		Activity orders = tapAndFollow(main, R.id.my_myOrder);
		// The first tab is expected to show at most 10 rows, so 14 current orders expect 10 rows
		// and 3 expect 3.
		int current = Math.min(10, orders(false));
		waitUntil(() -> list(orders, MyAllOrderFragment.class) != null && rows(list(orders, MyAllOrderFragment.class)).getCount() == current);
		assertEquals("王芳", text(row(rows(list(orders, MyAllOrderFragment.class)), 0), R.id.et_hospitalName));
		assertEquals("图文问诊", text(row(rows(list(orders, MyAllOrderFragment.class)), 0), R.id.tv_item));

		orders.findViewById(1).performClick();
		waitUntil(() -> list(orders, MyHistortyOrderFragment.class) != null
				&& rows(list(orders, MyHistortyOrderFragment.class)) != null
				&& rows(list(orders, MyHistortyOrderFragment.class)).getCount() == orders(true));
	}

	/** J33: leaving "我的订单" before its lists arrive does no harm; opened again, it lists the orders. */
	@Test
	public void leftBeforeListsArrive() throws Exception {
		signIn();
		Activity main = mypage();
		waitUntil(() -> Global.isRealName && Global.isDoc);
		server.delay("/shangpin/doctor/service/getMyOrderList.do", 500);
		main.findViewById(R.id.my_myOrder).performClick();
		// Runs the screen started by the tap from setup through destroy, so it is gone before its
		// delayed lists answer.
		Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop().destroy();
		// the stand-in answers one request at a time: the closed screen's lists come back first
		Activity orders = tapAndFollow(main, R.id.my_myOrder);
		int current = Math.min(10, orders(false));
		waitUntil(() -> list(orders, MyAllOrderFragment.class) != null && rows(list(orders, MyAllOrderFragment.class)).getCount() == current);
	}
}
