/*
 * Converts between pixels and dip or sp units using one shared DisplayMetrics, and decodes image
 * bytes shrunk toward a target width. The four conversions read the metrics that
 * updateDisplayMetrics fills in, so it must run on an Activity before they are used.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class DisplayUtility {

	private DisplayMetrics dm = new DisplayMetrics();

	private static DisplayUtility displayUtility = null;

	public static DisplayUtility instance() {
		if (displayUtility == null) {
			displayUtility = new DisplayUtility();
		}
		return displayUtility;
	}

	public void updateDisplayMetrics(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Adding 0.5 before the int cast rounds non-negative results to the nearest value: with
	 * density 1.5, 25 px gives 16.67 + 0.5, truncated to 17 dip.
	 */
	public int px2dip(float pxValue) {
		return (int) (pxValue / dm.density + 0.5f);
	}

	public int dip2px(float dipValue) {
		return (int) (dipValue * dm.density + 0.5f);
	}

	public int px2sp(float pxValue) {
		return (int) (pxValue / dm.scaledDensity + 0.5f);
	}

	public int sp2px(float spValue) {
		return (int) (spValue * dm.scaledDensity + 0.5f);
	}

	public static Bitmap getSuitableBitmap(byte[] data, int dstWidth) {
		Bitmap bitmap = null;
		if (dstWidth > 0) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Reads only the image dimensions into outWidth and outHeight, without decoding
			// pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			int scale = 1;
			if (opt.outWidth > dstWidth) {
				double factor = (double) dstWidth
						/ (double) Math.max(opt.outHeight, opt.outWidth);
				// Picks the power-of-two sample size nearest the shrink factor: a 1200x800 image
				// with dstWidth 300 gives factor 0.25, a log ratio of 2, so scale 4 and about
				// 300x200 pixels.
				scale = (int) Math.pow(2, Math.round(Math.log(factor)
						/ Math.log(0.5d)));
			}
			opt = new BitmapFactory.Options();
			opt.inSampleSize = scale;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		} else {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return bitmap;
	}

}
