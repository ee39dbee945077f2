/*
 * Tests for the package screen's two fragments, signed users and the service log, against the stub
 * server. The package id passed to open decides which package is loaded. The helpers are
 * package-visible, and rows and open are also used by the other package tests. rows reads beans
 * straight from the list's adapter, so it works whether or not the adapter is wrapped for a header
 * or footer.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.HomeDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.ContractListBean;
import com.belnetro.shangpinhealth.doctor.bean.Tc_ServiceBean;
import com.belnetro.shangpinhealth.doctor.fragment.homedoctor.ServiceFragment;
import com.belnetro.shangpinhealth.doctor.fragment.homedoctor.SubscribersFragment;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeDoctorActivityTest extends ServerTestCase {

	/**
	 * The screen reads the package to load from the doctorServiceSetId extra.
	 */
	static HomeDoctorActivity open(android.content.Context context, int doctorServiceSetId) {
		return Robolectric.buildActivity(HomeDoctorActivity.class,
				new Intent(context, HomeDoctorActivity.class).putExtra("doctorServiceSetId", doctorServiceSetId)).setup().get();
	}

	/**
	 * This returns the first attached fragment of the type and fails the test if there is none.
	 */
	private static <T extends Fragment> T fragment(HomeDoctorActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The rows of a list (its header and footer left out) that are of the given bean type. */
	static <T> List<T> rows(ListView list, Class<T> type) {
		List<T> out = new ArrayList<T>();
		ListAdapter adapter = list.getAdapter();
		// A null adapter gives an empty list, so waitUntil can poll before the fragment has set
		// one. The count includes header and footer positions. isInstance drops their items, which
		// are null or of another type.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (type.isInstance(adapter.getItem(i))) {
				out.add(type.cast(adapter.getItem(i)));
			}
		}
		return out;
	}

	static ListAdapter wrapped(ListView list) {
		// This throws ClassCastException if the list has no header or footer wrapper.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static List<String> names(List<ContractListBean> rows) {
		List<String> out = new ArrayList<String>();
		for (ContractListBean b : rows) {
			out.add(b.getActualName());
		}
		return out;
	}

	/** A1 + A2: the package's signed users with the new-signing count (S3); the count opens the new signings. */
	@Test
	public void signedUsersAndNewSignings() throws Exception {
		signIn();
		HomeDoctorActivity a = open(context, 501);
		View page = fragment(a, SubscribersFragment.class).getView();
		ListView list = (ListView) page.findViewById(R.id.listView);
		TextView newNum = (TextView) page.findViewById(R.id.tv_newNum);
		// The test polls until both the two rows and the count "1" are shown, not just one of
		// them.
		waitUntil(() -> rows(list, ContractListBean.class).size() == 2 && "1".equals(newNum.getText().toString()));
		assertEquals("[孙丽, 王芳]", names(rows(list, ContractListBean.class)).toString());
		assertEquals(View.VISIBLE, newNum.getVisibility());

		page.findViewById(R.id.ll_newSigned).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(NewSignedActivity.class.getName(), intent.getComponent().getClassName());
		// The new-signings screen is opened for the same package id.
		assertEquals(501, intent.getIntExtra("doctorServiceSetId", 0));
		NewSignedActivity signed = Robolectric.buildActivity(NewSignedActivity.class, intent).setup().get();
		ListView newList = (ListView) signed.findViewById(R.id.listView);
		waitUntil(() -> rows(newList, ContractListBean.class).size() == 1);
		assertEquals("孙丽", rows(newList, ContractListBean.class).get(0).getActualName());
	}

	/** S3: no new signing hides the count; a package without users shows the empty list. */
	@Test
	public void noNewSigningHidesTheCount() throws Exception {
		signIn();
		// Every stored contract is marked not new before the screen opens, so the count is 0 and
		// hidden.
		for (JsonElement c : server.state().list("contracts")) {
			c.getAsJsonObject().addProperty("isNew", 0);
		}
		HomeDoctorActivity a = open(context, 502);
		View page = fragment(a, SubscribersFragment.class).getView();
		ListView list = (ListView) page.findViewById(R.id.listView);
		waitUntil(() -> rows(list, ContractListBean.class).size() == 1);
		waitUntil(() -> page.findViewById(R.id.tv_newNum).getVisibility() == View.GONE);

		// This deletes package 502's contract; the earlier wait showed it had exactly one.
		server.state().list("contracts").remove(server.state().find("contracts", "doctorServiceSetId", 502));
		HomeDoctorActivity empty = open(context, 502);
		ListView none = (ListView) fragment(empty, SubscribersFragment.class).getView().findViewById(R.id.listView);
		// An empty result replaces the inner adapter with NullDataAdapter under the header
		// wrapper.
		waitUntil(() -> wrapped(none) instanceof NullDataAdapter);
	}

	/** A3 + S4: the service log pages by 15; load-more stops after the last page instead of emptying the list. */
	@Test
	public void serviceLogLoadsMoreUntilTheLastPage() throws Exception {
		signIn();
		HomeDoctorActivity a = open(context, 501);
		a.findViewById(R.id.title_rb_2).performClick();
		ListView list = (ListView) fragment(a, ServiceFragment.class).getView().findViewById(R.id.listView);
		// The first page holds 15 entries.
		waitUntil(() -> rows(list, Tc_ServiceBean.class).size() == 15);
		assertEquals("王芳", rows(list, Tc_ServiceBean.class).get(0).getPatientName());

		// The footer is the adapter's last position. Clicking a freshly built view relies on the
		// listener being set in getView.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		// 17 means the second page returned 2 entries, fewer than 15, so it is the last page.
		waitUntil(() -> rows(list, Tc_ServiceBean.class).size() == 17);
		footer.performClick();
		// A second tap past the last page gets time to finish any request. The count must stay at
		// 17, and the list must not be swapped for the empty adapter.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertEquals(17, rows(list, Tc_ServiceBean.class).size());
		assertFalse(wrapped(list) instanceof NullDataAdapter);
	}
}
