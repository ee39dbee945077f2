/*
 * Starts two small utility screens directly with Intents. SelectListActivity loads a dictionary
 * from the test server by its type extra and returns the tapped entry as its result.
 * TextViewActivity only displays the title and content extras it is given.
 */
package com.belnetro.shangpinhealth.doctor.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.adapter.SelectIdentityAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SelectListActivityTest extends ServerTestCase {

	/** J27 (by Intent: nothing starts it): the entries of one dictionary of the stand-in; the tapped one is returned. */
	@Test
	public void chooseDictionaryEntry() throws Exception {
		Intent intent = new Intent(context, SelectListActivity.class).putExtra("type", 34).putExtra("title", "服务对象");
		final SelectListActivity a = Robolectric.buildActivity(SelectListActivity.class, intent).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listView);
		// The list gets a SelectIdentityAdapter only once the server's reply is in, so the
		// adapter's type marks the end of loading.
		waitUntil(() -> list.getAdapter() instanceof SelectIdentityAdapter);
		assertEquals("服务对象", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals(5, list.getAdapter().getCount());
		TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_dictItem);
		assertEquals("老年人", second.getText().toString());

		// Clicking position 1, the second entry, makes the activity set its result and finish. The
		// result carries the entry's text, its value as a string and its id as an int, here 342.
		shadowOf(list).performItemClick(1);
		ShadowActivity shadow = shadowOf(a);
		assertEquals(SelectListActivity.RESULT_CODE2, shadow.getResultCode());
		assertEquals("老年人", shadow.getResultIntent().getStringExtra(SelectListActivity.DICT_ITEM));
		assertEquals("2", shadow.getResultIntent().getStringExtra(SelectListActivity.DICT_ITEMVALUE));
		assertEquals(342, shadow.getResultIntent().getIntExtra(SelectListActivity.DICT_ITEM_ID, 0));
		// isFinishing shows that finish() followed setResult, which is what hands the result back
		// to the caller.
		assertTrue(a.isFinishing());
	}

	/** J28: the long text screen shows the text and title it is given. */
	@Test
	public void showLongText() throws Exception {
		Intent intent = new Intent(context, TextViewActivity.class).putExtra("title", "过敏史").putExtra("content", "青霉素过敏，海鲜过敏");
		TextViewActivity a = Robolectric.buildActivity(TextViewActivity.class, intent).setup().get();
		assertEquals("过敏史", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
		assertEquals("青霉素过敏，海鲜过敏", ((TextView) a.findViewById(R.id.tv)).getText().toString());
	}
}
