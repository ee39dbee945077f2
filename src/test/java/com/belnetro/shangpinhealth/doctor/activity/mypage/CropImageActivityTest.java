/*
 * Checks the crop screen's flow. Confirming with no picture is refused, and the pick button asks
 * the system for an image with ACTION_PICK. Once a picked file is handed back, confirming finishes
 * the screen with RESULT_OK and the path of a saved, non-empty file.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ServerTestCase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CropImageActivityTest extends ServerTestCase {

	/** Image cropping: a picture picked from the gallery is cut to its centred square, saved, and its path handed back. */
	@Test
	public void cropPickedPicture() throws Exception {
		File picture = new File(context.getCacheDir(), "wide.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 40x20 PNG, wider than tall, so the picture is not square before cropping.
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
		// Runs the work posted to the main looper during setup before the first click.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		crop.findViewById(R.id.btn_sure).performClick();
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
		crop.findViewById(R.id.btn_pick).performClick();
		Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery answer is faked with a file Uri pointing at the picture written above.
		shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		crop.findViewById(R.id.btn_sure).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The result intent's "path" extra names the saved crop, which must hold data.
		File square = new File(shadowOf(crop).getResultIntent().getStringExtra("path"));
		assertTrue(square.length() > 0);
	}
}
