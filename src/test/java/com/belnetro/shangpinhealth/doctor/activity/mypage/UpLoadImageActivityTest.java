/*
 * Checks the image upload screen. pick signs in, writes the named pictures into the web folder of
 * the cache, and opens the upload screen with num 2. It taps the add tile, ticks each picture in
 * the selector built from the started Intent, and feeds the selector's result back. The first test
 * saves and expects two addresses under the server's base URL. The second clears the active
 * network before saving and expects a failure toast with the screen kept open.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpLoadImageActivityTest extends ServerTestCase {

	@After
	public void clearImageFolder() {
		// Runs after every test so a value of this property left by one test does not carry into
		// the next.
		System.clearProperty("multi_image_selector.dir");
	}

	/** Picks the given pictures for upload, as the add tile and the selector do. */
	private UpLoadImageActivity pick(String... names) throws Exception {
		signIn();
		pictures(new File(context.getCacheDir(), "web"), names);
		final UpLoadImageActivity upload = Robolectric.buildActivity(UpLoadImageActivity.class,
				new Intent(context, UpLoadImageActivity.class).putExtra("num", 2)).setup().get();
		GridView grid = (GridView) upload.findViewById(R.id.upload_image_gv);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.send_circle_gv_topic_rl).performClick();
		// The add tile starts the selector for a result; this one Intent both builds the selector
		// and later carries its result back.
		Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
		ListView list = (ListView) selector.findViewById(R.id.mis_list);
		for (int i = 0; i < names.length; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		selector.findViewById(R.id.mis_done).performClick();
		shadowOf(upload).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		// The grid holds the picked pictures plus 2 more tiles, so two pictures give 4.
		assertEquals(names.length + 2, grid.getAdapter().getCount());
		return upload;
	}

	/** J29: two images picked for a web page are uploaded one after the other; the page gets both server addresses. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadImages() throws Exception {
		final UpLoadImageActivity upload = pick("a.png", "b.png");
		upload.findViewById(R.id.title_right_text).performClick();
		waitUntil(() -> upload.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
		// The images extra is one comma-joined string, split into one address per uploaded
		// picture.
		String[] images = shadowOf(upload).getResultIntent().getStringExtra("images").split(",");
		assertEquals(2, images.length);
		assertTrue(images[0].startsWith(server.baseUrl()) && images[1].startsWith(server.baseUrl()));
	}

	/** Without a network the upload is tried again a few times, then gives up: the dialog closes and the screen stays. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void offlineUploadGivesUp() throws Exception {
		final UpLoadImageActivity upload = pick("a.png");
		// Clearing the active network makes the device look offline before the save is tapped.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		upload.findViewById(R.id.title_right_text).performClick();
		waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(upload.isFinishing());
	}
}
