package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class UpLoadImageActivityTest extends ServerTestCase {

	@After
	public void clearImageFolder() {
		System.clearProperty("multi_image_selector.dir");
	}

	/** J29: two images picked for a web page are uploaded one after the other; the page gets both server addresses. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadImages() throws Exception {
		signIn();
		pictures(new File(context.getCacheDir(), "web"), "a.png", "b.png");
		final UpLoadImageActivity upload = Robolectric.buildActivity(UpLoadImageActivity.class,
				new Intent(context, UpLoadImageActivity.class).putExtra("num", 2)).setup().get();
		GridView grid = (GridView) upload.findViewById(R.id.upload_image_gv);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.send_circle_gv_topic_rl).performClick();
		Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
		ListView list = (ListView) selector.findViewById(R.id.mis_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		selector.findViewById(R.id.mis_done).performClick();
		shadowOf(upload).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals(4, grid.getAdapter().getCount());

		upload.findViewById(R.id.title_right_text).performClick();
		waitUntil(() -> upload.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
		String[] images = shadowOf(upload).getResultIntent().getStringExtra("images").split(",");
		assertEquals(2, images.length);
		assertTrue(images[0].startsWith(server.baseUrl()) && images[1].startsWith(server.baseUrl()));
	}
}
