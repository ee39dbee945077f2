package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Shared steps of the money/points screen tests: the "me" tab, following the screens a tap starts. */
public abstract class MoneyTestCase extends ServerTestCase {

	/** The signed-in doctor's account in the stand-in. */
	protected JsonObject account() {
		return server.state().accountByMobile(MOBILE);
	}

	protected JsonObject money() {
		return server.state().find("moneyAccounts", "baseId", 101);
	}

	/** The main screen on the "me" tab, its header loaded. */
	protected Activity mypage() throws Exception {
		Intent intent = new Intent(context, MainActivity.class).putExtra("check", 4);
		Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// the header's answer is stored in the "doctor" preferences, which the account screens read when they open
		waitUntil(() -> main.findViewById(com.belnetro.shangpinhealth.doctor.R.id.fragment_spdoctor_moreaccount_rl) != null
				&& context.getSharedPreferences("doctor", android.content.Context.MODE_PRIVATE).contains("bankCardCount"));
		return main;
	}

	/** Clicks the view and starts the activity the click asked for. */
	protected Activity tapAndFollow(Activity from, int id) {
		from.findViewById(id).performClick();
		return follow(from);
	}

	/** Starts (creates, resumes) the activity {@code from} asked for last. */
	protected Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		return start(next);
	}

	protected Activity start(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list's own adapter (without the header/footer wrapper of a pull-to-refresh list), or null. */
	protected static ListAdapter rows(android.widget.ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The row view the adapter makes for position i. */
	protected static View row(ListAdapter adapter, int i) {
		return adapter.getView(i, null, null);
	}
}
