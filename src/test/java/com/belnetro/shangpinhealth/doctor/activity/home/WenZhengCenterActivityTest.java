/*
 * Tests WenZhengCenterActivity, including its paging and its empty state, and the
 * MyWenZhenActivity it leads to, all against orders held by the test server. rows() is shared with
 * the other tests in this package. XListView wraps its adapter in a HeaderViewListAdapter, and
 * rows() returns the inner adapter so counts and positions refer to data rows. Each test edits the
 * server's orders before or between loads, then polls with waitUntil until the asynchronous
 * responses reach the list.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.clinic.New_OrderDetailActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.WenZhengCenterAdapter;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WenZhengCenterActivityTest extends ServerTestCase {

	/**
	 * Returns the adapter itself when it has no header wrapper, and null while no adapter has been
	 * set, since instanceof fails on null.
	 */
	static ListAdapter rows(XListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** J16: the centre lists the consultations nobody took, newest first, 15 a page, and loads the next page. */
	@Test
	public void centrePagesAndOpensOrder() throws Exception {
		signIn();
		// Adds 15 older picture consultations with doctorId 0, so that together with the server's
		// own waiting orders the first page of 15 is full and a second page exists.
		for (int i = 0; i < 15; i++) {
			JsonObject o = new JsonObject();
			// The orderNo suffixes run from 10 to 24 and the minutes from 08:10 to 08:24, so every
			// number is unique and i = 0 is the oldest order.
			o.addProperty("orderNo", "05202611010" + (10 + i));
			o.addProperty("userId", 203);
			o.addProperty("doctorId", 0);
			o.addProperty("itemId", 1);
			o.addProperty("item", "图文问诊");
			o.addProperty("serviceStatus", 0);
			o.addProperty("originalCharge", 10);
			o.addProperty("content", "旧问题" + i);
			o.addProperty("createdAt", "2026-11-01 08:" + (10 + i) + ":00");
			server.state().list("orders").add(o);
		}
		final WenZhengCenterActivity a = Robolectric.buildActivity(WenZhengCenterActivity.class).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.listView);
		// The first page holds exactly 15 rows, the page size.
		waitUntil(() -> rows(list).getCount() == 15);
		assertTrue(rows(list) instanceof WenZhengCenterAdapter);
		TextView content = (TextView) rows(list).getView(0, null, list).findViewById(R.id.content);
		// Newest first: row 0 is one of the server's own orders, which is newer than every added
		// one.
		assertEquals("心跳偶尔会漏一拍，做过心电图正常，这种情况要紧吗？", content.getText().toString());

		a.onLoadMore();
		// 18 = 15 + 3: the second page holds the remaining 3, so the server has 18 waiting orders
		// in all.
		waitUntil(() -> rows(list).getCount() == 18);
		TextView last = (TextView) rows(list).getView(17, null, list).findViewById(R.id.content);
		// Row 17, the last one, is the oldest added order (i = 0).
		assertEquals("旧问题0", last.getText().toString());

		rows(list).getView(0, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(New_OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0520261216002", next.getStringExtra("orderNo"));
		// The centre opens orders as type 2.
		assertEquals(2, next.getIntExtra("type", 0));
	}

	/** J17: "my consultations" lists the doctor's own picture consultations and opens them as type 1; a next page that fails keeps them. */
	@Test
	public void myConsultations() throws Exception {
		signIn();
		WenZhengCenterActivity centre = Robolectric.buildActivity(WenZhengCenterActivity.class).setup().get();
		// The title-right text opens the doctor's own consultations and finishes the centre.
		centre.findViewById(R.id.title_right_text).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		assertEquals(MyWenZhenActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(centre.isFinishing());

		final MyWenZhenActivity a = Robolectric.buildActivity(MyWenZhenActivity.class, intent).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.listView);
		// Three rows: the doctor's own picture consultations on the server.
		waitUntil(() -> rows(list).getCount() == 3);
		TextView content = (TextView) rows(list).getView(0, null, list).findViewById(R.id.content);
		assertEquals("降压药吃了两周，血压还是偏高，需要换药吗？", content.getText().toString());
		rows(list).getView(2, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("0620261120008", next.getStringExtra("orderNo"));
		// Unlike the centre, this screen opens its orders as type 1.
		assertEquals(1, next.getIntExtra("type", 0));

		// With no active network, the next page request fails and the net_worry toast is shown.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a.onLoadMore();
		waitUntil(() -> context.getString(R.string.net_worry).equals(ShadowToast.getTextOfLatestToast()));
		// The failed load keeps the three rows already listed.
		assertEquals(3, rows(list).getCount());
	}

	/** J16: an empty centre shows "no data"; once a consultation comes in, a refresh lists it again. */
	@Test
	public void emptyCentreThenRefresh() throws Exception {
		signIn();
		JsonObject waiting = null;
		// Assigns every unassigned order to doctor 99 so the centre has nothing to list; waiting
		// keeps the last such order so it can be put back.
		for (JsonElement e : server.state().list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("doctorId").getAsInt() == 0) {
				o.addProperty("doctorId", 99);
				waiting = o;
			}
		}
		final WenZhengCenterActivity a = Robolectric.buildActivity(WenZhengCenterActivity.class).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.listView);
		// With no rows, the activity uses NullDataAdapter rather than an empty
		// WenZhengCenterAdapter.
		waitUntil(() -> rows(list) instanceof NullDataAdapter);

		waiting.addProperty("doctorId", 0);
		// After the order is unassigned again, onRefresh reloads the list, so it shows as the
		// single row and the adapter switches back.
		a.onRefresh();
		waitUntil(() -> rows(list) instanceof WenZhengCenterAdapter && rows(list).getCount() == 1);
		TextView content = (TextView) rows(list).getView(0, null, list).findViewById(R.id.content);
		assertEquals(waiting.get("content").getAsString(), content.getText().toString());
	}
}
