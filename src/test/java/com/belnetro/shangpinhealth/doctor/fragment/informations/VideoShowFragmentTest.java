/*
 * Hosts the video list fragment in a bare FragmentActivity, clicks its third data row, and follows
 * the resulting intent into InformationDetailsActivity to check that the video section shows.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;
import com.belnetro.shangpinhealth.doctor.activity.informations.InformationDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoShowFragmentTest extends ServerTestCase {

	/** I9: no screen of the code hosts the video list, so a bare FragmentActivity does; a row opens the detail screen with its video part. */
	@Test
	public void videoListOpensVideoDetail() throws Exception {
		signIn();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so shop_list exists for the lookup on the
		// next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoShowFragment()).commitNow();
		ListView list = (ListView) host.findViewById(R.id.shop_list);
		// ListView positions include header views, so data row k sits at first + k; with one
		// header, first + 2 is adapter position 3.
		int first = list.getHeaderViewsCount();
		// Data rows are counted as the adapter count minus headers and footers, which must leave
		// five.
		assertEquals(5, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		list.performItemClick(list.getAdapter().getView(first + 2, null, list), first + 2, 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The detail screen is built from this same intent, so the video extra of "0" is what its
		// visible video section follows from.
		assertEquals("0", intent.getStringExtra("video"));
		InformationDetailsActivity detail = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_video_show).getVisibility());
	}
}
