/*
 * Checks the round trip between the nearby-services map page and its list form. The map page's
 * title-right button starts TabFragmentActivity with the nearby list type and finishes the page.
 * The test builds the list from that captured Intent, checks its two tabs, and taps the list's own
 * title-right button, which starts the map page again and finishes the list.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.mypage.TabFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NearbyServiceActivityTest extends ServerTestCase {

	/** J24 (by Intent: nothing else starts the page): the map page opens the list (type 6), whose map icon comes back. */
	@Test
	public void pageAndList() throws Exception {
		NearbyServiceActivity page = Robolectric.buildActivity(NearbyServiceActivity.class,
				new Intent(context, NearbyServiceActivity.class)).setup().get();
		assertEquals("附近服务", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		// The title-right area switches from the map page to the list.
		page.findViewById(R.id.title_right_layout).performClick();
		Intent listIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(TabFragmentActivity.class.getName(), listIntent.getComponent().getClassName());
		assertEquals(TabFragmentActivity.TYPE_NEARBY_SERVICE_LIST, listIntent.getIntExtra("type", 0));
		// isFinishing shows the page replaces itself rather than staying under the list.
		assertTrue(page.isFinishing());

		// Building from the captured Intent gives the list the same type extra the page sent.
		TabFragmentActivity list = Robolectric.buildActivity(TabFragmentActivity.class, listIntent).setup().get();
		assertEquals("附近服务", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		RadioGroup tabs = (RadioGroup) list.findViewById(R.id.rg_nav_content);
		// The children are read by index, so this also checks the order of the tabs.
		assertEquals("药店", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("医院", ((RadioButton) tabs.getChildAt(1)).getText().toString());
		list.findViewById(R.id.title_right_layout).performClick();
		// The list's title-right area leads back to the map page.
		assertEquals(NearbyServiceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}
}
